package com.miratix.sport.presenter.personal;

import c.a.j;
import c.a.n.b.a_2;
import c.a.o.b_2;

import com.miratix.sport.bean.personal.AboutUs;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.mvp.contract.ClearNotice;
import com.miratix.sport.personal.view.AboutUsView;

import java.lang.ref.WeakReference;

/**
 * Fetches the about-us content in one request. It keeps no state besides the weak view reference,
 * so every onClearNotice call goes to the network again.
 */
public class AboutUsPresenter extends BasePresenter implements ClearNotice {
    private WeakReference<AboutUsView> viewRef;

    public AboutUsPresenter(AboutUsView view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void onClearNotice() {
        ApiClient.getInstance().getApi().getAboutUs()
                .b(new BaseDataTransformer())
                .b(c.a.u.b_2.b())
                .a(a_2.a())
                .a(new j<AboutUs>() {
                    @Override
                    public void a(b_2 d) {

                        addDisposable(d);
                    }

                    @Override
                    public void a(AboutUs aboutUs) {

                        // If the view has been collected, the content is dropped, not kept for
                        // later.
                        AboutUsView v = viewRef.get();
                        if (v != null) {
                            v.showAboutUs(aboutUs);
                        }
                    }

                    @Override
                    public void a(Throwable e) {

                        AboutUsView v = viewRef.get();
                        if (v != null) {
                            // Only an ApiException has a message for the view. Any other Throwable
                            // takes the hideLoading branch with no text.
                            if (e instanceof ApiException) {
                                v.showAboutUsError(e.getMessage());
                            } else {
                                v.hideLoading();
                            }
                        }
                    }

                    @Override
                    public void a() {

                        AboutUsView v = viewRef.get();
                        if (v != null) {
                            v.showLoading();
                        }
                    }
                });
    }
}
