package com.miratix.sport.presenter.personal;

import c.a.n.b.a_2;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.bean.personal.MyActive;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.mvp.contract.ExitNotice;
import com.miratix.sport.personal.view.MyActiveView;

import java.lang.ref.WeakReference;

/**
 * Loads the user's MyActive data for a MyActiveView that is held only weakly.
 */
public class MyActivePresenter extends BasePresenter implements ExitNotice {

    /**
     * Held weakly so a pending request does not keep the view alive. Every callback checks it
     * again.
     */
    private WeakReference<MyActiveView> viewRef;

    public MyActivePresenter(MyActiveView view) {

        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void onExitNotice() {

        ApiClient.getInstance().getApiService().getMyActive()
                .b(new BaseDataTransformer<MyActive>())
                .b(c.a.u.b_2.b())
                .a(a_2.a())
                .a(new c.a.j<MyActive>() {
                    @Override
                    public void a(c.a.o.b_2 disposable) {

                        // Registered with the base presenter so this request can be disposed
                        // together with its others.
                        addDisposable(disposable);
                    }

                    @Override
                    public void a(MyActive myActive) {

                        MyActiveView activeView = viewRef.get();

                        if (activeView != null)
                            activeView.showActive(myActive);

                    }

                    @Override
                    public void a(Throwable e) {

                        MyActiveView activeView = viewRef.get();

                        if (activeView != null) {

                            // Only an ApiException carries a server message. Any other failure
                            // shows the empty state instead.
                            if (e instanceof ApiException) {
                                activeView.showActiveError(e.getMessage());
                            } else {
                                activeView.showActiveEmpty();
                            }
                        }
                    }

                    @Override
                    public void a() {

                        MyActiveView activeView = viewRef.get();

                        // Calls onActiveRefresh without depending on whether showActive ran first.
                        if (activeView != null)
                            activeView.onActiveRefresh();
                    }
                });
    }
}
