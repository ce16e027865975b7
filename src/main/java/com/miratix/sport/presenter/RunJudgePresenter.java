package com.miratix.sport.presenter;

import c.a.n.b.a_2;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.api.StringTransformer;
import com.miratix.sport.bean.running.JudgeRunInfo;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.mvp.contract.run.RunningPresenterCallback;
import com.miratix.sport.run.view.JudgeRunView;

import java.lang.ref.WeakReference;

/**
 * Loads judge info and submits a judge result. The view is held weakly, and each handler skips it
 * once collected.
 */
public class RunJudgePresenter extends BasePresenter implements RunningPresenterCallback {
    private WeakReference<JudgeRunView> viewRef;

    public RunJudgePresenter(JudgeRunView view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * Fetches judge info. A failure that is not an ApiException calls submitJudge rather than
     * showing a message.
     */
    @Override
    public void onDone() {
        ApiClient.getInstance().getApiService()
                .getJudgeRunInfo()
                .b(new BaseDataTransformer())
                .b(c.a.u.b_2.b())
                .a(a_2.a())
                .a(new c.a.j<JudgeRunInfo>() {
                      @Override
                      public void a(c.a.o.b_2 d) {
                          addDisposable(d);
                      }

                      @Override
                      public void a(JudgeRunInfo judgeRunInfo) {
                          JudgeRunView view = viewRef.get();
                          if (view != null) {
                              view.showJudgeInfo(judgeRunInfo);
                          }
                      }

                      @Override
                      public void a(Throwable e) {
                          JudgeRunView view = viewRef.get();
                          if (view != null) {
                              if (e instanceof ApiException) {
                                  view.showJudgeNote(e.getMessage());
                              } else {
                                  view.submitJudge();
                              }
                          }
                      }

                      @Override
                      public void a() {
                          JudgeRunView view = viewRef.get();
                          if (view != null) {
                              view.hideJudgeInfo();
                          }
                      }
                  }

                );
    }

    /**
     * The score given to showJudgeScore is the submitted code parsed as a float, not a value from
     * the response. code must be a decimal string such as "4.5", or parseFloat throws
     * NumberFormatException.
     */
    @Override
    public void onProgress(String judgeRunId, String code, int type) {
        ApiClient.getInstance().getApiService()
                .submitJudgeRun(judgeRunId, code, type)
                .b(new StringTransformer())
                .b(c.a.u.b_2.b())
                .a(a_2.a())
                .a(new c.a.j<String>() {
                      @Override
                      public void a(c.a.o.b_2 d) {
                          addDisposable(d);
                      }

                      @Override
                      public void a(String newCode) {
                          JudgeRunView view = viewRef.get();
                          if (view != null) {
                              view.showJudgeScore(newCode, Float.parseFloat(code));
                          }
                      }

                      @Override
                      public void a(Throwable e) {
                          JudgeRunView view = viewRef.get();
                          if (view != null) {
                              // API errors show the server message as a comment. Any other failure
                              // shows the empty state.
                              if (e instanceof ApiException) {
                                  view.showJudgeComment(e.getMessage());
                              } else {
                                  view.showJudgeEmpty();
                              }
                          }
                      }

                      @Override
                      public void a() {
                          JudgeRunView view = viewRef.get();
                          if (view != null) {
                              view.showJudgeStart();
                          }
                      }
                  }

                );
    }

}
