/*
 * Loads and edits another user's collected items through the shared ApiClient service and reports
 * the results to a HisCollectView. Each method runs one RxJava chain on the io scheduler and
 * observes on the Android main thread. It registers its subscription through addDisposable and
 * re-reads the weakly held view in every callback, skipping updates once the view is gone. The two
 * collect-list methods share pageIndex and one HisHomePageCollectData instance. showRankTitle
 * restarts at page 1 and builds a sectioned list of topic and dynamic items, while showRankName
 * requests the following page and holds dynamic items only. The remaining methods each issue one
 * action call and pass its String result or error message to the view.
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
import com.miratix.sport.bean.friends.HisHomePageCollect;
import com.miratix.sport.bean.friends.HisHomePageCollectData;
import com.miratix.sport.bean.friends.HisHomePageCollectDynamicTitle;
import com.miratix.sport.bean.friends.HisHomePageCollectNoDynamic;
import com.miratix.sport.bean.friends.HisHomePageCollectNoTopic;
import com.miratix.sport.bean.friends.HisHomePageCollectTopicTitle;
import com.miratix.sport.contract.friends.ClubRankView;
import com.miratix.sport.friends.view.HisCollectView;
import com.miratix.sport.mvp.BasePresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class HisHomePagePresenterImpl extends BasePresenter implements ClubRankView {
    /**
     * Weak so the presenter does not keep the view reachable. Each callback re-reads it and does
     * nothing when it is null.
     */
    private WeakReference<HisCollectView> viewRef;
    /**
     * Created once in the constructor and reused for every load. Each list load replaces its
     * multipleItemList with a new list, and the view receives this same instance every time.
     * isMySelf keeps whatever showRankTitle last set, because showRankName never writes it.
     */
    private HisHomePageCollectData homePageData;
    // Next page of collected dynamics to request, pages hold 15 items
    private int pageIndex=1;
    public HisHomePagePresenterImpl(HisCollectView hisCollectView){
        viewRef=new WeakReference<>(hisCollectView);
        homePageData=new HisHomePageCollectData();
    }
    @Override
    public void showRankName(String accountId) {
        // Requests the page at pageIndex, with a fixed second argument of 2 and a page size of 15.
        // It does not reset pageIndex, so it continues from the page after the last one delivered.
        // Before any load, it asks for page 1.
        ApiClient.getInstance().getApiService()
                .getHisHomepageCollects(accountId,2,pageIndex,15)
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HisHomePageCollect>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(HisHomePageCollect hisHomePageCollect) {
                        // The list is rebuilt before the view is checked, so homePageData changes
                        // even when no view is left to receive it. It holds only this page's
                        // dynamic items, with no section titles or placeholders.
                        homePageData.multipleItemList=new ArrayList<>();
                        // An empty page leaves the list empty rather than adding a no-dynamic
                        // placeholder.
                        if (hisHomePageCollect.dynamicList.data.size()>0){
                            homePageData.multipleItemList.addAll(hisHomePageCollect.dynamicList.data);
                        }
                        HisCollectView collectView = viewRef.get();
                        if (collectView!=null){
                            // Advanced only when a view is present. A page that was dropped
                            // because no view was left is requested again by the next call.
                            pageIndex++;
                            // The flag is true only for a full page of 15 dynamics. 14 or fewer,
                            // including none, give false.
                            if (hisHomePageCollect.dynamicList.data.size()<15){
                                collectView.showCollectData(homePageData,false);
                            }else{
                                collectView.showCollectData(homePageData,true);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        HisCollectView collectView = viewRef.get();
                        if (collectView!=null){
                            if (e instanceof ApiException){
                                // ApiException text goes to showCollectError. Other failures call
                                // hideCollectEmpty with no message and leave pageIndex unchanged.
                                collectView.showCollectError(e.getMessage());
                            }else{
                                collectView.hideCollectEmpty();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        HisCollectView collectView = viewRef.get();
                        if (collectView!=null){
                            // Runs only after a successful stream, because RxJava never calls
                            // onComplete once onError has fired.
                            collectView.hideCollectFooter();
                        }
                    }
                });
    }

    @Override
    public void showRankTitle(String userId) {
        // Same request as showRankName, but this path starts again from the first page. It
        // builds the full sectioned list and sends it through appendCollectData.
        pageIndex=1;
        ApiClient.getInstance().getApiService()
                .getHisHomepageCollects(userId,2,pageIndex,15)
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HisHomePageCollect>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(HisHomePageCollect hisHomePageCollect) {
                        // Only this path copies isMySelf from the response into the shared data
                        // object.
                        homePageData.isMySelf=hisHomePageCollect.isMySelf;
                        // Topic section first, then dynamic section, each with a placeholder when empty
                        homePageData.multipleItemList=new ArrayList<>();
                        homePageData.multipleItemList.add(new HisHomePageCollectTopicTitle());
                        if (hisHomePageCollect.topicList.data.size()>0){
                            homePageData.multipleItemList.addAll(hisHomePageCollect.topicList.data);
                        }else{
                            homePageData.multipleItemList.add(new HisHomePageCollectNoTopic());
                        }
                        homePageData.multipleItemList.add(new HisHomePageCollectDynamicTitle());
                        // Example: no topics and 3 dynamics give TopicTitle, NoTopic, DynamicTitle
                        // and the 3 dynamics, six items in all. The flag below is then false
                        // because 3 is under 15.
                        if (hisHomePageCollect.dynamicList.data.size()>0){
                            homePageData.multipleItemList.addAll(hisHomePageCollect.dynamicList.data);
                        }else{
                            homePageData.multipleItemList.add(new HisHomePageCollectNoDynamic());
                        }
                        HisCollectView collectView = viewRef.get();
                        if (collectView!=null){
                            pageIndex++;
                            // The more-pages flag looks only at the dynamic list. The size of the
                            // topic list never affects it, nor does it affect which page
                            // showRankName asks for next.
                            if (hisHomePageCollect.dynamicList.data.size()<15){
                                collectView.appendCollectData(homePageData,false);
                            }else {
                                collectView.appendCollectData(homePageData,true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        HisCollectView collectView = viewRef.get();
                        if (collectView!=null){
                            if (e instanceof ApiException){
                                // ApiException text goes to showCollectWarning. Other failures
                                // call showNoMoreCollect, and pageIndex keeps its reset value of
                                // 1.
                                collectView.showCollectWarning(e.getMessage());
                            }else{
                                collectView.showNoMoreCollect();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        HisCollectView collectView = viewRef.get();
                        if (collectView!=null){
                            collectView.showCollectEmpty();
                        }
                    }
                });
    }

    @Override
    public void showRankNote(String topicId) {
        // Issues removeCollectedDynamics with topicId. Success text goes to showCollectTitle,
        // ApiException text to showCollectMessage, and other errors to showCollectPlaceholder.
        ApiClient.getInstance().getApiService().removeCollectedDynamics(topicId)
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
                        HisCollectView collectView = viewRef.get();
                        if (collectView!=null){
                            collectView.showCollectTitle(s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        HisCollectView collectView = viewRef.get();
                        if (collectView!=null){
                            if (e instanceof ApiException){
                                collectView.showCollectMessage(e.getMessage());
                            }else{
                                collectView.showCollectPlaceholder();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        HisCollectView collectView = viewRef.get();
                        if (collectView!=null){
                            // Reached only when the removal completed without error, after
                            // showCollectTitle has run.
                            collectView.hideCollectList();
                        }
                    }
                });
    }

    @Override
    public void setRankEnabled(String dynamicSetEdit, boolean isEnabled) {
        // Issues likeDynamic with the dynamicSetEdit argument. isEnabled is captured by the
        // observer and returned with the success text through showCollectState.
        ApiClient.getInstance().getApiService().likeDynamic(dynamicSetEdit)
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
                        HisCollectView collectView = viewRef.get();
                        if (collectView!=null){
                            collectView.showCollectState(s,isEnabled);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        HisCollectView collectView = viewRef.get();
                        if (collectView!=null){
                            if (e instanceof ApiException){
                                collectView.showCollectHint(e.getMessage());
                            }else{
                                // Failures other than ApiException pass no message. The view gets
                                // onLikeFailed instead.
                                collectView.onLikeFailed();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        HisCollectView collectView = viewRef.get();
                        if (collectView!=null){
                            // Reached only when the like request completes without error, after
                            // showCollectState has run.
                            collectView.showCollectNetworkError();
                        }
                    }
                });
    }

    @Override
    public void showRankPosition(String dynamicSetBan) {
        // Issues collectDynamic with the dynamicSetBan argument. Outcomes go to showCollectCount,
        // showCollectToast, showCollectRefresh and, on completion, hideCollectRefresh.
        ApiClient.getInstance().getApiService().collectDynamic(dynamicSetBan)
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
                       HisCollectView collectView = viewRef.get();
                       if (collectView!=null){
                           collectView.showCollectCount(s);
                       }
                    }

                    @Override
                    public void onError(Throwable e) {
                        HisCollectView collectView = viewRef.get();
                        if (collectView!=null){
                            if (e instanceof ApiException){
                                collectView.showCollectToast(e.getMessage());
                            }else{
                                collectView.showCollectRefresh();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        HisCollectView collectView = viewRef.get();
                        if (collectView!=null){
                            collectView.hideCollectRefresh();
                        }
                    }
                });
    }

    @Override
    public void showRankScore(String updateTime, String type) {
        // Issues reportDynamic with updateTime, type and a fixed third argument of 0. The reply
        // text is passed to showCollectNotice.
        ApiClient.getInstance().getApiService().reportDynamic(updateTime,type,0)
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
                         HisCollectView collectView = viewRef.get();
                         if (collectView!=null){
                             collectView.showCollectNotice(s);
                         }
                    }

                    @Override
                    public void onError(Throwable e) {
                        HisCollectView collectView = viewRef.get();
                        if (collectView!=null){
                            if (e instanceof ApiException){
                                collectView.showCollectTip(e.getMessage());
                            }else{
                                collectView.showCollectFooter();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        HisCollectView collectView = viewRef.get();
                        if (collectView!=null){
                            // Runs only on success. A failed report ends instead in showCollectTip
                            // or showCollectFooter, and this call is skipped.
                            collectView.hideNoMoreCollect();
                        }
                    }
                });
    }
}
