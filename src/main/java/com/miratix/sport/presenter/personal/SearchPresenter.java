/*
 * Sends updateUserDetail with an id and the fixed value 8 for a task reward view, showing loading
 * first. Each emission is delayed by one second, mapped to a String and delivered on the main
 * thread to a weakly held view. The onNext string goes to showRewardMessage, an ApiException
 * message to showRewardTip and other failures to onRewardClaimed. Normal completion passes the
 * original id to showRewardError.
 */
package com.miratix.sport.presenter.personal;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.StringTransformer;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.mvp.contract.RemoveNotice;
import com.miratix.sport.personal.view.TaskRewardView;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class SearchPresenter extends BasePresenter
        implements RemoveNotice {

    private WeakReference<TaskRewardView> viewRef;

    public SearchPresenter(TaskRewardView view) {
        this.viewRef = new WeakReference<TaskRewardView>(view);
    }

    @Override
    public void onRemoveNotice(String id) {
        // The view must be reachable when this is called, since get() is dereferenced without a
        // null check.
        viewRef.get().showLoading();
        ApiClient.getInstance().getApiService().updateUserDetail(id, 8)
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
                    public void onNext(String username) {
                        TaskRewardView view = viewRef.get();
                        if (view != null) {
                            view.hideLoading();
                            view.showRewardMessage(username);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        TaskRewardView view = viewRef.get();
                        if (view != null) {
                            // Loading is hidden on both error paths before the message or
                            // callback.
                            view.hideLoading();
                            if (t instanceof ApiException) {
                                view.showRewardTip(t.getMessage());
                            } else {
                                view.onRewardClaimed();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        TaskRewardView view = viewRef.get();
                        if (view != null) {
                            // id is the method parameter, captured by the anonymous observer. It
                            // is effectively final, as Java requires for that capture.
                            view.showRewardError(id);
                        }
                    }
                });
    }
}
