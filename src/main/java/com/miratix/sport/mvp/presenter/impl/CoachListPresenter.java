package com.miratix.sport.mvp.presenter.impl;

import c.a.n.b.a_2;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.bean.venue.CoachStaff;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.callback.event.share.CoachStaffPresenter;
import com.miratix.sport.view.venue.VenueCoachView;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Loads the coach list for storeId. The view is held weakly, and every handler checks that it is
 * still there before using it.
 */
public class CoachListPresenter extends BasePresenter implements CoachStaffPresenter {
    private WeakReference<VenueCoachView> viewRef;

    public CoachListPresenter(VenueCoachView view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void onLink(String storeId) {
        ApiClient.getInstance().getApiService()
                .getCoachStaffList(storeId)
                .b(new BaseDataTransformer())
                .b(c.a.u.b_2.b())
                .a(a_2.a())
                .a(new c.a.j<List<CoachStaff>>() {
                      @Override
                      public void a(c.a.o.b_2 d) {
                          addDisposable(d);
                      }

                      @Override
                      public void a(List<CoachStaff> coachStaffs) {
                          VenueCoachView view = viewRef.get();
                          if (view != null) {
                              // The list goes to the view exactly as received, so an empty list
                              // reaches showCoachList as well.
                              view.showCoachList(coachStaffs);
                          }
                      }

                      @Override
                      public void a(Throwable e) {
                          VenueCoachView view = viewRef.get();
                          if (view != null) {
                              // API errors show the server message. Any other failure shows the
                              // empty state.
                              if (e instanceof ApiException) {
                                  view.showCoachName(e.getMessage());
                              } else {
                                  view.showCoachEmpty();
                              }
                          }
                      }

                      @Override
                      public void a() {
                          VenueCoachView view = viewRef.get();
                          if (view != null) {
                              view.refreshCoachList();
                          }
                      }
                  }
                );
    }
}
