/*
 * Uploads an image file and then records it in the user's details, or records a detail value
 * directly, reporting each outcome to a NoticeView. onExportFailed and onExportDone share one
 * shape. The file is wrapped as a multipart part named file and uploaded. Unless the response
 * status is error, the returned url is saved in uploadedUrl and its urlId is sent to
 * updateUserDetail, with 1 for onExportFailed and 2 for onExportDone. The first method reports
 * through the avatar view methods, the second through the background ones, and both show
 * uploadedUrl on completion. onExportChunk skips the upload and sends its two arguments straight
 * to updateUserDetail. Every chain runs its requests on the io scheduler and its callbacks on the
 * main thread.
 */
package com.miratix.sport.presenter.personal;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.StringTransformer;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.mvp.contract.ExportNotice;
import com.miratix.sport.personal.view.NoticeView;

import java.io.File;
import java.lang.ref.WeakReference;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PictureUploadPresenter extends BasePresenter implements ExportNotice {

    /**
     * Weak so an upload in progress does not keep the view alive.
     */
    private WeakReference<NoticeView> viewRef;

    /**
     * Shared by both upload methods: each flatMap writes it on the io thread, and the matching
     * onComplete reads it on the main thread. With two uploads in flight at once, it holds
     * whichever url was written last.
     */
    private String uploadedUrl;

    public PictureUploadPresenter(NoticeView view) {

        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void onExportFailed(File file) {

        // The part body streams the file's bytes with the multipart/form-data media type.
        final RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The form field name is file, and the part carries the file's own name as its filename.
        final MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

        ApiClient.getInstance().getApiService().uploadPicture(body)
                .flatMap(bean -> {
                    // An error status stops the chain here: the ApiException carries the server
                    // message to onError, and updateUserDetail is not called.
                    if (bean.status.equals("error"))
                        throw new ApiException(bean.message);
                    // Stored before the second request so that onComplete can show the uploaded
                    // image once the detail update has finished.
                    uploadedUrl = bean.result.url;
                    // The returned observable replaces the upload response, so onNext receives the
                    // detail update's String rather than the upload result.
                    return ApiClient.getInstance().getApiService().updateUserDetail(bean.result.urlId, 1);
                })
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

                        NoticeView noticeView = viewRef.get();
                        if (noticeView != null)
                            noticeView.onAvatarSaved(s);
                    }

                    @Override
                    public void onError(Throwable e) {

                        NoticeView noticeView = viewRef.get();
                        if (noticeView != null) {

                            // Only an ApiException carries a server message. Other failures go to
                            // onAvatarFailed instead.
                            if (e instanceof ApiException) {

                                noticeView.onAvatarError(e.getMessage());
                            } else {
                                noticeView.onAvatarFailed();
                            }
                        }

                    }

                    @Override
                    public void onComplete() {

                        NoticeView noticeView = viewRef.get();

                        // Reads the url saved by the flatMap. This runs only when both the upload
                        // and the detail update succeeded.
                        if (noticeView != null)
                            noticeView.showAvatar(uploadedUrl);
                    }
                });
    }

    @Override
    public void onExportDone(File file) {

        final RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        final MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

        ApiClient.getInstance().getApiService().uploadPicture(body)
                .flatMap(bean -> {
                    if (bean.status.equals("error"))
                        throw new ApiException(bean.message);
                    // Saved for showBackground in onComplete.
                    uploadedUrl = bean.result.url;
                    // The same chain as onExportFailed, except for the second argument 2 and the
                    // view methods that are called.
                    return ApiClient.getInstance().getApiService().updateUserDetail(bean.result.urlId, 2);
                })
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

                        NoticeView noticeView = viewRef.get();
                        if (noticeView != null)
                            noticeView.onBackgroundSaved(s);
                    }

                    @Override
                    public void onError(Throwable e) {

                        NoticeView noticeView = viewRef.get();
                        if (noticeView != null) {

                            // ApiException failures, including an error upload status, show their
                            // message; any other failure calls onBackgroundFailed.
                            if (e instanceof ApiException) {

                                noticeView.onBackgroundError(e.getMessage());
                            } else {
                                noticeView.onBackgroundFailed();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                        NoticeView noticeView = viewRef.get();
                        // Runs only after both requests completed without error.
                        if (noticeView != null)
                            noticeView.showBackground(uploadedUrl);
                    }
                });
    }

    @Override
    public void onExportChunk(Object chunkId, int phoneCode) {

        // No upload and no delay: both arguments go to updateUserDetail as given, and the response
        // is mapped to a String.
        ApiClient.getInstance().getApiService().updateUserDetail(chunkId, phoneCode)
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

                        NoticeView noticeView = viewRef.get();

                        if (noticeView != null)
                            noticeView.showSaveMessage(s);
                    }

                    @Override
                    public void onError(Throwable e) {

                        NoticeView noticeView = viewRef.get();

                        if (noticeView != null) {

                            // A server message is shown for an ApiException; any other failure
                            // gets showSaveFailure without one.
                            if (e instanceof ApiException) {
                                noticeView.showSaveError(e.getMessage());
                            } else {
                                noticeView.showSaveFailure();
                            }
                        }

                    }

                    @Override
                    public void onComplete() {

                        NoticeView noticeView = viewRef.get();

                        // Echoes the chunkId and phoneCode captured from the call, only after the
                        // update succeeded.
                        if (noticeView != null)
                            noticeView.showSavedDetail(chunkId, phoneCode);
                    }
                });
    }
}
