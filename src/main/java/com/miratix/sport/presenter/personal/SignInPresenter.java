/*
 * Loads sign-in data through two chained requests and performs the sign-in action for a weakly
 * held view. onStartNotice fetches the sign-in record and stores its result in a shared
 * MySignInData. It then fetches the sign-in status, stores that too, and shows the combined
 * object. onStartAck makes a single request and shows the MySignIn it returns. Both chains run
 * their requests on the IO scheduler and call the view on the main thread.
 */
package com.miratix.sport.presenter.personal;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.bean.personal.MySignIn;
import com.miratix.sport.bean.personal.MySignInData;
import com.miratix.sport.bean.personal.MySignInStatus;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.mvp.contract.StartNotice;
import com.miratix.sport.personal.view.SignInView2;

import java.lang.ref.WeakReference;

public class SignInPresenter extends BasePresenter
        implements StartNotice {

    private WeakReference<SignInView2> viewRef;
    /**
     * Shared and reused. Each onStartNotice overwrites signIn during flatMap and status in onNext,
     * and the view receives the same instance every time.
     */
    private MySignInData signInData;

    public SignInPresenter(SignInView2 view) {
        this.viewRef = new WeakReference<>(view);
        this.signInData = new MySignInData();
    }

    @Override
    public void onStartNotice() {
        ApiClient.getInstance().getApiService().getMySignIn()
                // keep the sign-in info, then load the sign-in status
                .flatMap(bean -> {
                    // A status of "error" becomes an ApiException carrying the server message.
                    // Thrown inside flatMap, it is routed by RxJava to onError and shown through
                    // showSignInError. A null status would throw NullPointerException here and
                    // take the other error path.
                    if (bean.status.equals("error")) {
                        throw new ApiException(bean.message);
                    }
                    // This runs on the IO thread before the status arrives. Until onNext replaces
                    // status, signInData holds the new signIn alongside the previous status.
                    signInData.signIn = bean.result;
                    return ApiClient.getInstance().getApiService().getSignInStatus();
                })
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MySignInStatus>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(MySignInStatus signInStatus) {
                        signInData.status = signInStatus;
                        SignInView2 view = viewRef.get();
                        if (view != null) {
                            view.showSignInData(signInData);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        SignInView2 view = viewRef.get();
                        if (view != null) {
                            if (e instanceof ApiException) {
                                view.showSignInError(e.getMessage());
                            } else {
                                view.showSignInLoading();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        SignInView2 view = viewRef.get();
                        if (view != null) {
                            view.onSignInRetry();
                        }
                    }
                });
    }

    @Override
    public void onStartAck() {
        ApiClient.getInstance().getApiService().userSignIn()
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MySignIn>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(MySignIn signIn) {
                        SignInView2 view = viewRef.get();
                        if (view != null) {
                            view.showSignIn(signIn);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        SignInView2 view = viewRef.get();
                        if (view != null) {
                            if (e instanceof ApiException) {
                                view.showSignInTip(e.getMessage());
                            } else {
                                view.onSignInSuccess();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        SignInView2 view = viewRef.get();
                        if (view != null) {
                            view.hideSignInLoading();
                        }
                    }
                });
    }
}
