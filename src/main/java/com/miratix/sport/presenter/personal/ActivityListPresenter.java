/*
 * Loads one page of venue activities at a time for a list view and keeps the next page number in a
 * field. A pull-down restarts at page 1. The request runs on the IO scheduler with a page size of
 * 15. Results, errors and completion reach a weakly held view on the main thread, and each passes
 * isPullDown so the view can tell a refresh from a load-more.
 */
package com.miratix.sport.presenter.personal;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.bean.BaseData;
import com.miratix.sport.bean.personal.MyActivityVActivity;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.mvp.contract.LevelNotice;
import com.miratix.sport.personal.view.MyActivityListView;

import java.lang.ref.WeakReference;

public class ActivityListPresenter extends BasePresenter implements LevelNotice {

    private WeakReference<MyActivityListView> viewRef;

    /**
     * Next page to request. A pull-down resets it to 1, and only a successful onNext, while the
     * view is reachable, advances it.
     */
    private int pageIndex = 1;

    public ActivityListPresenter(MyActivityListView view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void onLevelNotice(boolean isPullDown, int level) {
        if (isPullDown) {
            pageIndex = 1;
        }
        ApiClient.getInstance().getApiService().getMyVenueActivities(level, pageIndex, 15)
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<MyActivityVActivity>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(BaseData<MyActivityVActivity> list) {
                        MyActivityListView view = viewRef.get();
                        if (view != null) {
                            // A failed request leaves pageIndex unchanged, so the next load-more
                            // asks for the same page again. Example: a pull-down fetches page 1,
                            // success moves pageIndex to 2, and the following load-more fetches
                            // page 2.
                            pageIndex += 1;
                            // a short page means there is nothing more to load
                            if (list.data.size() < 15) {
                                // Example: 14 items pass false and 15 pass true. When the last
                                // page holds exactly 15 items, one more request is needed to learn
                                // that nothing remains.
                                view.showActivities(list.data, isPullDown, false);
                            } else {
                                view.showActivities(list.data, isPullDown, true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        MyActivityListView view = viewRef.get();
                        if (view != null) {
                            if (e instanceof ApiException) {
                                view.showActivityError(e.getMessage(), isPullDown);
                            } else {
                                view.setActivityLoadMore(isPullDown);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        MyActivityListView view = viewRef.get();
                        if (view != null) {
                            view.setActivityRefreshing(isPullDown);
                        }
                    }
                });
    }
}
