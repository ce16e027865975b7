/*
 * Loads and updates a daily-question detail screen through network requests, passing each result
 * to a view that is held only weakly. onTaskName chains five requests in sequence to fill the
 * shared questionData: share data, question content, an optional recommended section, an optional
 * hot-comment section, then either an all-comments section or a no-comment item. It also sets
 * questionId and page, which the paging call onTaskStart depends on. The other methods each send
 * one request and forward its single result or error to the view. Every request does its network
 * work off the main thread and reports back on the main thread.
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
import com.miratix.sport.bean.BaseData;
import com.miratix.sport.bean.home.daily.DailyQuestionData;
import com.miratix.sport.bean.home.daily.DailyQuestionItemComment;
import com.miratix.sport.bean.home.daily.DailyQuestionItemCommentList;
import com.miratix.sport.bean.home.daily.DailyQuestionItemNoComment;
import com.miratix.sport.bean.home.daily.DailyQuestionTitleAll;
import com.miratix.sport.bean.home.daily.DailyQuestionTitleHot;
import com.miratix.sport.bean.home.daily.DailyQuestionTitleRecommend;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.callback.TaskCallback;
import com.miratix.sport.contract.home.DailyQuestionDetailView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DailyQuestionPresenter2 extends BasePresenter implements TaskCallback {

    /**
     * Next page of all comments to request. onTaskName sets it to 2 after the first full load, and
     * it goes up by one after each page that arrives while the view is still attached.
     */
    private int page = 1;
    /**
     * Id taken from the loaded question content. onTaskName is the only place that sets it, and
     * every getQuestionComments call here uses it.
     */
    private String questionId;
    /**
     * Created once here. Each onTaskName call overwrites its fields instead of replacing the
     * object.
     */
    private DailyQuestionData questionData;
    /**
     * Section header for all comments and the placeholder for none. After a successful onTaskName,
     * exactly one of these two is non-null.
     */
    private DailyQuestionTitleAll allTitle;
    private DailyQuestionItemNoComment noCommentItem;

    /**
     * Held weakly so the presenter does not keep a closed screen alive. Every callback reads it
     * again and skips its view calls once it has been cleared.
     */
    private WeakReference<DailyQuestionDetailView> viewRef;

    public DailyQuestionPresenter2(DailyQuestionDetailView view) {
        viewRef = new WeakReference<>(view);
        questionData = new DailyQuestionData();
    }

    @Override
    public void onTaskStart() {
        // Fetches the next page of all comments, 10 per page, starting from the current page
        // value. It expects an earlier onTaskName to have set questionId, because nothing else
        // sets it.
        ApiClient.getInstance().getApiService().getQuestionComments(questionId, 1, page, 10)
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DailyQuestionItemCommentList>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(DailyQuestionItemCommentList list) {
                        DailyQuestionDetailView view = viewRef.get();
                        if (view != null) {
                            // Advanced only when the view receives the page, so a page that
                            // arrives after the view is gone is requested again next time.
                            // Example: after onTaskName, page is 2, so this call fetches page 2
                            // and leaves page at 3.
                            page++;
                            // Fewer items than a full page means there is nothing more to load
                            if(list.data.size() < 10){
                                view.showQuestionComments(list.data,false);
                            } else {
                                view.showQuestionComments(list.data,true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DailyQuestionDetailView view = viewRef.get();
                        if (view != null) {
                            // An ApiException carries a message that is shown to the user. Any
                            // other Throwable takes the second branch.
                            if(e instanceof ApiException){
                                view.showQuestionToast(e.getMessage());
                            } else {
                                view.showQuestionLoading();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // RxJava ends a stream with either onError or onComplete, never both, so
                        // this runs only when no error occurred.
                        DailyQuestionDetailView view = viewRef.get();
                        if (view != null) {
                            view.hideQuestionEmpty();
                        }
                    }
                });
    }

    @Override
    public void onTaskUpdate(String likeStr,String newType) {
        // Posts a comment made from the two given strings and hands the created comment back to
        // the view.
        ApiClient.getInstance().getApiService().commentOnQuestion(likeStr, newType)
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DailyQuestionItemComment>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(DailyQuestionItemComment comment) {
                        DailyQuestionDetailView view = viewRef.get();
                        if (view != null) {
                            view.showQuestionComment(comment);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DailyQuestionDetailView view = viewRef.get();
                        if (view != null) {
                            if(e instanceof ApiException){
                                view.showQuestionNotice(e.getMessage());
                            } else {
                                view.showQuestionFooter();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        DailyQuestionDetailView view = viewRef.get();
                        if (view != null) {
                            view.showQuestionRefresh();
                        }
                    }
                });
    }

    @Override
    public void onTaskName(String id) {
        // Chained requests: share data, question content, recommendations, hot comments, then the first page of all comments
        ApiClient.getInstance().getApiService().getShareData(id, 1)
                .flatMap(bean -> {
                    // A status of "error" throws here, which sends the whole chain to onError with
                    // the server message and skips every later request.
                    if (bean.status.equals("error"))
                        throw new ApiException(bean.message);
                    // These writes happen before observeOn moves work to the main thread. Values
                    // stored by earlier steps stay in questionData even if a later step fails.
                    questionData.shareData = bean.result;
                    return ApiClient.getInstance().getApiService().getDailyQuestion(id);
                }).flatMap(bean -> {
            if (bean.status.equals("error"))
                throw new ApiException(bean.message);
            questionData.dailyQuestionContent = bean.result;
            // questionId comes from the loaded content, not from the id argument. Both comment
            // requests below use it, and so do later onTaskStart calls.
            questionId = questionData.dailyQuestionContent.questionId;
            return ApiClient.getInstance().getApiService().getDailyRecommendations(1, 3);
        }).flatMap(bean -> {
            if (bean.status.equals("error"))
                throw new ApiException(bean.message);
            // A new list is created here, so items from an earlier load are dropped. Sections are
            // added in the order recommended, hot, then all-or-none. The recommended header is
            // added only when at least one of the up to 3 requested items comes back.
            questionData.multipleItemList = new ArrayList<>();
            if(((BaseData) bean.result).data.size() > 0){
                questionData.multipleItemList.add(new DailyQuestionTitleRecommend());
                questionData.multipleItemList.addAll(((BaseData) bean.result).data);
            }
            // Hot comments are requested as page 1 with up to 50 items and a second argument of 0,
            // while the all-comments requests use 1.
            return ApiClient.getInstance().getApiService().getQuestionComments(questionId, 0, 1, 50);
        }).flatMap(bean -> {
            if (bean.status.equals("error"))
                throw new ApiException(bean.message);
            // When there are no hot comments, neither the header nor any items are added.
            if(bean.result.data.size() > 0){
                questionData.multipleItemList.add(new DailyQuestionTitleHot());
                questionData.multipleItemList.addAll(bean.result.data);
            }
            // A full load always asks for the first page.
            return ApiClient.getInstance().getApiService().getQuestionComments(questionId, 1, 1, 10);
        }).map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DailyQuestionItemCommentList>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(DailyQuestionItemCommentList list) {
                        // Example: 10 items gives a header built from pageCount and more-to-load
                        // true; 4 items gives the header and false; 0 items gives the no-comment
                        // item and false, since 0 is under 10.
                        if(list.data.size() > 0){
                            allTitle = new DailyQuestionTitleAll(list.pageCount);
                            noCommentItem = null;
                            questionData.multipleItemList.add(allTitle);
                            questionData.multipleItemList.addAll(list.data);
                        } else {
                            noCommentItem = new DailyQuestionItemNoComment();
                            allTitle = null;
                            questionData.multipleItemList.add(noCommentItem);
                        }
                        // The list is built even when the view is gone. Only the page update and
                        // the view call depend on the view.
                        DailyQuestionDetailView view = viewRef.get();
                        if (view != null) {
                            // Set to 2 because this load always fetched page 1, so the next
                            // onTaskStart continues from page 2.
                            page = 2;
                            if(list.data.size() < 10){
                                view.showQuestionDetails(questionData,false,allTitle,noCommentItem);
                            } else {
                                view.showQuestionDetails(questionData,true,allTitle,noCommentItem);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DailyQuestionDetailView view = viewRef.get();
                        if (view != null) {
                            if(e instanceof ApiException){
                                // A server-reported failure from any of the five steps arrives
                                // here with its message.
                                view.showQuestionTitle(e.getMessage());
                            } else {
                                view.hideQuestionRetry();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        DailyQuestionDetailView view = viewRef.get();
                        if (view != null) {
                            view.hideQuestionComments();
                        }
                    }
                });
    }

    @Override
    public void onTaskDetail(String key,String value, String scope) {
        // Sends a reply built from key, value and scope, and forwards the reply object the server
        // returns to the view.
        ApiClient.getInstance().getApiService().replyToQuestionComment(key,value,scope)
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DailyQuestionItemComment.Reply>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(DailyQuestionItemComment.Reply reply) {
                        DailyQuestionDetailView view = viewRef.get();
                        if (view != null) {
                            view.showQuestionReply(reply);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DailyQuestionDetailView view = viewRef.get();
                        if (view != null) {
                            if(e instanceof ApiException){
                                view.showQuestionError(e.getMessage());
                            } else {
                                view.hideQuestionRefresh();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        DailyQuestionDetailView view = viewRef.get();
                        if (view != null) {
                            view.showQuestionRetry();
                        }
                    }
                });
    }

    @Override
    public void onTaskData(String key, String value) {
        // Sends a report with the given key and value and a fixed third argument of 2. The
        // response is mapped to a String and passed to the view unchanged.
        ApiClient.getInstance().getApiService().reportDynamic(key,value,2)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(String result) {
                        DailyQuestionDetailView view = viewRef.get();
                        if (view != null) {
                            view.showQuestionWarning(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DailyQuestionDetailView view = viewRef.get();
                        if (view != null) {
                            if(e instanceof ApiException){
                                view.showQuestionMessage(e.getMessage());
                            } else {
                                view.showQuestionMore();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        DailyQuestionDetailView view = viewRef.get();
                        if (view != null) {
                            view.showQuestionEmpty();
                        }
                    }
                });
    }

    @Override
    public void onTaskToggle(String commentId,boolean refresh) {
        // Likes the comment with this id. refresh is not sent to the server; it is only passed
        // back to the view together with the result.
        ApiClient.getInstance().getApiService().likeQuestionComment(commentId)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(String result) {
                        DailyQuestionDetailView view = viewRef.get();
                        if (view != null) {
                            // refresh is captured from the method argument, so each like request
                            // echoes back its own value.
                            view.showQuestionState(result, refresh);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DailyQuestionDetailView view = viewRef.get();
                        if (view != null) {
                            if(e instanceof ApiException){
                                view.showQuestionHint(e.getMessage());
                            } else {
                                view.showQuestionLikeFailure();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        DailyQuestionDetailView view = viewRef.get();
                        if (view != null) {
                            view.onQuestionLikeComplete();
                        }
                    }
                });
    }

}
