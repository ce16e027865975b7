/*
 * Collects the user's run activities followed by venue activities when a progress notice arrives,
 * and shows them in an ActivityGridView. The run request comes first, and its items go under a
 * TitleH header into a list made for this call. The venue request is sent only once that step has
 * passed. The venue items are appended under a TitleV header on the main thread, the whole list
 * goes to showGridItems, and onComplete then calls hideGridLoading. Both requests pass 0 as their
 * first argument, where MyActivityListPresenterA passes 1.
 */
package com.miratix.sport.presenter.personal;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.bean.BaseData;
import com.miratix.sport.bean.personal.MyActivityMultipleItem;
import com.miratix.sport.bean.personal.MyActivityTitleHActivity;
import com.miratix.sport.bean.personal.MyActivityTitleVActivity;
import com.miratix.sport.bean.personal.MyActivityVActivity;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.mvp.contract.ProgressNotice;
import com.miratix.sport.personal.view.ActivityGridView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MyActivityListPresenterB extends BasePresenter implements ProgressNotice {

    /**
     * Weak reference, so a running request does not hold the grid view in memory.
     */
    public WeakReference<ActivityGridView> viewRef;

    /**
     * Page argument for both requests, starting at 1.
     */
    private int pageIndex = 1;

    /**
     * Each call appends both blocks to a new list, and the view receives that instance. This field
     * holds the list from the latest call.
     */
    private List<MyActivityMultipleItem> activityItems;

    public MyActivityListPresenterB(ActivityGridView view) {

        this.viewRef = new WeakReference<>(view);
        this.activityItems = new ArrayList<>();
    }

    @Override
    public void onProgressNotice() {

        // A new list per call. The flatMap fills it on the io thread before onNext touches it on
        // the main thread, so the two never write at the same time.
        final List<MyActivityMultipleItem> items = new ArrayList<>();
        ApiClient.getInstance().getApiService()
                .getMyRunActivities(0, pageIndex, 2)
                .flatMap(bean -> {
                    // Throwing here turns an error status into onError with the server message,
                    // and the venue request is never sent.
                    if (bean.status.equals("error")) {
                        throw new ApiException(bean.message);
                    }
                    // A section header is added only with a non-empty run list. Example: one run
                    // and no venues give [TitleH, run].
                    if (((BaseData) bean.result).data.size() > 0) {
                        items.add(new MyActivityTitleHActivity());
                        items.addAll(((BaseData) bean.result).data);
                    }
                    return ApiClient.getInstance().getApiService().getMyVenueActivities(0, pageIndex, 2);
                })
                .map(new BaseDataTransformer<BaseData<MyActivityVActivity>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<MyActivityVActivity>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                        addDisposable(disposable);

                    }

                    @Override
                    public void onNext(BaseData<MyActivityVActivity> bean) {

                        // The same rule holds for venues: no venue items means no TitleV header.
                        if (bean.data.size() > 0) {
                            items.add(new MyActivityTitleVActivity());
                            items.addAll(bean.data);
                        }
                        // The field now refers to the exact list the view is given.
                        activityItems = items;
                        ActivityGridView gridView = viewRef.get();
                        if (gridView != null) {
                            gridView.showGridItems(activityItems);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                        ActivityGridView gridView = viewRef.get();
                        if (gridView != null) {
                            // Anything other than an ApiException, such as a network failure,
                            // shows the empty grid.
                            if (e instanceof ApiException) {
                                gridView.showGridError(e.getMessage());
                            } else {
                                gridView.showGridEmpty();
                            }
                        }

                    }

                    @Override
                    public void onComplete() {

                        ActivityGridView gridView = viewRef.get();
                        // Runs only when both requests completed without error.
                        if (gridView != null)
                            gridView.hideGridLoading();
                    }
                });
    }
}
