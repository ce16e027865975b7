package com.miratix.sport.presenter.personal;

import c.a.n.b.a_2;

import com.miratix.sport.bean.BaseData;
import com.miratix.sport.bean.personal.MyFollow;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.mvp.contract.ErrorNotice;
import com.miratix.sport.personal.view.FollowView;
import com.miratix.sport.api.StringTransformer;

import java.lang.ref.WeakReference;

/**
 * Presenter for the followed-users list, laid out like the fans presenter. The view is held
 * weakly, and each callback checks it before use.
 */
public class MyFollowPresenter extends BasePresenter implements ErrorNotice {
    private WeakReference<FollowView> viewRef;
    /**
     * This is the next page for getMyFollows. It starts at 1 and is never reset here, so every
     * onErrorCleared call moves further through the list.
     */
    private int page = 1;

    public MyFollowPresenter(FollowView listener) {
        viewRef = new WeakReference<>(listener);
    }

    @Override
    public void onErrorNotice(String fuid) {
        // Sends unfollowUser for fuid and hands the returned string to the view.
        ApiClient.getInstance().getApiService().unfollowUser(fuid)
                .b(new StringTransformer())
                .b(c.a.u.b_2.b())
                .a(a_2.a())
                .a(new c.a.j<String>() {
                    @Override
                    public void a(c.a.o.b_2 disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void a(String s) {
                        FollowView view = viewRef.get();
                        if (view != null) {
                            view.showFollowMessage(s);
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        FollowView view = viewRef.get();
                        if (view != null) {
                            if (e instanceof ApiException) {
                                view.showUnfollowMessage(e.getMessage());
                            } else {
                                view.hideFollowLoading();
                            }
                        }
                    }

                    @Override
                    public void a() {
                        FollowView view = viewRef.get();
                        if (view != null) {
                            view.showFollowEmpty();
                        }
                    }
                });
    }

    @Override
    public void onErrorCleared() {
        // Requests page `page`, with 1500 as the second argument.
        ApiClient.getInstance().getApiService().getMyFollows(page, 1500)
                .b(new BaseDataTransformer())
                .b(c.a.u.b_2.b())
                .a(a_2.a())
                .a(new c.a.j<BaseData<MyFollow>>() {
                    @Override
                    public void a(c.a.o.b_2 disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void a(BaseData<MyFollow> baseData) {
                        FollowView view = viewRef.get();
                        if (view != null) {
                            // Incremented only when a live view takes the data, so a reply after
                            // the view is released does not skip a page. Delivering page 3 makes
                            // the next request page 4.
                            page++;
                            view.showFollows(baseData.data);
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        FollowView view = viewRef.get();
                        if (view != null) {
                            // ApiException carries a server message. Everything else goes to
                            // showFollowsFailed without one.
                            if (e instanceof ApiException) {
                                view.showFollowError(e.getMessage());
                            } else {
                                view.showFollowsFailed();
                            }
                        }
                    }

                    @Override
                    public void a() {
                        FollowView view = viewRef.get();
                        if (view != null) {
                            view.showFollowLoading();
                        }
                    }
                });
    }
}
