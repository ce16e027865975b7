/*
 * Shows a venue as one list: a header with the venue's picture, name, address, one-line
 * introduction and five entry buttons, followed by recommended activities and courses.
 * VenueDetailPresenter2 loads the first page from initEvents, and the list's load-more listener
 * asks it for further pages of courses, which are appended. The collect menu item asks the
 * presenter to collect the venue or cancel the collection; its title follows the collected field,
 * which is set from the page data and from the two success callbacks. Each header button opens its
 * own screen with the same suserId extra.
 */
package com.miratix.sport.ui.venue;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.miratix.sport.R;
import com.miratix.sport.adapter.venue.VenueDetailsAdapter;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.venue.details.VenueDetail;
import com.miratix.sport.bean.venue.details.VenueDetailsData;
import com.miratix.sport.bean.venue.details.VenueDetailsMultipleItem;
import com.miratix.sport.bean.venue.details.VenueDetailsRecommendActivity;
import com.miratix.sport.bean.venue.details.VenueDetailsRecommendCourse;
import com.miratix.sport.callback.event.share.VenueDetailContract;
import com.miratix.sport.mvp.presenter.impl.VenueDetailPresenter2;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.view.venue.VenueDetailsPageView;
import com.miratix.sport.widget.LoadingLayout;

import java.util.List;

/**
 * 场馆详情: the venue of the "suserId" extra, its entries (introduction, booking, coaches,
 * notices, membership) and its recommended activities and courses, paged.
 */
public class VenueDetailsActivity extends ToolbarActivity implements VenueDetailsPageView, View.OnClickListener {

    @BindView(R.id.content_view)
    View mContentView;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private ImageView mIvPic;
    private TextView mTvVenueName;
    private TextView mTvAddress;
    private TextView mTvIntroduce;

