/*
 * Backs a reply thread screen through four network calls: a paged reply load, posting a reply,
 * liking a reply, and a reportDynamic call with type 2. Each call is an RxJava chain that runs on
 * the io scheduler and delivers its result on the Android main thread. The view is held only
 * through a WeakReference, and every onNext, onError and onComplete handler drops its result when
 * get() returns null. The only mutable state the calls share is page, which the paged load
 * advances and resets.
 */
package com.miratix.sport.friends.presenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.api.StringTransformer;
import com.miratix.sport.bean.friends.DynamicDetailsComment;
import com.miratix.sport.bean.friends.DynamicDetailsReplyDetails;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.contract.friends.ClubInviteView;
import com.miratix.sport.friends.view.DynamicCommentReplyView;

import java.lang.ref.WeakReference;

/**
 * 名称：动态详情类
 */
public class DynamicDetailsPresenter extends BasePresenter implements ClubInviteView {
    //视图弱引用
    private WeakReference<DynamicCommentReplyView> view;
    //将页码设置为第1页
    private int page = 1;

    /**
     * Wrapping the view in a WeakReference means a request still in flight does not keep the view
     * reachable.
     */
    public DynamicDetailsPresenter(DynamicCommentReplyView view) {
        this.view = new WeakReference<>(view);
    }

    /**
     * 名称：分页加载回复详情，每页15条
     * <p>
     * 参数：是否从第1页重新加载
     */
    @Override
    public void setInviteVisible(
            String strId,
            boolean isGain) {
        // When isGain is true, loading restarts from page 1. When it is false, the request uses
        // the page value that the last successful onNext left behind.
        if (isGain) {
            page = 1;
        }
        // The page size of 15 is also the end-of-list threshold in onNext, so changing one without
        // the other breaks the "has more" flag.
        ApiClient.getInstance().getApiService().getReplyComments(strId, page, 15).map(
                new BaseDataTransformer<>()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DynamicDetailsReplyDetails>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each subscription goes to BasePresenter's addDisposable rather than a
                        // field of this class.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(DynamicDetailsReplyDetails data) {
                        DynamicCommentReplyView view1 = view.get();//view弱引用
                        if (view1 != null) {
                            // The page only advances when a result arrives and the view is still
                            // present. For example, a refresh with isGain true requests page 1,
                            // success moves page to 2, and the next call with isGain false
                            // requests page 2.
                            page++;
                            // A page shorter than 15 marks the end of the list. A page of exactly
                            // 15 still reports more, even if the next request then returns 0
                            // items, and that request passes false.
                            if (data.data.size() < 15) {
                                view1.showReplyDetails(data, isGain, false);//提示没有更多了
                            } else {
                                view1.showReplyDetails(data, isGain,true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        DynamicCommentReplyView view2 = view.get();//view弱引用
                        if (view2 != null) {
                            // For an ApiException, its message is passed to setReplyState along
                            // with isGain. Any other throwable calls setReplyEnabled with isGain
                            // only, without a message.
                            if (throwable instanceof ApiException) {
                                view2.setReplyState(isGain, throwable.getMessage());
                            } else {
                                view2.setReplyEnabled(isGain);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        DynamicCommentReplyView view3 = view.get();//view弱引用
                        if (view3 != null) {
                            // onComplete only follows a successful emission, so
                            // setReplyLikeEnabled runs after showReplyDetails and is never reached
                            // after onError.
                            view3.setReplyLikeEnabled(isGain);
                        }
                    }
                });
    }

    /**
     * 名称：发表回复
     * <p>
     * 参数：回复内容
     */
    @Override
    public void showInviteResult(
            String userParentId,
            String content,
            final String commentId) {
        // userParentId, content and commentId go to the server unchanged. commentId is also
        // captured by the observer for use in onNext.
        ApiClient.getInstance().getApiService().replyToComment(userParentId, content, commentId).map(
                new BaseDataTransformer<>()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DynamicDetailsComment.Reply>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(DynamicDetailsComment.Reply reply) {
                        DynamicCommentReplyView view1 = view.get();//view弱引用
                        if (view1 != null) {
                            // The comment id is passed back together with the returned reply so
                            // the view gets both.
                            view1.showReplyToComment(reply, commentId);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        DynamicCommentReplyView view2 = view.get();//view弱引用
                        if (view2 != null) {
                            if (throwable instanceof ApiException) {
                                // An ApiException's message goes to showReplyCount. Other failures
                                // call hideReplyLoading, which takes no argument.
                                view2.showReplyCount(throwable.getMessage());
                            } else {
                                view2.hideReplyLoading();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        DynamicCommentReplyView view3 = view.get();//view弱引用
                        if (view3 != null) {
                            // showReplyFailed is called from onComplete, so it runs after a
                            // successful showReplyToComment and not on error.
                            view3.showReplyFailed();
                        }
                    }
                });
    }

    /**
     * 名称：点赞回复，结果连同传入的标志一并交给视图
     */
    @Override
    public void setInviteEnabled(String strId, boolean liked) {
        // Only strId is sent to the server. StringTransformer turns the response into the String
        // that reaches onNext, and liked never leaves this method.
        ApiClient.getInstance().getApiService().likeReply(strId).map(new StringTransformer()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(String s) {
                        DynamicCommentReplyView view1 = view.get();//view弱引用
                        if (view1 != null) {
                            // The caller's liked flag is passed back unchanged beside the server
                            // string; the response does not recompute it.
                            view1.showReplyLikeState(s, liked);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        DynamicCommentReplyView view2 = view.get();//view弱引用
                        if (view2 != null) {
                            if (throwable instanceof ApiException) {
                                // An ApiException's message goes to showReplyToast. Any other
                                // throwable calls showReplyDeleted.
                                view2.showReplyToast(throwable.getMessage());
                            } else {
                                view2.showReplyDeleted();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        DynamicCommentReplyView view3 = view.get();//view弱引用
                        if (view3 != null) {
                            // showReplyLoading is called from onComplete, after showReplyLikeState
                            // has received the result.
                            view3.showReplyLoading();
                        }
                    }
                });
    }

    /**
     * 名称：对回复执行类型为2的操作，返回提示文字
     */
    @Override
    public void showInviteMessage(String strId, String content) {
        // The third argument to reportDynamic is fixed at 2 here, so callers can only vary the id
        // and the content.
        ApiClient.getInstance().getApiService().reportDynamic(strId, content, 2).map(new StringTransformer()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(String s) {
                        DynamicCommentReplyView view1 = view.get();//view弱引用
                        if (view1 != null) {
                            // The String produced by StringTransformer is shown through
                            // showReplyHint.
                            view1.showReplyHint(s);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        DynamicCommentReplyView view2 = view.get();//view弱引用
                        if (view2 != null) {
                            if (throwable instanceof ApiException) {
                                // An ApiException's message goes to showReplyError. Other failures
                                // call showReplyRefresh.
                                view2.showReplyError(throwable.getMessage());
                            } else {
                                view2.showReplyRefresh();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        DynamicCommentReplyView view3 = view.get();//view弱引用
                        if (view3 != null) {
                            // showReplyEmpty is called from onComplete, after showReplyHint on
                            // success.
                            view3.showReplyEmpty();
                        }
                    }
                });
    }
}
