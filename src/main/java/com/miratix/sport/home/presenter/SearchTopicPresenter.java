/*
 * Runs a paged topic search fifteen results at a time and shows the results on a weakly held view.
 * onResultReceived passes its type and result strings straight into the search request. A refresh
 * restarts at page 1, and other calls load the next page. The search runs on the io scheduler, and
 * the view is updated on the main thread.
 */
package com.miratix.sport.home.presenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.bean.BaseData;
import com.miratix.sport.bean.home.search.SearchItemTopic;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.callback.ResultCallback;
import com.miratix.sport.contract.home.SearchTopicView;

import java.lang.ref.WeakReference;

public class SearchTopicPresenter extends BasePresenter implements ResultCallback {

    /**
     * One-based page for the next search request; a refresh resets it, and each reply received
     * while the view is held advances it.
     */
    private int page = 1;
    private WeakReference<SearchTopicView> view;

    public SearchTopicPresenter(SearchTopicView view) {
        this.view = new WeakReference<>(view);
    }

    @Override
    public void onResultReceived(boolean refresh, String type, String result) {
        if (refresh) page = 1;
        // The type and result arguments are passed through unchanged; the page size is 15.
        ApiClient.getInstance().getApiService()
                .searchTopics(type, result, 3, page, 15)
                .map(new BaseDataTransformer<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<SearchItemTopic>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BaseData<SearchItemTopic> data) {
                        SearchTopicView view = SearchTopicPresenter.this.view.get();
                        if (view != null) {
                            // The page only advances while the view is still held; otherwise the
                            // same page is requested again next time.
                            page++;
                            // A page shorter than 15 ends paging: 15 topics pass true as the last
                            // argument, and 3 topics pass false.
                            if (data.data.size() < 15) {
                                view.showSearchTopics(data.data, refresh, false);
                            } else {
                                view.showSearchTopics(data.data, refresh, true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        SearchTopicView view = SearchTopicPresenter.this.view.get();
                        if (view != null) {
                            if (e instanceof ApiException) {
                                // The message of an ApiException is shown; other failures only
                                // reset the refreshing state.
                                view.showSearchTopicState(refresh, e.getMessage());
                            } else {
                                view.setSearchTopicRefreshing(refresh);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        SearchTopicView view = SearchTopicPresenter.this.view.get();
                        // Runs after a successful search only, since RxJava delivers either
                        // onError or onComplete.
                        if (view != null) view.setSearchTopicLoading(refresh);
                    }
                });
    }
}
