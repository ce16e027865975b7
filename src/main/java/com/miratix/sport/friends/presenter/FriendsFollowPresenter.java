/*
 * Drives the follow screen of the friends area. Each ClubEventView override sends one request
 * through ApiClient's service and reports the outcome to a FriendsFollowView, except
 * setEventVisible, which chains three requests for the screen load. Every subscription does its
 * network work on the io scheduler, delivers its callbacks on the main thread and is handed to
 * addDisposable from BasePresenter. The view is held weakly, so each callback fetches it first and
 * skips the UI update when it has been collected. Two page counters are shared state:
 * setEventVisible resets both to 1, and showEventEmpty and hideEventList continue from wherever
 * earlier calls left them.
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
import com.miratix.sport.bean.friends.FriendsFollowData;
import com.miratix.sport.bean.friends.FriendsFollowDynamic;
import com.miratix.sport.bean.friends.InterestedPeople;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.contract.friends.ClubEventView;
import com.miratix.sport.friends.view.FriendsFollowView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Callers reach each service call only through the ClubEventView overrides below, so the endpoint
 * a method hits is seen from the call inside it, not from its name; for example, showEventPlace
 * sends cancelFollowUsers.
 */
public class FriendsFollowPresenter extends BasePresenter implements ClubEventView {

    /**
     * Held weakly so that a request still in flight does not keep the view alive. get() returns
     * null once the view has been collected, and every callback checks for that before touching
     * it.
     */
    private WeakReference<FriendsFollowView> view;

    /**
     * One aggregate object is kept for the presenter's whole life. setEventVisible replaces its
     * lists and flags on each load and passes this same instance to showFollowData every time.
     */
    private FriendsFollowData data;

    /**
     * Next page of interested people to request, with pages of 8. It starts at 1, is advanced
     * after each delivered page and is reset to 1 when a page comes back short, so the suggestions
     * cycle from the start again.
     */
    private int interestedPage = 1;
    /**
     * Next page of follow dynamics, with 15 per page. It is advanced after each delivered page and
     * goes back to 1 only when setEventVisible runs.
     */
    private int dynamicPage = 1;

    /**
     * Only stores the view weakly and creates the empty aggregate; no request starts until one of
     * the ClubEventView methods is called.
     */
    public FriendsFollowPresenter(FriendsFollowView view) {
        this.view = new WeakReference<>(view);
        this.data = new FriendsFollowData();
    }

    /**
     * Sends cancelFollowUsers for the given id. The other single-request methods below follow the same
     * shape and differ only in the call and the view methods used.
     */
    @Override
    public void showEventPlace(String id) {
        // The response is mapped through StringTransformer into the string handed to onNext; if
        // that mapping throws, RxJava ends the stream in onError instead. subscribeOn puts the
        // request on the io scheduler and observeOn brings every callback back to the main thread,
        // where the view may be touched.
        ApiClient.getInstance().getApiService()
                .cancelFollowUsers(id)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Registers the subscription with BasePresenter. Every observer in this
                        // class does the same in onSubscribe, before any other callback runs.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(String s) {
                        // The view may have been collected while the request was in flight; the
                        // null check then drops the result without any UI call.
                        FriendsFollowView view = FriendsFollowPresenter.this.view.get();
                        if(view != null){
                            view.showDeleteDynamicSuccess(s);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        FriendsFollowView view = FriendsFollowPresenter.this.view.get();
                        if(view != null){
                            // An ApiException carries a message that is passed to the view. Any
                            // other throwable gets the failure call, which takes no message.
                            if(throwable instanceof ApiException){
                                view.showDeleteDynamicError(throwable.getMessage());
                            }else{
                                view.showDeleteDynamicFailure();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Under RxJava's Observer contract, onComplete never follows onError, so
                        // this call is made only on the success path, after onNext.
                        FriendsFollowView view = FriendsFollowPresenter.this.view.get();
                        if(view != null){
                            view.onDeleteDynamicComplete();
                        }
                    }
                });
    }

    @Override
    public void showEventNote(String normal) {
        // Same shape as showEventPlace but calls followUser2 with the given value. The success
        // string goes to showFollowError and completion to showFollowEmpty; on failure, either
        // showFollowHint with the message or hideFollowRefresh is called.
        ApiClient.getInstance().getApiService()
                .followUser2(normal)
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
                        FriendsFollowView view = FriendsFollowPresenter.this.view.get();
                        if(view != null){
                            view.showFollowError(s);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        FriendsFollowView view = FriendsFollowPresenter.this.view.get();
                        if(view != null){
                            if(throwable instanceof ApiException){
                                view.showFollowHint(throwable.getMessage());
                            }else{
                                view.hideFollowRefresh();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        FriendsFollowView view = FriendsFollowPresenter.this.view.get();
                        if(view != null){
                            view.showFollowEmpty();
                        }
                    }
                });
    }

