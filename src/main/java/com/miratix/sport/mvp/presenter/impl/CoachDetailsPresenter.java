/*
 * Loads one coach's details for a VenueCoachDetailView. onText requests them by username, runs the
 * request on the IO scheduler and delivers every callback on the Android main thread. The view is
 * reached only through a WeakReference, so each callback re-reads it and does nothing once it has
 * been cleared. Success calls showCoachDetails for the emitted item and hideCoachDetails when the
 * stream completes. An ApiException shows its message through showCoachIntro, and any other
 * failure calls reloadCoachDetails.
 */
package com.miratix.sport.mvp.presenter.impl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.bean.venue.CoachStaffDetails;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.callback.event.share.CoachStaffDetailsPresenter;
import com.miratix.sport.view.venue.VenueCoachDetailView;

import java.lang.ref.WeakReference;

public class CoachDetailsPresenter extends BasePresenter implements CoachStaffDetailsPresenter {
    /**
     * Weak so a pending request does not keep the view reachable; any callback may read null here
     * and must check before touching the view.
     */
    private WeakReference<VenueCoachDetailView> viewRef;

    public CoachDetailsPresenter(VenueCoachDetailView view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void onText(String coachUsername) {
        // BaseDataTransformer runs on the raw response so the observer receives a
        // CoachStaffDetails. subscribeOn moves the network work onto the IO pool, and observeOn
        // returns each callback to the main thread, where the view may be touched.
        ApiClient.getInstance().getApiService()
                .getCoachDetails(coachUsername)
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CoachStaffDetails>() {
                      @Override
                      public void onSubscribe(Disposable d) {
                          // Hands the subscription to BasePresenter.addDisposable. This presenter
                          // keeps no other handle to it.
                          addDisposable(d);
                      }

                      @Override
                      public void onNext(CoachStaffDetails coachStaffDetails) {
                          VenueCoachDetailView view = viewRef.get();
                          if (view != null) {
                              view.showCoachDetails(coachStaffDetails);
                          }
                      }

                      @Override
                      public void onError(Throwable e) {
                          VenueCoachDetailView view = viewRef.get();
                          if (view != null) {
                              // Only an ApiException has its message forwarded. Any other
                              // Throwable, such as an I/O failure from the request, is reported by
                              // calling reloadCoachDetails with no text.
                              if (e instanceof ApiException) {
                                  view.showCoachIntro(e.getMessage());
                              } else {
                                  view.reloadCoachDetails();
                              }
                          }
                      }

                      @Override
                      public void onComplete() {
                          VenueCoachDetailView view = viewRef.get();
                          if (view != null) {
                              view.hideCoachDetails();
                          }
                      }
                  }
                );
    }
}
