/*
 * Drives the recommend screen of the friends area. Each ClubNoticeView override sends one request
 * through ApiClient's service and reports the outcome to a FriendsRecommendView; the screen load
 * sends a topics request followed by a dynamics request and merges both into one item list.
 * Subscriptions do their network work on the io scheduler, deliver results on the main thread and
 * are handed to addDisposable from BasePresenter. The view is held weakly, and every callback
 * skips the UI when it has been collected. A single page counter is shared: setNoticeVisible
 * resets it to 1 and hideNotice pages on from it, 15 dynamics at a time.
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
import com.miratix.sport.bean.friends.FriendsRecommendData;
import com.miratix.sport.bean.friends.FriendsRecommendDynamic;
import com.miratix.sport.bean.friends.FriendsRecommendTopicList;
import com.miratix.sport.bean.friends.FriendsRecommendTopicTitle;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.contract.friends.ClubNoticeView;
import com.miratix.sport.friends.view.FriendsRecommendView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The endpoint each override hits is seen only from the call inside it; for example,
 * showNoticeDate sends unlikeItem and showNoticeLink sends collectTopic.
 */
public class FriendsRecommendPresenter extends BasePresenter implements ClubNoticeView {

    /**
     * Held weakly so that a pending request does not keep the view alive. Each callback checks
     * get() for null before any UI call.
     */
    private WeakReference<FriendsRecommendView> view;

    /**
     * The same aggregate instance is reused on every load. setNoticeVisible rebuilds its item list
     * and hands this object to showRecommendData.
     */
    private FriendsRecommendData data;

    /**
     * Next page of recommended dynamics, 15 per page. setNoticeVisible resets it to 1, and it
     * advances after each page delivered to a live view.
     */
    private int page = 1;

    /**
     * Only stores the view weakly and creates the empty aggregate; requests start only when an
     * override is called.
     */
    public FriendsRecommendPresenter(FriendsRecommendView view) {
        this.view = new WeakReference<>(view);
        this.data = new FriendsRecommendData();
    }

