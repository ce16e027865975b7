/*
 * Runs a home search for a key and value, holds the response for one second, and turns the result
 * into one flat list of section titles and items for a weakly held view. The list is stored in a
 * SearchData created once per presenter. Each result replaces that list instead of appending to
 * it. Errors reach the view by type, and every view call happens on the main thread.
 */
package com.miratix.sport.home.presenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.bean.home.search.SearchContent;
import com.miratix.sport.bean.home.search.SearchData;
import com.miratix.sport.bean.home.search.SearchItemDailyQuestion;
import com.miratix.sport.bean.home.search.SearchItemHactivity;
import com.miratix.sport.bean.home.search.SearchItemTopic;
import com.miratix.sport.bean.home.search.SearchTitleDailyQuestion;
import com.miratix.sport.bean.home.search.SearchTitleHactivity;
import com.miratix.sport.bean.home.search.SearchTitleTopic;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.callback.KeyValueCallback;
import com.miratix.sport.contract.home.SearchView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchPresenter extends BasePresenter implements KeyValueCallback {

    private WeakReference<SearchView> viewRef;
    /**
     * Reused across searches; only its multipleItemList is replaced for each result.
     */
    private SearchData searchData;

    public SearchPresenter(SearchView view) {
        viewRef = new WeakReference<>(view);
        searchData = new SearchData();
    }

    @Override
    public void onKeyValue(String key, String value) {
        // delay holds the emitted response for one second before map converts it. This delay
        // overload waits on RxJava's computation scheduler, so map runs there before observeOn
        // switches to the main thread.
        ApiClient.getInstance().getApiService().searchHome(key, value).delay(1L, TimeUnit.SECONDS)
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SearchContent>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(SearchContent content) {
                        // Each non-empty result group is preceded by its section title
                        searchData.multipleItemList = new ArrayList<>();
                        // The list assigned just above is new for each result, so a list the view
                        // received from an earlier search is not changed. Sections go in the order
                        // daily questions, activities, topics. A null or empty group adds nothing,
                        // so a result with all three groups empty still shows an empty list.
                        List<SearchItemDailyQuestion> dailyResult = content.dailyResult;
                        if(dailyResult != null && dailyResult.size() > 0){
                            searchData.multipleItemList.add(new SearchTitleDailyQuestion());
                            searchData.multipleItemList.addAll(content.dailyResult);
                        }
                        List<SearchItemHactivity> uActivityResult = content.uActivityResult;
                        if(uActivityResult != null && uActivityResult.size() > 0){
                            searchData.multipleItemList.add(new SearchTitleHactivity());
                            searchData.multipleItemList.addAll(content.uActivityResult);
                        }
                        List<SearchItemTopic> topicResult = content.topicResult;
                        if(topicResult != null && topicResult.size() > 0){
                            searchData.multipleItemList.add(new SearchTitleTopic());
                            searchData.multipleItemList.addAll(content.topicResult);
                        }
                        // The list is built and stored even when the view is gone; only the
                        // display step depends on the view.
                        SearchView view = viewRef.get();
                        if (view != null) {
                            view.showSearchResult(searchData);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        SearchView view = viewRef.get();
                        if (view != null) {
                            // An ApiException's message is shown. Any other Throwable gets the
                            // second call, which takes no message.
                            if(e instanceof ApiException){
                                view.showSearchError(e.getMessage());
                            } else {
                                view.hideSearchLoading();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        SearchView view = viewRef.get();
                        if (view != null) {
                            // Reached only when no error ended the stream, after the result has
                            // been shown.
                            view.showSearchEmpty();
                        }
                    }
                });
    }

}
