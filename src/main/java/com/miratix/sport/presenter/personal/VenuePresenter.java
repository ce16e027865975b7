package com.miratix.sport.presenter.personal;

import c.a.j;
import c.a.n.b.a_2;
import c.a.o.b_2;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.api.StringTransformer;
import com.miratix.sport.bean.BaseData;
import com.miratix.sport.bean.personal.MyVenue;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.mvp.contract.OpenNotice;
import com.miratix.sport.personal.view.MyVenueView;

import java.lang.ref.WeakReference;

/**
 * onOpenNotice posts with a token and never touches pageIndex. onOpenDetail loads venues page by
 * page.
 */
public class VenuePresenter extends BasePresenter implements OpenNotice {

    private WeakReference<MyVenueView> viewRef;

    /**
     * The page for onOpenDetail, starting at 1. It only ever increases, by one per page delivered
     * to a live view; nothing in this class resets it.
     */
    private int pageIndex = 1;

    public VenuePresenter(MyVenueView view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void onOpenNotice(String token) {
        ApiClient.getInstance().getApiService().postOpenNotice(token)
                .b(new StringTransformer())
                .b(c.a.u.b_2.b())
                .a(a_2.a())
                .a(new j<String>() {
                    @Override
                    public void a(b_2 disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void a(String s) {
                        MyVenueView view = viewRef.get();
                        if (view != null) {
                            // The string from StringTransformer is passed to showVenueError
                            // unchanged.
                            view.showVenueError(s);
                        }
                    }

                    @Override
                    public void a(Throwable t) {
                        MyVenueView view = viewRef.get();
                        if (view != null) {
                            if (t instanceof ApiException) {
                                // An ApiException's message goes to showVenueMessage. Any other
                                // Throwable goes to onVenueRefresh.
                                view.showVenueMessage(t.getMessage());
                            } else {
                                view.onVenueRefresh();
                            }
                        }
                    }

                    @Override
                    public void a() {
                        MyVenueView view = viewRef.get();
                        if (view != null) {
                            view.showVenueEmpty();
                        }
                    }
                });
    }

    @Override
    public void onOpenDetail(String userKey) {
        // Each request asks for up to 1500 rows, and there is no short-page check, so the view is
        // never told whether more remain. After one delivered page, the next call asks for page 2.
        ApiClient.getInstance().getApiService().getMyVenues(userKey, pageIndex, 1500)
                .b(new BaseDataTransformer())
                .b(c.a.u.b_2.b())
                .a(a_2.a())
                .a(new j<BaseData<MyVenue>>() {
                    @Override
                    public void a(b_2 disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void a(BaseData<MyVenue> datum) {
                        MyVenueView view = viewRef.get();
                        if (view != null) {
                            // The page is advanced only while the view is present, so a page
                            // dropped for a missing view is requested again.
                            pageIndex += 1;
                            view.showVenues(datum.data);
                        }
                    }

                    @Override
                    public void a(Throwable t) {
                        MyVenueView view = viewRef.get();
                        if (view != null) {
                            if (t instanceof ApiException) {
                                // An ApiException's message goes to showVenueTip. Any other
                                // Throwable goes to hideVenueLoading.
                                view.showVenueTip(t.getMessage());
                            } else {
                                view.hideVenueLoading();
                            }
                        }
                    }

                    @Override
                    public void a() {
                        MyVenueView view = viewRef.get();
                        if (view != null) {
                            view.showVenueLoading();
                        }
                    }
                });
    }
}
