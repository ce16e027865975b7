/*
 * Fetches notice details by id and shows the result on a VenueStatusView. onVote maps the response
 * through BaseDataTransformer, with no delay. The request runs on the io scheduler and callbacks
 * are delivered on the Android main thread. Each emitted string goes to showStatusMessage and
 * completion hides the status. Every callback first checks that the weakly held view still exists.
 */
package com.miratix.sport.mvp.presenter.impl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.callback.event.share.NoticeDetailsPresenter;
import com.miratix.sport.view.venue.VenueStatusView;

import java.lang.ref.WeakReference;

public class ContentPresenter extends BasePresenter implements NoticeDetailsPresenter {
    /**
     * Held weakly so that an in-flight request does not keep the view alive; each callback calls
     * get() again rather than caching the view.
     */
    private WeakReference<VenueStatusView> view;

    public ContentPresenter(VenueStatusView venueStatusView) {
        view = new WeakReference<>(venueStatusView);
    }

    @Override
    public void onVote(String id) {
        // Nothing is called on the view before the request starts, so the view gets no signal
        // until a callback fires.
        ApiClient.getInstance().getApiService().getNoticeDetails(id)
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable b) {
                        // The Disposable is only available here; it goes to the inherited
                        // addDisposable.
                        addDisposable(b);
                    }

                    @Override
                    public void onNext(String status) {
                        VenueStatusView statusView = view.get();
                        if (statusView != null) {
                            statusView.showStatusMessage(status);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        VenueStatusView statusView = view.get();
                        if (statusView != null) {
                            // An ApiException's message is passed to showStatusTitle. Any other
                            // throwable only shows the empty status, with no message.
                            if (e instanceof ApiException) {
                                statusView.showStatusTitle(e.getMessage());
                            } else {
                                statusView.showStatusEmpty();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        VenueStatusView statusView = view.get();
                        if (statusView != null) {
                            // onComplete follows the emitted values and never runs after onError,
                            // so hideStatus is not reached on failure.
                            statusView.hideStatus();
                        }
                    }
                });
    }
}
