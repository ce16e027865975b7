/*
 * Builds the venue detail page by chaining five requests and collecting their results into one
 * VenueDetailsData. It also runs two single-shot requests and pages through the recommended
 * courses. onMomentsText fetches share data, detail, banners, activities and the first course page
 * strictly one after another, and each flatMap stores its result in the shared data field before
 * starting the next request. A status of "error" at any step throws ApiException, which skips
 * every later request and ends in onError. After the first course page arrives, the page counter
 * is set to 2, so onMomentsImage continues from page 2 and advances one page per success.
 */
package com.miratix.sport.mvp.presenter.impl;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.api.StringTransformer;
import com.miratix.sport.bean.venue.details.VenueDetailsData;
import com.miratix.sport.bean.venue.details.VenueDetailsRecommendActivityTitle;
import com.miratix.sport.bean.venue.details.VenueDetailsRecommendCourse;
import com.miratix.sport.bean.venue.details.VenueDetailsRecommendCourseTitle;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.callback.event.share.VenueDetailContract;
import com.miratix.sport.view.venue.VenueDetailsPageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/*
 * 场馆详情Presenter，串联多个请求加载页面数据
 * */
public class VenueDetailPresenter2 extends BasePresenter implements VenueDetailContract {
    /**
     * Kept weak so pending requests do not keep the page alive; every callback checks it for null
     * before touching the view.
     */
    private WeakReference<VenueDetailsPageView> view;
    /**
     * A single VenueDetailsData is created here and reused by every onMomentsText call. Each call
     * overwrites its fields and replaces multipleItemList, so the view receives the same object
     * each time.
     */
    private VenueDetailsData data;
    /**
     * The course page that onMomentsImage requests. It stays 1 until onMomentsText succeeds with
     * the view present, so calling onMomentsImage first requests page 1.
     */
    private int page = 1;

    public VenueDetailPresenter2(VenueDetailsPageView view) {
        this.view = new WeakReference<>(view);
        data = new VenueDetailsData();
    }

    @Override
    public void onMoments(String accountId) {
        // Converts the plain response to a String with StringTransformer; on success that string
        // is passed to showPageSubtitle.
        ApiClient.getInstance().getApiService().favoriteGym(accountId)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable t) {
                        addDisposable(t);
                    }

