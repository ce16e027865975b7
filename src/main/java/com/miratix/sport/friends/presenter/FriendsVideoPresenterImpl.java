/*
 * Sends friend-video dynamic requests through the shared ApiClient service and reports each
 * outcome back to a FriendsVideoView. Every method builds one RxJava chain in the same way. The
 * call runs on the io scheduler and its response is mapped by StringTransformer or
 * BaseDataTransformer. The callbacks then run on the Android main thread, where onNext, onError
 * and onComplete each call a different view method. Every subscription is registered through
 * addDisposable from BasePresenter, and the view is held weakly and re-read in each callback. Two
 * methods page through the video dynamic list and share pageIndex: setChatVisible restarts at page
 * 1 and clearChat loads whatever page comes next.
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
import com.miratix.sport.bean.friends.FriendsVideoDynamic;
import com.miratix.sport.contract.friends.ClubChatView;
import com.miratix.sport.friends.view.FriendsVideoView;
import com.miratix.sport.mvp.BasePresenter;

import java.lang.ref.WeakReference;

/**
 * Each ClubChatView method here issues exactly one API service call and sends its result, its
 * ApiException message or a plain failure signal to separate FriendsVideoView methods.
 */
public class FriendsVideoPresenterImpl extends BasePresenter implements ClubChatView {
    /**
     * Held weakly so the presenter does not keep the view reachable. Every callback calls get()
     * and skips the view update when it returns null.
     */
    private WeakReference<FriendsVideoView> viewRef;
    // Next page to request, pages hold 15 items
    private int pageIndex=1;
    public FriendsVideoPresenterImpl(FriendsVideoView friendsVideoView){
        viewRef=new WeakReference<>(friendsVideoView);
    }
    @Override
    public void showChatTime(String topicId) {
        // Issues collectDynamic with topicId. The response is mapped to a String, which is passed
        // to showVideoNotice on success.
        ApiClient.getInstance().getApiService().collectDynamic(topicId)
        .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Every chain in this class hands its subscription to
                        // BasePresenter.addDisposable as soon as it starts, so the in-flight
                        // request is held with the presenter's other subscriptions.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(String s) {
                        // The view is fetched again here rather than captured when the request
                        // starts, because it may be collected between subscription and delivery.
                        // The null check is the only guard.
                        FriendsVideoView videoView = viewRef.get();
                        if (videoView!=null){
                          videoView.showVideoNotice(s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        FriendsVideoView videoView = viewRef.get();
                        if (videoView!=null){
                            // An ApiException's message is shown to the user. Any other failure
                            // passes no message, and only hideVideoRetry is called.
                            if (e instanceof ApiException){
                                videoView.showVideoTitle(e.getMessage());
                            }else{
                                videoView.hideVideoRetry();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // By the RxJava contract, onComplete follows a successful stream and is
                        // never called after onError. So hideVideoFooter runs only when
                        // collectDynamic succeeded.
                        FriendsVideoView videoView = viewRef.get();
                        if (videoView!=null){
                            videoView.hideVideoFooter();
                        }
                    }
                });
    }

    @Override
    public void showChatAttachment(String updateTime) {
        // Issues unlikeItem with the updateTime argument. Success text goes to showVideoAlert,
        // ApiException text to showVideoFailure, other errors to hideVideoMore, and completion to
        // hideVideoLoading.
        ApiClient.getInstance().getApiService().unlikeItem(updateTime)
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
                        FriendsVideoView videoView = viewRef.get();
                        if (videoView!=null){
                            videoView.showVideoAlert(s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        FriendsVideoView videoView = viewRef.get();
                        if (videoView!=null){
                            if (e instanceof ApiException){
                                videoView.showVideoFailure(e.getMessage());
                            }else{
                                videoView.hideVideoMore();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        FriendsVideoView videoView = viewRef.get();
                        if (videoView!=null){
                            videoView.hideVideoLoading();
                        }
                    }
                });
    }

    @Override
    public void clearChat() {
        // Requests the page at the current pageIndex without resetting it, so it depends on
        // setChatVisible having set the index to 1 first. Before any call, the field's initial
        // value also gives page 1. The leading 1 is a fixed argument passed on every call.
        ApiClient.getInstance().getApiService().getVideoDynamics(1,pageIndex,15)
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<FriendsVideoDynamic>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(BaseData<FriendsVideoDynamic> friendsVideoDynamicBaseData) {
                        FriendsVideoView videoView = viewRef.get();
                        if (videoView!=null){
                            // pageIndex advances only when a view is present to take the page. A
                            // page that arrives after the view is gone is therefore requested
                            // again by the next call.
                            pageIndex++;
                            // A page shorter than 15 items is the last one
                            if (friendsVideoDynamicBaseData.data.size()<15){
                                // The second argument is true only for a full page. For example,
                                // 15 items give true, while 7 items or an empty page give false.
                                videoView.appendVideoDynamics(friendsVideoDynamicBaseData.data,false);
                            }else{
                                videoView.appendVideoDynamics(friendsVideoDynamicBaseData.data,true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        FriendsVideoView videoView = viewRef.get();
                        if (videoView!=null){
                            if (e instanceof ApiException){
                                // ApiException text goes to showVideoTag. Other failures call
                                // showVideoMore with no message, and pageIndex stays where it was,
                                // so the same page is requested on the next call.
                                videoView.showVideoTag(e.getMessage());
                            }else{
                                videoView.showVideoMore();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        FriendsVideoView videoView = viewRef.get();
                        if (videoView!=null){
                            videoView.hideVideoRefresh();
                        }
                    }
                });
    }

    @Override
    public void setChatVisible(boolean isEnabled) {
        // The reset comes before the request is built, so this call always fetches page 1 whatever
        // clearChat has already loaded.
        pageIndex=1;
        ApiClient.getInstance().getApiService().getVideoDynamics(1,pageIndex,15)
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<FriendsVideoDynamic>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(BaseData<FriendsVideoDynamic> friendsVideoDynamicBaseData) {
                        FriendsVideoView videoView = viewRef.get();
                        if (videoView!=null){
                            // Worked example: this method asks for page 1 and gets 15 items, so
                            // pageIndex becomes 2 and showVideoDynamics gets true. clearChat then
                            // asks for page 2 and gets 4 items, so pageIndex becomes 3 and
                            // appendVideoDynamics gets false.
                            pageIndex++;
                            if (friendsVideoDynamicBaseData.data.size()<15){
                                videoView.showVideoDynamics(friendsVideoDynamicBaseData.data,false);
                            }else {
                                videoView.showVideoDynamics(friendsVideoDynamicBaseData.data,true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        FriendsVideoView videoView = viewRef.get();
                        if (videoView!=null){
                            if (e instanceof ApiException){
                                // isEnabled is the method parameter captured by this anonymous
                                // observer. It is passed back unchanged on the error and
                                // completion paths.
                                videoView.showVideoChange(e.getMessage(),isEnabled);
                            }else{
                                videoView.setVideoRefreshing(isEnabled);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        FriendsVideoView videoView = viewRef.get();
                        if (videoView!=null){
                            // Runs only after a successful first-page load, never after onError.
                            videoView.setVideoEnabled(isEnabled);
                        }
                    }
                });
    }

    @Override
    public void showChatError(String error) {
        // Issues followUser with the argument named error. Success goes to showVideoError,
        // ApiException text to showVideoWarning, other failures to showVideoFooter, and completion
        // to showVideoBanner.
        ApiClient.getInstance().getApiService().followUser(error)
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
                        FriendsVideoView videoView = viewRef.get();
                        if (videoView!=null){
                            videoView.showVideoError(s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        FriendsVideoView videoView = viewRef.get();
                        if (videoView != null) {
                            if (e instanceof ApiException){
                            videoView.showVideoWarning(e.getMessage());
                            }else{
                                videoView.showVideoFooter();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        FriendsVideoView videoView = viewRef.get();
                        if (videoView != null) {
                           videoView.showVideoBanner();
                        }
                    }
                });
    }

    @Override
    public void setChatEnabled(String url, boolean isEnabled) {
        // Issues likeDynamic with url. The captured isEnabled flag is returned to the view
        // together with the success text in showVideoState.
        ApiClient.getInstance().getApiService().likeDynamic(url)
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
                        FriendsVideoView videoView = viewRef.get();
                        if (videoView != null) {
                            videoView.showVideoState(s,isEnabled);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        FriendsVideoView videoView = viewRef.get();
                        if (videoView != null) {
                            if (e instanceof ApiException){
                                videoView.showVideoMessage(e.getMessage());
                            }else{
                                videoView.hideVideoEmpty();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        FriendsVideoView videoView = viewRef.get();
                        if (videoView != null) {
                            videoView.showVideoLoading();
                        }
                    }
                });
    }

    @Override
    public void showChatSender(String updateTime, String type) {
        // Issues reportDynamic with updateTime, type and a fixed third argument of 0. The reply
        // text goes to showVideoTip, and completion ends in hideVideoBanner.
        ApiClient.getInstance().getApiService().reportDynamic(updateTime,type,0)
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
                        FriendsVideoView videoView = viewRef.get();
                        if (videoView != null) {
                            videoView.showVideoTip(s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        FriendsVideoView videoView = viewRef.get();
                        if (videoView != null) {
                            if (e instanceof ApiException){
                                videoView.showVideoSubtitle(e.getMessage());
                            }else{
                                videoView.showVideoRefresh();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        FriendsVideoView videoView = viewRef.get();
                        if (videoView != null) {
                            videoView.hideVideoBanner();
                        }
                    }
                });


    }

    @Override
    public void showChatMessage(String topicId) {
        // Issues deleteDynamic with topicId. The mapped string is handed to showVideoToast as it
        // is, and completion then calls showVideoRetry.
        ApiClient.getInstance().getApiService().deleteDynamic(topicId)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(String html) {
                        FriendsVideoView videoView = viewRef.get();
                        if (videoView != null) {
                            videoView.showVideoToast(html);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        FriendsVideoView videoView = viewRef.get();
                        if (videoView != null) {
                            // As in every handler here, only ApiException carries a message to the
                            // view. Other failures call showVideoEmpty.
                            if (e instanceof ApiException){
                                videoView.showVideoHint(e.getMessage());
                            }else{
                                videoView.showVideoEmpty();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        FriendsVideoView videoView = viewRef.get();
                        if (videoView != null) {
                            videoView.showVideoRetry();
                        }
                    }
                });
    }

}
