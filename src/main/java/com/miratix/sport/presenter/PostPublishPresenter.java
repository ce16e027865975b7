/*
 * Publishes a post in two chained requests: the image at imagePath is uploaded as a multipart
 * part, then uploadRunData is called with the form fields and the image id from that upload. Both
 * requests run on the io scheduler, and the callbacks run on the main thread. They drive a
 * RunPromptView: dismissPrompt is called before the request, confirmPrompt once any result
 * arrives, and then a title, a message or a hidden prompt depending on the outcome. The view is
 * held weakly and checked for null in every callback.
 */
package com.miratix.sport.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.StringTransformer;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.callback.event.upload.PostPublishPresenterContract;
import com.miratix.sport.run.view.RunPromptView;

import java.io.File;
import java.lang.ref.WeakReference;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostPublishPresenter extends BasePresenter implements PostPublishPresenterContract {
    /**
     * Weak, so a pending publish does not keep the view alive; get() returns null once the view is
     * collected.
     */
    private WeakReference<RunPromptView> viewRef;

    public PostPublishPresenter(RunPromptView view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void publishPost(String userId, String title, String content, String lat, String lon,
                            String startTime, String endTime, String repeatStrategy, int priceId,
                            String address, String imagePath) {
        // Called before the upload starts; the callbacks call confirmPrompt once a result arrives.
        viewRef.get().dismissPrompt();

        File file = new File(imagePath);

        // The whole file is the body of a form part named "file", using the file's own name as the
        // filename.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

        // upload the image first, then publish with the returned image id
        ApiClient.getInstance().getApiService().uploadPicture(part)
                .flatMap(baseBean -> {
                    // Throwing inside flatMap sends this ApiException to onError and skips
                    // uploadRunData.
                    if (baseBean.status.equals("error"))
                        throw new ApiException(baseBean.message);
                    else {
                        String image_id = baseBean.result.urlId;
                        // The image id from the upload reply is passed last, after address.
                        return ApiClient.getInstance().getApiService().uploadRunData(
                                userId, title, content, lat, lon, startTime, endTime, repeatStrategy, priceId, address, image_id);
                    }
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
                        RunPromptView view = viewRef.get();
                        if (view != null) {
                            // confirmPrompt comes first in both onNext and onError, so it runs
                            // however the request ends, as long as the view still exists.
                            view.confirmPrompt();
                            view.showPromptTitle(s);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        RunPromptView view = viewRef.get();
                        if (view != null) {
                            view.confirmPrompt();
                            if (throwable instanceof ApiException)
                                view.showPromptMessage(throwable.getMessage());
                            else
                                view.hidePrompt();
                        }
                    }

                    @Override
                    public void onComplete() {
                        RunPromptView view = viewRef.get();
                        if (view != null)
                            view.showPromptDialog();
                    }
                });
    }
}
