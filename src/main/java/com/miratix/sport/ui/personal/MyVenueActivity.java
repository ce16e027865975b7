/*
 * Lists the user's venues, and the options menu switches between browse mode (mode 1), where a tap
 * opens VenueDetailsActivity, and manage mode (mode 2). In manage mode taps toggle row selection
 * and a bar offers select-all and delete. A background thread waits until LocationHolder has a
 * location, formats it as "longitude,latitude" and asks VenuePresenter for the venues; results
 * come back through the MyVenueView callbacks. Deletion goes through DeleteDialog:
 * onDeleteConfirmed saves the selected rows and sends them as JSON, and showVenueEmpty removes
 * those same saved rows from the list. allSelected and the select-all icon are kept in step with
 * the rows' isSel flags.
 */
package com.miratix.sport.ui.personal;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.miratix.sport.R;
import com.miratix.sport.adapter.personal.MyVenueAdapter;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.personal.MyVenue;
import com.miratix.sport.bean.venue.DeleteVenue;
import com.miratix.sport.dialog.DeleteDialog;
import com.miratix.sport.location.LocationHolder;
import com.miratix.sport.mvp.contract.OpenNotice;
import com.miratix.sport.personal.view.MyVenueView;
import com.miratix.sport.presenter.personal.VenuePresenter;
import com.miratix.sport.ui.venue.VenueDetailsActivity;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的场馆界面
 */