    @Override
    public void showNoticeLink(String id) {
        // Calls collectTopic with the given id. The response is mapped through StringTransformer,
        // and if that mapping throws, the stream ends in onError instead of onNext.
        ApiClient.getInstance().getApiService()
                .collectTopic(id)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(String s) {
                        FriendsRecommendView view = FriendsRecommendPresenter.this.view.get();
                        if(view != null){
                            view.showRecommendAlert(s);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        FriendsRecommendView view = FriendsRecommendPresenter.this.view.get();
                        if(view != null){
                            // An ApiException's message goes to the view; any other throwable gets
                            // showNoRecommendMore, which takes no message.
                            if(throwable instanceof ApiException){
                                view.showRecommendFailure(throwable.getMessage());
                            }else{
                                view.showNoRecommendMore();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // onComplete never follows onError, so hideLoadMoreRecommend runs only
                        // after a successful request.
                        FriendsRecommendView view = FriendsRecommendPresenter.this.view.get();
                        if(view != null){
                            view.hideLoadMoreRecommend();
                        }
                    }
                });
    }

    @Override
    public void showNoticeTitle(String title, String message) {
        // Calls reportDynamic with both strings in the order received and a fixed third argument
        // of 0. The result string goes to showRecommendTip.
        ApiClient.getInstance().getApiService()
                .reportDynamic(title, message, 0)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(String s) {
                        FriendsRecommendView view = FriendsRecommendPresenter.this.view.get();
                        if(view != null){
                            view.showRecommendTip(s);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        FriendsRecommendView view = FriendsRecommendPresenter.this.view.get();
                        if(view != null){
                            if(throwable instanceof ApiException){
                                view.showRecommendSubtitle(throwable.getMessage());
                            }else{
                                view.showRecommendRefresh();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        FriendsRecommendView view = FriendsRecommendPresenter.this.view.get();
                        if(view != null){
                            view.hideRecommendBanner();
                        }
                    }
                });
    }

    /**
     * Sends unlikeItem with the given value.
     */
    @Override
    public void showNoticeDate(String date) {
        ApiClient.getInstance().getApiService()
                .unlikeItem(date)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(String s) {
                        FriendsRecommendView view = FriendsRecommendPresenter.this.view.get();
                        if(view != null){
                            view.showRecommendNotice(s);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        FriendsRecommendView view = FriendsRecommendPresenter.this.view.get();
                        if(view != null){
                            if(throwable instanceof ApiException){
                                // Of the two failure calls here, only the ApiException branch
                                // carries a message to the view.
                                view.showHactivityTitle(throwable.getMessage());
                            }else{
                                view.hideRecommendRetry();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        FriendsRecommendView view = FriendsRecommendPresenter.this.view.get();
                        if(view != null){
                            view.hideRecommendFooter();
                        }
                    }
                });
    }

    /**
     * Sends deleteDynamic with the given value. The response string goes to the view as it is.
     */
    @Override
    public void showNoticeText(String text) {
        ApiClient.getInstance().getApiService()
                .deleteDynamic(text)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(String s) {
                        FriendsRecommendView view = FriendsRecommendPresenter.this.view.get();
                        if(view != null){
                            // The string from deleteDynamic is passed to showRecommendToast.
                            // Completion then calls showRecommendRetry, and a failure calls only
                            // one of the two error methods.
                            view.showRecommendToast(s);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        FriendsRecommendView view = FriendsRecommendPresenter.this.view.get();
                        if(view != null){
                            if(throwable instanceof ApiException){
                                view.showRecommendHint(throwable.getMessage());
                            }else{
                                view.showRecommendEmpty();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        FriendsRecommendView view = FriendsRecommendPresenter.this.view.get();
                        if(view != null){
                            view.showRecommendRetry();
                        }
                    }
                });

    }

    @Override
    public void showNoticeError(String id) {
        // Calls followUser with the id. Success reaches showRecommendError with the string and
        // then showRecommendBanner; a failure that is not an ApiException calls
        // showRecommendFooter.
        ApiClient.getInstance().getApiService()
                .followUser(id)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(String s) {
                        FriendsRecommendView view = FriendsRecommendPresenter.this.view.get();
                        if(view != null){
                            view.showRecommendError(s);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        FriendsRecommendView view = FriendsRecommendPresenter.this.view.get();
                        if(view != null){
                            if(throwable instanceof ApiException){
                                view.showRecommendWarning(throwable.getMessage());
                            }else{
                                view.showRecommendFooter();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        FriendsRecommendView view = FriendsRecommendPresenter.this.view.get();
                        if(view != null){
                            view.showRecommendBanner();
                        }
                    }
                });
    }

    @Override
    public void setNoticeVisible(final boolean isRefresh) {
        // Only the dynamics counter is reset. The topics request always asks for page 1 with 3
        // topics, so each load starts from the top of both lists.
        page = 1;
        // Topics first, then the first page of recommended dynamics
        ApiClient.getInstance().getApiService()
                .getRecommendTopics(1, 3)
                .flatMap(dataBaseData -> {
                    // The raw topics response gets no transformer, so its status is checked by
                    // hand. The thrown ApiException skips the dynamics request and reaches
                    // onError, where its message is shown.
                    if(dataBaseData.status.equals("error")){
                        throw new ApiException(dataBaseData.message);
                    }
                    // The list is replaced on every load, so items from an earlier load never
                    // remain. The title row and the topic list are added only when at least one
                    // topic came back.
                    data.multipleItemList = new ArrayList<>();
                    if(dataBaseData.result.data.size() > 0){
                        data.multipleItemList.add(new FriendsRecommendTopicTitle());
                        data.multipleItemList.add(new FriendsRecommendTopicList(dataBaseData.result.data));
                    }
                    // Asks for page 1, since page was just reset. There is no subscribeOn here, so
                    // this request is subscribed on the thread that is running this lambda.
                    return ApiClient.getInstance().getApiService().getRecommendDynamics(0, page, 15);
                })
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<FriendsRecommendDynamic>>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(BaseData<FriendsRecommendDynamic> listBaseData) {
                        // Dynamics follow the topic rows in the same list. For example, 2 topics
                        // and 15 dynamics give 17 entries: the title, one topic-list entry holding
                        // both topics, then the 15 dynamics.
                        if(listBaseData.data.size() > 0){
                            data.multipleItemList.addAll(listBaseData.data);
                        }
                        FriendsRecommendView view = FriendsRecommendPresenter.this.view.get();
                        if(view != null){
                            // The counter advances only when the view is there. After a successful
                            // load it is 2, so the next hideNotice fetches the second page.
                            page++;
                            // A page shorter than 15, including an empty one, gives false, telling
                            // the view no more pages exist. Exactly 15 gives true.
                            if(listBaseData.data.size() < 15){
                                view.showRecommendData(data, false);
                            }else{
                                view.showRecommendData(data, true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        FriendsRecommendView view = FriendsRecommendPresenter.this.view.get();
                        if(view != null){
                            if(throwable instanceof ApiException){
                                // Covers failures of either request. isRefresh, captured as a
                                // final parameter, is passed to both the message and the
                                // no-message branch.
                                view.showRecommendChange(throwable.getMessage(), isRefresh);
                            }else{
                                view.setRecommendRefreshing(isRefresh);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        FriendsRecommendView view = FriendsRecommendPresenter.this.view.get();
                        if(view != null){
                            view.setRecommendEnabled(isRefresh);
                        }
                    }
                });
    }

    @Override
    public void hideNotice() {
        // Requests the page held in the shared counter, 15 per page. Only the new dynamics go to
        // showRecommendDynamics, so data.multipleItemList keeps only what setNoticeVisible loaded.
        ApiClient.getInstance().getApiService()
                .getRecommendDynamics(0, page, 15)
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<FriendsRecommendDynamic>>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(BaseData<FriendsRecommendDynamic> listBaseData) {
                        FriendsRecommendView view = FriendsRecommendPresenter.this.view.get();
                        if(view != null){
                            // Incremented only for a live view, so a page dropped because the view
                            // was collected is requested again on the next call.
                            page++;
                            // Same short-page rule as the screen load: fewer than 15 items, for
                            // example 4, passes false, and exactly 15 passes true.
                            if(listBaseData.data.size() < 15){
                                view.showRecommendDynamics(listBaseData.data, false);
                            }else{
                                view.showRecommendDynamics(listBaseData.data, true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        FriendsRecommendView view = FriendsRecommendPresenter.this.view.get();
                        if(view != null){
                            if(throwable instanceof ApiException){
                                view.showRecommendTag(throwable.getMessage());
                            }else{
                                view.showLoadMoreRecommend();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        FriendsRecommendView view = FriendsRecommendPresenter.this.view.get();
                        if(view != null){
                            view.hideRecommendRefresh();
                        }
                    }
                });
    }

    @Override
    public void setNoticeEnabled(String id, final boolean isLike) {
        // Calls likeDynamic with the id whatever isLike is. The flag is not sent; it only comes
        // back to the view with the result in showRecommendState.
        ApiClient.getInstance().getApiService()
                .likeDynamic(id)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(String text) {
                        FriendsRecommendView view = FriendsRecommendPresenter.this.view.get();
                        if(view != null){
                            view.showRecommendState(text, isLike);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        FriendsRecommendView view = FriendsRecommendPresenter.this.view.get();
                        if(view != null){
                            if(throwable instanceof ApiException){
                                view.showRecommendMessage(throwable.getMessage());
                            }else{
                                view.hideRecommendEmpty();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        FriendsRecommendView view = FriendsRecommendPresenter.this.view.get();
                        if(view != null){
                            view.showRecommendLoading();
                        }
                    }
                });
    }

}
