package com.miratix.sport.mvp.presenter.impl;

import c.a.j;
import c.a.n.b.a_2;
import c.a.o.b_2;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.callback.event.share.VenueIntroductionPresenterContract;
import com.miratix.sport.view.venue.VenueReserveView;

import java.lang.ref.WeakReference;

/*
 * 场馆简介的MVP-P层
 * */
public class VenueSuggestionPresenter extends BasePresenter implements VenueIntroductionPresenterContract {
    /**
     * Held weakly and checked for null in every callback, so a closed page receives no calls.
     */
    private WeakReference<VenueReserveView> view;

    public VenueSuggestionPresenter(VenueReserveView view) {
        this.view = new WeakReference<>(view);
    }

    @Override
    public void onSystem(String courseId) {
        // A single request for the given course id, with no paging. The String result goes to
        // showReserveError, ApiException messages go to showReserveTime, and any other failure
        // calls showReserveEmpty.
        ApiClient.getInstance().getApiService().getVenueIntroduction(courseId)
                .b(new BaseDataTransformer<>())
                .b(c.a.u.b_2.b())
                .a(a_2.a())
                .a(new j<String>() {
                    @Override
                    public void a(b_2 t) {
                        addDisposable(t);
                    }

                    @Override
                    public void a(String s) {
                        VenueReserveView venueReserveView = view.get();
                        if (venueReserveView != null) {
                            venueReserveView.showReserveError(s);
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        VenueReserveView venueReserveView = view.get();
                        if (venueReserveView != null) {
                            if (e instanceof ApiException) {
                                venueReserveView.showReserveTime(e.getMessage());
                            } else {
                                venueReserveView.showReserveEmpty();
                            }
                        }
                    }

                    @Override
                    public void a() {
                        VenueReserveView venueReserveView = view.get();
                        if (venueReserveView != null) {
                            venueReserveView.hideReserveForm();
                        }
                    }
                });
    }
}
