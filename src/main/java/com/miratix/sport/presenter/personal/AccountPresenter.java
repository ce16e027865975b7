/*
 * Drives a data page view through two server calls: one sends a token to sendUserPhoneCode, the
 * other sends a token, password and email to updatePhone. Each call first shows loading. The
 * request then runs on the IO scheduler, and each emission is held back by one second. The
 * response is mapped to a String, and the callbacks run on the Android main thread. Results and
 * failures go to a view held only through a WeakReference. Each subscription is passed to
 * BasePresenter's addDisposable as soon as it starts.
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
import com.miratix.sport.mvp.contract.ChangeNotice;
import com.miratix.sport.personal.view.DataPageView;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class AccountPresenter extends BasePresenter
        implements ChangeNotice {

    /**
     * Weak, so the presenter does not keep the view reachable. Once the view has been collected,
     * get() returns null, which is why each callback tests for null before touching it.
     */
    private WeakReference<DataPageView> viewRef;

    public AccountPresenter(DataPageView view) {
        this.viewRef = new WeakReference<DataPageView>(view);
    }

    @Override
    public void onChangeNotice(String token) {
        // The view must still be reachable here: unlike in the callbacks, this get() result is
        // used without a null check.
        viewRef.get().showLoading();
        // RxJava's delay shifts onNext and onComplete by one second but by default lets onError
        // through at once. Because observeOn comes after delay, the callbacks still land on the
        // main thread.
        ApiClient.getInstance().getApiService().sendUserPhoneCode(token)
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
                        DataPageView view = viewRef.get();
                        if (view != null) {
                            view.hideLoading();
                            view.showEmptyText(username);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        DataPageView view = viewRef.get();
                        if (view != null) {
                            view.hideLoading();
                            // An ApiException's message goes to showServerError. Any other
                            // Throwable leads to showEmpty, which gets no message.
                            if (t instanceof ApiException) {
                                view.showServerError(t.getMessage());
                            } else {
                                view.showEmpty();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // On a normal finish this follows onNext, so the empty state is cleared
                        // after the string has been shown.
                        DataPageView dataView = viewRef.get();
                        if (dataView != null) {
                            dataView.hideEmpty();
                        }
                    }
                });
    }

    @Override
    public void onChangeDetail(String token, String password, String email) {
        // Same precondition as onChangeNotice: the view must still be held when this is called,
        // since get() is not null-checked.
        viewRef.get().showLoading();
        ApiClient.getInstance().getApiService().updatePhone(token, password, email)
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
                    public void onNext(String m) {
                        DataPageView view = viewRef.get();
                        if (view != null) {
                            view.hideLoading();
                            view.showEmptyText(m);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // An ApiException's message goes to showTip. Any other failure calls
                        // onRetry on the view instead.
                        DataPageView dataView = viewRef.get();
                        if (dataView != null) {
                            dataView.hideLoading();
                            if (t instanceof ApiException) {
                                dataView.showTip(t.getMessage());
                            } else {
                                dataView.onRetry();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        DataPageView dataView = viewRef.get();
                        if (dataView != null) {
                            dataView.hideLoading();
                            // Only the loading and empty states are cleared here; no value is shown.
                            dataView.hideEmpty();
                        }
                    }
                });
    }
}
