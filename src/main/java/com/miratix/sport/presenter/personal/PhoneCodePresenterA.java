/*
 * Sends a profile update for a given value when a title notice arrives and reports progress to a
 * ProfileEditView. The loading state is shown right away. updateUserDetail then runs with 9 as its
 * second argument on the io scheduler, its response is turned into a String, and the result
 * reaches the main thread at least one second later. The string becomes an edit tip, an error
 * becomes an edit error, and a completed run shows the value that was sent.
 */
package com.miratix.sport.presenter.personal;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.StringTransformer;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.mvp.contract.TitleNotice;
import com.miratix.sport.personal.view.ProfileEditView;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class PhoneCodePresenterA extends BasePresenter implements TitleNotice {

    /**
     * Weak so the edit screen can be collected while the update is pending.
     */
    private WeakReference<ProfileEditView> viewRef;

    public PhoneCodePresenterA(ProfileEditView view) {

        this.viewRef = new WeakReference<>(view);

    }

    @Override
    public void onTitleNotice(String phoneId) {

        // Called on the caller's thread before the request starts, so the loading state appears
        // while the one-second delay runs.
        viewRef.get().showEditLoading();

        // delay holds the value back by one second. In RxJava 2 this overload does not delay
        // errors, so a failure arrives without the wait.
        ApiClient.getInstance().getApiService().updateUserDetail(phoneId, 9)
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
                    public void onNext(String s) {

                        ProfileEditView profileEditView = viewRef.get();

                        if (profileEditView != null) {

                            // Loading is hidden in both onNext and onError, so either outcome
                            // clears it.
                            profileEditView.hideEditLoading();
                            profileEditView.showEditTip(s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        ProfileEditView profileEditView = viewRef.get();

                        if (profileEditView != null) {

                            profileEditView.hideEditLoading();
                            if (e instanceof ApiException) {
                                profileEditView.showEditError(e.getMessage());
                            } else {
                                profileEditView.showEditError(e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                        ProfileEditView profileEditView = viewRef.get();

                        if (profileEditView != null) {

                            // Shows the phoneId captured from this call's argument, not the server
                            // string, and only when no error occurred.
                            profileEditView.showEditMessage(phoneId);
                        }
                    }
                });
    }
}
