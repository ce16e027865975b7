/*
 * Loads daily-question search results page by page and passes each page to a
 * SearchDailyQuestionView with a flag saying whether more pages may follow. The page counter is
 * shared across calls: a refresh resets it to 1 and every delivered page moves it on by one, so
 * repeated non-refresh calls fetch successive pages of 15. Errors and completion go back to the
 * view with the same isRefresh flag the call was made with.
 */
package com.miratix.sport.home.presenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.bean.BaseData;
import com.miratix.sport.bean.home.search.SearchItemDailyQuestion;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.callback.AuthCallback;
import com.miratix.sport.contract.home.SearchDailyQuestionView;

import java.lang.ref.WeakReference;

public class SearchDailyQuestionPresenter extends BasePresenter implements AuthCallback {
    private WeakReference<SearchDailyQuestionView> viewRef;
    /**
     * Next page to request, starting at 1; changed only by the refresh reset and by onNext.
     */
    private int page = 1;

    public SearchDailyQuestionPresenter(SearchDailyQuestionView view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * isRefresh true restarts the listing from page 1; false continues from wherever the last
     * delivered page left the counter.
     */
    @Override
    public void onAuthResult(final boolean isRefresh, String searchName, String userKey) {
        if (isRefresh) {
            page = 1;
        }

        // Asks for the current page with a page size of 15, the same figure onNext compares
        // against to decide whether more results remain.
        ApiClient.getInstance().getApiService().searchDailyQuestions(searchName, userKey, 1, page, 15)
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<SearchItemDailyQuestion>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(BaseData<SearchItemDailyQuestion> searchItemDailyQuestionBaseData) {
                        SearchDailyQuestionView view = viewRef.get();
                        if (view != null) {
                            // The counter advances only when a page reaches a live view; a failed
                            // request or a released view leaves it unchanged, so the next call
                            // asks for the same page again.
                            page++;
                            // A short page ends the listing: 7 results pass hasMore false, while
                            // exactly 15 pass true, so a last page of exactly 15 is followed by
                            // one more request that may come back empty.
                            if (searchItemDailyQuestionBaseData.data.size() < 15) {
                                view.showSearchQuestions(searchItemDailyQuestionBaseData.data, isRefresh, false);
                            } else {
                                view.showSearchQuestions(searchItemDailyQuestionBaseData.data, isRefresh, true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        SearchDailyQuestionView view = viewRef.get();
                        if (view != null) {
                            // ApiException messages go to showSearchQuestionState; other failures
                            // only call setSearchQuestionRefreshing.
                            if (e instanceof ApiException) {
                                view.showSearchQuestionState(isRefresh, e.getMessage());
                            } else {
                                view.setSearchQuestionRefreshing(isRefresh);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        SearchDailyQuestionView view = viewRef.get();
                        if (view != null) {
                            view.setSearchQuestionLoading(isRefresh);
                        }
                    }

                });
    }
}
