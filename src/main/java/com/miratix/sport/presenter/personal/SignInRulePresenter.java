package com.miratix.sport.presenter.personal;

import c.a.n.b.a_2;

import com.miratix.sport.bean.personal.SignInRule;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.mvp.contract.StopNotice;
import com.miratix.sport.personal.view.SignInRuleView;

import java.lang.ref.WeakReference;

/**
 * Fetches the sign-in rule on every onStopNotice. The only state is the weak view reference.
 */
public class SignInRulePresenter extends BasePresenter implements StopNotice {
    private WeakReference<SignInRuleView> viewRef;

    public SignInRulePresenter(SignInRuleView listener) {
        viewRef = new WeakReference<>(listener);
    }

    @Override
    public void onStopNotice() {
        // Each call issues a new request. Two notices produce two deliveries to the view.
        ApiClient.getInstance().getApiService().getSignInRule()
                .b(new BaseDataTransformer())
                .b(c.a.u.b_2.b())
                .a(a_2.a())
                .a(new c.a.j<SignInRule>() {
                    @Override
                    public void a(c.a.o.b_2 disposable) {
                        // Handed to the base presenter so this request is disposed together with
                        // its others.
                        addDisposable(disposable);
                    }

                    @Override
                    public void a(SignInRule signInRule) {
                        SignInRuleView view = viewRef.get();
                        if (view != null) {
                            view.showSignInRule(signInRule);
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        SignInRuleView view = viewRef.get();
                        if (view != null) {
                            // ApiException carries the server message. Any other failure is routed
                            // on without text.
                            if (e instanceof ApiException) {
                                view.showRuleError(e.getMessage());
                            } else {
                                view.hideRuleLoading();
                            }
                        }
                    }

                    @Override
                    public void a() {
                        SignInRuleView view = viewRef.get();
                        if (view != null) {
                            view.showRuleLoading();
                        }
                    }
                });
    }
}
