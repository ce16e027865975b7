/*
 * Pages through home topics 15 at a time for a weakly held view. A true refresh restarts at page
 * 1, and each page delivered while the view exists advances the page number. The view is also told
 * whether a full page came back, meaning more may follow. Network work runs off the main thread
 * and the view is called on the main thread.
 */
package com.miratix.sport.home.presenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.bean.BaseData;
import com.miratix.sport.bean.home.HomeItemTopic;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.callback.VisibilityCallback;
import com.miratix.sport.contract.home.HomeTopicView;

import java.lang.ref.WeakReference;

public class HomeTopicPresenter extends BasePresenter implements VisibilityCallback {

    /**
     * Next topic page. Only onVisibilityChanged reads or changes it.
     */
    private int page = 1;

    private WeakReference<HomeTopicView> viewRef;

    public HomeTopicPresenter(HomeTopicView view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void onVisibilityChanged(boolean refresh) {
        if(refresh){
            // Without refresh, the request continues from the page after the last delivered one.
            // Example: a refresh returns 15 topics, page becomes 2, and the next non-refresh call
            // asks for page 2.
            page = 1;
        }
        ApiClient.getInstance().getApiService().getHomeTopics(page, 15)
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<HomeItemTopic>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(BaseData<HomeItemTopic> data) {
                        HomeTopicView view = viewRef.get();
                        if (view != null) {
                            // Not advanced when the view is gone, so that page is fetched again on
                            // the next call.
                            page++;
                            // Fewer items than a full page means there is nothing more to load
                            if(data.data.size() < 15){
                                view.showTopicList(data.data,refresh,false);
                            } else {
                                view.showTopicList(data.data,refresh,true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        HomeTopicView view = viewRef.get();
                        if (view != null) {
                            // refresh is passed along with both error outcomes, as it is with the
                            // list.
                            if(e instanceof ApiException){
                                view.showTopicState(refresh,e.getMessage());
                            } else {
                                view.setTopicRefreshing(refresh);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        HomeTopicView view = viewRef.get();
                        if (view != null) {
                            view.setTopicLoading(refresh);
                        }
                    }
                });
    }

}
