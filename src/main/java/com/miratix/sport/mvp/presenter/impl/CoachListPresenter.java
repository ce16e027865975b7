/*
 * Loads the coach list of one store for a VenueCoachView. onLink sends the store id to
 * getVenueCoaches, transforms the response into a List of CoachStaff off the main thread and
 * reports on the main thread. The view is held weakly and checked for null in every callback. A
 * received list goes to showCoachList and completion to refreshCoachList. An ApiException shows
 * its message through showCoachName, while any other failure calls showCoachEmpty.
 */
package com.miratix.sport.mvp.presenter.impl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.bean.venue.CoachStaff;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.callback.event.share.CoachStaffPresenter;
import com.miratix.sport.view.venue.VenueCoachView;

import java.lang.ref.WeakReference;
import java.util.List;

public class CoachListPresenter extends BasePresenter implements CoachStaffPresenter {
    private WeakReference<VenueCoachView> viewRef;

    public CoachListPresenter(VenueCoachView view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void onLink(String storeId) {
        // The whole list arrives as one emission of List<CoachStaff>, not item by item. An empty
        // list still goes to showCoachList rather than to the error path.
        ApiClient.getInstance().getApiService()
                .getVenueCoaches(storeId)
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<CoachStaff>>() {
                      @Override
                      public void onSubscribe(Disposable d) {
                          // Registered with the base presenter like every other request here.
                          // Nothing in this class keeps the Disposable.
                          addDisposable(d);
                      }

                      @Override
                      public void onNext(List<CoachStaff> coachStaffs) {
                          VenueCoachView view = viewRef.get();
                          if (view != null) {
                              view.showCoachList(coachStaffs);
                          }
                      }

                      @Override
                      public void onError(Throwable e) {
                          VenueCoachView view = viewRef.get();
                          if (view != null) {
                              // The server message reaches the view only for ApiException. Other
                              // errors carry no text to the view and call showCoachEmpty instead.
                              if (e instanceof ApiException) {
                                  view.showCoachName(e.getMessage());
                              } else {
                                  view.showCoachEmpty();
                              }
                          }
                      }

                      @Override
                      public void onComplete() {
                          VenueCoachView view = viewRef.get();
                          if (view != null) {
                              // Runs after onNext on success, so the view gets showCoachList first
                              // and then refreshCoachList.
                              view.refreshCoachList();
                          }
                      }
                  }
                );
    }
}