                    @Override
                    public void onNext(String s) {
                        VenueDetailsPageView venueDetailsPageView = view.get();
                        if (venueDetailsPageView != null) {
                            venueDetailsPageView.showPageSubtitle(s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        VenueDetailsPageView venueDetailsPageView = view.get();
                        if (venueDetailsPageView != null) {
                            // An ApiException's message goes to showPageTitle; any other failure
                            // hides the page content.
                            if (e instanceof ApiException) {
                                venueDetailsPageView.showPageTitle(e.getMessage());
                            } else {
                                venueDetailsPageView.hidePageContent();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        VenueDetailsPageView venueDetailsPageView = view.get();
                        if (venueDetailsPageView != null) {
                            // Reached only when the request did not fail.
                            venueDetailsPageView.reloadPage();
                        }
                    }
                });
    }

    @Override
    public void onMomentsText(String accountId) {
        // Each flatMap starts its request only after the previous response arrives, so the five
        // requests never overlap, and no later request is sent once an earlier one fails.
        ApiClient.getInstance().getApiService().getShareData(accountId, 4).flatMap(bean -> {
            if (bean.status.equals("error")) {
                // An exception thrown inside the mapper is caught by RxJava and delivered to
                // onError, so showRecommendTitle receives bean.message.
                throw new ApiException(bean.message);
            }
            // Stored in the shared data before the next request, so the value is still there in
            // onNext, which only receives the course list.
            data.shareData = bean.result;
            return ApiClient.getInstance().getApiService().getVenueDetail(accountId);
        }).flatMap(bean -> {
            if (bean.status.equals("error")) {
                throw new ApiException(bean.message);
            }
            data.detail = bean.result;
            return ApiClient.getInstance().getApiService().getVenueBanners(accountId, 1);
        }).flatMap(bean -> {
            if (bean.status.equals("error")) {
                throw new ApiException(bean.message);
            }
            // A raw cast. If result is not a List, the ClassCastException reaches onError as a
            // non-ApiException and leads to refreshPage.
            data.bannerList = (List) bean.result;
            return ApiClient.getInstance().getApiService().getVenueActivities(accountId);
        }).flatMap(bean -> {
            if (bean.status.equals("error")) {
                throw new ApiException(bean.message);
            }
            // A new list is built on every call, so items from an earlier load are not repeated.
            // The activity title is added only when there is at least one activity, so an empty
            // result adds neither a title nor items.
            data.multipleItemList = new ArrayList<>();
            if (((List) bean.result).size() > 0) {
                data.multipleItemList.add(new VenueDetailsRecommendActivityTitle());
                //noinspection unchecked
                data.multipleItemList.addAll((Collection) bean.result);
            }
            // The course request always asks for the first page with a page size of 15. The same
            // size is used below to decide whether more pages exist.
            return ApiClient.getInstance().getApiService().getVenueCourses(accountId, 1, 15);
        }).map(new BaseDataTransformer<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<VenueDetailsRecommendCourse>>() {
                    @Override
                    public void onSubscribe(Disposable t) {
                        addDisposable(t);
                    }

                    @Override
                    public void onNext(List<VenueDetailsRecommendCourse> courseList) {
                        // Courses are appended after the activities, under their own title, only
                        // when the list is non-empty. This runs before the view check, so data is
                        // filled even when the view is gone.
                        if (courseList.size() > 0) {
                            data.multipleItemList.add(new VenueDetailsRecommendCourseTitle());
                            data.multipleItemList.addAll(courseList);
                        }
                        VenueDetailsPageView venueDetailsPageView = view.get();
                        if (venueDetailsPageView != null) {
                            // The counter moves past the first page only when the view is still
                            // present. If the view is gone the number stays the same, and the next
                            // page load asks for the same page again.
                            page = 2;
                            // The threshold matches the requested size: 15 courses pass true for
                            // more pages, and fewer pass false.
                            if (courseList.size() < 15) {
                                venueDetailsPageView.showPageData(data, false);
                            } else {
                                venueDetailsPageView.showPageData(data, true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        VenueDetailsPageView venueDetailsPageView = view.get();
                        if (venueDetailsPageView != null) {
                            // An ApiException from any of the five status checks, or from the
                            // final transformer, lands here with its message; other failures
                            // refresh the page instead.
                            if (e instanceof ApiException) {
                                venueDetailsPageView.showRecommendTitle(e.getMessage());
                            } else {
                                venueDetailsPageView.refreshPage();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        VenueDetailsPageView venueDetailsPageView = view.get();
                        if (venueDetailsPageView != null) {
                            // Runs only when the whole chain succeeded, after showPageData.
                            venueDetailsPageView.hideRecommendCourses();
                        }
                    }
                });
    }

    @Override
    public void onMomentsLink(String accountId) {
        // Built the same way as onMoments: the string result goes to the view on success, and
        // errors are split by whether they are an ApiException.
        ApiClient.getInstance().getApiService().cancelCollectVenue(accountId)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable t) {
                        addDisposable(t);
                    }

                    @Override
                    public void onNext(String s) {
                        VenueDetailsPageView venueDetailsPageView = view.get();
                        if (venueDetailsPageView != null) {
                            venueDetailsPageView.showPageError(s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        VenueDetailsPageView venueDetailsPageView = view.get();
                        if (venueDetailsPageView != null) {
                            // The ApiException message goes to showPageDescription; other failures
                            // call showPageLoading.
                            if (e instanceof ApiException) {
                                venueDetailsPageView.showPageDescription(e.getMessage());
                            } else {
                                venueDetailsPageView.showPageLoading();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        VenueDetailsPageView venueDetailsPageView = view.get();
                        if (venueDetailsPageView != null) {
                            // Reached only after a successful response.
                            venueDetailsPageView.showRecommendEmpty();
                        }
                    }
                });
    }

    @Override
    public void onMomentsImage(String accountId) {
        // Uses the shared counter. After onMomentsText it is 2, so the first call here asks for
        // page 2, and each success adds one: 2, then 3, then 4.
        ApiClient.getInstance().getApiService().getVenueCourses(accountId, page, 15)
                .map(new BaseDataTransformer<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<VenueDetailsRecommendCourse>>() {
                    @Override
                    public void onSubscribe(Disposable t) {
                        addDisposable(t);
                    }

                    @Override
                    public void onNext(List<VenueDetailsRecommendCourse> courseList) {
                        VenueDetailsPageView venueDetailsPageView = view.get();
                        if (venueDetailsPageView != null) {
                            // Not advanced on error or when the view is gone, so the next call
                            // retries the same page.
                            page++;
                            // As in the first load, exactly 15 results report that more may
                            // follow.
                            if (courseList.size() < 15) {
                                venueDetailsPageView.showRecommendCourses(courseList, false);
                            } else {
                                venueDetailsPageView.showRecommendCourses(courseList, true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        VenueDetailsPageView venueDetailsPageView = view.get();
                        if (venueDetailsPageView != null) {
                            if (e instanceof ApiException) {
                                // The ApiException message goes to showPageTag; any other failure
                                // shows the empty state.
                                venueDetailsPageView.showPageTag(e.getMessage());
                            } else {
                                venueDetailsPageView.showPageEmpty();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        VenueDetailsPageView venueDetailsPageView = view.get();
                        if (venueDetailsPageView != null) {
                            // onComplete follows only a successful load, so hidePageLoading is not
                            // called from here after an error.
                            venueDetailsPageView.hidePageLoading();
                        }
                    }
                });
    }
}
