/*
 * Drives the home feed RecyclerView. It mixes spacer rows, activity and video cards, a big video
 * player row, and two rows that each hold a nested list: a horizontal RecyclerView of topics and a
 * ViewPager of venues. convert dispatches on the view type to the bind helpers, and the nested
 * topic and venue adapters are created anew each time their row is bound. Taps leave the adapter
 * in three ways: child clicks registered with addOnClickListener, topic taps sent through this
 * class's onItemClick to OnTopicClickListener, and venue picture taps inside VenuePagerAdapter
 * sent to OnVenueClickListener. The payload overload of onBindViewHolder refreshes only the like
 * icon and count of big look rows.
 */
package com.miratix.sport.adapter.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miratix.sport.R;
import com.miratix.sport.bean.home.HomeItemHactivity;
import com.miratix.sport.bean.home.HomeItemLook;
import com.miratix.sport.bean.home.HomeItemTopic;
import com.miratix.sport.bean.home.HomeItemTopicList;
import com.miratix.sport.bean.home.HomeItemVenue;
import com.miratix.sport.bean.home.HomeItemVenueList;
import com.miratix.sport.bean.home.HomeMultipleItem;
import com.miratix.sport.player.MyJZVideoPlayer;
import com.miratix.sport.util.FormatUtils;

import java.util.List;

/**
 * 首页列表适配器
 */
