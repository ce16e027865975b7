/*
 * Fetches the new-user task list once per onFinishNotice call and hands it to a NewTaskView.
 * BaseDataTransformer maps the response to a List of NewTask; the request runs on the io scheduler
 * and callbacks run on the Android main thread after the subscription is registered with
 * BasePresenter. Success calls showNewTasks then hideNewTaskLoading; failure calls
 * showNewTaskError with an ApiException's message, or showNewTaskEmpty for any other error.
 */
package com.miratix.sport.presenter.personal;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.bean.personal.NewTask;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.mvp.contract.FinishNotice;
import com.miratix.sport.personal.view.NewTaskView;

import java.lang.ref.WeakReference;
import java.util.List;

public class NewTaskPresenter extends BasePresenter implements FinishNotice {
    /**
     * Weak so the pending request does not keep the view alive; each callback does nothing once
     * get() returns null.
     */
    private WeakReference<NewTaskView> viewRef;

    public NewTaskPresenter(NewTaskView listener) {
        viewRef = new WeakReference<>(listener);
    }

    @Override
    public void onFinishNotice() {
        ApiClient.getInstance().getApiService().getNewUserTasks()
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<NewTask>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(List<NewTask> newTasks) {
                        NewTaskView view = viewRef.get();
                        if (view != null) {
                            view.showNewTasks(newTasks);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        NewTaskView view = viewRef.get();
                        if (view != null) {
                            // Only an ApiException provides a message; other failures fall back to
                            // the empty state.
                            if (e instanceof ApiException) {
                                view.showNewTaskError(e.getMessage());
                            } else {
                                view.showNewTaskEmpty();
                            }
                        }
                    }

                    // hideNewTaskLoading is reached only on success, after showNewTasks; neither
                    // error branch calls it.
                    @Override
                    public void onComplete() {
                        NewTaskView view = viewRef.get();
                        if (view != null) {
                            view.hideNewTaskLoading();
                        }
                    }
                });
    }
}
