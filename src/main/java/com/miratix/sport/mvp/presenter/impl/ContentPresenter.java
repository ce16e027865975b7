package com.miratix.sport.mvp.presenter.impl;

import c.a.n.b.a_2;

import com.miratix.sport.api.ApiException;
import com.miratix.sport.net.ResultTransformer;
import com.miratix.sport.net.RetrofitHelper;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.callback.event.share.NoticeDetailsPresenter;
import com.miratix.sport.view.venue.VenueStatusView;

import java.lang.ref.WeakReference;

/**
 * Presenter that submits a vote by id and routes the outcome to a weakly held status view. Nothing
 * reaches the view once it has been collected.
 */
public class ContentPresenter extends BasePresenter implements NoticeDetailsPresenter {
    private WeakReference<VenueStatusView> view;

    public ContentPresenter(VenueStatusView venueStatusView) {
        view = new WeakReference<>(venueStatusView);
    }

    @Override
    public void onVote(String id) {
        RetrofitHelper.getInstance().getApiService().vote(id)
                .b(new ResultTransformer())
                .b(c.a.u.b_2.b())
                .a(a_2.a())
                .a(new c.a.j<String>() {
                    @Override
                    public void a(c.a.o.b_2 b) {
                        addDisposable(b);
                    }

                    @Override
                    public void a(String status) {
                        VenueStatusView statusView = view.get();
                        if (statusView != null) {
                            // The returned string is shown as a status message exactly as
                            // received.
                            statusView.showStatusMessage(status);
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        VenueStatusView statusView = view.get();
                        if (statusView != null) {
                            // An ApiException's message is passed to showStatusTitle. Any other
                            // throwable only hides the status, with no message.
                            if (e instanceof ApiException) {
                                statusView.showStatusTitle(e.getMessage());
                            } else {
                                statusView.hideStatus();
                            }
                        }
                    }

                    @Override
                    public void a() {
                        VenueStatusView statusView = view.get();
                        if (statusView != null) {
                            statusView.showStatusEmpty();
                        }
                    }
                });
    }
}