    private VenueDetailsAdapter adapter;
    private VenueDetailContract presenter;
    private String suserId;
    /**
     * Whether the venue is collected; the menu item shows the action that toggles it.
     */
    private boolean collected;
    private MenuItem collectItem;

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.venue_introduction);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_venue_details;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, so suserId already holds the extra when initEvents sends the
        // first request.
        suserId = getIntent().getStringExtra("suserId");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Inflated against the list's parent for layout params but not attached; the adapter
        // attaches it as its header.
        View header = LayoutInflater.from(context)
                .inflate(R.layout.header_venue_details, (ViewGroup) mRecyclerView.getParent(), false);
        mIvPic = header.findViewById(R.id.iv_pic);
        mTvVenueName = header.findViewById(R.id.tv_venue_name);
        mTvAddress = header.findViewById(R.id.tv_address);
        mTvIntroduce = header.findViewById(R.id.tv_introduce);
        header.findViewById(R.id.tv_introduction).setOnClickListener(this);
        header.findViewById(R.id.tv_place_order).setOnClickListener(this);
        header.findViewById(R.id.tv_coach_staff).setOnClickListener(this);
        header.findViewById(R.id.tv_important_notice).setOnClickListener(this);
        header.findViewById(R.id.tv_join_member).setOnClickListener(this);

        adapter = new VenueDetailsAdapter(null);
        // The header stays above the rows when setNewData later replaces them.
        adapter.addHeaderView(header);
        // Scrolling to the end requests the next page of courses; the answer arrives in
        // showRecommendCourses, or in showPageTag or showPageEmpty on failure.
        adapter.setOnLoadMoreListener(() -> presenter.onMomentsImage(suserId), mRecyclerView);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            VenueDetailsMultipleItem item = adapter.getItem(position);
            // Rows of any other item type ignore taps.
            if (item instanceof VenueDetailsRecommendActivity) {
                Intent intent = new Intent(context, VactivityDetailsActivity.class);
                intent.putExtra("sActivityId", ((VenueDetailsRecommendActivity) item).sActivityId);
                startActivity(intent);
            } else if (item instanceof VenueDetailsRecommendCourse) {
                Intent intent = new Intent(context, CourseDetailsActivity.class);
                intent.putExtra("courseId", ((VenueDetailsRecommendCourse) item).courseId);
                startActivity(intent);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(adapter);
        // Retries the first-page request, not the load-more one.
        mLoadingLayout.setOnErrorViewClickListener(() -> presenter.onMomentsText(suserId));
    }

    @Override
    protected void initEvents() {
        presenter = new VenueDetailPresenter2(this);
        presenter.onMomentsText(suserId);
    }

    @Override
    public void onClick(View v) {
        Class<?> target;
        // This listener is set on only the five header buttons, so the default branch is the
        // tv_join_member button.
        switch (v.getId()) {
            case R.id.tv_introduction:
                target = VenueIntroductionActivity.class;
                break;
            case R.id.tv_place_order:
                target = PlaceOrderActivity.class;
                break;
            case R.id.tv_coach_staff:
                target = CoachStaffActivity.class;
                break;
            case R.id.tv_important_notice:
                target = ImportantNoticeActivity.class;
                break;
            default:
                target = JoinMemberActivity.class;
                break;
        }
        Intent intent = new Intent(context, target);
        intent.putExtra("suserId", suserId);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is added in code with the collect id; updateCollectItem then replaces its title
        // when the venue is already collected.
        collectItem = menu.add(Menu.NONE, R.id.collect, Menu.NONE, R.string.collect_venue);
        collectItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        updateCollectItem();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.collect) {
            // A collected venue gets a cancel request and any other a collect request; the title
            // changes only in the success callbacks, not here.
            if (collected) {
                presenter.onMomentsLink(suserId);
            } else {
                presenter.onMoments(suserId);
            }
            // Returning true consumes the tap so the base class does not handle it as well.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void updateCollectItem() {
        // The item is null until the menu is created; if the page data arrives first,
        // onCreateOptionsMenu applies the stored flag later.
        if (collectItem != null) {
            collectItem.setTitle(collected ? R.string.cancel_collect : R.string.collect_venue);
        }
    }

    @Override
    public void showPageData(VenueDetailsData details, boolean isCollection) {
        VenueDetail detail = details.detail;
        Glide.with(this).load(detail.pic).into(mIvPic);
        mTvVenueName.setText(detail.venueName);
        mTvAddress.setText(detail.address);
        mTvIntroduce.setText(detail.oneintroduce);
        // Only isCollect 1 counts as collected; any other value shows the collect action.
        collected = detail.isCollect == 1;
        updateCollectItem();
        // Replaces all rows below the header with the first page's items.
        adapter.setNewData(details.multipleItemList);
        // The flag says whether another page of courses may follow.
        if (isCollection) {
            // loadMoreComplete lets the next scroll to the end trigger another request, while
            // loadMoreEnd(true) stops further requests without showing the end footer.
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
        }
    }

    /**
     * The first load completed.
     */
    @Override
    public void hideRecommendCourses() {
        mLoadingLayout.showContent();
        mContentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRecommendTitle(String s) {
        ToastUtil.showToast(context, s);
        mLoadingLayout.showError();
    }

    @Override
    public void refreshPage() {
        mLoadingLayout.showError();
    }

    @Override
    public void showRecommendCourses(List<VenueDetailsRecommendCourse> recommendCourses, boolean canLoadMore) {
        // Appends the page after the existing rows rather than replacing them.
        adapter.addData(recommendCourses);
        if (canLoadMore) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void showPageTag(String activityTags) {
        ToastUtil.showToast(context, activityTags);
        // Marks the load-more as failed, so the footer shows the failed state instead of loading.
        adapter.loadMoreFail();
    }

    @Override
    public void showPageEmpty() {
        // A load-more with no result is also marked as failed.
        adapter.loadMoreFail();
    }

    @Override
    public void hidePageLoading() {

    }

    /**
     * Collecting succeeded.
     */
    @Override
    public void showPageSubtitle(String orgName) {
        ToastUtil.showToast(context, orgName);
        // Sets the field and relabels the menu item so the next tap cancels the collection.
        collected = true;
        updateCollectItem();
    }

    /**
     * Cancelling the collection succeeded.
     */
    @Override
    public void showPageError(String message) {
        ToastUtil.showToast(context, message);
        // Clears the field and relabels the menu item so the next tap collects again.
        collected = false;
        updateCollectItem();
    }

    @Override
    public void showPageTitle(String activityName) {
        ToastUtil.showToast(context, activityName);
    }

    @Override
    public void showPageDescription(String activityIntro) {
        ToastUtil.showToast(context, activityIntro);
    }

    @Override
    public void hidePageContent() {
        ToastUtil.showToastResId(context, R.string.net_error);
    }

    @Override
    public void showPageLoading() {
        ToastUtil.showToastResId(context, R.string.net_error);
    }

    @Override
    public void reloadPage() {

    }

    @Override
    public void showRecommendEmpty() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the presenter's work once the activity is destroyed.
        presenter.cancel();
    }
}
