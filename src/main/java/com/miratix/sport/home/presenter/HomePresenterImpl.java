/*
 * Drives the home screen. onMessageResult builds the whole screen from five chained requests,
 * onMessageStart loads further pages of looks, and each remaining method sends one action request
 * whose string reply, or error, goes to its own view calls. The chain fills a single HomeData kept
 * for the presenter's lifetime, so each reload overwrites its banner list and replaces its item
 * list. The page field ties the two loaders together: a full reload sets it back to 1 and, on
 * success with a live view, to 2, and each later page of looks increments it. All requests run on
 * the io scheduler and deliver on the main thread, with each subscription handed to addDisposable.
 */
package com.miratix.sport.home.presenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.bean.BaseData;
import com.miratix.sport.bean.home.HomeData;
import com.miratix.sport.bean.home.HomeItemLook;
import com.miratix.sport.bean.home.HomeItemTopicList;
import com.miratix.sport.bean.home.HomeItemVenueList;
import com.miratix.sport.bean.home.HomeTitleHactivity;
import com.miratix.sport.bean.home.HomeTitleLook;
import com.miratix.sport.bean.home.HomeTitleTopic;
import com.miratix.sport.bean.home.HomeTitleVenue;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.api.StringTransformer;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.callback.MessageCallback;
import com.miratix.sport.contract.home.HomeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class HomePresenterImpl extends BasePresenter implements MessageCallback {

    /**
     * Page of looks that the next onMessageStart requests, 9 per page; after a successful reload
     * it is 2 because the reload already fetched page 1.
     */
    private int page = 1;

    private WeakReference<HomeView> viewRef;

    /**
     * Shared across reloads and passed to the view by reference in onMessageResult's onNext; the
     * chain writes it step by step before the view sees it.
     */
    private HomeData data;

    public HomePresenterImpl(HomeView homeView) {
        viewRef = new WeakReference<>(homeView);
        data = new HomeData();
    }

    @Override
    public void onMessageStart() {
        // Requests the current page and leaves resetting to onMessageResult; on a new presenter
        // page is 1, so a first call fetches page 1.
        ApiClient.getInstance().getApiService().getLookDynamics(1, page, 9)
                .map(new BaseDataTransformer<>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseData<HomeItemLook>>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onNext(BaseData<HomeItemLook> itemLookBaseData) {
                final HomeView homeView = viewRef.get();
                if (homeView != null) {
                    // Incremented only while the view is present, giving pages 2, 3 and 4 on
                    // successive calls after a reload; 9 looks means more may follow, and fewer
                    // means the end.
                    page++;
                    if (itemLookBaseData.data.size() < 9) {
                        homeView.showHomeLooks(itemLookBaseData.data, false);
                    } else {
                        homeView.showHomeLooks(itemLookBaseData.data, true);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                final HomeView homeView = viewRef.get();
                if (homeView != null) {
                    if (throwable instanceof ApiException) {
                        homeView.showHomeError(throwable.getMessage());
                    } else {
                        homeView.showHomeEmptyView();
                    }
                }
            }

            @Override
            public void onComplete() {
                final HomeView homeView = viewRef.get();
                if (homeView != null) {
                    // Rx never calls both onError and onComplete, so showHomeRefresh runs only for
                    // a page that did not fail.
                    homeView.showHomeRefresh();
                }
            }

        });
    }

    @Override
    public void onMessageResult(String uid, boolean load) {
        // Reset before the chain starts. The looks request at its end always fetches page 1.
        page = 1;
        // Banners, topics, activities, venues and looks are chained into one home data set
        ApiClient.getInstance().getApiService().getHomeBanners(1)
                .flatMap(bl -> {
                    if (bl.status.equals("error")) {
                        throw new ApiException(bl.message);
                    } else {
                        // Written before the item list is rebuilt, so a failure in a later step
                        // leaves the new banners next to the previous reload's items.
                        data.bannerList = bl.result;
                        return ApiClient.getInstance().getApiService().getHomeTopics(1, 8);
                    }
                }).flatMap(bl -> {
                    if (bl.status.equals("error")) {
                        throw new ApiException(bl.message);
                    } else {
                        // A fresh list on each reload. Sections are appended in a fixed order
                        // (topics, activities, venues, then looks), and each is added only when
                        // its request returned at least one entry.
                        data.multipleItemList = new ArrayList<>();
                        if (bl.result.data.size() > 0) {
                            data.multipleItemList.add(new HomeTitleTopic());
                            // All topics go in as a single list item, unlike activities, which are
                            // appended one item each.
                            data.multipleItemList.add(new HomeItemTopicList(bl.result.data));
                        }
                        // uid fills the position where the list presenter passes its status
                        // filter; 1 and 3 sit where that presenter passes its page and 15.
                        return ApiClient.getInstance().getApiService().getHactivities(uid, 0, 1 ,3);
                    }
                }).flatMap(bl -> {
                    if (bl.status.equals("error")) {
                        throw new ApiException(bl.message);
                    } else {
                        if (bl.result.data.size() > 0) {
                            data.multipleItemList.add(new HomeTitleHactivity());
                            // Each activity is appended as its own item right after the section
                            // title.
                            data.multipleItemList.addAll(bl.result.data);
                        }
                        return ApiClient.getInstance().getApiService().getNearbyVenueList(uid);
                    }
                }).flatMap(bl -> {
                    if (bl.status.equals("error")) {
                        throw new ApiException(bl.message);
                    } else {
                        if (bl.result.size() > 0) {
                            data.multipleItemList.add(new HomeTitleVenue());
                            // Venues, like topics, go in as one item wrapping the whole list.
                            data.multipleItemList.add(new HomeItemVenueList(bl.result));
                        }
                        // A full reload always starts from the first page of looks.
                        return ApiClient.getInstance().getApiService().getLookDynamics(1, 1, 9);
                    }
                }).map(new BaseDataTransformer<>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseData<HomeItemLook>>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onNext(BaseData<HomeItemLook> itemLookBaseData) {
                // The looks section is appended here, on the main thread, after the flatMap steps
                // have finished writing data.
                if (itemLookBaseData.data.size() > 0) {
                    data.multipleItemList.add(new HomeTitleLook());
                    data.multipleItemList.addAll(itemLookBaseData.data);
                }
                final HomeView homeView = viewRef.get();
                if (homeView != null) {
                    // Set to 2 rather than incremented, since the chain fetched page 1 whatever
                    // the old value was; if the view is gone, page stays at the 1 set before the
                    // chain started.
                    page = 2;
                    // As in onMessageStart, 9 looks means another page may exist; for example, 5
                    // looks passes false, so no further page is expected.
                    if (itemLookBaseData.data.size() < 9) {
                        homeView.showHomeData(data, load, false);
                    } else {
                        homeView.showHomeData(data, load, true);
                    }
                }
            }

            // An ApiException from any of the five steps lands here with its message; any other
            // throwable calls setHomeRefreshing with load.
            @Override
            public void onError(Throwable throwable) {
                final HomeView homeView = viewRef.get();
                if (homeView != null) {
                    if (throwable instanceof ApiException) {
                        homeView.showHomeStatus(load, throwable.getMessage());
                    } else {
                        homeView.setHomeRefreshing(load);
                    }
                }
            }

            @Override
            public void onComplete() {
                final HomeView homeView = viewRef.get();
                if (homeView != null) {
                    // Reached only after a successful reload, because a failed one ends in onError
                    // instead.
                    homeView.setHomeEnabled(load);
                }
            }

        });
    }


    /**
     * Hides the dynamic given by uid. The server's reply string is passed to showHomeBanner.
     */
    @Override
    public void onMessageDone(String uid) {
        // Like each action method below, the reply goes through StringTransformer, and on success
        // onNext runs before onComplete, so the view gets both of its calls in that order; nothing
        // here touches data or page.
        ApiClient.getInstance().getApiService().unlikeItem(uid)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onNext(String est) {
                final HomeView homeView = viewRef.get();
                if (homeView != null) {
                    homeView.showHomeBanner(est);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                final HomeView homeView = viewRef.get();
                if (homeView != null) {
                    if (throwable instanceof ApiException) {
                        homeView.showHomeSubtitle(throwable.getMessage());
                    } else {
                        homeView.hideHomeRefresh();
                    }
                }
            }

            @Override
            public void onComplete() {
                final HomeView homeView = viewRef.get();
                if (homeView != null) {
                    homeView.hideHomeLoading();
                }
            }

        });
    }

    @Override
    public void onMessageError(String date) {
        ApiClient.getInstance().getApiService().cancelFollowUsers(date)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onNext(String est) {
                final HomeView homeView = viewRef.get();
                if (homeView != null) {
                    homeView.showHomeNotice(est);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                final HomeView homeView = viewRef.get();
                if (homeView != null) {
                    if (throwable instanceof ApiException) {
                        homeView.showHomeTitle(throwable.getMessage());
                    } else {
                        homeView.hideHomeEmpty();
                    }
                }
            }

            @Override
            public void onComplete() {
                final HomeView homeView = viewRef.get();
                if (homeView != null) {
                    homeView.showHomeFooter();
                }
            }

        });
    }

    /**
     * load is not sent with the request; it is only carried to showHomeState together with the
     * reply.
     */
    @Override
    public void onMessageFlag(String allow, boolean load) {
        ApiClient.getInstance().getApiService().likeDynamic(allow)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onNext(String est) {
                final HomeView homeView = viewRef.get();
                if (homeView != null) {
                    homeView.showHomeState(est, load);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                final HomeView homeView = viewRef.get();
                if (homeView != null) {
                    if (throwable instanceof ApiException) {
                        homeView.showHomeMessage(throwable.getMessage());
                    } else {
                        homeView.showHomeRetry();
                    }
                }
            }

            @Override
            public void onComplete() {
                final HomeView homeView = viewRef.get();
                if (homeView != null) {
                    homeView.showHomeLoading();
                }
            }

        });
    }

    @Override
    public void onMessageWithTag(String uid, String code) {
        ApiClient.getInstance().getApiService().reportDynamic(uid, code, 1)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onNext(String est) {
                final HomeView homeView = viewRef.get();
                if (homeView != null) {
                    homeView.showHomeWarning(est);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                final HomeView homeView = viewRef.get();
                if (homeView != null) {
                    if (throwable instanceof ApiException) {
                        homeView.showHomeTip(throwable.getMessage());
                    } else {
                        homeView.hideHomeBanner();
                    }
                }
            }

            @Override
            public void onComplete() {
                final HomeView homeView = viewRef.get();
                if (homeView != null) {
                    homeView.hideHomeFooter();
                }
            }

        });
    }

    @Override
    public void onMessage(String type) {
        // A successful delete calls showHomeToast with the reply and then showHomeEmpty on
        // completion; a failure calls exactly one of the two error branches and neither of those.
        ApiClient.getInstance().getApiService().deleteDynamic(type)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onNext(String est) {
                final HomeView homeView = viewRef.get();
                if (homeView != null) {
                    homeView.showHomeToast(est);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                final HomeView homeView = viewRef.get();
                if (homeView != null) {
                    if (throwable instanceof ApiException) {
                        homeView.showHomeHint(throwable.getMessage());
                    } else {
                        homeView.hideHomeRetry();
                    }
                }
            }

            @Override
            public void onComplete() {
                final HomeView homeView = viewRef.get();
                if (homeView != null) {
                    homeView.showHomeEmpty();
                }
            }

        });
    }

}
