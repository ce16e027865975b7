/*
 * Deletes a venue and loads venues for a weakly held view. onOpenNotice sends a delete request
 * with a token and reports the returned string. onOpenDetail requests page pageIndex, with size
 * 1500, for a user key and hands the list over. Both run the request on the IO scheduler and call
 * back on the main thread. The page counter is shared state that only onOpenDetail reads and
 * changes.
 */
package com.miratix.sport.presenter.personal;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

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

public class VenuePresenter extends BasePresenter implements OpenNotice {

    private WeakReference<MyVenueView> viewRef;

    /**
     * Starts at 1 and only grows. Each successful onOpenDetail with a reachable view adds 1, and
     * nothing in this class resets it. Example: the first call asks for page 1, the second for
     * page 2.
     */
    private int pageIndex = 1;

    public VenuePresenter(MyVenueView view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void onOpenNotice(String token) {
        // No loading state or delay is used here. The returned string goes to showVenueError in
        // onNext, and onComplete then calls showVenueEmpty.
        ApiClient.getInstance().getApiService().deleteMyVenue(token)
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
                        MyVenueView view = viewRef.get();
                        if (view != null) {
                            view.showVenueError(s);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        MyVenueView view = viewRef.get();
                        if (view != null) {
                            // An ApiException's message goes to showVenueMessage; any other
                            // Throwable triggers onVenueRefresh without a message.
                            if (t instanceof ApiException) {
                                view.showVenueMessage(t.getMessage());
                            } else {
                                view.onVenueRefresh();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        MyVenueView view = viewRef.get();
                        if (view != null) {
                            view.showVenueEmpty();
                        }
                    }
                });
    }

    @Override
    public void onOpenDetail(String userKey) {
        // The size argument is fixed at 1500 while the counter advances on each success. A later
        // call therefore requests the next page of that size rather than reloading from page 1.
        ApiClient.getInstance().getApiService().getMyVenues(userKey, pageIndex, 1500)
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<MyVenue>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(BaseData<MyVenue> datum) {
                        MyVenueView view = viewRef.get();
                        if (view != null) {
                            // pageIndex advances before the view gets the list, and only while the
                            // view is still reachable.
                            pageIndex += 1;
                            view.showVenues(datum.data);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        MyVenueView view = viewRef.get();
                        if (view != null) {
                            if (t instanceof ApiException) {
                                // An ApiException's message goes to showVenueTip. Any other
                                // Throwable goes to showVenueErrorView.
                                view.showVenueTip(t.getMessage());
                            } else {
                                view.showVenueErrorView();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        MyVenueView view = viewRef.get();
                        if (view != null) {
                            // Reached only on a normal finish, after showVenues has run.
                            view.showVenueContent();
                        }
                    }
                });
    }
}