    /**
     * Sends deleteDynamic with the given value. The response string is handed to the view as it is.
     */
    @Override
    public void showEventTitle(String title) {
        // On success the view gets showFollowCount with the string and then showLoadMoreFollow. A
        // failure leads to exactly one of showFollowNotice or showFollowFooter and no completion
        // call.
        ApiClient.getInstance().getApiService()
                .deleteDynamic(title)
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
                        FriendsFollowView view = FriendsFollowPresenter.this.view.get();
                        if(view != null){
                            view.showFollowCount(s);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        FriendsFollowView view = FriendsFollowPresenter.this.view.get();
                        if(view != null){
                            if(throwable instanceof ApiException){
                                view.showFollowNotice(throwable.getMessage());
                            }else{
                                view.showFollowFooter();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        FriendsFollowView view = FriendsFollowPresenter.this.view.get();
                        if(view != null){
                            view.showLoadMoreFollow();
                        }
                    }
                });
    }

    @Override
    public void showEventError(String message) {
        // Calls followUser, not the followUser2 that showEventNote uses. For example, a failure
        // that is not an ApiException calls hideLoadMoreFollow and nothing else, because
        // onComplete does not follow an error.
        ApiClient.getInstance().getApiService()
                .followUser(message)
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
                        FriendsFollowView view = FriendsFollowPresenter.this.view.get();
                        if(view != null){
                            view.showFollowFailure(s);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        FriendsFollowView view = FriendsFollowPresenter.this.view.get();
                        if(view != null){
                            if(throwable instanceof ApiException){
                                view.showFollowToast(throwable.getMessage());
                            }else{
                                view.hideLoadMoreFollow();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        FriendsFollowView view = FriendsFollowPresenter.this.view.get();
                        if(view != null){
                            view.showNoFollowMore();
                        }
                    }
                });
    }

