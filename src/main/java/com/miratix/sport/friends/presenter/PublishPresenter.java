/*
 * Sends the requests behind a publishing screen and routes each outcome to a FriendsUploadView.
 * The requests are creating a topic (two variants), uploading one picture, and uploading a picture
 * followed by a video linked to it. Every request runs on an IO thread and reports on the Android
 * main thread, and callbacks reach the view only through a weak reference, skipping the call once
 * it has been collected. Picture uploads from showUploadProgress keep their subscriptions in
 * disposables2 so onUploadFinish can cancel those alone. All other requests hand their
 * subscriptions to addDisposable from BasePresenter.
 */
package com.miratix.sport.friends.presenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.bean.UploadPictureVideoData;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.api.StringTransformer;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.contract.friends.ClubUploadView;
import com.miratix.sport.friends.view.FriendsUploadView;
import com.miratix.sport.util.FileNameUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PublishPresenter extends BasePresenter implements ClubUploadView {

    /**
     * Weak so the presenter never keeps the view alive. It is read afresh in every callback
     * because the view may be gone by the time a response arrives.
     */
    private WeakReference<FriendsUploadView> viewRef;
    /**
     * Filled only by showUploadProgress and emptied only by onUploadFinish. Subscriptions made by
     * the other methods never enter it.
     */
    private List<Disposable> disposables2;

    public PublishPresenter(FriendsUploadView view) {
        viewRef = new WeakReference<>(view);
        disposables2 = new ArrayList<>();
    }

    /**
     * Creates a topic from the given release id, topic ids, title, content and photos. isSetTop
     * only decides whether the loading indicator is shown before the request; it is not sent to
     * the server. On success the view first hides loading and shows the server's string, then
     * receives showUploadSuccess from onComplete. On failure loading is hidden and either an
     * ApiException message is shown or, for any other error, hideUploadRetry is called.
     */
    @Override
    public void showUploadResult(boolean isSetTop, String releaseID, String topicIds, String title, String content, String photos) {
        FriendsUploadView loadingView = viewRef.get();
        if (isSetTop && loadingView != null) {
            loadingView.showUploadLoading();
        }

        // Passes 1 as the last argument, where showUploadDetails passes 0. delay holds a
        // successful response back by one second before it is mapped; with this overload an error
        // is passed on without that wait.
        ApiClient.getInstance().getApiService().createTopic(releaseID, topicIds, title, content, photos, 1)
                .delay(1L, TimeUnit.SECONDS)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(String str) {
                        FriendsUploadView view = viewRef.get();
                        if (view != null) {
                            view.hideUploadLoading();
                            view.showUploadNotice(str);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        FriendsUploadView view = viewRef.get();
                        if (view != null) {
                            view.hideUploadLoading();
                            if (e instanceof ApiException) {
                                view.showUploadTip(e.getMessage());
                            } else {
                                view.hideUploadRetry();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        FriendsUploadView view = viewRef.get();
                        if (view != null) {
                            view.showUploadSuccess();
                        }
                    }

                });
    }

    /**
     * Creates a topic from a club id, content, photos and the ids of an uploaded picture and
     * movie, passing 0 as the last argument. It shows no loading indicator itself, yet hides one
     * in both onNext and onError. Its callbacks match those of showUploadResult one for one.
     */
    @Override
    public void showUploadDetails(String clubID, String content, String photos, String pictureID, String movieID) {
        ApiClient.getInstance().getApiService().createTopic(clubID, content, photos, pictureID, movieID, 0)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(String str) {
                        FriendsUploadView view = viewRef.get();
                        if (view != null) {
                            view.hideUploadLoading();
                            view.showUploadNotice(str);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        FriendsUploadView view = viewRef.get();
                        if (view != null) {
                            view.hideUploadLoading();
                            if (e instanceof ApiException) {
                                view.showUploadTip(e.getMessage());
                            } else {
                                view.hideUploadRetry();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        FriendsUploadView view = viewRef.get();
                        if (view != null) {
                            view.showUploadSuccess();
                        }
                    }

                });
    }

    /**
     * Uploads a single file as a multipart part named "file", with its name run through
     * FileNameUtils.formatFileName. type is not sent to the server; it is only passed back to
     * updateUploadProgress together with the result.
     */
    @Override
    public void showUploadProgress(File file, int type) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", FileNameUtils.formatFileName(file.getName()), requestBody);
        ApiClient.getInstance().getApiService()
                .uploadPicture(part)
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UploadPictureVideoData>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // kept apart so that onUploadFinish can cancel pending uploads
                        disposables2.add(d);
                    }

                    @Override
                    public void onNext(UploadPictureVideoData uploadPictureVideoData) {
                        FriendsUploadView view = viewRef.get();
                        if (view != null) {
                            view.updateUploadProgress(uploadPictureVideoData, type);
                        }
                    }

                    // An ApiException message goes to showUploadError; any other failure calls
                    // hideUploadProgress without a message.
                    @Override
                    public void onError(Throwable e) {
                        FriendsUploadView view = viewRef.get();
                        if (view != null) {
                            if (e instanceof ApiException) {
                                view.showUploadError(e.getMessage());
                            } else {
                                view.hideUploadProgress();
                            }
                        }
                    }

                    // Reached only when the upload ends normally. It is never reached after
                    // onError, or after onUploadFinish has disposed the subscription, because a
                    // disposed observer receives no further callbacks.
                    @Override
                    public void onComplete() {
                        FriendsUploadView view = viewRef.get();
                        if (view != null) {
                            view.clearUploadList();
                        }
                    }

                });
    }

    /**
     * Uploads a photo and then a video, one after the other. Both parts are built up front under
     * the same form field name "file". The video request starts only after the photo response has
     * arrived and passed the status check, so when the photo upload fails the video is never sent.
     */
    @Override
    public void showUploadFiles(File photo, File video) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), photo);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", FileNameUtils.formatFileName(photo.getName()), requestBody);
        RequestBody requestBody2 = RequestBody.create(MediaType.parse("multipart/form-data"), video);
        MultipartBody.Part part2 = MultipartBody.Part.createFormData("file", FileNameUtils.formatFileName(video.getName()), requestBody2);
        // the second file is uploaded with the url id returned for the first one
        ApiClient.getInstance().getApiService()
                .uploadPicture(part)
                .flatMap(uploadPictureVideoDataBaseBean -> {
                    // A photo response with status "error" becomes an ApiException carrying the
                    // server message. Thrown inside flatMap, it ends the stream and reaches
                    // onError, where showUploadMessage displays it.
                    if (uploadPictureVideoDataBaseBean.status.equals("error")) {
                        throw new ApiException(uploadPictureVideoDataBaseBean.message);
                    }
                    // The photo's urlId travels as a plain-text part next to the video file.
                    RequestBody requestBody1 = RequestBody.create(MediaType.parse("text/plain"), uploadPictureVideoDataBaseBean.result.urlId);
                    return ApiClient.getInstance().getApiService().uploadVideo(part2, requestBody1);
                })
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UploadPictureVideoData>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(UploadPictureVideoData uploadPictureVideoData) {
                        FriendsUploadView view = viewRef.get();
                        if (view != null) {
                            view.showUploadItem(uploadPictureVideoData);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        FriendsUploadView view = viewRef.get();
                        if (view != null) {
                            if (e instanceof ApiException) {
                                // Also shows the message thrown for a photo response with status
                                // "error".
                                view.showUploadMessage(e.getMessage());
                            } else {
                                view.showUploadEmpty();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        FriendsUploadView view = viewRef.get();
                        if (view != null) {
                            view.showUploadRetry();
                        }
                    }

                });
    }

    /**
     * Disposes each subscription collected by showUploadProgress, skipping any already disposed,
     * then clears the list so it does not grow across uploads. A second call finds the list empty
     * and does nothing. Requests started by the other methods keep running.
     */
    @Override
    public void onUploadFinish() {
        for (Disposable disposable : disposables2) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        disposables2.clear();
    }

}
