/*
 * Fetches the information needed to judge a run and submits a judgement for a JudgeRunView. onDone
 * loads a JudgeRunInfo. onProgress sends the run id, code and type, and on success reports the
 * server's string together with the code converted to a float. The two methods share only the weak
 * view reference and the base presenter's disposable registration, so nothing in this class orders
 * them. Each request ends with either its own success pair (onNext then onComplete) or its own
 * error branch.
 */
package com.miratix.sport.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.api.StringTransformer;
import com.miratix.sport.bean.running.JudgeRunInfo;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.callback.event.upload.RunningPresenter;
import com.miratix.sport.run.view.JudgeRunView;

import java.lang.ref.WeakReference;

public class RunJudgePresenter extends BasePresenter implements RunningPresenter {
    private WeakReference<JudgeRunView> viewRef;

    public RunJudgePresenter(JudgeRunView view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void onDone() {
        // judgeRunInfo takes no arguments. The transformer yields the JudgeRunInfo the observer is
        // typed for.
        ApiClient.getInstance().getApiService()
                .judgeRunInfo()
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JudgeRunInfo>() {
                      @Override
                      public void onSubscribe(Disposable d) {
                          addDisposable(d);
                      }

                      @Override
                      public void onNext(JudgeRunInfo judgeRunInfo) {
                          JudgeRunView view = viewRef.get();
                          if (view != null) {
                              // The fetched info goes to the view unchanged. hideJudgeInfo follows
                              // in onComplete.
                              view.showJudgeInfo(judgeRunInfo);
                          }
                      }

                      @Override
                      public void onError(Throwable e) {
                          JudgeRunView view = viewRef.get();
                          if (view != null) {
                              // An ApiException shows its server message through showJudgeNote.
                              // Any other failure calls submitJudge with no message.
                              if (e instanceof ApiException) {
                                  view.showJudgeNote(e.getMessage());
                              } else {
                                  view.submitJudge();
                              }
                          }
                      }

                      @Override
                      public void onComplete() {
                          JudgeRunView view = viewRef.get();
                          if (view != null) {
                              view.hideJudgeInfo();
                          }
                      }
                  }

                );
    }

    @Override
    public void onProgress(String judgeRunId, String code, int type) {
        // The code is sent as the raw string the caller passed. StringTransformer makes the
        // response a String.
        ApiClient.getInstance().getApiService()
                .submitRunInfo(judgeRunId, code, type)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                      @Override
                      public void onSubscribe(Disposable d) {
                          addDisposable(d);
                      }

                      @Override
                      public void onNext(String newCode) {
                          JudgeRunView view = viewRef.get();
                          if (view != null) {
                              // The second argument is the caller's code, not the response. It is
                              // parsed with Float.parseFloat each time a result arrives, so "8.5"
                              // gives 8.5f, and code must hold a decimal number for this step to
                              // succeed. newCode, passed first, is the server's returned text.
                              view.showJudgeScore(newCode, Float.parseFloat(code));
                          }
                      }

                      @Override
                      public void onError(Throwable e) {
                          JudgeRunView view = viewRef.get();
                          if (view != null) {
                              if (e instanceof ApiException) {
                                  // The server message is forwarded only for ApiException. Other
                                  // errors call showJudgeEmpty.
                                  view.showJudgeComment(e.getMessage());
                              } else {
                                  view.showJudgeEmpty();
                              }
                          }
                      }

                      @Override
                      public void onComplete() {
                          JudgeRunView view = viewRef.get();
                          if (view != null) {
                              // After a successful submission, the view's last call is
                              // showJudgeStart.
                              view.showJudgeStart();
                          }
                      }
                  }

                );
    }

}
