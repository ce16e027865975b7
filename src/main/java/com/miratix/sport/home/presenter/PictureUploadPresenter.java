/*
 * Uploads pictures and publishes them as dynamic posts, and also uploads single files with
 * per-file progress, reporting each outcome to a HomeUploadView held through a weak reference.
 * onFileSaved chains a multipart upload into forwardDynamic using the urlId the upload returns,
 * while onFileUploaded skips the upload and calls forwardDynamic with a urlId the caller already
 * has. onFileChunk uploads one file and reports the result with its index; its subscriptions are
 * kept in their own list so onFileStart can cancel just those. All network work subscribes on the
 * io scheduler and delivers on the Android main thread, and each callback re-reads the weak
 * reference and skips the view once it is gone.
 */
package com.miratix.sport.home.presenter;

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
import com.miratix.sport.callback.FileCallback;
import com.miratix.sport.contract.home.HomeUploadView;
import com.miratix.sport.util.FileNameUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 图文上传Presenter
 */

public class PictureUploadPresenter extends BasePresenter implements FileCallback {
    /**
     * Weak so the presenter does not keep the view alive; every callback calls get() and skips the
     * view update when it returns null.
     */
    private WeakReference<HomeUploadView> viewRef;
    /**
     * Holds subscriptions from onFileChunk only; the two publish paths hand theirs to
     * addDisposable instead, so onFileStart cancels chunk uploads without touching publish
     * requests.
     */
    private List<Disposable> disposables3;

    public PictureUploadPresenter(HomeUploadView view) {
        viewRef = new WeakReference<>(view);
        disposables3 = new ArrayList<>();
    }

    /**
     * Uploads the file at filePath, then publishes the post with the urlId from the upload reply;
     * title, cover, content, hactivityId, token, userKey and duration reach forwardDynamic
     * unchanged.
     */
    @Override
    public void onFileSaved(final boolean isPlayer, final String title, final String cover, final String content,
                            final String hactivityId,final String token, final String userKey, final String filePath,
                            final int duration) {
        HomeUploadView startView = viewRef.get();
        // The start indicator is shown only when isPlayer is true and the view is still alive;
        // with isPlayer false the request still runs, just without it.
        if (isPlayer && startView != null) {
            startView.showUploadStart();
        }

        final File file = new File(filePath);
        // The whole file is the request body, sent as a multipart part named file, under the name
        // FileNameUtils.formatFileName returns for the file's name.
        final RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        final MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", FileNameUtils.formatFileName(file.getName()), requestFile);
        ApiClient.getInstance().getApiService().uploadPicture(body)
                .flatMap(bean -> {
                    // A reply with status error ends the chain here: the thrown ApiException goes
                    // to onError, which shows bean.message through showUploadError, and
                    // forwardDynamic is never called.
                    if (bean.status.equals("error")) {
                        throw new ApiException(bean.message);
                    }
                    // On success the server's urlId for the uploaded file links the new post to
                    // it, so the second request starts only after the first reply has arrived.
                    final String urlId = bean.result.urlId;
                    return ApiClient.getInstance().getApiService().forwardDynamic(title, cover, content, hactivityId,
                            token, userKey, urlId, duration, 1);
                })
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Registered through addDisposable rather than disposables3, so
                        // onFileStart leaves this request running.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(String message) {
                        // forwardDynamic's reply, turned into a message string by
                        // StringTransformer, closes the progress display and is shown to the user.
                        HomeUploadView view = viewRef.get();
                        if (view != null) {
                            view.hideUploadProgress();
                            view.showUploadMessage(message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        HomeUploadView view = viewRef.get();
                        if (view != null) {
                            view.hideUploadProgress();
                            // ApiException messages are shown through showUploadError; any other
                            // Throwable goes to showUploadDone with no message.
                            if (e instanceof ApiException) {
                                view.showUploadError(e.getMessage());
                            } else {
                                view.showUploadDone();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // hideUploadProgress is called in onNext and onError; completion only
                        // hides the loading state.
                        HomeUploadView view = viewRef.get();
                        if (view != null) {
                            view.hideUploadLoading();
                        }
                    }
                });
    }

    /**
     * Publishes a post for a file already uploaded, so urlId comes from the caller and no
     * multipart request is made; its callbacks match onFileSaved one for one.
     */
    @Override
    public void onFileUploaded(final boolean isPlayer, final String title, final String cover, final String content,
                               final String hactivityId,final String token, final String userKey, final String urlId,
                               final int duration) {
        HomeUploadView startView = viewRef.get();
        if (isPlayer && startView != null) {
            startView.showUploadStart();
        }

        // The delay holds back onNext and onComplete by one second; delay with these two arguments
        // does not hold back errors, so a failure reaches onError at once.
        ApiClient.getInstance().getApiService().forwardDynamic(title, cover, content, hactivityId, token, userKey,
                urlId, duration, 1)
                .delay(1, TimeUnit.SECONDS)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(String message) {
                        HomeUploadView view = viewRef.get();
                        if (view != null) {
                            view.hideUploadProgress();
                            view.showUploadMessage(message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        HomeUploadView view = viewRef.get();
                        if (view != null) {
                            view.hideUploadProgress();
                            if (e instanceof ApiException) {
                                view.showUploadError(e.getMessage());
                            } else {
                                view.showUploadDone();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        HomeUploadView view = viewRef.get();
                        if (view != null) {
                            view.hideUploadLoading();
                        }
                    }
                });
    }

    /**
     * Uploads a single file and hands the decoded UploadPictureVideoData to the view together with
     * fileIndex, so the view can tell which file the result belongs to.
     */
    @Override
    public void onFileChunk(final File file, final int fileIndex) {
        final RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        final MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", FileNameUtils.formatFileName(file.getName()), requestFile);
        // BaseDataTransformer turns the upload reply into the UploadPictureVideoData the observer
        // receives.
        ApiClient.getInstance().getApiService().uploadPicture(body)
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UploadPictureVideoData>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // onSubscribe runs on the thread that calls subscribe, before the io work
                        // starts, so the disposable is already in this list when onFileChunk
                        // returns and a following onFileStart can cancel it.
                        disposables3.add(disposable);
                    }

                    @Override
                    public void onNext(UploadPictureVideoData uploadPictureVideoData) {
                        HomeUploadView view = viewRef.get();
                        if (view != null) {
                            view.updateUploadProgress(uploadPictureVideoData, fileIndex);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        HomeUploadView view = viewRef.get();
                        if (view != null) {
                            // ApiException messages go to showUploadHint; any other failure calls
                            // showUploadLoading with no message.
                            if (e instanceof ApiException) {
                                view.showUploadHint(e.getMessage());
                            } else {
                                view.showUploadLoading();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Once an upload completes, the view is asked to clear its upload items.
                        HomeUploadView view = viewRef.get();
                        if (view != null) {
                            view.clearUploadItems();
                        }
                    }
                });

    }

    /**
     * Cancels every chunk upload still in the list and empties it, so afterwards the list holds
     * only subscriptions made after this call.
     */
    @Override
    public void onFileStart() {
        for (Disposable disposable : disposables3) {
            // Entries already disposed are skipped; disposing a running upload stops it, and it
            // sends no more callbacks to the view.
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        disposables3.clear();
    }
}
