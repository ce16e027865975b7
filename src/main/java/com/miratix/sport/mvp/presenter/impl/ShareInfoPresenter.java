/*
 * Loads share data for an id and hands its h5Url to a VenueActionView. onWeibo calls getShareData
 * with 12 as the second argument and maps the response through BaseDataTransformer. The request
 * runs on the io scheduler and callbacks are delivered on the Android main thread. Only the h5Url
 * field of each ShareData reaches the view. ApiException messages, other errors and completion
 * each go to their own view method, skipped once the weakly held view is gone.
 */
package com.miratix.sport.mvp.presenter.impl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.bean.share.ShareData;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.callback.event.share.WeiboSharePresenter;
import com.miratix.sport.view.venue.VenueActionView;

import java.lang.ref.WeakReference;

public class ShareInfoPresenter extends BasePresenter implements WeiboSharePresenter {
    private WeakReference<VenueActionView> view;

    public ShareInfoPresenter(VenueActionView venueActionView) {
        view = new WeakReference<>(venueActionView);
    }

    @Override
    public void onWeibo(String id) {
        // There is no call on the view before the request and no delay, so the view hears nothing
        // until the response or error arrives.
        ApiClient.getInstance().getApiService().getShareData(id, 12)
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShareData>() {
                    @Override
                    public void onSubscribe(Disposable b) {
                        // The only place this subscription's Disposable is seen; it is passed to
                        // the inherited addDisposable.
                        addDisposable(b);
                    }

                    @Override
                    public void onNext(ShareData shareWeiboData) {
                        VenueActionView actionView = view.get();
                        if (actionView != null) {
                            // Only h5Url is passed on; if that field is null, null is forwarded to
                            // showActionMessage.
                            actionView.showActionMessage(shareWeiboData.h5Url);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        VenueActionView actionView = view.get();
                        if (actionView != null) {
                            if (e instanceof ApiException) {
                                actionView.showActionTitle(e.getMessage());
                            } else {
                                // Any throwable that is not an ApiException hides the action view
                                // without showing a message.
                                actionView.hideActionView();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        VenueActionView actionView = view.get();
                        if (actionView != null) {
                            // Called only after normal completion, never after onError.
                            actionView.onActionRetry();
                        }
                    }
                });
    }
}
