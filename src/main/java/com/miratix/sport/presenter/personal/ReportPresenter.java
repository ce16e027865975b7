package com.miratix.sport.presenter.personal;

import c.a.j;
import c.a.n.b.a_2;
import c.a.o.b_2;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.StringTransformer;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.mvp.contract.DismissNotice;
import com.miratix.sport.personal.view.ActivityDetailView;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * Sends onDismissNotice for an id and reports each outcome to ActivityDetailView.
 */
public class ReportPresenter extends BasePresenter
        implements DismissNotice {

    private WeakReference<ActivityDetailView> viewRef;

    public ReportPresenter(ActivityDetailView view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void onDismissNotice(String id) {
        // Loading is opened here and closed by hideLoading only in the string and error callbacks.
        viewRef.get().showLoading();
        ApiClient.getInstance().getApiService().postDismissNotice(id)
                .a(1L, TimeUnit.SECONDS)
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
                        ActivityDetailView view = viewRef.get();
                        if (view != null) {
                            view.hideLoading();
                            // message is the string from StringTransformer, shown after
                            // hideLoading.
                            view.showDetailError(message);
                        }
                    }

                    @Override
                    public void a(Throwable t) {
                        ActivityDetailView view = viewRef.get();
                        if (view != null) {
                            view.hideLoading();
                            // An ApiException's message goes to showJoinTip. Any other Throwable
                            // goes to onJoinSuccess.
                            if (t instanceof ApiException) {
                                view.showJoinTip(t.getMessage());
                            } else {
                                view.onJoinSuccess();
                            }
                        }
                    }

                    @Override
                    public void a() {
                        ActivityDetailView view = viewRef.get();
                        if (view != null) {
                            // This callback calls hideDetailLoading, not hideLoading.
                            view.hideDetailLoading();
                        }
                    }
                });
    }
}
