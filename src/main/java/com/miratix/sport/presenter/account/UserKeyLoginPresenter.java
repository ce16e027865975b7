package com.miratix.sport.presenter.account;

import c.a.j;
import c.a.n.b.a_2;
import c.a.o.b_2;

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
        viewRef.get().showLoading();

        ApiClient.getInstance().getApiService().loginByCode(phone, verifyCode)
                .a(1, TimeUnit.SECONDS)
                .b(new BaseDataTransformer())
                .b(c.a.u.b_2.b())
                .a(a_2.a())
                .a(new j<UserKey>() {
                    @Override
                    public void a(b_2 disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void a(UserKey userKey) {
                        SmsCodeView view = viewRef.get();
                        if (view != null) {
                            view.hideLoading();
                            view.onUserKeyReceived(userKey);
                        }
                    }

                    @Override
                    public void a(Throwable e) {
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
                    public void a() {
                        SmsCodeView view = viewRef.get();
                        if (view != null) {
                            view.onCodeVerified();
                        }
                    }
                });
    }
}
