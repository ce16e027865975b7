/*
 * Loads the sign-in rule once per onStopNotice call and hands it to a SignInRuleView. The request
 * runs on the io scheduler, BaseDataTransformer maps the response to a SignInRule, and callbacks
 * arrive on the Android main thread after the subscription is registered with BasePresenter.
 * Success calls showSignInRule then showRuleContent; failure calls showRuleError with an
 * ApiException's message, or showRuleErrorView for any other Throwable.
 */
package com.miratix.sport.presenter.personal;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.bean.personal.SignInRule;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.mvp.contract.StopNotice;
import com.miratix.sport.personal.view.SignInRuleView;

import java.lang.ref.WeakReference;

public class SignInRulePresenter extends BasePresenter implements StopNotice {
    /**
     * Weak so a request in flight does not keep the view alive; callbacks do nothing once get()
     * returns null.
     */
    private WeakReference<SignInRuleView> viewRef;

    public SignInRulePresenter(SignInRuleView listener) {
        viewRef = new WeakReference<>(listener);
    }

    @Override
    public void onStopNotice() {
        ApiClient.getInstance().getApiService().getSignInRule()
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SignInRule>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(SignInRule signInRule) {
                        SignInRuleView view = viewRef.get();
                        if (view != null) {
                            view.showSignInRule(signInRule);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        SignInRuleView view = viewRef.get();
                        if (view != null) {
                            // Only an ApiException supplies text; other failures switch to the
                            // error view without it.
                            if (e instanceof ApiException) {
                                view.showRuleError(e.getMessage());
                            } else {
                                view.showRuleErrorView();
                            }
                        }
                    }

                    // Called after onNext on success, so the content appears once the rule has
                    // been bound.
                    @Override
                    public void onComplete() {
                        SignInRuleView view = viewRef.get();
                        if (view != null) {
                            view.showRuleContent();
                        }
                    }
                });
    }
}
