/*
 * Sends two account requests for a PasswordChangeView and reports their outcome back to it.
 * onSwitchNotice resets the password from a mobile number, code and new password, and
 * onSwitchDetail asks for an SMS code for a mobile number. Both show loading first, run the
 * request on the io scheduler, hold any result back by one second, map it to a String with
 * StringTransformer and deliver the callbacks on the Android main thread. Each subscription is
 * registered with BasePresenter through addDisposable, and every callback reads the view through a
 * weak reference and does nothing once it is gone.
 */
package com.miratix.sport.presenter.personal;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.StringTransformer;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.mvp.contract.SwitchNotice;
import com.miratix.sport.personal.view.PasswordChangeView;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class AccountVerifyPresenter extends BasePresenter implements SwitchNotice {
    /**
     * Weak so that a request still in flight does not keep the view alive; get() returns null
     * after the view has been collected, and every callback checks for that.
     */
    private WeakReference<PasswordChangeView> viewRef;

    public AccountVerifyPresenter(PasswordChangeView listener) {
        viewRef = new WeakReference<>(listener);
    }

    @Override
    public void onSwitchNotice(String mobile, String code, String password) {
        // Loading is shown on the calling thread before the request is built, so the view sees it
        // before any callback can run.
        viewRef.get().showLoading();

        // delay(1, SECONDS) postpones only the emitted value, so a failure reaches onError without
        // waiting the extra second.
        ApiClient.getInstance().getApiService().resetPassword(mobile, code, password)
                .delay(1L, TimeUnit.SECONDS)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    // On success onNext runs first, hiding loading and showing the server text,
                    // and onComplete follows; on failure only onError runs.
                    @Override
                    public void onNext(String s) {
                        PasswordChangeView view = viewRef.get();
                        if (view != null) {
                            view.hideLoading();
                            view.showMessage(s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        PasswordChangeView view = viewRef.get();
                        if (view != null) {
                            view.hideLoading();
                            // An ApiException's message goes to showNewPhoneError; any other
                            // Throwable calls onChangeFailed with no text.
                            if (e instanceof ApiException) {
                                view.showNewPhoneError(e.getMessage());
                            } else {
                                view.onChangeFailed();
                            }
                        }
                    }

                    // Runs only after a successful onNext, so onChangeSuccess comes after the
                    // message is already shown.
                    @Override
                    public void onComplete() {
                        PasswordChangeView view = viewRef.get();
                        if (view != null) {
                            view.onChangeSuccess();
                        }
                    }
                });
    }

    @Override
    public void onSwitchDetail(String mobile) {
        viewRef.get().showLoading();

        // Same pipeline as the reset request, including the one-second hold on the result but not
        // on errors.
        ApiClient.getInstance().getApiService().sendSmsCode(mobile)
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
                        PasswordChangeView view = viewRef.get();
                        if (view != null) {
                            view.hideLoading();
                            view.showCodeSent(s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        PasswordChangeView view = viewRef.get();
                        if (view != null) {
                            view.hideLoading();
                            // ApiException text goes to showCodeError; any other failure calls
                            // resetForm instead.
                            if (e instanceof ApiException) {
                                view.showCodeError(e.getMessage());
                            } else {
                                view.resetForm();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // After onNext has shown the code text, completion calls clearInput.
                        PasswordChangeView view = viewRef.get();
                        if (view != null) {
                            view.clearInput();
                        }
                    }
                });
    }
}
