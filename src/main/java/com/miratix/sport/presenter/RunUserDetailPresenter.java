package com.miratix.sport.presenter;

import c.a.n.b.a_2;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.bean.running.RunUser;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.callback.event.upload.RunSuccessPresenter;
import com.miratix.sport.run.view.RunUserDetailView;

import java.lang.ref.WeakReference;

/**
 * loads a RunUser into the detail view; the view is held weakly, so each callback checks it is
 * still there before touching it
 */
public class RunUserDetailPresenter extends BasePresenter implements RunSuccessPresenter {
    private WeakReference<RunUserDetailView> viewRef;

    public RunUserDetailPresenter(RunUserDetailView view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void onRetryStart() {
        // onRetryStart and onRetryStartUrl handle the result identically and differ only in the
        // request they send
        ApiClient.getInstance().getApiService().getRunUser()
                .b(new BaseDataTransformer<RunUser>())
                .b(c.a.u.b_2.b())
                .a(a_2.a())
                .a(new c.a.j<RunUser>() {
                    @Override
                    public void a(c.a.o.b_2 disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void a(RunUser value) {
                        RunUserDetailView view = viewRef.get();
                        if (view != null)
                            view.bindUserDetail(value);
                    }

                    @Override
                    public void a(Throwable throwable) {
                        RunUserDetailView view = viewRef.get();
                        if (view != null) {
                            // API errors show their message through showUserNickname, and any
                            // other failure clears the detail
                            if (throwable instanceof ApiException)
                                view.showUserNickname(throwable.getMessage());
                            else
                                view.clearUserDetail();
                        }
                    }

                    @Override
                    public void a() {
                        RunUserDetailView view = viewRef.get();
                        if (view != null)
                            view.reloadUserDetail();
                    }
                });
    }

    @Override
    public void onRetryStartUrl(String url) {
        // the given url goes as the second argument after a fixed 0; result handling is the same
        // as in onRetryStart
        ApiClient.getInstance().getApiService().queryRunUser(0, url)
                .b(new BaseDataTransformer<RunUser>())
                .b(c.a.u.b_2.b())
                .a(a_2.a())
                .a(new c.a.j<RunUser>() {
                    @Override
                    public void a(c.a.o.b_2 disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void a(RunUser value) {
                        RunUserDetailView view = viewRef.get();
                        if (view != null)
                            view.bindUserDetail(value);
                    }

                    @Override
                    public void a(Throwable throwable) {
                        RunUserDetailView view = viewRef.get();
                        if (view != null) {
                            // same split as onRetryStart: ApiException text is shown, anything
                            // else clears the detail
                            if (throwable instanceof ApiException)
                                view.showUserNickname(throwable.getMessage());
                            else
                                view.clearUserDetail();
                        }
                    }

                    @Override
                    public void a() {
                        RunUserDetailView view = viewRef.get();
                        if (view != null)
                            view.reloadUserDetail();
                    }
                });
    }
}
