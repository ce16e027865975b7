/*
 * Uploads single files and submits feedback for an upload view. onSaveChunk wraps a file as a
 * multipart form part, uploads it, and reports the returned item together with the caller's index.
 * onSaveDone shows loading, sends a title, content and activity id, holds each emission for one
 * second, and shows the returned string. Both methods run the request on the IO scheduler and call
 * the weakly held view on the main thread after a null check.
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
import com.miratix.sport.bean.UploadPictureVideoData;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.mvp.contract.SaveNotice;
import com.miratix.sport.personal.view.UploadView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadPresenter extends BasePresenter implements SaveNotice {

    private WeakReference<UploadView> viewRef;

    public UploadPresenter(UploadView view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void onSaveChunk(File file, final int index) {
        // The part is sent under the form field "file" with the file's own name. OkHttp reads the
        // file's bytes when it writes the request body, which happens on the IO thread after
        // subscription, not here.
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        // index is final so the anonymous observer can capture it and hand it back in onNext. The
        // view can then place each result by the index the caller passed. Each call has its own
        // subscription and index, so several uploads can be in flight at once.
        ApiClient.getInstance().getApiService().uploadPicture(body)
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UploadPictureVideoData>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(UploadPictureVideoData item) {
                        UploadView view = viewRef.get();
                        if (view != null) {
                            view.showUploadedItem(item, index);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        UploadView view = viewRef.get();
                        if (view != null) {
                            if (t instanceof ApiException) {
                                // An ApiException's message goes to showUploadMessage. Any other
                                // Throwable goes to showUploadNetworkError, which gets no index.
                                view.showUploadMessage(t.getMessage());
                            } else {
                                view.showUploadNetworkError();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        UploadView view = viewRef.get();
                        if (view != null) {
                            // Each call's own completion calls clearUploads, so it runs once per
                            // finished upload rather than once per batch.
                            view.clearUploads();
                        }
                    }
                });
    }

    @Override
    public void onSaveDone(String title, String content, String activityId) {
        // The view must be reachable when this is called, since get() is dereferenced here without
        // a null check.
        viewRef.get().showLoading();
        ApiClient.getInstance().getApiService().addFeedback(title, content, activityId)
                .delay(1L, TimeUnit.SECONDS)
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
                        UploadView view = viewRef.get();
                        if (view != null) {
                            view.hideLoading();
                            view.showUploadProgressText(s);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        UploadView view = viewRef.get();
                        if (view != null) {
                            // Both error paths hide loading first.
                            view.hideLoading();
                            if (t instanceof ApiException) {
                                // An ApiException's message goes to showUploadError. Any other
                                // Throwable goes to showSaveNetworkError.
                                view.showUploadError(t.getMessage());
                            } else {
                                view.showSaveNetworkError();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        UploadView view = viewRef.get();
                        if (view != null) {
                            // On a normal finish this follows onNext, where loading has already
                            // been hidden.
                            view.onSaveComplete();
                        }
                    }
                });
    }

}
