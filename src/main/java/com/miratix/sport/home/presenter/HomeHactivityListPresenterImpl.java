/*
 * Pages through the activity list for a status, 15 items per request, and passes each page to a
 * view held by weak reference. onStateChanged with start true goes back to page 1. Each page
 * delivered to a live view increments the counter, so a call with start false fetches the
 * following page.
 */
package com.miratix.sport.home.presenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.bean.BaseData;
import com.miratix.sport.bean.home.HomeItemHactivity;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.callback.StateCallback;
import com.miratix.sport.contract.home.HactivityListView;

import java.lang.ref.WeakReference;

public class HomeHactivityListPresenterImpl extends BasePresenter implements StateCallback {

    /**
     * 1-based page of the next request; it is reset only by a start call and advanced only in
     * onNext when the view is still present.
     */
    private int page = 1;

    private WeakReference<HactivityListView> viewRef;

    public HomeHactivityListPresenterImpl(HactivityListView listView) {
        viewRef = new WeakReference<>(listView);
    }

    @Override
    public void onStateChanged(boolean start, String status) {
        if (start) {
            page = 1;
        }
        // The second argument is fixed at 1 here, while the home screen calls the same endpoint
        // with 0.
        ApiClient.getInstance().getApiService().getHactivities(status, 1, page, 15)
                .map(new BaseDataTransformer<>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseData<HomeItemHactivity>>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onNext(BaseData<HomeItemHactivity> hactivityListBaseData) {
                final HactivityListView listView = viewRef.get();
                if (listView != null) {
                    page++;
                    // Fewer than 15 items ends paging: 15 returned passes true and 4 passes false.
                    // A full last page is therefore followed by one more request that comes back
                    // short.
                    if (hactivityListBaseData.data.size() < 15) {
                        listView.showHactivityList(hactivityListBaseData.data, start, false);
                    } else {
                        listView.showHactivityList(hactivityListBaseData.data, start, true);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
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
            public void onComplete() {
                final HactivityListView listView = viewRef.get();
                if (listView != null) {
                    listView.setHactivityRefreshing(start);
                }
            }

        });
    }

}
