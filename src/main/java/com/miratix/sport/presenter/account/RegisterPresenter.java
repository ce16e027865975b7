/*
 * Drives a two-step phone sign-up screen: onTripleStart asks the API to send an SMS code to a
 * phone number, and onTripleEnd submits the phone, code and password to register. Both methods
 * build the same chain. It calls the API service, holds the result for one second, maps it through
 * StringTransformer, subscribes on the io scheduler and delivers callbacks on the Android main
 * thread. The view is held through a WeakReference, so every callback first fetches it and does
 * nothing if it has been collected. Each subscription's Disposable is passed to the inherited
 * addDisposable.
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
import com.miratix.sport.event2.TripleEvent;
import com.miratix.sport.login.view.RegisterView;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class RegisterPresenter extends BasePresenter implements TripleEvent {
    /**
     * Weak, so the presenter does not keep the view alive; get() returns null once the view has
     * been collected, which each callback checks.
     */
    private WeakReference<RegisterView> viewRef;

    public RegisterPresenter(RegisterView view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void onTripleStart(String phone) {
        // The loading indicator is shown before the request starts. onNext and onError hide it,
        // and onComplete does not touch it.
        this.viewRef.get().showLoading();
        // delay holds only the success emission back by one second; this RxJava 2 overload passes
        // errors on at once, so a failure reaches onError without the wait.
        ApiClient.getInstance().getApiService().sendSmsCode(phone)
                .delay(1L, TimeUnit.SECONDS)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        addDisposable(d);
                    }

                    @Override
                    public void onNext(String s) {

                        RegisterView v = viewRef.get();
                        if (v != null) {
                            v.hideLoading();
                            v.showMessage(s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        RegisterView v = viewRef.get();
                        if (v != null) {
                            v.hideLoading();
                            // An ApiException carries a message, which is shown as a code error.
                            // Any other Throwable gets the code network-error display with no
                            // text.
                            if (e instanceof ApiException) {
                                v.showCodeError(e.getMessage());
                            } else {
                                v.showCodeNetworkError();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                        // An Observable ends with either onError or onComplete, never both, so the
                        // input is cleared only after a successful request.
                        RegisterView v = viewRef.get();
                        if (v != null) {
                            v.clearInput();
                        }
                    }
                });
    }

    @Override
    public void onTripleEnd(String phone, String code, String pwd) {
        this.viewRef.get().showLoading();
        // Same chain as onTripleStart, but against registerUser with all three inputs; the
        // one-second delay again applies only to success.
        ApiClient.getInstance().getApiService().registerUser(phone, code, pwd)
                .delay(1L, TimeUnit.SECONDS)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        addDisposable(d);
                    }

                    @Override
                    public void onNext(String s) {

                        RegisterView v = viewRef.get();
                        if (v != null) {
                            v.hideLoading();
                            v.showRegisterResult(s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        RegisterView v = viewRef.get();
                        if (v != null) {
                            v.hideLoading();
                            // ApiException text goes to showRegisterTip. Anything else, such as a
                            // connection failure, calls showNetworkError with no message.
                            if (e instanceof ApiException) {
                                v.showRegisterTip(e.getMessage());
                            } else {
                                v.showNetworkError();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                        RegisterView v = viewRef.get();
                        if (v != null) {
                            // Reached only on success, after showRegisterResult has shown the
                            // returned string.
                            v.onRegistered();
                        }
                    }
                });
    }
}
