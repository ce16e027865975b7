package com.miratix.sport.presenter.account;

import c.a.j;
import c.a.n.b.a_2;
import c.a.o.b_2;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.bean.login.Agreement;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.event2.IndexEvent;
import com.miratix.sport.login.view.AgreementView;

import java.lang.ref.WeakReference;

/**
 * 服务协议加载Presenter
 */

public class AgreementLoadPresenter extends BasePresenter implements IndexEvent {
    private WeakReference<AgreementView> viewRef;

    public AgreementLoadPresenter(AgreementView view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void onIndexEvent(int index) {
        ApiClient.getInstance().getApiService().getAgreement(index)
                .b(new BaseDataTransformer())
                .b(c.a.u.b_2.b())
                .a(a_2.a())
                .a(new j<Agreement>() {
                    @Override
                    public void a(b_2 disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void a(Agreement agreement) {
                        AgreementView view = viewRef.get();
                        if (view != null) {
                            view.showAgreement(agreement);
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        AgreementView view = viewRef.get();
                        if (view != null) {
                            if (e instanceof ApiException) {
                                view.showAgreementError(e.getMessage());
                            } else {
                                view.onAgreementAccepted();
                            }
                        }
                    }

                    @Override
                    public void a() {
                        AgreementView view = viewRef.get();
                        if (view != null) {
                            view.hideLoading();
                        }
                    }
                });
    }
}
