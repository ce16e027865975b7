package com.miratix.sport.mvp.presenter.impl;

import c.a.n.b.a_2;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.bean.venue.CoachStaffDetails;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.callback.event.share.CoachStaffDetailsPresenter;
import com.miratix.sport.view.venue.VenueCoachDetailView;

import java.lang.ref.WeakReference;

/**
 * Loads one coach's details by coachUsername. The view is held weakly so a slow response does not
 * keep it alive, and each handler checks it first.
 */
public class CoachDetailsPresenter extends BasePresenter implements CoachStaffDetailsPresenter {
    private WeakReference<VenueCoachDetailView> viewRef;

    public CoachDetailsPresenter(VenueCoachDetailView view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void onText(String coachUsername) {
        ApiClient.getInstance().getApiService()
                .getCoachStaffDetails(coachUsername)
                .b(new BaseDataTransformer())
                .b(c.a.u.b_2.b())
                .a(a_2.a())
                .a(new c.a.j<CoachStaffDetails>() {
                      @Override
                      public void a(c.a.o.b_2 d) {
                          addDisposable(d);
                      }

                      @Override
                      public void a(CoachStaffDetails coachStaffDetails) {
                          VenueCoachDetailView view = viewRef.get();
                          if (view != null) {
                              view.showCoachDetails(coachStaffDetails);
                          }
                      }

                      @Override
                      public void a(Throwable e) {
                          VenueCoachDetailView view = viewRef.get();
                          if (view != null) {
                              // API errors show their message in the intro. Any other failure asks
                              // the view to reload the details.
                              if (e instanceof ApiException) {
                                  view.showCoachIntro(e.getMessage());
                              } else {
                                  view.reloadCoachDetails();
                              }
                          }
                      }

                      @Override
                      public void a() {
                          VenueCoachDetailView view = viewRef.get();
                          if (view != null) {
                              view.hideCoachDetails();
                          }
                      }
                  }
                );
    }
}
