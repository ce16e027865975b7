/*
 * Loads the user's activities of a given type for a tab view, 15 per page. pageIndex is the paging
 * cursor kept across calls: onBadgeChanged resets it to 1 when isRefresh is true, requests that
 * page, and moves it forward after each page that reaches a live view. The isRefresh flag is
 * captured by the anonymous Observer and handed back in every view call, including the error and
 * completion calls. The request runs on the io scheduler and results arrive on the Android main
 * thread.
 */
package com.miratix.sport.presenter.personal;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.bean.BaseData;
import com.miratix.sport.bean.personal.MyActivityHActivity;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.mvp.contract.BadgeNotice;
import com.miratix.sport.personal.view.ActivityTabView;

import java.lang.ref.WeakReference;

public class MyActivityPresenter extends BasePresenter implements BadgeNotice {
    /**
     * 1-based page cursor; it starts at 1 and grows by one per page delivered to the view.
     */
    private int pageIndex = 1;
    /**
     * Weak, so the tab view can be collected mid-request; every callback checks get() for null.
     */
    private WeakReference<ActivityTabView> viewRef;

    public MyActivityPresenter(ActivityTabView view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void onBadgeChanged(boolean isRefresh, int type) {
        // When isRefresh is true, paging restarts at page 1; otherwise the stored pageIndex is
        // used. Example: after pages 1 and 2 have loaded, pageIndex is 3, and a call with
        // isRefresh true requests page 1 and leaves pageIndex at 2.
        if (isRefresh) {
            pageIndex = 1;
        }
        // The 15 here is the page size and must match the 15 in onNext's last-page test, or a full
        // page would be read as the last.
        ApiClient.getInstance().getApiService().getMyRunActivities(type, pageIndex, 15)
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<MyActivityHActivity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BaseData<MyActivityHActivity> data) {

                        ActivityTabView v = viewRef.get();
                        if (v != null) {
                            // pageIndex advances only inside the view check, so a page that
                            // arrives after the view is gone leaves the cursor unchanged and is
                            // requested again next time.
                            pageIndex++;
                            // a page shorter than 15 items is the last one
                            if (data.data.size() < 15) {
                                // The third argument says whether more pages may follow. Example:
                                // 14 items gives false and 15 gives true.
                                v.showTabActivities(data.data, isRefresh, false);
                            } else {
                                v.showTabActivities(data.data, isRefresh, true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        ActivityTabView v = viewRef.get();
                        if (v != null) {
                            if (e instanceof ApiException) {
                                // The ApiException message is shown with the isRefresh flag. Any
                                // other failure calls showTabLoadFailure with only the flag.
                                v.showActivityTabTip(e.getMessage(), isRefresh);
                            } else {
                                v.showTabLoadFailure(isRefresh);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                        ActivityTabView v = viewRef.get();
                        if (v != null) {
                            // Called only after a successful page; the flag is passed as it was
                            // captured when the request began.
                            v.setTabRefreshing(isRefresh);
                        }
                    }
                });
    }
}
