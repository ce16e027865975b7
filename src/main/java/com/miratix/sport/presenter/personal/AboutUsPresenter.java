/*
 * Fetches the about-us content when onClearNotice is called. The API result is mapped through
 * BaseDataTransformer into an AboutUs object on the io scheduler and delivered on the Android main
 * thread. On success the view gets showAboutUs with the data and then showContent from onComplete.
 * On failure only one error branch runs, and the view, held weakly, is skipped in every callback
 * once it is gone.
 */
package com.miratix.sport.presenter.personal;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.bean.personal.AboutUs;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.mvp.contract.ClearNotice;
import com.miratix.sport.personal.view.AboutUsView;

import java.lang.ref.WeakReference;

public class AboutUsPresenter extends BasePresenter implements ClearNotice {
    /**
     * Weak, so the presenter does not keep the view alive; every callback checks get() for null
     * before touching it.
     */
    private WeakReference<AboutUsView> viewRef;

    public AboutUsPresenter(AboutUsView view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void onClearNotice() {
        // No loading indicator or delay is set here. The subscription's Disposable goes to the
        // inherited addDisposable from onSubscribe.
        ApiClient.getInstance().getApiService().getAboutUs()
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AboutUs>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        addDisposable(d);
                    }

                    @Override
                    public void onNext(AboutUs aboutUs) {

                        AboutUsView v = viewRef.get();
                        if (v != null) {
                            v.showAboutUs(aboutUs);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        AboutUsView v = viewRef.get();
                        if (v != null) {
                            // Only an ApiException has a message for the view. Any other Throwable
                            // takes the showNetworkError branch with no text.
                            if (e instanceof ApiException) {
                                v.showAboutUsError(e.getMessage());
                            } else {
                                v.showNetworkError();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                        // Runs only when the request did not fail, so showContent never follows
                        // showAboutUsError or showNetworkError.
                        AboutUsView v = viewRef.get();
                        if (v != null) {
                            v.showContent();
                        }
                    }
                });
    }
}
