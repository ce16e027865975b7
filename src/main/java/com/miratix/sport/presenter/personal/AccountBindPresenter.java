package com.miratix.sport.presenter.personal;

import c.a.j;
import c.a.n.b.a_2;
import c.a.o.b_2;

import com.miratix.sport.bean.personal.AccountBind;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.mvp.contract.RefreshNotice;
import com.miratix.sport.personal.view.AccountBindView;

import java.lang.ref.WeakReference;

/**
 * Fetches the account binding state in one request. It keeps no state besides the weak view
 * reference, so each onRefreshNotice call starts a fresh request.
 */
public class AccountBindPresenter extends BasePresenter implements RefreshNotice {
    private WeakReference<AccountBindView> viewRef;

    public AccountBindPresenter(AccountBindView view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void onRefreshNotice() {
        ApiClient.getInstance().getApi().getAccountBind()
                .b(new BaseDataTransformer())
                .b(c.a.u.b_2.b())
                .a(a_2.a())
                .a(new j<AccountBind>() {
                    @Override
                    public void a(b_2 d) {

                        addDisposable(d);
                    }

                    @Override
                    public void a(AccountBind bind) {

                        // If the view has been collected, the binding data is dropped, not kept
                        // for later.
                        AccountBindView v = viewRef.get();
                        if (v != null) {
                            v.showAccountBind(bind);
                        }
                    }

                    @Override
                    public void a(Throwable e) {

                        AccountBindView v = viewRef.get();
                        if (v != null) {
                            // Only an ApiException has a message for the view. Any other Throwable
                            // takes the onBindSuccess branch with no text.
                            if (e instanceof ApiException) {
                                v.showBindError(e.getMessage());
                            } else {
                                v.onBindSuccess();
                            }
                        }
                    }

                    @Override
                    public void a() {

                        AccountBindView v = viewRef.get();
                        if (v != null) {
                            v.showBindLoading();
                        }
                    }
                });
    }
}
