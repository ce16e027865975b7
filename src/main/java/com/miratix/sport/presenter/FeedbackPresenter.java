/*
 * Drives two independent requests for a RunUploadView. onPair posts body to the given url through
 * createManyRun, holds the reply for one second, turns it into a String and reports that the run
 * was created. onFile uploads one file as a multipart part and hands the parsed
 * UploadPictureVideoData to the view. Both chains make their request on the io scheduler and
 * deliver on the main thread. Each callback re-reads the weak view reference and skips its work if
 * the view is gone. The two methods share only that reference and the disposables registered with
 * BasePresenter.
 */
package com.miratix.sport.presenter;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.api.StringTransformer;
import com.miratix.sport.bean.UploadPictureVideoData;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.callback.event.upload.FeedbackPresenterContract;
import com.miratix.sport.run.view.RunUploadView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class FeedbackPresenter extends BasePresenter implements FeedbackPresenterContract {
    /**
     * Weak, so an unfinished upload does not keep the view alive; get() returns null once the view
     * is collected.
     */
    private WeakReference<RunUploadView> viewRef;

    public FeedbackPresenter(RunUploadView view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void onPair(String url, String body) {
        // Shown before subscribing, so loading is visible while the request runs; onNext and
        // onError hide it again.
        viewRef.get().showLoading();

        ApiClient.getInstance().getApiService().createManyRun(url, body)
                .delay(1L, TimeUnit.SECONDS)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Registers the subscription with BasePresenter's addDisposable.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(String value) {
                        RunUploadView view = viewRef.get();
                        // success and failure both call hideLoading before anything else, so the
                        // view gets that call whichever way the request ends
                        if (view != null) {
                            view.hideLoading();
                            view.showUploadSuccess(value);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        RunUploadView view = viewRef.get();
                        if (view != null) {
                            view.hideLoading();
                            // An ApiException's message is shown as text; any other throwable goes
                            // to onCreateFailed, which is given no details.
                            if (throwable instanceof ApiException)
                                view.showUploadError(throwable.getMessage());
                            else
                                view.onCreateFailed();
                        }
                    }

                    @Override
                    public void onComplete() {
                        RunUploadView view = viewRef.get();
                        // onComplete follows onNext, so onRunCreated comes after
                        // showUploadSuccess, and it is skipped entirely after an error.
                        if (view != null)
                            view.onRunCreated();
                    }
                });
    }

    @Override
    public void onFile(File file) {
        // The file is sent as a form part named "file" with its own name as the filename; unlike
        // onPair, no loading state is shown for this upload.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

        ApiClient.getInstance().getApiService().uploadPicture(part)
                .map(new BaseDataTransformer<UploadPictureVideoData>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UploadPictureVideoData>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(UploadPictureVideoData value) {
                        RunUploadView view = viewRef.get();
                        // The uploaded picture is passed to the view, and refreshUploads follows
                        // in onComplete.
                        if (view != null)
                            view.showUploadedPicture(value);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        RunUploadView view = viewRef.get();
                        if (view != null) {
                            // only an ApiException's message reaches showPictureError; any other error
                            // clears the uploads instead
                            if (throwable instanceof ApiException)
                                view.showPictureError(throwable.getMessage());
                            else
                                view.clearUploads();
                        }
                    }

                    @Override
                    public void onComplete() {
                        RunUploadView view = viewRef.get();
                        if (view != null)
                            view.refreshUploads();
                    }
                });
    }
}
