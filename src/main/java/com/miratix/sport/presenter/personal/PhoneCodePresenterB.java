/*
 * Sends a profile update with 11 as its second argument when a message notice arrives and routes
 * the outcome to a FavoriteView. Loading is shown first, the request runs on the io scheduler, and
 * its String result is delivered on the main thread after a one-second delay. The response string
 * goes to showFavoriteEmpty and an ApiException message to showFavoriteTip. Other failures go to
 * onFavoriteRefresh, and a completed run passes the sent phoneId to showFavoriteError.
 */
package com.miratix.sport.presenter.personal;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.StringTransformer;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.mvp.contract.MessageNotice;
import com.miratix.sport.personal.view.FavoriteView;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class PhoneCodePresenterB extends BasePresenter implements MessageNotice {

    /**
     * Weak so a pending update does not keep the view alive.
     */
    private WeakReference<FavoriteView> viewRef;

    public PhoneCodePresenterB(FavoriteView view) {

        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void onMessageNotice(String phoneId) {

        // Shown on the calling thread before the subscription starts.
        viewRef.get().showLoading();

        // The one-second delay applies to the value only; with this delay overload, errors pass
        // through at once.
        ApiClient.getInstance().getApiService().updateUserDetail(phoneId, 11)
                .delay(1L, TimeUnit.SECONDS)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(String s) {

                        FavoriteView favoriteView = viewRef.get();

                        if (favoriteView != null) {

                            // Loading is cleared on both the value path and the error path.
                            favoriteView.hideLoading();
                            favoriteView.showFavoriteEmpty(s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        FavoriteView favoriteView = viewRef.get();

                        if (favoriteView != null) {

                            favoriteView.hideLoading();
                            // Only an ApiException carries a server message; any other failure
                            // triggers onFavoriteRefresh without one.
                            if (e instanceof ApiException) {

                                favoriteView.showFavoriteTip(e.getMessage());
                            } else {

                                favoriteView.onFavoriteRefresh();
                            }
                        }

                    }

                    @Override
                    public void onComplete() {

                        FavoriteView favoriteView = viewRef.get();

                        // Receives the phoneId captured from the method argument, and runs only
                        // when no error occurred.
                        if (favoriteView != null)
                            favoriteView.showFavoriteError(phoneId);
                    }
                });
    }
}
