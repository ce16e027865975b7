/*
 * Logs in with a phone number and SMS verification code and hands the returned UserKey to an
 * SmsCodeView. The loading indicator is shown before the request and hidden in onNext or onError,
 * and the reply is held back one second before it is delivered on the main thread. An
 * ApiException's message goes to showCodeSent, any other failure to onCountdownEnd, and completion
 * calls onCodeVerified after the key has been delivered.
 */
package com.miratix.sport.presenter.account;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.bean.login.UserKey;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.event2.PairEvent;
import com.miratix.sport.login.view.SmsCodeView;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class UserKeyLoginPresenter extends BasePresenter implements PairEvent {
    private WeakReference<SmsCodeView> viewRef;

    public UserKeyLoginPresenter(SmsCodeView view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void onPairEvent(String phone, String verifyCode) {
        // Shown on the calling thread before the request is built; hideLoading in onNext or
        // onError ends it.
        viewRef.get().showLoading();

        // The one-second delay applies to the reply and to completion; errors from login are
        // passed on without waiting.
        ApiClient.getInstance().getApiService().login(phone, verifyCode)
                .delay(1, TimeUnit.SECONDS)
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserKey>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(UserKey userKey) {
                        // userKey is the login result as decoded by BaseDataTransformer.
                        SmsCodeView view = viewRef.get();
                        if (view != null) {
                            view.hideLoading();
                            view.onUserKeyReceived(userKey);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        SmsCodeView view = viewRef.get();
                        if (view != null) {
                            view.hideLoading();
                            if (e instanceof ApiException) {
                                view.showCodeSent(e.getMessage());
                            } else {
                                view.onCountdownEnd();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        SmsCodeView view = viewRef.get();
                        if (view != null) {
                            view.onCodeVerified();
                        }
                    }
                });
    }
}
