/*
 * Loads hactivity search results page by page for a SearchHactivityView, with a flag saying
 * whether more pages may follow. A refresh resets the shared page counter to 1 and each delivered
 * page advances it, so later non-refresh calls fetch the next page of 15. Errors and completion
 * are reported with the isRefresh flag of the call.
 */
package com.miratix.sport.home.presenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.bean.BaseData;
import com.miratix.sport.bean.home.search.SearchItemHactivity;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.callback.PairCallback;
import com.miratix.sport.contract.home.SearchHactivityView;

import java.lang.ref.WeakReference;

public class SearchItemPresenter extends BasePresenter implements PairCallback {
    private WeakReference<SearchHactivityView> viewRef;
    /**
     * Next page to request, starting at 1; changed only by the refresh reset and by onNext.
     */
    private int page = 1;

    public SearchItemPresenter(SearchHactivityView view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * isRefresh true restarts from page 1; false continues from the page after the last one
     * delivered.
     */
    @Override
    public void onPairSet(final boolean isRefresh, String searchName, String userKey) {
        if (isRefresh) {
            page = 1;
        }

        // The page size of 15 here is the figure onNext uses to decide whether to offer more
        // results.
        ApiClient.getInstance().getApiService().searchHactivities(searchName, userKey, 2, page, 15)
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<SearchItemHactivity>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(BaseData<SearchItemHactivity> searchItemHactivityBaseData) {
                        SearchHactivityView view = viewRef.get();
                        if (view != null) {
                            // Advances only when a page reaches a live view, so after an error or
                            // a released view the same page is requested again.
                            page++;
                            // Fewer than 15 results ends the listing: 9 results pass hasMore
                            // false, exactly 15 pass true, and the next call then asks for the
                            // following page.
                            if (searchItemHactivityBaseData.data.size() < 15) {
                                view.showSearchHactivities(searchItemHactivityBaseData.data, isRefresh, false);
                            } else {
                                view.showSearchHactivities(searchItemHactivityBaseData.data, isRefresh, true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        SearchHactivityView view = viewRef.get();
                        if (view != null) {
                            // ApiException messages go to showSearchState; any other failure calls
                            // setSearchLoading without a message.
                            if (e instanceof ApiException) {
                                view.showSearchState(isRefresh, e.getMessage());
                            } else {
                                view.setSearchLoading(isRefresh);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        SearchHactivityView view = viewRef.get();
                        if (view != null) {
                            view.setSearchRefreshing(isRefresh);
                        }
                    }

                });
    }
}
