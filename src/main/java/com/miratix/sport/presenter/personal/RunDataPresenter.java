/*
 * Pages through run data for a token, fifteen records per request, for a weakly held list view. A
 * pull-down resets the page counter to 1. Each successful emission advances the counter and tells
 * the view, from how many records came back, whether more pages may exist. Callbacks run on the
 * main thread and pass isPullDown along, so the view can treat refreshes and load-mores
 * differently.
 */
package com.miratix.sport.presenter.personal;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.bean.personal.MyRunData;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.mvp.contract.StateNotice;
import com.miratix.sport.personal.view.MyRunDataView;

import java.lang.ref.WeakReference;

public class RunDataPresenter extends BasePresenter implements StateNotice {

    private WeakReference<MyRunDataView> viewRef;

    /**
     * Page to request next. It advances only after a successful onNext with the view still
     * reachable, so a failed or dropped load leaves it unchanged and the next load-more repeats
     * that page.
     */
    private int pageIndex = 1;

    public RunDataPresenter(MyRunDataView view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void onStateNotice(boolean isPullDown, String token) {
        if (isPullDown) {
            pageIndex = 1;
        }
        ApiClient.getInstance().getApiService().getMyRunData(token, pageIndex, 15)
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyRunData>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(MyRunData myRunData) {
                        MyRunDataView view = viewRef.get();
                        if (view != null) {
                            pageIndex += 1;
                            // a short page means there is nothing more to load
                            if (myRunData.runData.data.size() < 15) {
                                view.showRunData(myRunData, isPullDown, false);
                            } else {
                                view.showRunData(myRunData, isPullDown, true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        MyRunDataView view = viewRef.get();
                        if (view != null) {
                            if (e instanceof ApiException) {
                                // Only the non-ApiException path passes isPullDown on to the view.
                                view.showRunDataError(e.getMessage());
                            } else {
                                view.setRunLoadMore(isPullDown);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        MyRunDataView view = viewRef.get();
                        if (view != null) {
                            view.setRunRefreshing(isPullDown);
                        }
                    }
                });
    }
}
