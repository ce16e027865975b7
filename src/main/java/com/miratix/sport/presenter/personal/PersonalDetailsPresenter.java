/*
 * Loads the user's personal details once per onPauseNotice call and passes them to a
 * PersonalDetailsView. The request runs on the io scheduler, BaseDataTransformer maps the response
 * to a PersonalDetails, and the callbacks run on the Android main thread after the subscription is
 * registered with BasePresenter. Success calls showPersonalDetails then onDetailsLoaded; failure
 * calls showDetailsError with an ApiException's message, or onDetailsFailed for any other
 * Throwable.
 */
package com.miratix.sport.presenter.personal;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.bean.personal.PersonalDetails;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.mvp.contract.PauseNotice;
import com.miratix.sport.personal.view.PersonalDetailsView;

import java.lang.ref.WeakReference;

public class PersonalDetailsPresenter extends BasePresenter implements PauseNotice {
    /**
     * Weak so the request does not hold the view; callbacks skip it once get() returns null.
     */
    private WeakReference<PersonalDetailsView> viewRef;

    public PersonalDetailsPresenter(PersonalDetailsView listener) {
        viewRef = new WeakReference<>(listener);
    }

    @Override
    public void onPauseNotice() {
        ApiClient.getInstance().getApiService().getPersonalDetail()
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PersonalDetails>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(PersonalDetails personalDetails) {
                        PersonalDetailsView view = viewRef.get();
                        if (view != null) {
                            view.showPersonalDetails(personalDetails);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        PersonalDetailsView view = viewRef.get();
                        if (view != null) {
                            // ApiException text goes to showDetailsError; every other error calls
                            // onDetailsFailed without a message.
                            if (e instanceof ApiException) {
                                view.showDetailsError(e.getMessage());
                            } else {
                                view.onDetailsFailed();
                            }
                        }
                    }

                    // Runs only after a successful onNext, so onDetailsLoaded follows the details
                    // being shown.
                    @Override
                    public void onComplete() {
                        PersonalDetailsView view = viewRef.get();
                        if (view != null) {
                            view.onDetailsLoaded();
                        }
                    }
                });
    }
}
