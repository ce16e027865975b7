/*
 * Forwards a dynamic to a club with forwardDynamic, passing the club, content and author fields
 * plus fixed trailing arguments 5 and 1, and reports the outcome to a weakly held
 * FriendsGenericView. The refresh indicator starts synchronously before the request and is ended
 * in onNext and onError, before the result string or error message is shown.
 */
package com.miratix.sport.friends.presenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.StringTransformer;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.contract.friends.ClubPostView;
import com.miratix.sport.friends.view.FriendsGenericView;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class SharePresenter extends BasePresenter implements ClubPostView {

    private WeakReference<FriendsGenericView> viewRef;

    public SharePresenter(FriendsGenericView view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void showPostDetails(String clubId, String clubName, String title, String content, String cover, String nickname, String avatar) {
        // get() is dereferenced with no null check, so the view must still be referenced when
        // showPostDetails is called. The callbacks below do check for null because they run later.
        viewRef.get().onRefreshStart();
        // delay holds the success signals for one second on RxJava's computation scheduler, where
        // the string mapping then runs; observeOn moves delivery back to the main thread.
        ApiClient.getInstance().getApiService().forwardDynamic(clubId, clubName, title, content, cover, nickname, avatar, 5, 1)
                .delay(1L, TimeUnit.SECONDS)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(String result) {
                        FriendsGenericView view = viewRef.get();
                        if (view != null) {
                            // The refresh indicator is ended before the message is shown, on
                            // success and on error alike; onComplete does not touch it.
                            view.onRefreshEnd();
                            view.showErrorMessage(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        FriendsGenericView view = viewRef.get();
                        if (view != null) {
                            view.onRefreshEnd();
                            if (e instanceof ApiException) {
                                view.showToastMessage(e.getMessage());
                            } else {
                                view.showEmptyPage();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        FriendsGenericView view = viewRef.get();
                        if (view != null) {
                            view.showNetworkError();
                        }
                    }
                });
    }
}
