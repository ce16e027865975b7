/*
 * Loads a paged list of home items for one category, 15 items per page, and keeps the next page to
 * request in the page field. A refresh starts again at page 1, and each page handed to the view
 * advances the counter. The view learns whether more pages may follow by comparing the page size
 * with 15. The request runs on the io scheduler and results arrive on the main thread.
 */
package com.miratix.sport.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.bean.BaseData;
import com.miratix.sport.bean.home.HomeItemHactivity;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.callback.event.upload.HomeListPresenterContract;
import com.miratix.sport.run.view.HomeItemListView;

import java.lang.ref.WeakReference;

public class HomeListPresenter extends BasePresenter implements HomeListPresenterContract {
    private WeakReference<HomeItemListView> viewRef;
    // next page to request; reset to 1 on refresh
    private int page = 1;

    public HomeListPresenter(HomeItemListView view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void onResult(final boolean isRefresh, final String category) {
        // Only a refresh resets the counter; a load-more call reuses the page left by the last
        // delivered result.
        if (isRefresh)
            page = 1;

        // The page size of 15 here is the same 15 that onNext compares against to decide whether
        // more pages may follow.
        ApiClient.getInstance().getApiService().getHactivities(category, 1, page, 15)
                .map(new BaseDataTransformer<BaseData<HomeItemHactivity>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<HomeItemHactivity>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(BaseData<HomeItemHactivity> value) {
                        HomeItemListView view = viewRef.get();
                        if (view != null) {
                            // page advances only when a view receives the data. For example, a
                            // refresh sets page to 1, a delivered reply makes it 2, and the next
                            // non-refresh call asks for page 2.
                            page++;
                            // A short page marks the end: 7 items give false as the third
                            // argument, while exactly 15 give true even if no further items exist.
                            if (value.data.size() < 15) {
                                view.showHomeItems(value.data, isRefresh, false);
                            } else {
                                view.showHomeItems(value.data, isRefresh, true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        HomeItemListView view = viewRef.get();
                        if (view != null) {
                            if (throwable instanceof ApiException)
                                view.onHomeLoadResult(isRefresh, throwable.getMessage());
                            else
                                view.setHomeLoadingMore(isRefresh);
                        }
                    }

                    @Override
                    public void onComplete() {
                        HomeItemListView view = viewRef.get();
                        if (view != null)
                            view.setHomeRefreshing(isRefresh);
                    }
                });
    }
}
