package com.miratix.sport.presenter;

import c.a.n.b.a_2;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.bean.running.RunUser;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.callback.event.upload.RunPresenter;
import com.miratix.sport.run.view.RunUserView;

import java.lang.ref.WeakReference;

/**
 * loads a RunUser for the view; the view is held weakly, so each callback checks it is still there
 * before touching it
 */
public class RunUserPresenter extends BasePresenter implements RunPresenter {
    private WeakReference<RunUserView> viewRef;

    public RunUserPresenter(RunUserView view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void onRetry() {
        // onRetry and onRetryUrl handle the result identically and differ only in the request they
        // send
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
                        RunUserView view = viewRef.get();
                        if (view != null)
                            view.showUserInfo(value);
                    }

                    @Override
                    public void a(Throwable throwable) {
                        RunUserView view = viewRef.get();
                        if (view != null) {
                            // API errors show their message through showUserName, and any other
                            // failure hides the user info
                            if (throwable instanceof ApiException)
                                view.showUserName(throwable.getMessage());
                            else
                                view.hideUserInfo();
                        }
                    }

                    @Override
                    public void a() {
                        RunUserView view = viewRef.get();
                        if (view != null)
                            view.refreshUserInfo();
                    }
                });
    }

    @Override
    public void onRetryUrl(String url) {
        // the given url goes as the second argument after a fixed 0; result handling is the same
        // as in onRetry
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
                        RunUserView view = viewRef.get();
                        if (view != null)
                            view.showUserInfo(value);
                    }

                    @Override
                    public void a(Throwable throwable) {
                        RunUserView view = viewRef.get();
                        if (view != null) {
                            // same split as onRetry: ApiException text is shown, anything else
                            // hides the user info
                            if (throwable instanceof ApiException)
                                view.showUserName(throwable.getMessage());
                            else
                                view.hideUserInfo();
                        }
                    }

                    @Override
                    public void a() {
                        RunUserView view = viewRef.get();
                        if (view != null)
                            view.refreshUserInfo();
                    }
                });
    }
}
