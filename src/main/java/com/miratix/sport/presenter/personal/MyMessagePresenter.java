/*
 * Pages through the user's message list, 15 per request, for a list view. pageIndex persists
 * between calls: onToggleNotice resets it to 1 when isLoadMore is true and otherwise requests the
 * stored page. Each page delivered to a live view moves pageIndex forward by one. The isLoadMore
 * flag is captured by the Observer and passed back through showMessages, setMessageLoadMore and
 * setMessageRefreshing. The request runs on the io scheduler with callbacks on the Android main
 * thread.
 */
package com.miratix.sport.presenter.personal;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.bean.BaseData;
import com.miratix.sport.bean.personal.MyMessage;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.mvp.contract.ToggleNotice;
import com.miratix.sport.personal.view.MessageListView;

import java.lang.ref.WeakReference;

public class MyMessagePresenter extends BasePresenter implements ToggleNotice {
    /**
     * 1-based cursor; only a true isLoadMore resets it, and only a delivered page advances it.
     */
    private int pageIndex = 1;
    /**
     * Weak, so the list view is not kept alive by a pending request; each callback checks get()
     * for null.
     */
    private WeakReference<MessageListView> viewRef;

    public MyMessagePresenter(MessageListView view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void onToggleNotice(boolean isLoadMore) {
        // Example: after three pages have loaded, pageIndex is 4. A call with false asks for page
        // 4, while a call with true asks for page 1 and, on success, leaves pageIndex at 2.
        if (isLoadMore) {
            pageIndex = 1;
        }
        ApiClient.getInstance().getApiService().getMyMessages(pageIndex, 15)
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<MyMessage>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BaseData<MyMessage> data) {

                        MessageListView v = viewRef.get();
                        if (v != null) {
                            // Advanced only inside the view check, so a result that arrives with
                            // no view does not move the cursor.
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

                        MessageListView v = viewRef.get();
                        if (v != null) {
                            if (e instanceof ApiException) {
                                v.showMessageError(e.getMessage());
                            } else {
                                // A non-API failure shows no message; setMessageLoadMore gets only
                                // the captured flag.
                                v.setMessageLoadMore(isLoadMore);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                        MessageListView v = viewRef.get();
                        if (v != null) {
                            // Called only after a successful page, with the same flag the request
                            // started with.
                            v.setMessageRefreshing(isLoadMore);
                        }
                    }
                });
    }
}
