package com.miratix.sport.home.presenter;

import c.a.j;
import c.a.n.b.a_2;

import com.miratix.sport.bean.BaseData;
import com.miratix.sport.bean.home.HomeItemHactivity;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.callback.StateCallback;
import com.miratix.sport.contract.home.HactivityListView;

import java.lang.ref.WeakReference;

/**
 * Pages through the activity list 15 items at a time and reports each result to a view that is
 * held only weakly.
 */
public class HomeHactivityListPresenterImpl extends BasePresenter implements StateCallback {

    private int page = 1;

    /**
     * Held weakly so the presenter does not keep the view alive; every callback checks it for null
     * before use.
     */
    private WeakReference<HactivityListView> viewRef;

    public HomeHactivityListPresenterImpl(HactivityListView listView) {
        viewRef = new WeakReference<>(listView);
    }

    @Override
    public void onStateChanged(boolean start, String status) {
        // A fresh load restarts from page 1. Otherwise the stored page continues after the last
        // page a view received.
        if (start) {
            page = 1;
        }
        ApiClient.getInstance().getApiService().getHactivityList(status, 1, page, 15)
                .b(new BaseDataTransformer<>())
                .b(c.a.u.b_2.b()).a(a_2.a()).a(new j<BaseData<HomeItemHactivity>>() {

            @Override
            public void a(c.a.o.b_2 disposable) {
                addDisposable(disposable);
            }

            @Override
            public void a(BaseData<HomeItemHactivity> hactivityListBaseData) {
                final HactivityListView listView = viewRef.get();
                if (listView != null) {
                    // Advanced only when a view got the page, so a page delivered to no view is
                    // requested again next time.
                    page++;
                    // A short page means nothing follows. For example, 15 items passes true and 7
                    // items passes false.
                    if (hactivityListBaseData.data.size() < 15) {
                        listView.showHactivityList(hactivityListBaseData.data, start, false);
                    } else {
                        listView.showHactivityList(hactivityListBaseData.data, start, true);
                    }
                }
            }

            @Override
            public void a(Throwable throwable) {
                final HactivityListView listView = viewRef.get();
                if (listView != null) {
                    if (throwable instanceof ApiException) {
                        listView.showHactivityState(start, throwable.getMessage());
                    } else {
                        listView.setHactivityLoading(start);
                    }
                }
            }

            @Override
            public void a() {
                final HactivityListView listView = viewRef.get();
                if (listView != null) {
                    listView.setHactivityRefreshing(start);
                }
            }

        });
    }

}
