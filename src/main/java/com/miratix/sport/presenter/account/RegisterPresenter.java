package com.miratix.sport.presenter.account;

import c.a.j;
import c.a.n.b.a_2;
import c.a.o.b_2;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.StringTransformer;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.event2.TripleEvent;
import com.miratix.sport.login.view.RegisterView;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * Drives the two registration steps: requesting a code for a phone number, then registering with
 * phone, code and password. The view is held weakly so a pending request does not keep it alive.
 */
public class RegisterPresenter extends BasePresenter implements TripleEvent {
    private WeakReference<RegisterView> viewRef;

    public RegisterPresenter(RegisterView view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void onTripleStart(String phone) {
        // Loading is shown before the request starts. Both the String and the Throwable callbacks
        // hide it again when the view still exists.
        this.viewRef.get().showLoading();
        ApiClient.getInstance().getApi().requestCode(phone)
                .a(1L, TimeUnit.SECONDS)
                .b(new StringTransformer())
                .b(c.a.u.b_2.b())
                .a(a_2.a())
                .a(new j<String>() {
                    @Override
                    public void a(b_2 d) {

                        addDisposable(d);
                    }

                    @Override
                    public void a(String s) {

                        // The view may be collected before the response arrives, so each callback
                        // reads the reference once and skips every view call on null.
                        RegisterView v = viewRef.get();
                        if (v != null) {
                            v.hideLoading();
                            v.showMessage(s);
                        }
                    }

                    @Override
                    public void a(Throwable e) {

                        RegisterView v = viewRef.get();
                        if (v != null) {
                            v.hideLoading();
                            // Only an ApiException carries a message for the view. Any other
                            // Throwable goes to the branch that passes no text.
                            if (e instanceof ApiException) {
                                v.showCodeError(e.getMessage());
                            } else {
                                v.resetForm();
                            }
                        }
                    }

                    @Override
                    public void a() {

                        RegisterView v = viewRef.get();
                        if (v != null) {
                            v.clearInput();
                        }
                    }
                });
    }

    @Override
    public void onTripleEnd(String phone, String code, String pwd) {
        // Same shape as the code request. Keep hideLoading in both the String and the Throwable
        // callbacks so loading is cleared whichever one fires.
        this.viewRef.get().showLoading();
        ApiClient.getInstance().getApi().register(phone, code, pwd)
                .a(1L, TimeUnit.SECONDS)
                .b(new StringTransformer())
                .b(c.a.u.b_2.b())
                .a(a_2.a())
                .a(new j<String>() {
                    @Override
                    public void a(b_2 d) {

                        addDisposable(d);
                    }

                    @Override
                    public void a(String s) {

                        RegisterView v = viewRef.get();
                        if (v != null) {
                            v.hideLoading();
                            v.showRegisterError(s);
                        }
                    }

                    @Override
                    public void a(Throwable e) {

                        RegisterView v = viewRef.get();
                        if (v != null) {
                            v.hideLoading();
                            if (e instanceof ApiException) {
                                v.showRegisterTip(e.getMessage());
                            } else {
                                v.onRegisterSuccess();
                            }
                        }
                    }

                    @Override
                    public void a() {

                        RegisterView v = viewRef.get();
                        if (v != null) {
                            v.onRegisterRetry();
                        }
                    }
                });
    }
}