    @Override
    public void showEventEmpty() {
        // Loads the next page of follow dynamics from dynamicPage. It passes the same first
        // argument, 2, as setEventVisible does, and 15 is the page size that the short-page test
        // in onNext compares against.
        ApiClient.getInstance().getApiService()
                .getFollowDynamics(2, dynamicPage, 15)
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<FriendsFollowDynamic>>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(BaseData<FriendsFollowDynamic> data) {
                        FriendsFollowView view = FriendsFollowPresenter.this.view.get();
                        if(view != null){
                            // The counter moves only when the view is still there to show the
                            // page, so a page dropped for a collected view is requested again on
                            // the next call.
                            dynamicPage++;
                            // Fewer than 15 items means the last page was reached, so false tells
                            // the view there is nothing more. Exactly 15 gives true, and the next
                            // call asks for the page after it. An empty page also gives false.
                            if(data.data.size() < 15){
                                view.showFollowDynamics(data.data, false);
                            }else{
                                view.showFollowDynamics(data.data, true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        FriendsFollowView view = FriendsFollowPresenter.this.view.get();
                        if(view != null){
                            if(throwable instanceof ApiException){
                                view.showFollowAlert(throwable.getMessage());
                            }else{
                                view.showFollowEmptyView();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        FriendsFollowView view = FriendsFollowPresenter.this.view.get();
                        if(view != null){
                            view.showFollowRefresh();
                        }
                    }
                });

    }

    @Override
    public void showEventTime(String startTime, String endTime) {
        // Calls reportDynamic with both strings in the order received and a fixed third argument
        // of 0. The resulting string goes to showFollowTitle.
        ApiClient.getInstance().getApiService()
                .reportDynamic(startTime, endTime, 0)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(String time) {
                        FriendsFollowView view = FriendsFollowPresenter.this.view.get();
                        if (view != null) {
                            view.showFollowTitle(time);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        FriendsFollowView view = FriendsFollowPresenter.this.view.get();
                        if(view != null){
                            if(throwable instanceof ApiException){
                                view.showFollowSubtitle(throwable.getMessage());
                            }else{
                                view.showFollowRetry();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        FriendsFollowView view = FriendsFollowPresenter.this.view.get();
                        if(view != null){
                            view.hideFollowEmpty();
                        }
                    }
                });
    }

    @Override
    public void setEventVisible(final boolean isRefresh) {
        // The chained assignment sets both counters to 1, so the interested-people and dynamics
        // requests in the chain below ask for page 1, whatever earlier load-more calls did.
        dynamicPage = interestedPage = 1;
        // Follow list, then interested people, then follow dynamics, one request after another
        ApiClient.getInstance().getApiService()
                .getMyFollowUsers(1, 15)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(stringBaseData -> {
                    // These intermediate responses go through no transformer, so their status is
                    // checked by hand. Throwing ApiException aborts the rest of the chain and
                    // reaches onError below, where its message is shown.
                    if(stringBaseData.status.equals("error")){
                        throw new ApiException(stringBaseData.message);
                    }
                    // Only whether the first page of up to 15 followed users is empty is kept; the
                    // users themselves are not stored.
                    data.isFollowEmpty = stringBaseData.result.data.isEmpty();
                    // The follow-up request is subscribed on io, so the network call does not run
                    // on the main thread where this lambda now executes.
                    return ApiClient.getInstance().getApiService().getInterestedPeople(interestedPage, 8)
                            .subscribeOn(Schedulers.io());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(listBaseData -> {
                    if(listBaseData.status.equals("error")){
                        throw new ApiException(listBaseData.message);
                    }
                    // interestedPage was reset to 1 above, so this makes it 2. A full page of 8
                    // leaves it at 2 for hideEventList, while, for example, 5 items reset it to 1
                    // below.
                    interestedPage++;
                    // A fresh list replaces the previous load's suggestions instead of being
                    // appended to them.
                    data.interestedPeopleList = new ArrayList<>();
                    data.interestedPeopleList.addAll(listBaseData.result.data);
                    // A short page means the list is exhausted, so start over next time
                    if(listBaseData.result.data.size() < 8){
                        interestedPage = 1;
                    }
                    // Uses dynamicPage, which is still 1 from the reset. Only this last response
                    // goes through BaseDataTransformer, which yields the BaseData type the
                    // observer receives.
                    return ApiClient.getInstance().getApiService().getFollowDynamics(2, dynamicPage, 15)
                            .subscribeOn(Schedulers.io());
                })
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<FriendsFollowDynamic>>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(BaseData<FriendsFollowDynamic> listBaseData) {
                        // Unlike in showEventEmpty, the counter advances and data is filled even
                        // when the view is gone. After a successful load dynamicPage is 2, so
                        // showEventEmpty continues with the second page.
                        dynamicPage++;
                        data.multipleItemList = new ArrayList<>();
                        data.multipleItemList.addAll(listBaseData.data);
                        // True when the first dynamics page is short, for example 9 items, which
                        // tells the view that no further page exists.
                        data.isNotFollowDynamic = listBaseData.data.size() < 15;
                        FriendsFollowView view = FriendsFollowPresenter.this.view.get();
                        if(view != null){
                            view.showFollowData(data);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Receives a failure from any of the three requests, including an
                        // ApiException thrown in either flatMap. isRefresh, captured as a final
                        // parameter by the anonymous observer, is passed along in both branches.
                        FriendsFollowView view = FriendsFollowPresenter.this.view.get();
                        if(view != null){
                            if(throwable instanceof ApiException){
                                view.showFollowChange(throwable.getMessage(), isRefresh);
                            }else{
                                view.setFollowRefreshing(isRefresh);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        FriendsFollowView view = FriendsFollowPresenter.this.view.get();
                        if(view != null){
                            // Reached only after all three requests have succeeded and
                            // showFollowData has been called.
                            view.setFollowEnabled(isRefresh);
                        }
                    }
                });
    }

    @Override
    public void hideEventList() {
        // Fetches the next 8 suggestions from interestedPage. The counter is shared with
        // setEventVisible, so after a screen load this continues from where that load left off.
        ApiClient.getInstance().getApiService()
                .getInterestedPeople(interestedPage, 8)
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<InterestedPeople>>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(BaseData<InterestedPeople> listBaseData) {
                        FriendsFollowView view = FriendsFollowPresenter.this.view.get();
                        if(view != null){
                            // Incremented before the short-page check, so a full page of 8 moves
                            // on to the next page, while a short one, say 3, resets to 1 and the
                            // next call starts the suggestions from the beginning. Nothing changes
                            // when the view is gone.
                            interestedPage++;
                            view.showInterestedPeople(listBaseData.data);
                            if(listBaseData.data.size() < 8){
                                interestedPage = 1;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        FriendsFollowView view = FriendsFollowPresenter.this.view.get();
                        if(view != null){
                            if(throwable instanceof ApiException){
                                view.showUnfollowResult(throwable.getMessage());
                            }else{
                                view.hideFollowFooter();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        FriendsFollowView view = FriendsFollowPresenter.this.view.get();
                        if(view != null){
                            view.hideFollowLoading();
                        }
                    }
                });
    }

    @Override
    public void setEventEnabled(String id, final boolean isFollow) {
        // Calls likeDynamic whatever isFollow is. The flag is not sent to the server; it only
        // comes back to the view together with the result string.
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
                        FriendsFollowView view = FriendsFollowPresenter.this.view.get();
                        if(view != null){
                            view.showFollowState(text, isFollow);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        FriendsFollowView view = FriendsFollowPresenter.this.view.get();
                        if(view != null){
                            if(throwable instanceof ApiException){
                                view.showFollowMessage(throwable.getMessage());
                            }else{
                                view.hideFollowList();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        FriendsFollowView view = FriendsFollowPresenter.this.view.get();
                        if(view != null){
                            view.showFollowLoading();
                        }
                    }
                });

    }

}
