/*
 * Drives a topic picker with two requests, a keyword search and a default topic list, each asking
 * for page 1 with 20 items. The search subscription is kept in its own field so that
 * showJoinSuccess can cancel it. The default list goes through BasePresenter's addDisposable.
 * Results reach a weakly held TopicSelectView on the Android main thread, and there is no page
 * counter, so every call fetches the first page.
 */
package com.miratix.sport.friends.presenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.bean.BaseData;
import com.miratix.sport.bean.home.HomeTopic;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.contract.friends.ClubJoinView;
import com.miratix.sport.friends.view.TopicSelectView;

import java.lang.ref.WeakReference;

/**
 * 名称：搜索话题类
 */
public class HomeTopicPresenter extends BasePresenter implements ClubJoinView {
    //关键字搜索请求的订阅，单独保存以便取消
    private Disposable disposable;
    //视图弱引用
    private WeakReference<TopicSelectView> view;

    public HomeTopicPresenter(TopicSelectView view) {
        this.view = new WeakReference<>(view);
    }

    /**
     * 名称：取消正在进行的关键字搜索
     */
    @Override
    public void showJoinSuccess() {
        // Dispose is called only on a subscription that is still live. The field is then cleared,
        // so a second call with nothing pending does nothing.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
    }

    /**
     * 名称：按关键字搜索话题
     */
    @Override
    public void showJoinError(String keyword) {
        // Each call starts a new search without cancelling the previous one. Since onSubscribe
        // overwrites the field, only the latest search can be cancelled, and earlier ones still
        // deliver to the view.
        ApiClient.getInstance().getApiService().searchTopicsByTitle(keyword, 1, 20).map(new BaseDataTransformer<>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<HomeTopic>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // This subscription is not passed to addDisposable, so within this class
                        // only showJoinSuccess disposes it.
                        disposable = d;
                    }

                    @Override
                    public void onNext(BaseData<HomeTopic> data) {
                        TopicSelectView view1 = view.get();
                        if (view1 != null) {
                            // The keyword captured at call time is passed back with the list, so
                            // results from an older search arrive tagged with their own keyword.
                            view1.showTopicListWithKeyword(data.data, keyword);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        TopicSelectView view2 = view.get();
                        if (view2 != null) {
                            if (throwable instanceof ApiException) {
                                // An ApiException's message goes to showTopicError. Other failures
                                // call showNoMoreTopics.
                                view2.showTopicError(throwable.getMessage());
                            } else {
                                view2.showNoMoreTopics();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        TopicSelectView view2 = view.get();
                        if (view2 != null) {
                            // hideTopicLoading runs only after a successful emission, not after
                            // onError.
                            view2.hideTopicLoading();
                        }
                    }
                });
    }

    /**
     * 名称：获取话题列表
     */
    @Override
    public void hideJoinDialog() {
        // Page 1 with size 20 is fixed, so repeated calls request the same first page and pass it
        // to appendTopicList each time.
        ApiClient.getInstance().getApiService().getTopicList(1, 20).map(new BaseDataTransformer<>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<HomeTopic>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BaseData<HomeTopic> data) {
                        TopicSelectView view1 = view.get();
                        if (view1 != null) {
                            view1.appendTopicList(data.data);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        TopicSelectView view1 = view.get();
                        if (view1 != null) {
                            if (throwable instanceof ApiException) {
                                // An ApiException's message goes to showTopicHint. Other failures
                                // call hideTopicRefresh, which takes no message.
                                view1.showTopicHint(throwable.getMessage());
                            } else {
                                view1.hideTopicRefresh();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        TopicSelectView view1 = view.get();
                        if (view1 != null) {
                            // showTopicSearchLoading is called from onComplete, after
                            // appendTopicList has received the list.
                            view1.showTopicSearchLoading();
                        }
                    }
                });
    }
}
