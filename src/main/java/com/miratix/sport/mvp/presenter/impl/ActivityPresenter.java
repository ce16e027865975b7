package com.miratix.sport.mvp.presenter.impl;

import c.a.n.b.a_2;

import com.miratix.sport.api.ApiException;
import com.miratix.sport.net.MessageTransformer;
import com.miratix.sport.net.RetrofitHelper;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.callback.event.share.SignUpPresenter;
import com.miratix.sport.view.venue.VenueSearchView;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * Presenter for sign-up. It reports to a weakly held VenueSearchView.
 */
public class ActivityPresenter extends BasePresenter implements SignUpPresenter {
    private WeakReference<VenueSearchView> view;

    public ActivityPresenter(VenueSearchView venueSearchView) {
        view = new WeakReference<>(venueSearchView);
    }

    /**
     * Sends the sign-up for userId. onSearchCancel runs before the request. onSearchSubmit is
     * called first on both the value path and the error path, so it follows onSearchCancel whether
     * the call succeeds or not.
     */
    @Override
    public void onCopy(String userId) {
        view.get().onSearchCancel();
        RetrofitHelper.getInstance().getApiService().signUp(userId)
                .a(1L, TimeUnit.SECONDS)
                .b(new MessageTransformer())
                .b(c.a.u.b_2.b())
                .a(a_2.a())
                .a(new c.a.j<String>() {
                    @Override
                    public void a(c.a.o.b_2 b) {
                        addDisposable(b);
                    }

                    @Override
                    public void a(String data) {
                        VenueSearchView searchView = view.get();
                        if (searchView != null) {
                            searchView.onSearchSubmit();
                            // The server's returned string is shown as the search hint.
                            searchView.showSearchHint(data);
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        VenueSearchView searchView = view.get();
                        if (searchView != null) {
                            searchView.onSearchSubmit();
                            // Only an ApiException message is displayed. Any other throwable
                            // clears the search instead.
                            if (e instanceof ApiException) {
                                searchView.showSearchResult(e.getMessage());
                            } else {
                                searchView.clearSearch();
                            }
                        }
                    }

                    @Override
                    public void a() {
                        VenueSearchView searchView = view.get();
                        if (searchView != null) {
                            searchView.showSearchEmpty();
                        }
                    }
                });
    }
}
