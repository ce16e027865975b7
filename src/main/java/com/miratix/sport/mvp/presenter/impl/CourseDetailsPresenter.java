/*
 * Drives a course details screen with two independent requests. onImageUrl first fetches share
 * data for the course. Only when that response's status is not "error" does it chain into the
 * course details request, so the view receives both objects together through showCourseAndShare.
 * onImage posts a venue message and reports the returned string. Both methods run their work on
 * the IO scheduler, deliver on the main thread, register their subscriptions with the base
 * presenter and reach the view only through a WeakReference that may be cleared.
 */
package com.miratix.sport.mvp.presenter.impl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.api.StringTransformer;
import com.miratix.sport.bean.share.ShareData;
import com.miratix.sport.bean.venue.details.CourseDetails;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.callback.event.share.CourseDetailsInteractor;
import com.miratix.sport.view.venue.CourseDetailsView;

import java.lang.ref.WeakReference;

public class CourseDetailsPresenter extends BasePresenter implements CourseDetailsInteractor {
    /**
     * Holds the share data from the first request in onImageUrl; the handler of the second reads
     * the copy kept by its own call. Each onImageUrl call overwrites it.
     */
    private ShareData shareData;
    private WeakReference<CourseDetailsView> viewRef;

    public CourseDetailsPresenter(CourseDetailsView view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void onImageUrl(String courseId) {
        // A one-element array instead of a plain local, because a lambda may capture only
        // effectively final locals. The array reference stays final while its slot is filled
        // inside flatMap.
        final ShareData[] chainShareData = new ShareData[1];
        ApiClient.getInstance().getApiService()
                .getShareData(courseId, 9)
                .flatMap(shareDataBaseBean -> {
                    // A status of exactly "error" becomes an ApiException carrying the server
                    // message. RxJava routes an exception thrown inside the flatMap function to
                    // onError, where showCoursePrice displays it and getCourseDetails is never
                    // called. Any other status value counts as success.
                    if (shareDataBaseBean.status.equals("error")) {
                        throw new ApiException(shareDataBaseBean.message);
                    } else {
                        // Must be set before getCourseDetails is returned, because the
                        // CourseDetails handler reads chainShareData.
                        shareData = shareDataBaseBean.result;
                        chainShareData[0] = shareDataBaseBean.result;
                        return ApiClient.getInstance().getApiService()
                                .getCourseDetails(courseId);
                    }
                })
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CourseDetails>() {
                      @Override
                      public void onSubscribe(Disposable d) {
                          addDisposable(d);
                      }

                      @Override
                      public void onNext(CourseDetails courseDetails) {
                          CourseDetailsView view = viewRef.get();
                          if (view != null) {
                              // The slot is already filled here: onNext can only follow a
                              // successful first response, and flatMap writes the slot before
                              // returning the second request.
                              view.showCourseAndShare(courseDetails, chainShareData[0]);
                          }
                      }

                      @Override
                      public void onError(Throwable e) {
                          CourseDetailsView view = viewRef.get();
                          if (view != null) {
                              if (e instanceof ApiException) {
                                  view.showCoursePrice(e.getMessage());
                              } else {
                                  // Non-API failures from either of the two chained requests end
                                  // up here with no message.
                                  view.showCourseEmpty();
                              }
                          }
                      }

                      @Override
                      public void onComplete() {
                          CourseDetailsView view = viewRef.get();
                          if (view != null) {
                              // Completion of the combined chain, after onNext on success, calls
                              // reloadCourse.
                              view.reloadCourse();
                          }
                      }
                  }
                );
    }

    @Override
    public void onImage(String courseId, String logoUrl, int type) {
        // The trailing 2 is passed as a fixed argument. StringTransformer turns the response into
        // the String the observer is typed for.
        ApiClient.getInstance().getApiService()
                .sendVenueMessage(courseId, logoUrl, type, 2)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                      @Override
                      public void onSubscribe(Disposable d) {
                          addDisposable(d);
                      }

                      @Override
                      public void onNext(String courseId) {
                          CourseDetailsView view = viewRef.get();
                          if (view != null) {
                              view.showCourseName(courseId);
                          }
                      }

                      @Override
                      public void onError(Throwable e) {
                          CourseDetailsView view = viewRef.get();
                          if (view != null) {
                              // As in onImageUrl, only an ApiException message is forwarded. Other
                              // failures call refreshCourse.
                              if (e instanceof ApiException) {
                                  view.showCourseIntro(e.getMessage());
                              } else {
                                  view.refreshCourse();
                              }
                          }
                      }

                      @Override
                      public void onComplete() {
                          CourseDetailsView view = viewRef.get();
                          if (view != null) {
                              // Runs after a successful result to end the message flow on the view
                              // with hideCourse.
                              view.hideCourse();
                          }
                      }
                  }
                );
    }

}
