/*
 * Fetches share data for a target and hands only its h5Url to a VenueSimpleView. onTag runs the
 * request on the IO scheduler with the fixed type value 11, transforms the response into ShareData
 * and reports on the main thread. The view is held weakly, and each callback skips it once it is
 * cleared. Success calls showSimpleTitle and then showSimpleMessage on completion. An ApiException
 * goes to showSimpleContent with its message, and any other failure calls hideSimpleMessage.
 */
package com.miratix.sport.mvp.presenter.impl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.bean.share.ShareData;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.callback.event.share.CourseOrderInteractor;
import com.miratix.sport.view.venue.VenueSimpleView;

import java.lang.ref.WeakReference;

public class SharePresenter extends BasePresenter implements CourseOrderInteractor {
    private WeakReference<VenueSimpleView> viewRef;

    public SharePresenter(VenueSimpleView view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void onTag(String targetId) {
        ApiClient.getInstance().getApiService()
                .getShareData(targetId, 11)
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShareData>() {
                      @Override
                      public void onSubscribe(Disposable d) {
                          // Registered with the base presenter. This class keeps no handle of its
                          // own to cancel the request.
                          addDisposable(d);
                      }

                      @Override
                      public void onNext(ShareData shareData) {
                          VenueSimpleView view = viewRef.get();
                          if (view != null) {
                              // Only the h5Url field reaches the view. The rest of the ShareData
                              // object is dropped here.
                              view.showSimpleTitle(shareData.h5Url);
                          }
                      }

                      @Override
                      public void onError(Throwable e) {
                          VenueSimpleView view = viewRef.get();
                          if (view != null) {
                              // The server message is forwarded only for ApiException. Other
                              // errors call hideSimpleMessage with no text.
                              if (e instanceof ApiException) {
                                  view.showSimpleContent(e.getMessage());
                              } else {
                                  view.hideSimpleMessage();
                              }
                          }
                      }

                      @Override
                      public void onComplete() {
                          VenueSimpleView view = viewRef.get();
                          if (view != null) {
                              // On success this follows showSimpleTitle, as the last call the view
                              // receives.
                              view.showSimpleMessage();
                          }
                      }
                  }
                );
    }

}
