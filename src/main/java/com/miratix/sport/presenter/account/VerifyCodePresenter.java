package com.miratix.sport.presenter.account;

import c.a.j;
import c.a.n.b.a_2;
import c.a.o.b_2;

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

    @Override
    public void onTextEvent(String phone, String ticket, String Randstr) {
        viewRef.get().showLoading();

        ApiClient.getInstance().getApiService().sendSmsCode(phone, ticket, Randstr)
                .a(1, TimeUnit.SECONDS)
                .b(new StringTransformer())
                .b(c.a.u.b_2.b())
                .a(a_2.a())
                .a(new j<String>() {
                    @Override
                    public void a(b_2 disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void a(String message) {
                        LoginView view = viewRef.get();
                        if (view != null) {
                            view.hideLoading();
                            view.showPasswordError(message);
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        LoginView view = viewRef.get();
                        if (view != null) {
                            view.hideLoading();
                            if (e instanceof ApiException) {
                                view.showPhoneError(e.getMessage());
                            } else {
                                view.onLoginFailed();
                            }
                        }
                    }

                    @Override
                    public void a() {
                        LoginView view = viewRef.get();
                        if (view != null) {
                            view.onLoginSuccess();
                        }
                    }
                });
    }

    @Override
    public void onTextClear(String phone) {
        viewRef.get().showLoading();

        ApiClient.getInstance().getApiService().submitPhone(phone)
                .a(1, TimeUnit.SECONDS)
                .b(new StringTransformer())
                .b(c.a.u.b_2.b())
                .a(a_2.a())
                .a(new j<String>() {
                    @Override
                    public void a(b_2 disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void a(String message) {
                        LoginView view = viewRef.get();
                        if (view != null) {
                            view.hideLoading();
                            view.showMessage(message);
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        LoginView view = viewRef.get();
                        if (view != null) {
                            view.hideLoading();
                            if (e instanceof ApiException) {
                                view.showCodeError(e.getMessage());
                            } else {
                                view.resetForm();
                            }
                        }
                    }

                    @Override
                    public void a() {
                        LoginView view = viewRef.get();
                        if (view != null) {
                            view.clearInput();
                        }
                    }
                });
    }
}