public class HomeAdapter extends BaseMultiItemQuickAdapter<HomeMultipleItem, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    /**
     * The home feed has nine view types. Topic and venue rows each host a nested adapter built on
     * bind, and topic taps come back through the three-argument onItemClick override below.
     */
    private RequestOptions pictureOptions;
    /**
     * Avatar options are for the head image on the big look row; picture options are for activity
     * and video thumbnails.
     */
    private RequestOptions avatarOptions;

    /**
     * Both listeners are read at tap time, so they can be set after the list is shown; while a
     * listener is null, its tap does nothing.
     */
    private OnTopicClickListener topicClickListener;
    private OnVenueClickListener venueClickListener;

    public HomeAdapter(List<HomeMultipleItem> data) {
        super(data);
        // 注册各类型条目的布局
        addItemType(HomeMultipleItem.HOME_TITLE_TOPIC, R.layout.item_home_line);
        addItemType(HomeMultipleItem.HOME_TITLE_HACTIVITY, R.layout.item_home_space);
        addItemType(HomeMultipleItem.HOME_TITLE_VENUE, R.layout.item_home_hactivity);
        addItemType(HomeMultipleItem.HOME_TITLE_LOOK, R.layout.item_space_ad);
        addItemType(HomeMultipleItem.HOME_ITEM_TOPIC_LIST, R.layout.item_topic_layout);
        addItemType(HomeMultipleItem.HOME_ITEM_HACTIVITY, R.layout.item_space_hactivity_all);
        addItemType(HomeMultipleItem.HOME_ITEM_VENUE_LIST, R.layout.item_venue_layout);
        addItemType(HomeMultipleItem.HOME_ITEM_LOOK_SMALL, R.layout.item_look_layout);
        addItemType(HomeMultipleItem.HOME_ITEM_LOOK_BIG,R.layout.item_video_layout);

        pictureOptions = new RequestOptions()
                .placeholder(R.drawable.shape_default_picture)
                .error(R.drawable.shape_default_picture);
        avatarOptions = new RequestOptions()
                .placeholder(R.drawable.shape_default_avatar)
                .error(R.drawable.shape_default_avatar);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeMultipleItem item) {
        // HOME_TITLE_VENUE and HOME_TITLE_LOOK have no case here, so their layouts are shown
        // exactly as inflated.
        switch (helper.getItemViewType()) {
            case HomeMultipleItem.HOME_TITLE_TOPIC:
                // 分割线
                helper.addOnClickListener(R.id.space);
                break;
            case HomeMultipleItem.HOME_TITLE_HACTIVITY:
                // 空白
                helper.addOnClickListener(R.id.space);
                break;
            case HomeMultipleItem.HOME_ITEM_TOPIC_LIST:
                // 热门话题
                bindTopicListItem(helper, item);
                break;
            case HomeMultipleItem.HOME_ITEM_HACTIVITY:
                // 活动
                bindHactivityItem(helper,item);
                break;
            case HomeMultipleItem.HOME_ITEM_VENUE_LIST:
                // 附近场馆
                bindVenueListItem(helper, item);
                break;
            // LOOK_SMALL goes to bindVideoItem, a thumbnail card, while LOOK_BIG goes to
            // bindLookItem, the row with the actual player.
            case HomeMultipleItem.HOME_ITEM_LOOK_SMALL:
                // 视频
                bindVideoItem(helper,item);
                break;
            case HomeMultipleItem.HOME_ITEM_LOOK_BIG:
                // 随手看看
                bindLookItem(helper, item);
                break;
        }
    }

    /**
     * 活动
     */
    private void bindHactivityItem(BaseViewHolder helper, HomeMultipleItem item) {
        // Uses the same fields and formatters as the HactivityColumnAdapter row, here applied to a
        // feed item.
        HomeItemHactivity hactivity = (HomeItemHactivity) item;
        // 图片
        ImageView imgPicture = helper.getView(R.id.img_icon);
        Glide.with(mContext).load(hactivity.pic).apply(pictureOptions).into(imgPicture);
        // 标题
        helper.setText(R.id.tv_title, hactivity.title);
        // 开始时间
        helper.setText(R.id.tv_start_time, FormatUtils.formatStartCountdown(hactivity.day, hactivity.hour));
        // 作者
        helper.setText(R.id.tv_school, FormatUtils.formatAuthor(hactivity.authorName));
    }

    /**
     * 视频
     */
    private void bindVideoItem(BaseViewHolder helper, HomeMultipleItem item) {
        // The small look row shows only a thumbnail, with no player; its play count goes through
        // formatCountShort.
        HomeItemLook look = (HomeItemLook) item;
        // 图片
        ImageView photoImg = helper.getView(R.id.img_icon);
        Glide.with(mContext).load(look.videoPic).apply(pictureOptions).into(photoImg);
        // 视频描述
        helper.setText(R.id.tv_comment, look.content);
        // 作者
        helper.setText(R.id.tv_school, FormatUtils.formatAuthor(look.userName));
        // 播放数
        helper.setText(R.id.tv_play, FormatUtils.formatCountShort(look.videoPlayCount));
    }

    /**
     * 随手看看
     */
    private void bindLookItem(BaseViewHolder helper, HomeMultipleItem item) {
        HomeItemLook look = (HomeItemLook) item;
        // 视频播放器
        MyJZVideoPlayer videoPlayer = helper.getView(R.id.video_player);
        // The player receives the video URL and an empty title. The thumbnail is then loaded into
        // the player's own thumbImageView without the placeholder options.
        videoPlayer.setUp(look.video, "", 0);
        Glide.with(mContext).load(look.videoPic).into(videoPlayer.thumbImageView);
        // 内容
        helper.setText(R.id.tv_comment, look.content);
        // 头像
        ImageView headImg = helper.getView(R.id.img_head);
        Glide.with(mContext).load(look.avatarUrl).apply(avatarOptions).into(headImg);
        // 昵称
        helper.setText(R.id.tv_name, look.userName);
        // 点赞
        helper.setImageResource(R.id.img_like, look.isLike == 0 ? R.drawable.ic_thumb_up_grey_400_20dp :
                R.drawable.ic_thumb_up_accent_20dp);
        // 点赞数
        helper.setText(R.id.tv_like, FormatUtils.formatCountCompact(look.likeCount));
        // 评论数
        helper.setText(R.id.tv_comment_count, FormatUtils.formatCountDetailed(look.commentCount));

        // 绑定点击事件
        helper.addOnClickListener(R.id.img_like).addOnClickListener(R.id.img_comment).addOnClickListener(R.id.img_share);
    }

    /**
     * 附近场馆列表
     */
    private void bindVenueListItem(BaseViewHolder helper, HomeMultipleItem item) {
        // A new VenuePagerAdapter is created on every bind, so a recycled row always pages over
        // the current item's venues.
        HomeItemVenueList venueList = (HomeItemVenueList) item;
        ViewPager viewPager = helper.getView(R.id.view_pager);
        TextView tvName = helper.getView(R.id.tv_venue_name);
        TextView tvShortDescription = helper.getView(R.id.tv_short_description);

        VenuePagerAdapter pagerAdapter = new VenuePagerAdapter(mContext, venueList.data);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages alive on each side of the current one, so nearby cards are not
        // destroyed and inflated again while swiping.
        viewPager.setOffscreenPageLimit(3);
        // true makes the pager draw pages in reverse order; VenueCardTransformer then scales and
        // shifts each page according to its offset.
        viewPager.setPageTransformer(true, new VenueCardTransformer());
        // Registered before setCurrentItem so that the jump to index 2 fills in name and
        // description through onPageSelected. Pager positions are indices into venueList.data.
        // A recycled row first drops the listener that still reads its previous venues.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                HomeItemVenue venue = venueList.data.get(position);
                tvName.setText(venue.venueName);
                tvShortDescription.setText(venue.oneintroduce);
            }
        });
        // With more than three venues the pager opens on the third, so five venues open at index
        // 2. With three or fewer it stays on index 0, where no page change fires, so the first
        // venue's text is written directly.
        if (venueList.data.size() > 3) {
            viewPager.setCurrentItem(2);
        } else {
            // 直接显示第一个场馆的信息
            tvName.setText(venueList.data.get(0).venueName);
            tvShortDescription.setText(venueList.data.get(0).oneintroduce);
        }
    }

    /**
     * 热门话题列表
     */
    private void bindTopicListItem(BaseViewHolder helper, HomeMultipleItem item) {
        HomeItemTopicList topicList = (HomeItemTopicList) item;
        // The layout manager and the adapter are both replaced on every bind of this row.
        RecyclerView recyclerView = helper.getView(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // 添加分割线
        DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.HORIZONTAL);
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.shape_divider_column);
        if (drawable != null) {
            divider.setDrawable(drawable);
        }
        // A recycled RecyclerView keeps its decorations, so the divider is added only when none
        // exists; otherwise each rebind would stack one more divider.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(divider);
        }
        // 设置适配器
        TopicListAdapter topicListAdapter = new TopicListAdapter(topicList.data);
        // Item taps in the nested list are delivered to this adapter's onItemClick.
        topicListAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(topicListAdapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // 话题列表内项点击事件
        HomeItemTopic homeItemTopic = (HomeItemTopic) adapter.getItem(position);
        if (homeItemTopic != null && topicClickListener != null){
            topicClickListener.onTopicClick(homeItemTopic);
        }
    }

    /**
     * 热门话题列表项点击
     */
    public void setTopicClickListener(OnTopicClickListener topicClickListener) {
        this.topicClickListener = topicClickListener;
    }

    /**
     * 场馆项点击
     */
    public void setVenueClickListener(OnVenueClickListener venueClickListener) {
        this.venueClickListener = venueClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Empty payloads fall back to the full bind; any non-empty payload, whatever its value,
        // triggers the like refresh below.
        if (payloads.isEmpty()){
            onBindViewHolder(holder, position);
        } else {
            // 刷新
            HomeMultipleItem multipleItem = getItem(position - getHeaderLayoutCount());
            if (multipleItem == null || !(multipleItem instanceof HomeItemLook)) {
                return;
            }
            HomeItemLook look = (HomeItemLook) multipleItem;
            // Only big look rows (isBig 1) have their like views refreshed; any other item that
            // receives a payload is left unchanged.
            if (look.isBig == 1){
                ImageView likeImg = holder.getView(R.id.img_like);
                TextView tvLikeCount = holder.getView(R.id.tv_like);
                likeImg.setImageResource(look.isLike == 0 ?
                        R.drawable.ic_thumb_up_grey_400_20dp : R.drawable.ic_thumb_up_accent_20dp);
                tvLikeCount.setText(FormatUtils.formatCountCompact(look.likeCount));
            }
        }
    }

    /**
     * 热门话题项点击监听器
     */
    public interface OnTopicClickListener {

        void onTopicClick(HomeItemTopic topic);
    }

    public interface OnVenueClickListener {

        void onVenueClick(HomeItemVenue venue);
    }

    // 场馆ViewPager 切换动画
    class VenueCardTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(@NonNull View page, float position) {
            // Worked scales: position 0 gives 0.9 + 0.1 × 1 = 1.0, ±0.5 gives 0.95 and ±1 gives
            // 0.9. Positions below -1 keep shrinking (-2 gives 0.8), while positions above 1 are
            // fixed at 0.9 by the else branch.
            if (position <= 1) {
                // (-Infinity,1]
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = 0.9f;
                float scale = scaleFactor + (1 - scaleFactor) * (1 - Math.abs(position));
                page.setScaleX(scale);
                // Pages to the right shift left and pages to the left shift right, by twice the
                // scale in pixels, so ±0.5 moves 1.9 px; position 0 sets no translation at all.
                if (position > 0) {
                    page.setTranslationX(-scale * 2);
                } else if (position < 0) {
                    page.setTranslationX(scale * 2);
                }
                page.setScaleY(scale);
            } else {
                // (1,+Infinity]
                // This page is way off-screen to the right.
                page.setScaleX(0.9f);
                page.setScaleY(0.9f);
            }
        }
    }

    // 场馆图片适配器
    class VenuePagerAdapter extends PagerAdapter {
        /**
         * Context used to inflate the page views and to start the Glide loads.
         */
        private Context context;
        private List<HomeItemVenue> venues;

        private RequestOptions imageOptions;

        VenuePagerAdapter(Context context, List<HomeItemVenue> venues) {
            this.context = context;
            // The list is stored as given, and its indices are the page positions.
            this.venues = venues;

            imageOptions = new RequestOptions()
                    .placeholder(R.drawable.shape_default_picture)
                    .error(R.drawable.shape_default_picture);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object passed here is the view that instantiateItem returned, so removing it
            // from the container undoes that call.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // A null venue list gives a pager with no pages.
            return venues == null ? 0 : venues.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated with attachToRoot false and then added to the container explicitly below,
            // which is what PagerAdapter expects instantiateItem to do.
            View view = LayoutInflater.from(context).inflate(R.layout.item_venue_viewpager, container, false);
            ImageView imgPicture = view.findViewById(R.id.img_icon);
            Glide.with(context).load(venues.get(position).pic).apply(imageOptions).into(imgPicture);
            imgPicture.setOnClickListener(v -> {
                // The position is captured when the page is built, and the venue is looked up in
                // the same list again at tap time.
                HomeItemVenue venue = venues.get(position);
                if (venueClickListener != null) {
                    venueClickListener.onVenueClick(venue);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // instantiateItem returns the page view itself as its key, so an identity check
            // matches each page to its key.
            return view == o;
        }
    }

    // 话题列表适配器
    class TopicListAdapter extends BaseQuickAdapter<HomeItemTopic, BaseViewHolder> {
        /**
         * Its own picture options, with the same default image as the outer adapter's
         * pictureOptions.
         */
        private RequestOptions imageOptions;

        TopicListAdapter(List<HomeItemTopic> data) {
            super(R.layout.item_topic_list, data);

            imageOptions = new RequestOptions()
                    .placeholder(R.drawable.shape_default_picture)
                    .error(R.drawable.shape_default_picture);
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeItemTopic item) {
            // 参与人数
            helper.setText(R.id.tv_join, FormatUtils.formatCountWan(item.joinNum));
            // 标题
            helper.setText(R.id.tv_topic, FormatUtils.wrapHashtag(item.name));

            // 图片
            ImageView imgPicture = helper.getView(R.id.img_icon);
            Glide.with(mContext).load(item.pic).apply(imageOptions).into(imgPicture);

        }
    }
}
