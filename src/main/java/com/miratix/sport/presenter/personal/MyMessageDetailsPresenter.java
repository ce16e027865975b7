/*
 * Pages through the details of one message, identified by messageId, 15 entries per request.
 * pageIndex persists between calls: onColorNotice resets it to 1 when isLoadMore is true, and
 * otherwise continues from the page after the last one delivered. One pageIndex serves every
 * messageId passed in. The flag is captured by the Observer and handed to showMessages,
 * setRefreshing and setLoadMoreEnabled. The request runs on the io scheduler with callbacks on the
 * Android main thread, and each callback rechecks the weakly held view.
 */
package com.miratix.sport.presenter.personal;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.bean.BaseData;
import com.miratix.sport.bean.personal.MyMessageDetails;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.mvp.contract.ColorNotice;
import com.miratix.sport.personal.view.MyMessageView;

import java.lang.ref.WeakReference;

public class MyMessageDetailsPresenter extends BasePresenter implements ColorNotice {
    /**
     * 1-based page cursor; reset only by a true isLoadMore and advanced by one per page delivered
     * to a live view.
     */
    private int pageIndex = 1;
    private WeakReference<MyMessageView> viewRef;

    public MyMessageDetailsPresenter(MyMessageView view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void onColorNotice(boolean isLoadMore, String messageId) {
        // A true isLoadMore sends page 1, and false sends the stored pageIndex. Example: after
        // pages 1 and 2 arrive, pageIndex is 3. A call with false then requests page 3, while one
        // with true requests page 1 and leaves pageIndex at 2 on success.
        if (isLoadMore) {
            pageIndex = 1;
        }
        // The 15 must match the size test in onNext, which marks a shorter page as the last.
        ApiClient.getInstance().getApiService().getMyMessageDetails(messageId, pageIndex, 15)
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<MyMessageDetails>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BaseData<MyMessageDetails> data) {

                        MyMessageView v = viewRef.get();
                        if (v != null) {
                            // The cursor moves only while the view is alive; a page arriving after
                            // the view is collected is requested again on the next call.
                            pageIndex++;
                            // a page shorter than 15 items is the last one
                            if (data.data.size() < 15) {
                                v.showMessages(data.data, isLoadMore, false);
                            } else {
                                v.showMessages(data.data, isLoadMore, true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        MyMessageView v = viewRef.get();
                        if (v != null) {
                            if (e instanceof ApiException) {
                                v.showMessageError(e.getMessage());
                            } else {
                                // A non-API failure shows no message; the view only receives
                                // setRefreshing with the captured flag.
                                v.setRefreshing(isLoadMore);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                        MyMessageView v = viewRef.get();
                        if (v != null) {
                            // Reached only after a successful page, never after either error
                            // branch.
                            v.setLoadMoreEnabled(isLoadMore);
                        }
                    }
                });
    }
}
