package com.miratix.sport.home.presenter;

import c.a.j;
import c.a.n.b.a_2;

import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.bean.BaseData;
import com.miratix.sport.bean.home.MyRun;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.callback.ToggleCallback;
import com.miratix.sport.contract.home.MyRunListView;

import java.lang.ref.WeakReference;

/**
 * Pages through the run list fetched with first argument 1, 15 items per page; page holds the next
 * page to request.
 */
public class MyRunPresenter extends BasePresenter implements ToggleCallback {

    private int page = 1;
    private WeakReference<MyRunListView> view;

    public MyRunPresenter(MyRunListView view) {
        this.view = new WeakReference<>(view);
    }


    @Override
    public void onToggled(boolean refresh) {
        // A refresh restarts at page 1; other calls continue after the last delivered page.
        if (refresh) page = 1;
        ApiClient.getInstance().getApiService()
                .getRunList(1, page, 15)
                .b(new BaseDataTransformer<>())
                .b(c.a.u.b_2.b())
                .a(a_2.a())
                .a(new j<BaseData<MyRun>>() {
                    @Override
                    public void a(c.a.o.b_2 d) {
                        addDisposable(d);
                    }

                    @Override
                    public void a(BaseData<MyRun> data) {
                        MyRunListView view = MyRunPresenter.this.view.get();
                        if (view != null) {
                            // Only advanced when a page arrives and the view is still held, so a
                            // failed load repeats the same page.
                            page++;
                            // Under 15 items ends paging: 15 items reports more, 14 reports none.
                            if (data.data.size() < 15) {
                                view.showMyRuns(data.data, refresh, false);
                            } else {
                                view.showMyRuns(data.data, refresh, true);
                            }
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        MyRunListView view = MyRunPresenter.this.view.get();
                        if (view != null) {
                            // Only ApiException messages reach the view; other failures just pass
                            // the refresh flag.
                            if (e instanceof ApiException) {
                                view.showMyRunState(refresh, e.getMessage());
                            } else {
                                view.setMyRunLoading(refresh);
                            }
                        }
                    }

                    @Override
                    public void a() {
                        MyRunListView view = MyRunPresenter.this.view.get();
                        if (view != null) view.setMyRunRefreshing(refresh);
                    }
                });
    }
}
