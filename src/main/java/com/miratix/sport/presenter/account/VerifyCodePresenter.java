/*
 * Requests SMS verification codes for a LoginView in two forms: onTextEvent sends the phone with a
 * ticket and randstr, and onTextClear sends the phone alone, using the two sendSmsCode overloads.
 * Both show loading first, delay the reply by one second, turn it into a message string through
 * StringTransformer and deliver on the main thread. They differ only in which view methods get the
 * results: onTextEvent uses showPasswordError, showPhoneError, onLoginFailed and onLoginSuccess,
 * while onTextClear uses showMessage, showCodeError, showCodeNetworkError and clearInput.
 */
package com.miratix.sport.presenter.account;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.StringTransformer;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.event2.TextEvent;
import com.miratix.sport.login.view.LoginView;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class VerifyCodePresenter extends BasePresenter implements TextEvent {
    private WeakReference<LoginView> viewRef;

    public VerifyCodePresenter(LoginView view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * ticket and randstr are forwarded with the phone as received and are not checked here.
     */
    @Override
    public void onTextEvent(String phone, String ticket, String randstr) {
        viewRef.get().showLoading();

        // delay holds back onNext and onComplete by one second but not errors, so a failed request
        // hides loading at once.
        ApiClient.getInstance().getApiService().sendSmsCode(phone, ticket, randstr)
                .delay(1, TimeUnit.SECONDS)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(String message) {
                        LoginView view = viewRef.get();
                        if (view != null) {
                            view.hideLoading();
                            // The server's message from a successful send is passed to
                            // showPasswordError.
                            view.showPasswordError(message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoginView view = viewRef.get();
                        if (view != null) {
                            view.hideLoading();
                            // An ApiException's message goes to showPhoneError; any other failure
                            // calls onLoginFailed with no text.
                            if (e instanceof ApiException) {
                                view.showPhoneError(e.getMessage());
                            } else {
                                view.onLoginFailed();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        LoginView view = viewRef.get();
                        if (view != null) {
                            view.onLoginSuccess();
                        }
                    }
                });
    }

    /**
     * Same flow as onTextEvent with only the phone number sent; the reply is again held back one
     * second.
     */
    @Override
    public void onTextClear(String phone) {
        viewRef.get().showLoading();

        ApiClient.getInstance().getApiService().sendSmsCode(phone)
                .delay(1, TimeUnit.SECONDS)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(String message) {
                        LoginView view = viewRef.get();
                        if (view != null) {
                            view.hideLoading();
                            // The success message is shown through showMessage, and clearInput
                            // follows on completion.
                            view.showMessage(message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoginView view = viewRef.get();
                        if (view != null) {
                            view.hideLoading();
                            // An ApiException's message goes to showCodeError; any other failure
                            // calls showCodeNetworkError.
                            if (e instanceof ApiException) {
                                view.showCodeError(e.getMessage());
                            } else {
                                view.showCodeNetworkError();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        LoginView view = viewRef.get();
                        if (view != null) {
                            view.clearInput();
                        }
                    }
                });
    }
}
