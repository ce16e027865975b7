/*
 * Lets the user pick one club member, either from an alphabetically indexed list or from a name
 * search, and returns that member to the calling activity. The activity hands itself to
 * AitePresenter as the AiteListView. showAiteList stores the delivered members and feeds them to
 * the indexed adapter, and the other view callbacks drive the toast and LoadingLayout states.
 * Typing into mEtAite swaps the indexed view for a RecyclerView that filterByName fills from the
 * same stored list, and clearing the text or pressing back swaps them back. An item click in
 * either list ends the screen with RESULT_OK and the member's userName and userId as extras.
 */
package com.miratix.sport.ui.friends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.friends.AiteEntity;
import com.miratix.sport.contract.friends.ClubView;
import com.miratix.sport.friends.presenter.AitePresenter;
import com.miratix.sport.friends.view.AiteListView;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

public class ChooseAiteActivity extends ToolbarActivity implements AiteListView {

    @BindView(R.id.content_view)
    View mContentView;
    @BindView(R.id.loadingLayout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.et_aite)
    EditText mEtAite;
    @BindView(R.id.chooseAiteContent)
    View mChooseAiteContent;
    @BindView(R.id.indexable_layout)
    IndexableLayout indexableLayout;
    @BindView(R.id.chooseAiteSearch)
    View mChooseAiteSearch;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    /**
     * Backs indexableLayout and is created in initIndexableList. It must exist before showAiteList
     * runs, because that method writes into it.
     */
    private AiteIndexAdapter indexAdapter;
    /**
     * Backs mRecyclerView for search results. It starts with no data, and filterByName refills it
     * on each non-empty keystroke.
     */
    private AiteAdapter recyclerAdapter;
    /**
     * Full list from the last showAiteList call. filterByName iterates it and treats null as
     * an empty list.
     */
    private List<AiteEntity> aiteEntities;
    /**
     * Created in initEvents with this activity as its view, and cancelled in onDestroy after
     * super.onDestroy.
     */
    private ClubView presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_aite;
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.aite_member);
    }

    @Override
    protected void initEvents() {
        // The presenter receives this activity as its AiteListView, the interface whose callbacks
        // showAiteList, showAiteEmpty, showAiteError and showAiteLoading are implemented below.
        presenter = new AitePresenter(this);
        presenter.showClubDetails();
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {

        mEtAite.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes whitespace-only input count as empty. Typing "  " leaves the
                // indexed list showing, while " an" switches to search and filters on "an".
                String searchKey = s.toString().trim();
                if (!TextUtils.isEmpty(searchKey)) {
                    // The search panel is shown before filtering, so a query with no matches still
                    // keeps the indexed list hidden.
                    showSearchResult();
                    filterByName(s.toString().trim());
                } else {
                    // Restores the indexed list. The search adapter keeps its last results until
                    // the next non-empty query.
                    mChooseAiteContent.setVisibility(View.VISIBLE);
                    mChooseAiteSearch.setVisibility(View.GONE);
                }
            }
        });

        initIndexableList();
    }

    private void initIndexableList() {
        indexAdapter = new AiteIndexAdapter(context);
        indexableLayout.setLayoutManager(new LinearLayoutManager(context));
        indexableLayout.setCompareMode(0);
        indexableLayout.setAdapter(indexAdapter);
        indexableLayout.setOverlayStyle_Center();
        // Content rows pass the bound AiteEntity straight in, and a null entity leaves the screen
        // open. The userName and userId extras form the result the caller reads back.
        indexAdapter.setOnItemContentClickListener((view, originalPosition, currentPosition, entity) -> {
            if (entity != null) {
                Intent intent = new Intent();
                intent.putExtra("userName", entity.userName);
                intent.putExtra("userId", entity.userId);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerAdapter = new AiteAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setHasFixedSize(true);
        // position indexes the adapter's current filtered data, so the entity is the one in the
        // tapped row. The result it sets matches the indexed list's click.
        recyclerAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view,
                                                position) -> {
            AiteEntity entity = (AiteEntity) adapter.getItem(position);
            if (entity != null) {
                Intent intent = new Intent();
                intent.putExtra("userName", entity.userName);
                intent.putExtra("userId", entity.userId);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mRecyclerView.setAdapter(recyclerAdapter);
    }

    private void showSearchResult() {
        mChooseAiteContent.setVisibility(View.GONE);
        mChooseAiteSearch.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a new list of the members whose userName contains keyword as a case-sensitive
     * substring. For example, "an" keeps "Dan" and "Ivan" but drops "Anna" and "ANDY". The stored
     * list is never modified, and a null stored list yields no matches.
     */
    private void filterByName(String keyword) {
        ArrayList<AiteEntity> aiteEntityFiltered = new ArrayList<>();
        for (AiteEntity entity : aiteEntities == null ? new ArrayList<AiteEntity>() : aiteEntities) {
            if (entity.userName.contains(keyword)) {
                aiteEntityFiltered.add(entity);
            }
        }
        // When nothing matches, null goes to the adapter in place of the empty list.
        if (aiteEntityFiltered.size() > 0) {
            recyclerAdapter.setNewData(aiteEntityFiltered);
        } else {
            recyclerAdapter.setNewData((List<AiteEntity>) null);
        }
    }

    @Override
    public void showAiteList(List<AiteEntity> entityList) {
        // The list is kept as given, so later searches filter the same members the indexed list
        // was handed.
        aiteEntities = entityList;
        indexAdapter.setDatas(aiteEntities);
    }

    @Override
    public void showAiteEmpty() {
        // The empty and error callbacks both end in LoadingLayout's error state and differ only in
        // the toast text.
        ToastUtil.showToastResId(context, R.string.empty_data);
        mLoadingLayout.showError();
    }

    @Override
    public void showAiteError(String msg) {
        ToastUtil.showToast(context, msg);
        mLoadingLayout.showError();
    }

    @Override
    public void showAiteLoading() {
        // Switches LoadingLayout to its content state and makes mContentView visible.
        mLoadingLayout.showContent();
        mContentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // With a non-blank query, back only leaves search mode. setText("") also fires the watcher
        // with empty text, and the watcher applies the same visibility change.
        if (TextUtils.isEmpty(mEtAite.getText().toString().trim())) {
            super.onBackPressed();
        } else {
            // Leave search mode first instead of closing the screen
            mEtAite.setText("");
            mChooseAiteContent.setVisibility(View.VISIBLE);
            mChooseAiteSearch.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancel();
    }

    /**
     * Adapter for the search results. Its rows use the same item_index_aite layout as the indexed
     * list's member rows, and avatars fall back to default_avatar while loading or when loading
     * fails.
     */
    private static class AiteAdapter extends BaseQuickAdapter<AiteEntity, BaseViewHolder> {

        private RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_avatar);

        AiteAdapter(List<AiteEntity> data) {
            super(R.layout.item_index_aite, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AiteEntity item) {
            ImageView imageView = helper.getView(R.id.user_avatar);
            // mContext comes from BaseQuickAdapter. The shared requestOptions gives every row the
            // same placeholder and error image.
            Glide.with(mContext)
                    .load(item.avatarUrl)
                    .apply(requestOptions)
                    .into(imageView);
            helper.setText(R.id.user_name, item.userName);
        }
    }

    /**
     * Adapter for the indexed list. IndexableLayout asks it for two kinds of rows, letter headers
     * and members, and hands each bound AiteEntity to the content click listener set in
     * initIndexableList.
     */
    private static class AiteIndexAdapter extends IndexableAdapter<AiteEntity> {

        /**
         * Kept from the constructor to inflate both row layouts.
         */
        private LayoutInflater inflater;
        /**
         * Kept for the Glide loads in onBindContentViewHolder.
         */
        private Context context;
        private RequestOptions requestOptions;

        AiteIndexAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
            requestOptions = new RequestOptions()
                    .placeholder(R.drawable.default_avatar)
                    .error(R.drawable.default_avatar);
        }

        // Creates the holder for an index letter row
        @Override
        public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_index_aite_header, parent, false);
            return new TitleViewHolder(view);
        }

        // Creates the holder for a member row
        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_index_aite, parent, false);
            return new AvatarViewHolder(view);
        }

        @Override
        public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
            // The cast holds because title holders come from onCreateTitleViewHolder, which
            // returns only TitleViewHolder.
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            titleViewHolder.titleView.setText(indexTitle);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, AiteEntity entity) {
            // The cast holds because content holders come from onCreateContentViewHolder, which
            // returns only AvatarViewHolder.
            AvatarViewHolder viewHolder = (AvatarViewHolder) holder;
            Glide.with(context)
                    .load(entity.avatarUrl)
                    .apply(requestOptions)
                    .into(viewHolder.avatarView);
            viewHolder.nameView.setText(entity.userName);
        }

        /**
         * Caches the header's title_text view so binding needs no lookup.
         */
        private class TitleViewHolder extends RecyclerView.ViewHolder {

            TextView titleView;

            TitleViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.title_text);
            }
        }

        /**
         * Caches the avatar and name views of a member row. user_avatar in item_index_aite must be
         * a CircleImageView for the lookup to assign.
         */
        private class AvatarViewHolder extends RecyclerView.ViewHolder {

            CircleImageView avatarView;
            TextView nameView;

            AvatarViewHolder(View itemView) {
                super(itemView);
                avatarView = itemView.findViewById(R.id.user_avatar);
                nameView = itemView.findViewById(R.id.user_name);
            }
        }
    }
}
