package com.miratix.sport.presenter.personal;

import c.a.n.b.a_2;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.StringTransformer;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.mvp.contract.AlertNotice;
import com.miratix.sport.personal.view.HonorView;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * Sends phoneId through updateUserInfo with 3 as the second argument and reports back to a
 * HonorView.
 */
public class PhoneCodePresenterC extends BasePresenter implements AlertNotice {

    private WeakReference<HonorView> viewRef;

    public PhoneCodePresenterC(HonorView view) {

        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void onAlertNotice(String phoneId) {

        // Loading is shown before the request. Both the value and the error callbacks hide it
        // again.
        viewRef.get().showLoading();

        ApiClient.getInstance().getApiService().updateUserInfo((Object) phoneId, 3)
                .a(1L, TimeUnit.SECONDS)
                .b(new StringTransformer())
                .b(c.a.u.b_2.b())
                .a(a_2.a())
                .a(new c.a.j<String>() {
                    @Override
                    public void a(c.a.o.b_2 disposable) {

                        // Registered with the base presenter so this request can be disposed
                        // together with its others.
                        addDisposable(disposable);
                    }

                    @Override
                    public void a(String s) {

                        HonorView honorView = viewRef.get();

                        if (honorView != null) {

                            honorView.hideLoading();
                            honorView.showHonorTip(s);
                        }
                    }

                    @Override
                    public void a(Throwable e) {

                        HonorView honorView = viewRef.get();

                        if (honorView != null) {

                            // Hidden before the branch, so loading ends for any failure. Only an
                            // ApiException shows its message.
                            honorView.hideLoading();
                            if (e instanceof ApiException) {

                                honorView.showHonorMessage(e.getMessage());
                            } else {
                                honorView.showHonorEmpty();
                            }
                        }
                    }

                    @Override
                    public void a() {

                        HonorView honorView = viewRef.get();

                        // phoneId is captured from the argument, so the view gets the id this
                        // request was sent with.
                        if (honorView != null)
                            honorView.showHonorError(phoneId);
                    }
                });
    }
}
