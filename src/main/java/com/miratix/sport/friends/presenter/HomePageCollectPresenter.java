/*
 * Loads a user's collected topics page by page and calls removeCollectedTopics. Results are passed
 * to a weakly held CollectListView on the Android main thread. page starts at 1 and is shared
 * across load calls. Nothing in this class resets it, so each successful load moves the next
 * request one page on, and only a new presenter starts again from page 1.
 */
package com.miratix.sport.friends.presenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.api.StringTransformer;
import com.miratix.sport.bean.BaseData;
import com.miratix.sport.bean.friends.HisHomePageCollect;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.contract.friends.ClubMemberView;
import com.miratix.sport.friends.view.CollectListView;

import java.lang.ref.WeakReference;

/**
 * 名称：展示收藏列表类
 */
public class HomePageCollectPresenter extends BasePresenter implements ClubMemberView {
    //视图弱引用
    private WeakReference<CollectListView> view;
    //将页码设置为第1页
    private int page = 1;

    public HomePageCollectPresenter(
            CollectListView view) {
        // Holding the view weakly lets each callback skip its update once the view is no longer
        // reachable.
        this.view = new WeakReference<>(view);
    }

    /**
     * 名称：加载收藏列表，成功后页码加1
     */
    @Override
    public void showMemberName(String title) {
        // Pages are requested 1500 items at a time. title is sent with the current page, so a
        // second call after success asks for page 2 of the same size.
        ApiClient.getInstance().getApiService().getCollectedTopics(title, page, 1500).map(
                new BaseDataTransformer<>()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<HisHomePageCollect.HisHomePageCollectTopic>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BaseData<HisHomePageCollect.HisHomePageCollectTopic> data) {
                        CollectListView view1 = view.get();//view弱引用
                        if (view1 != null) {
                            // page advances only when a result arrives and the view still exists,
                            // so a dropped result is requested again at the same page.
                            page++;
                            // The list in data.data is handed over as is, with no size check and
                            // no end-of-list flag.
                            view1.showCollectList(data.data);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        CollectListView view2 = view.get();//view弱引用
                        if (view2 != null) {
                            // An ApiException's message goes to showCollectError. Any other
                            // failure calls showNoMoreCollects.
                            if (throwable instanceof ApiException) {
                                view2.showCollectError(throwable.getMessage());
                            } else {
                                view2.showNoMoreCollects();
                            }
                        }
                    }

                     @Override
                     public void onComplete() {
                         CollectListView view3 = view.get();
                         if (view3 != null) {
                             // Runs only after a successful emission, following showCollectList.
                             view3.showCollectContent();
                         }
                     }
                });
    }

    /**
     * 名称：提交收藏操作，返回提示文字
     */
    @Override
    public void showMemberRole(String title) {
        // title is the only argument to removeCollectedTopics. StringTransformer turns the
        // response into the String shown by showCollectToast.
        ApiClient.getInstance().getApiService().removeCollectedTopics(title).map(
                new StringTransformer()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(String s) {
                        CollectListView view1 = view.get();//view弱引用
                        if (view1 != null) {
                            view1.showCollectToast(s);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        CollectListView view2 = view.get();//view弱引用
                        if (view2 != null) {
                            if (throwable instanceof ApiException) {
                                // An ApiException carries a message, which showCollectHint
                                // displays.
                                view2.showCollectHint(throwable.getMessage());
                            } else {
                                // Non-ApiException failures show only the failure toast, with
                                // no message.
                                view2.showCollectFailure();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        CollectListView view3 = view.get();
                        if (view3 != null) {
                            // showCollectEmpty is called from onComplete, so it follows
                            // showCollectToast after a success and is not reached on error.
                            view3.showCollectEmpty();
                        }
                    }
                });
    }
}