public class MyVenueActivity extends ToolbarActivity implements MyVenueView, DeleteDialog.DeleteListener {
    @BindView(R.id.content_view)
    View mContentView;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout)
    View mLayout;
    @BindView(R.id.tv_all_sel)
    TextView mTvAllSel;

    private OpenNotice presenter;
    private MyVenueAdapter adapter;
    /**
     * Becomes true after select-all, or when a tap leaves every row selected. It becomes false
     * when a row is deselected or after a deletion.
     */
    private boolean allSelected;
    private View emptyView;
    private DeleteDialog deleteDialog;
    /**
     * Both lists are created on the first delete and refilled on each later one. They hold only
     * the latest selection, which showVenueEmpty removes.
     */
    private List<DeleteVenue> deletedVenues;
    private List<MyVenue> venues;//选中的场馆
    private Gson jsonSerializer;
    /**
     * Set to 1 for browse mode and 2 for manage mode; the screen starts in browse mode.
     */
    private int mode = 1;


    /**
     * Holds "longitude,latitude", written by the wait thread and null until then.
     */
    private String location;
    private Thread locationWait;



    @Override
    protected int getLayoutId() {
        return R.layout.my_venue_content;
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.personal_my_venue);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.manage, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The wait loop polls Thread.interrupted, so interrupting it ends the wait if no location
        // has arrived yet.
        locationWait.interrupt();
        presenter.cancel();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_manage) {
            // Switching redraws every row in the new display mode. Leaving manage mode does not
            // reset the rows' isSel flags or allSelected.
            if (mode == 1) {//管理
                item.setTitle(R.string.done);
                mode = 2;
                mLayout.setVisibility(View.VISIBLE);
                adapter.setDisplayMode(2);
                adapter.notifyDataSetChanged();
            } else {//完成
                item.setTitle(R.string.manage);
                mode = 1;
                mLayout.setVisibility(View.GONE);
                adapter.setDisplayMode(1);
                adapter.notifyDataSetChanged();
            }
        }
        // The superclass result is returned for every item, including menu_manage.
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.tv_all_sel, R.id.tv_delete})
    void onClick(View view) {
        // Both buttons share one handler, so it branches on the clicked view's id.
        switch (view.getId()) {
            case R.id.tv_all_sel://全选
                selectAll();
                break;
            case R.id.tv_delete://删除
                showDeleteDialog();
                break;
        }
    }

    private void selectAll() {
        List<MyVenue> venues = adapter.getData();
        // With no rows nothing changes. Select-all only sets flags, so tapping it again keeps
        // every row selected.
        if (venues.size() > 0) {
            for (MyVenue venue : venues) {
                venue.isSel = true;
            }
            allSelected = true;
            adapter.notifyDataSetChanged();
            mTvAllSel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sel_all, 0, 0, 0);
        }
    }


    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The Gson instance serializes the delete list in deleteSelected.
        jsonSerializer = new Gson();
        initRecyclerView();

        //显示错误布局,重新获取数据
        mLoadingLayout.setOnErrorViewClickListener(() -> presenter.onOpenDetail(location));
    }

    @Override
    protected void initEvents() {
        presenter = new VenuePresenter(this);
        locationWait = new Thread(() -> {
            // Loops until LocationHolder is enabled and has a location, so no venue request is
            // sent before a location exists; onDestroy ends the wait.
            while(!LocationHolder.getInstance().isEnabled() || LocationHolder.getInstance().getLocation() == null) { if (Thread.interrupted()) return; }
            // The holder is queried again after the loop, and the loop has already checked that
            // this value is not null.
            AMapLocation location = LocationHolder.getInstance().getLocation();
            // Longitude comes first: longitude 116.4 and latitude 39.9 give "116.4,39.9".
            this.location = location.getLongitude() + "," + location.getLatitude();
            // This request is made on the wait thread, not on the UI thread.
            presenter.onOpenDetail(this.location);
        });
        locationWait.start();

    }

    private void initRecyclerView() {
        //初始化emptyView
        emptyView = getLayoutInflater().inflate(R.layout.venue_empty_layout,
                (ViewGroup) mRecyclerView.getParent(),
                false);


        //初始化RecyclerView
        adapter = new MyVenueAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.recycler_divider);
        if (drawable != null) {
            decoration.setDrawable(drawable);
        }
        mRecyclerView.addItemDecoration(decoration);

        //点击，进入场馆详情
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            MyVenue venue = (MyVenue) adapter1.getItem(position);
            if (venue != null) {
                // The mode is read at tap time, so the same listener serves both modes.
                if (mode == 1) {//浏览模式
                    Intent intent = new Intent(context, VenueDetailsActivity.class);
                    intent.putExtra("suserId", venue.venueId);
                    intent.putExtra("venueName", venue.venueName);
                    startActivity(intent);
                } else if (mode == 2) {//管理模式
                    // After the toggle, the scan stops at the first unselected row and clears the
                    // select-all state if it was set. If the scan finds no such row, the
                    // select-all state is set. For example, with rows A and B selected and C not,
                    // tapping C selects all three and the icon switches to sel_all.
                    venue.isSel = !venue.isSel;
                    adapter.notifyDataSetChanged();
                    List<MyVenue> venues = adapter.getData();
                    for (MyVenue myVenue : venues) {
                        if (!myVenue.isSel) {
                            //取消全选
                            if (allSelected) {
                                allSelected = false;
                                mTvAllSel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.delete_cancle, 0, 0, 0);
                            }
                            return;//说明未全选
                        }
                    }
                    allSelected = true;
                    mTvAllSel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sel_all, 0, 0, 0);
                }
            }
        });

        mRecyclerView.setAdapter(adapter);
    }

    private void showDeleteDialog() {
        // The dialog is created once and reused for later deletes.
        if (deleteDialog == null) {
            deleteDialog = DeleteDialog.newInstance();
        }
        deleteDialog.show(getSupportFragmentManager(), "delete");
    }

    //删除场馆
    private void deleteSelected() {
        // The lists are cleared each time so that they describe only this delete.
        if (venues == null) {
            venues = new ArrayList<>();
            deletedVenues = new ArrayList<>();
        } else {
            venues.clear();
            deletedVenues.clear();
        }

        // This local list shadows the field; this.venues below refers to the field.
        List<MyVenue> venues = adapter.getData();
        for (MyVenue venue : venues) {
            if (venue.isSel) {//选中的场馆
                //保存删除的场馆信息
                this.venues.add(venue);
                // Each selected row becomes a DeleteVenue holding its venueId and its memType as a
                // string.
                deletedVenues.add(new DeleteVenue(venue.venueId,String.valueOf(venue.memType)));
            }
        }

        // With nothing selected, no request is sent even though the dialog was confirmed.
        if (deletedVenues.size() > 0) {//有选中的场馆
            String json = jsonSerializer.toJson(deletedVenues);
            presenter.onOpenNotice(json);
        }
    }

    @Override
    public void showVenueError(String msg) {
        ToastUtil.showToast(context, msg);
    }

    @Override
    public void showVenueTip(String tip) {
        ToastUtil.showToast(context, tip);
        // Unlike showVenueError, this also switches to the error layout, whose click retries the
        // venue request.
        mLoadingLayout.showError();
    }

    @Override
    public void showVenues(List<MyVenue> venues) {
        // An empty result sets the empty view but does not replace rows loaded earlier.
        if (venues.size() == 0) {
            adapter.setEmptyView(emptyView);
        } else{
            adapter.setNewData(venues);
        }
    }

    @Override
    public void showVenueContent() {
        mLoadingLayout.showContent();
        mContentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showVenueErrorView() {
        mLoadingLayout.showError();
    }

    @Override
    public void onVenueRefresh() { }

    @Override
    public void showVenueEmpty() {
        List<MyVenue> myVenues = adapter.getData();
        // The list returned by getData is edited in place to drop the rows saved in
        // deleteSelected, and then the whole list is redrawn.
        myVenues.removeAll(venues);
        if (allSelected) {
            allSelected = false;
            mTvAllSel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.delete_cancle, 0, 0, 0);
        }
        adapter.notifyDataSetChanged();
        // The empty view is shown only when the deletion removed the last row.
        if (myVenues.size() == 0) {//所有场馆都被删除
            adapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void showVenueMessage(String message) {
        ToastUtil.showToast(context, message);
    }

    @Override
    public void onDeleteConfirmed() {
        // Called by DeleteDialog when the user confirms; it starts the delete of the selected
        // rows.
        deleteSelected();
    }
}
