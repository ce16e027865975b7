/*
 * Binds the rows of one user's post list in a RecyclerView, giving each item one of ten layouts
 * chosen by its item type. convert() dispatches on the holder's view type to a bind method. That
 * method fills the shared header (avatar, name, relative date, optional topic), the post text, any
 * type-specific media (picture grid, shared card or video player) and the footer counts, then
 * registers the clickable child views so the host's child-click listener receives taps. Forwarded
 * types draw the forwarded post from forwardData beneath the outer post, while counts and like
 * state stay the outer item's. A change notification carrying payload 2 skips all of this and
 * redraws only the like icon and like count.
 */
package com.miratix.sport.adapter.friends;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miratix.sport.R;
import com.miratix.sport.bean.friends.HisHomePageDynamic.HisHomePageDynamicItem;
import com.miratix.sport.bean.friends.HisHomePageDynamicMultipleItem;
import com.miratix.sport.preview.ImagePreviewLauncher;
import com.miratix.sport.player.MyJZVideoPlayer;
import com.miratix.sport.util.FormatUtils;
import com.miratix.sport.widget.FriendsSharedLayout;
import com.miratix.sport.widget.NineGridLayout;

import java.util.List;

/**
 * Description: 他人主页的动态列表
 */
public class HisHomePageDynamicAdapter extends BaseMultiItemQuickAdapter<HisHomePageDynamicMultipleItem, BaseViewHolder> {
    /**
     * Built once in the constructor and applied to every avatar request, so all rows show the
     * default portrait while loading and when a load fails.
     */
    private RequestOptions requestOptions;

    /**
     * Each addItemType call maps one item-type constant to its row layout, which the base adapter
     * inflates for every item of that type; a type added here also needs a case in convert() or
     * its rows get no binding.
     */
    public HisHomePageDynamicAdapter(List<HisHomePageDynamicMultipleItem> data) {
        super(data);
        addItemType(HisHomePageDynamicMultipleItem.FRIENDS_DYNAMIC_PICTURES_NOR, R.layout.item_his_home_page_text);// 普通发帖
        addItemType(HisHomePageDynamicMultipleItem.FRIENDS_DYNAMIC_PICTURES_PICS, R.layout.item_his_home_page_pics);// 带图片发帖
        addItemType(HisHomePageDynamicMultipleItem.FRIENDS_DYNAMIC_PICTURES_NOR_SHARE, R.layout.item_his_home_page_shared);// 分享
        addItemType(HisHomePageDynamicMultipleItem.FRIENDS_DYNAMIC_PICTURES_PICS_SHARE, R.layout.item_his_home_page_pics_shared);// 图片分享
        addItemType(HisHomePageDynamicMultipleItem.FRIENDS_DYNAMIC_PICTURES_FORWARD_NOR, R.layout.item_his_home_page_forward_text);// 发帖转发
        addItemType(HisHomePageDynamicMultipleItem.FRIENDS_DYNAMIC_PICTURES_FORWARD_PICS, R.layout.item_his_home_page_forward_pics);// 图片发帖转发
        addItemType(HisHomePageDynamicMultipleItem.FRIENDS_DYNAMIC_PICTURES_FORWARD_NOR_SHARE, R.layout.item_his_home_page_forward_shared);// 分享转发
        addItemType(HisHomePageDynamicMultipleItem.FRIENDS_DYNAMIC_PICTURES_FORWARD_PICS_SHARE, R.layout.item_his_home_page_forward_pics_shared);// 图片分享转发
        addItemType(HisHomePageDynamicMultipleItem.FRIENDS_DYNAMIC_VIDEO_FORWARD, R.layout.item_his_home_page_forward_video);// 视频发帖转发
        addItemType(HisHomePageDynamicMultipleItem.FRIENDS_DYNAMIC_VIDEO, R.layout.item_his_home_page_video);//视频发帖
        // 默认头像作为占位图和错误图
        requestOptions = new RequestOptions().placeholder(R.drawable.ic_default_user_head_portrait).error(R.drawable.ic_default_user_head_portrait);
    }

    /**
     * Called by the base adapter for each full bind, including the payload-less path below; each
     * case's bind method looks up view ids that must exist in the layout registered for that type
     * in the constructor.
     */
    @Override
    protected void convert(BaseViewHolder helper, HisHomePageDynamicMultipleItem item) {
        // Every branch casts the item to HisHomePageDynamicItem, so each item in the list must be
        // that class whatever its type.
        switch (helper.getItemViewType()) {
            case HisHomePageDynamicMultipleItem.FRIENDS_DYNAMIC_PICTURES_NOR:
                bindPlainPost(helper, item);
                break;
            case HisHomePageDynamicMultipleItem.FRIENDS_DYNAMIC_PICTURES_PICS:
                bindPicturePost(helper, item);
                break;
            case HisHomePageDynamicMultipleItem.FRIENDS_DYNAMIC_PICTURES_NOR_SHARE:
                bindSharedPost(helper, item);
                break;
            case HisHomePageDynamicMultipleItem.FRIENDS_DYNAMIC_PICTURES_PICS_SHARE:
                bindSharedPicturePost(helper, item);
                break;
            case HisHomePageDynamicMultipleItem.FRIENDS_DYNAMIC_PICTURES_FORWARD_NOR:
                bindForwardTextPost(helper, item);
                break;
            case HisHomePageDynamicMultipleItem.FRIENDS_DYNAMIC_PICTURES_FORWARD_PICS:
                bindForwardPicturePost(helper, item);
                break;
            case HisHomePageDynamicMultipleItem.FRIENDS_DYNAMIC_PICTURES_FORWARD_NOR_SHARE:
                bindForwardSharedPost(helper, item);
                break;
            case HisHomePageDynamicMultipleItem.FRIENDS_DYNAMIC_PICTURES_FORWARD_PICS_SHARE:
                bindForwardSharedPicturePost(helper, item);
                break;
            case HisHomePageDynamicMultipleItem.FRIENDS_DYNAMIC_VIDEO_FORWARD:
                bindForwardVideoPost(helper, item);
                break;
            case HisHomePageDynamicMultipleItem.FRIENDS_DYNAMIC_VIDEO:
                bindVideoPost(helper, item);
                break;
            // A view type without a case here gets no data bound at all.
            default:
                break;
        }
    }

    /**
     * 部分刷新
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder helper, int position, @NonNull List<Object> payloads) {
        // With no payload the whole row is rebound through the normal path, which ends in
        // convert().
        if (payloads.isEmpty()) {
            onBindViewHolder(helper, position);
        } else {
            // The adapter position is shifted by getHeaderLayoutCount() before the data lookup. The null check below
            // covers a position with no item.
            HisHomePageDynamicMultipleItem item = getItem(position - getHeaderLayoutCount());
            // Only the first payload is read, it is unboxed as an int so callers must pass an
            // Integer, and only the value 2 is acted on; for example notifyItemChanged(pos, 2)
            // after a like toggle changes the icon and count without reloading the avatar,
            // pictures or video of that row, while any other value leaves the row untouched.
            if ((int) payloads.get(0) == 2) {
                if (item != null && item instanceof HisHomePageDynamicItem) {
                    HisHomePageDynamicItem itemType = (HisHomePageDynamicItem) item;
                    // The views come straight from the existing holder; nothing else in the row is
                    // rewritten.
                    ImageView ivLike = helper.getView(ID_ACTION_LIKE);
                    TextView tvLikeCount = helper.getView(ID_LIKE_COUNT);
                    // Same rule as the full bind: isLike 0 shows PRAISE and any other value, such
                    // as 1, shows PRAISE_YES; formatCountCompact is the formatter the bind methods
                    // use for likes, so a partial refresh and a full bind draw identical text.
                    ivLike.setImageResource(itemType.isLike == 0 ? PRAISE : PRAISE_YES);
                    tvLikeCount.setText(FormatUtils.formatCountCompact(itemType.likeCount));
                }
            }
        }
    }

    /**
     * 无图片的普通发帖
     */
    private void bindPlainPost(BaseViewHolder helper, HisHomePageDynamicMultipleItem item) {
        // The cast relies on every item of this type being a HisHomePageDynamicItem; any other
        // subclass throws ClassCastException here.
        HisHomePageDynamicItem itemType = (HisHomePageDynamicItem) item;
        ImageView ivAvatar = helper.getView(ID_USER_ICON);
        // Glide ties the request to the adapter's context and replaces any earlier request on this
        // ImageView, so a recycled holder shows the placeholder rather than finishing the previous
        // row's avatar.
        Glide.with(mContext).load(itemType.avatarUrl).apply(requestOptions).into(ivAvatar);
        // setGone(id, true) makes a view visible and false makes it GONE, so the follow button is
        // always hidden in this list and the topic frame shows only when the title is neither null
        // nor zero-length.
        helper.setText(ID_USER_NAME, itemType.userName).setText(ID_DATE, FormatUtils.formatRelativeDate(itemType.createTime)).setGone(ID_BTN_FOLLOW, false).setGone(ID_TOPIC_FRAME, !TextUtils.isEmpty(itemType.title));
        // The topic text is written only when there is a title; without one the frame is already
        // GONE, so text left from a recycled row stays hidden.
        if (!TextUtils.isEmpty(itemType.title)) {
            helper.setText(ID_TV_TOPIC, FormatUtils.wrapHashtag(itemType.title));
        }
        helper.setText(ID_POST_CONTENT, itemType.content);
        helper.setText(ID_FORWARD_COUNT, FormatUtils.formatCountPlain(itemType.forwardCount)).setText(ID_COMMENT_COUNT, FormatUtils.formatCountDetailed(itemType.commentCount)).setImageResource(ID_ACTION_LIKE, itemType.isLike == 0 ? PRAISE : PRAISE_YES).setText(ID_LIKE_COUNT, FormatUtils.formatCountCompact(itemType.likeCount));
        // These ids are delivered to the adapter's child-click listener; registering them on each
        // bind makes the avatar, name, topic and footer actions respond on every row, and the
        // hidden follow button's id is included too.
        helper.addOnClickListener(ID_USER_ICON).addOnClickListener(ID_USER_NAME).addOnClickListener(ID_BTN_FOLLOW).addOnClickListener(ID_TV_TOPIC).addOnClickListener(ID_ACTION_LIKE).addOnClickListener(ID_ACTION_FORWARD).addOnClickListener(ID_ACTION_COMMENT).addOnClickListener(ID_ACTION_LIKE_LAYOUT);
    }

    /**
     * 带图片的发帖
     */
    private void bindPicturePost(BaseViewHolder helper, HisHomePageDynamicMultipleItem item) {
        HisHomePageDynamicItem itemType = (HisHomePageDynamicItem) item;
        ImageView ivAvatar = helper.getView(ID_USER_ICON);
        Glide.with(mContext).load(itemType.avatarUrl).apply(requestOptions).into(ivAvatar);
        helper.setText(ID_USER_NAME, itemType.userName).setText(ID_DATE, FormatUtils.formatRelativeDate(itemType.createTime)).setGone(ID_BTN_FOLLOW, false).setGone(ID_TOPIC_FRAME, !TextUtils.isEmpty(itemType.title));
        if (!TextUtils.isEmpty(itemType.title)) {
            helper.setText(ID_TV_TOPIC, FormatUtils.wrapHashtag(itemType.title));
        }
        helper.setText(ID_POST_CONTENT, itemType.content);
        // The grid gets this post's own pics; showImages() is called last, after the picture list
        // and a new ImagePreviewLauncher for taps are in place.
        NineGridLayout nineGridLayout = helper.getView(ID_NINE_GRID);
        nineGridLayout.setImagesData(itemType.pics);
        nineGridLayout.setOnImageItemClickListener(new ImagePreviewLauncher());
        nineGridLayout.showImages();
        helper.setText(ID_FORWARD_COUNT, FormatUtils.formatCountPlain(itemType.forwardCount)).setText(ID_COMMENT_COUNT, FormatUtils.formatCountDetailed(itemType.commentCount)).setImageResource(ID_ACTION_LIKE, itemType.isLike == 0 ? PRAISE : PRAISE_YES).setText(ID_LIKE_COUNT, FormatUtils.formatCountCompact(itemType.likeCount));
        helper.addOnClickListener(ID_USER_ICON).addOnClickListener(ID_USER_NAME).addOnClickListener(ID_BTN_FOLLOW).addOnClickListener(ID_TV_TOPIC).addOnClickListener(ID_ACTION_LIKE).addOnClickListener(ID_ACTION_FORWARD).addOnClickListener(ID_ACTION_COMMENT).addOnClickListener(ID_ACTION_LIKE_LAYOUT);
    }

    /**
     * 分享
     */
    private void bindSharedPost(BaseViewHolder helper, HisHomePageDynamicMultipleItem item) {
        HisHomePageDynamicItem itemType = (HisHomePageDynamicItem) item;
        ImageView ivAvatar = helper.getView(ID_USER_ICON);
        Glide.with(mContext).load(itemType.avatarUrl).apply(requestOptions).into(ivAvatar);
        helper.setText(ID_USER_NAME, itemType.userName).setText(ID_DATE, FormatUtils.formatRelativeDate(itemType.createTime)).setGone(ID_BTN_FOLLOW, false).setGone(ID_TOPIC_FRAME, !TextUtils.isEmpty(itemType.title));
        if (!TextUtils.isEmpty(itemType.title)) {
            helper.setText(ID_TV_TOPIC, FormatUtils.wrapHashtag(itemType.title));
        }
        helper.setText(ID_POST_CONTENT, itemType.content);
        // The shared card reads sharDdata from the outer item, and ID_SHARED_LAYOUT is added to
        // the clickable ids below, unlike in the plain text and picture types.
        FriendsSharedLayout sharedLayout = helper.getView(ID_SHARED_LAYOUT);
        sharedLayout.setFriendsShareData(itemType.sharDdata);
        helper.setText(ID_FORWARD_COUNT, FormatUtils.formatCountPlain(itemType.forwardCount)).setText(ID_COMMENT_COUNT, FormatUtils.formatCountDetailed(itemType.commentCount)).setImageResource(ID_ACTION_LIKE, itemType.isLike == 0 ? PRAISE : PRAISE_YES).setText(ID_LIKE_COUNT, FormatUtils.formatCountCompact(itemType.likeCount));
        helper.addOnClickListener(ID_USER_ICON).addOnClickListener(ID_USER_NAME).addOnClickListener(ID_BTN_FOLLOW).addOnClickListener(ID_TV_TOPIC).addOnClickListener(ID_SHARED_LAYOUT).addOnClickListener(ID_ACTION_LIKE).addOnClickListener(ID_ACTION_FORWARD).addOnClickListener(ID_ACTION_COMMENT).addOnClickListener(ID_ACTION_LIKE_LAYOUT);
    }

    /**
     * 带图片的分享
     */
    private void bindSharedPicturePost(BaseViewHolder helper, HisHomePageDynamicMultipleItem item) {
        HisHomePageDynamicItem itemType = (HisHomePageDynamicItem) item;
        ImageView ivAvatar = helper.getView(ID_USER_ICON);
        Glide.with(mContext).load(itemType.avatarUrl).apply(requestOptions).into(ivAvatar);
        helper.setText(ID_USER_NAME, itemType.userName).setText(ID_DATE, FormatUtils.formatRelativeDate(itemType.createTime)).setGone(ID_BTN_FOLLOW, false).setGone(ID_TOPIC_FRAME, !TextUtils.isEmpty(itemType.title));
        if (!TextUtils.isEmpty(itemType.title)) {
            helper.setText(ID_TV_TOPIC, FormatUtils.wrapHashtag(itemType.title));
        }
        helper.setText(ID_POST_CONTENT, itemType.content);
        // Same grid binding as bindPicturePost followed by the shared card, so the pics-shared
        // layout must contain both views.
        NineGridLayout nineGridLayout = helper.getView(ID_NINE_GRID);
        nineGridLayout.setImagesData(itemType.pics);
        nineGridLayout.setOnImageItemClickListener(new ImagePreviewLauncher());
        nineGridLayout.showImages();
        FriendsSharedLayout sharedLayout = helper.getView(ID_SHARED_LAYOUT);
        sharedLayout.setFriendsShareData(itemType.sharDdata);
        helper.setText(ID_FORWARD_COUNT, FormatUtils.formatCountPlain(itemType.forwardCount)).setText(ID_COMMENT_COUNT, FormatUtils.formatCountDetailed(itemType.commentCount)).setImageResource(ID_ACTION_LIKE, itemType.isLike == 0 ? PRAISE : PRAISE_YES).setText(ID_LIKE_COUNT, FormatUtils.formatCountCompact(itemType.likeCount));
        helper.addOnClickListener(ID_USER_ICON).addOnClickListener(ID_USER_NAME).addOnClickListener(ID_BTN_FOLLOW).addOnClickListener(ID_TV_TOPIC).addOnClickListener(ID_SHARED_LAYOUT).addOnClickListener(ID_ACTION_LIKE).addOnClickListener(ID_ACTION_FORWARD).addOnClickListener(ID_ACTION_COMMENT).addOnClickListener(ID_ACTION_LIKE_LAYOUT);
    }

    /**
     * 视频发帖
     */
    private void bindVideoPost(BaseViewHolder helper, HisHomePageDynamicMultipleItem item) {
        // Header, topic and text are bound exactly as for a plain post before the player is
        // configured.
        HisHomePageDynamicItem itemType = (HisHomePageDynamicItem) item;
        ImageView ivAvatar = helper.getView(ID_USER_ICON);
        Glide.with(mContext).load(itemType.avatarUrl).apply(requestOptions).into(ivAvatar);
        helper.setText(ID_USER_NAME, itemType.userName).setText(ID_DATE, FormatUtils.formatRelativeDate(itemType.createTime)).setGone(ID_BTN_FOLLOW, false).setGone(ID_TOPIC_FRAME, !TextUtils.isEmpty(itemType.title));
        if (!TextUtils.isEmpty(itemType.title)) {
            helper.setText(ID_TV_TOPIC, FormatUtils.wrapHashtag(itemType.title));
        }
        helper.setText(ID_POST_CONTENT, itemType.content);
        // The player is set up with the post's video URL, an empty string and 0, and its thumbnail
        // is loaded from videoPic without requestOptions, so no placeholder or error image is set
        // for it.
        MyJZVideoPlayer jzvdStd = helper.getView(ID_VIDEO_PLAYER);
        jzvdStd.setUp(itemType.video, "", 0);
        Glide.with(mContext).load(itemType.videoPic).into(jzvdStd.thumbImageView);
        helper.setText(ID_FORWARD_COUNT, FormatUtils.formatCountPlain(itemType.forwardCount)).setText(ID_COMMENT_COUNT, FormatUtils.formatCountDetailed(itemType.commentCount)).setImageResource(ID_ACTION_LIKE, itemType.isLike == 0 ? PRAISE : PRAISE_YES).setText(ID_LIKE_COUNT, FormatUtils.formatCountCompact(itemType.likeCount));
        helper.addOnClickListener(ID_USER_ICON).addOnClickListener(ID_USER_NAME).addOnClickListener(ID_BTN_FOLLOW).addOnClickListener(ID_TV_TOPIC).addOnClickListener(ID_ACTION_LIKE).addOnClickListener(ID_ACTION_FORWARD).addOnClickListener(ID_ACTION_COMMENT).addOnClickListener(ID_ACTION_LIKE_LAYOUT);
    }

    /**
     * 发帖转发
     */
    private void bindForwardTextPost(BaseViewHolder helper, HisHomePageDynamicMultipleItem item) {
        HisHomePageDynamicItem itemType = (HisHomePageDynamicItem) item;
        ImageView ivAvatar = helper.getView(ID_USER_ICON);
        Glide.with(mContext).load(itemType.avatarUrl).apply(requestOptions).into(ivAvatar);
        helper.setText(ID_USER_NAME, itemType.userName).setText(ID_DATE, FormatUtils.formatRelativeDate(itemType.createTime)).setGone(ID_BTN_FOLLOW, false).setGone(ID_TOPIC_FRAME, !TextUtils.isEmpty(itemType.title));
        if (!TextUtils.isEmpty(itemType.title)) {
            helper.setText(ID_TV_TOPIC, FormatUtils.wrapHashtag(itemType.title));
        }
        helper.setText(ID_POST_CONTENT, itemType.content);
        // The forwarded author is shown as "@" plus forwardData.userName, so a userName of
        // "runner" becomes "@runner"; forwardData is read without a check, so it must be non-null
        // for every forward type.
        helper.setText(ID_USER_NAME_FORWARD, "@" + itemType.forwardData.userName).setGone(ID_TOPIC_FRAME_FORWARD, !TextUtils.isEmpty(itemType.forwardData.title));
        // The forwarded topic follows the same show-or-hide rule as the outer one, using its own
        // frame ID_TOPIC_FRAME_FORWARD.
        if (!TextUtils.isEmpty(itemType.forwardData.title)) {
            helper.setText(ID_TV_TOPIC_FORWARD, FormatUtils.wrapHashtag(itemType.forwardData.title));
        }
        helper.setText(ID_POST_CONTENT_FORWARD, itemType.forwardData.content);
        // Footer counts and like state come from the outer item, not from forwardData, so they
        // describe the forwarding post.
        helper.setText(ID_FORWARD_COUNT, FormatUtils.formatCountPlain(itemType.forwardCount)).setText(ID_COMMENT_COUNT, FormatUtils.formatCountDetailed(itemType.commentCount)).setImageResource(ID_ACTION_LIKE, itemType.isLike == 0 ? PRAISE : PRAISE_YES).setText(ID_LIKE_COUNT, FormatUtils.formatCountCompact(itemType.likeCount));
        // Forward rows add three clickable ids, for the forwarded author, its topic and
        // ID_FORWARD_FRAME, on top of the outer post's ids.
        helper.addOnClickListener(ID_USER_ICON).addOnClickListener(ID_USER_NAME).addOnClickListener(ID_BTN_FOLLOW).addOnClickListener(ID_TV_TOPIC).addOnClickListener(ID_USER_NAME_FORWARD).addOnClickListener(ID_TV_TOPIC_FORWARD).addOnClickListener(ID_FORWARD_FRAME).addOnClickListener(ID_ACTION_LIKE).addOnClickListener(ID_ACTION_FORWARD).addOnClickListener(ID_ACTION_COMMENT).addOnClickListener(ID_ACTION_LIKE_LAYOUT);
    }

    /**
     * 带图片的发帖转发
     */
    private void bindForwardPicturePost(BaseViewHolder helper, HisHomePageDynamicMultipleItem item) {
        HisHomePageDynamicItem itemType = (HisHomePageDynamicItem) item;
        ImageView ivAvatar = helper.getView(ID_USER_ICON);
        Glide.with(mContext).load(itemType.avatarUrl).apply(requestOptions).into(ivAvatar);
        helper.setText(ID_USER_NAME, itemType.userName).setText(ID_DATE, FormatUtils.formatRelativeDate(itemType.createTime)).setGone(ID_BTN_FOLLOW, false).setGone(ID_TOPIC_FRAME, !TextUtils.isEmpty(itemType.title));
        if (!TextUtils.isEmpty(itemType.title)) {
            helper.setText(ID_TV_TOPIC, FormatUtils.wrapHashtag(itemType.title));
        }
        helper.setText(ID_POST_CONTENT, itemType.content);
        helper.setText(ID_USER_NAME_FORWARD, "@" + itemType.forwardData.userName).setGone(ID_TOPIC_FRAME_FORWARD, !TextUtils.isEmpty(itemType.forwardData.title));
        if (!TextUtils.isEmpty(itemType.forwardData.title)) {
            helper.setText(ID_TV_TOPIC_FORWARD, FormatUtils.wrapHashtag(itemType.forwardData.title));
        }
        helper.setText(ID_POST_CONTENT_FORWARD, itemType.forwardData.content);
        NineGridLayout nineGridLayout = helper.getView(ID_NINE_GRID);
        // In forward types the grid shows the forwarded post's pictures; the outer post's own pics
        // are not drawn.
        nineGridLayout.setImagesData(itemType.forwardData.pics);
        nineGridLayout.setOnImageItemClickListener(new ImagePreviewLauncher());
        nineGridLayout.showImages();
        helper.setText(ID_FORWARD_COUNT, FormatUtils.formatCountPlain(itemType.forwardCount)).setText(ID_COMMENT_COUNT, FormatUtils.formatCountDetailed(itemType.commentCount)).setImageResource(ID_ACTION_LIKE, itemType.isLike == 0 ? PRAISE : PRAISE_YES).setText(ID_LIKE_COUNT, FormatUtils.formatCountCompact(itemType.likeCount));
        helper.addOnClickListener(ID_USER_ICON).addOnClickListener(ID_USER_NAME).addOnClickListener(ID_BTN_FOLLOW).addOnClickListener(ID_TV_TOPIC).addOnClickListener(ID_USER_NAME_FORWARD).addOnClickListener(ID_TV_TOPIC_FORWARD).addOnClickListener(ID_FORWARD_FRAME).addOnClickListener(ID_ACTION_LIKE).addOnClickListener(ID_ACTION_FORWARD).addOnClickListener(ID_ACTION_COMMENT).addOnClickListener(ID_ACTION_LIKE_LAYOUT);
    }

    /**
     * 分享转发
     */
    private void bindForwardSharedPost(BaseViewHolder helper, HisHomePageDynamicMultipleItem item) {
        HisHomePageDynamicItem itemType = (HisHomePageDynamicItem) item;
        ImageView ivAvatar = helper.getView(ID_USER_ICON);
        Glide.with(mContext).load(itemType.avatarUrl).apply(requestOptions).into(ivAvatar);
        helper.setText(ID_USER_NAME, itemType.userName).setText(ID_DATE, FormatUtils.formatRelativeDate(itemType.createTime)).setGone(ID_BTN_FOLLOW, false).setGone(ID_TOPIC_FRAME, !TextUtils.isEmpty(itemType.title));
        if (!TextUtils.isEmpty(itemType.title)) {
            helper.setText(ID_TV_TOPIC, FormatUtils.wrapHashtag(itemType.title));
        }
        helper.setText(ID_POST_CONTENT, itemType.content);
        helper.setText(ID_USER_NAME_FORWARD, "@" + itemType.forwardData.userName).setGone(ID_TOPIC_FRAME_FORWARD, !TextUtils.isEmpty(itemType.forwardData.title));
        if (!TextUtils.isEmpty(itemType.forwardData.title)) {
            helper.setText(ID_TV_TOPIC_FORWARD, FormatUtils.wrapHashtag(itemType.forwardData.title));
        }
        helper.setText(ID_POST_CONTENT_FORWARD, itemType.forwardData.content);
        FriendsSharedLayout friendsSharedLayout = helper.getView(ID_SHARED_LAYOUT);
        // Here the card takes forwardData.sharDdata, not the outer item's sharDdata used by the
        // non-forward shared types.
        friendsSharedLayout.setFriendsShareData(itemType.forwardData.sharDdata);
        helper.setText(ID_FORWARD_COUNT, FormatUtils.formatCountPlain(itemType.forwardCount)).setText(ID_COMMENT_COUNT, FormatUtils.formatCountDetailed(itemType.commentCount)).setImageResource(ID_ACTION_LIKE, itemType.isLike == 0 ? PRAISE : PRAISE_YES).setText(ID_LIKE_COUNT, FormatUtils.formatCountCompact(itemType.likeCount));
        helper.addOnClickListener(ID_USER_ICON).addOnClickListener(ID_USER_NAME).addOnClickListener(ID_BTN_FOLLOW).addOnClickListener(ID_TV_TOPIC).addOnClickListener(ID_USER_NAME_FORWARD).addOnClickListener(ID_TV_TOPIC_FORWARD).addOnClickListener(ID_FORWARD_FRAME).addOnClickListener(ID_SHARED_LAYOUT).addOnClickListener(ID_ACTION_LIKE).addOnClickListener(ID_ACTION_FORWARD).addOnClickListener(ID_ACTION_COMMENT).addOnClickListener(ID_ACTION_LIKE_LAYOUT);
    }

    /**
     * 带图片的分享转发
     */
    private void bindForwardSharedPicturePost(BaseViewHolder helper, HisHomePageDynamicMultipleItem item) {
        // Combines forwarded text, forwarded picture grid and forwarded share card, so its layout
        // must contain all three.
        HisHomePageDynamicItem itemType = (HisHomePageDynamicItem) item;
        ImageView ivAvatar = helper.getView(ID_USER_ICON);
        Glide.with(mContext).load(itemType.avatarUrl).apply(requestOptions).into(ivAvatar);
        helper.setText(ID_USER_NAME, itemType.userName).setText(ID_DATE, FormatUtils.formatRelativeDate(itemType.createTime)).setGone(ID_BTN_FOLLOW, false).setGone(ID_TOPIC_FRAME, !TextUtils.isEmpty(itemType.title));
        if (!TextUtils.isEmpty(itemType.title)) {
            helper.setText(ID_TV_TOPIC, FormatUtils.wrapHashtag(itemType.title));
        }
        helper.setText(ID_POST_CONTENT, itemType.content);
        helper.setText(ID_USER_NAME_FORWARD, "@" + itemType.forwardData.userName).setGone(ID_TOPIC_FRAME_FORWARD, !TextUtils.isEmpty(itemType.forwardData.title));
        if (!TextUtils.isEmpty(itemType.forwardData.title)) {
            helper.setText(ID_TV_TOPIC_FORWARD, FormatUtils.wrapHashtag(itemType.forwardData.title));
        }
        helper.setText(ID_POST_CONTENT_FORWARD, itemType.forwardData.content);
        NineGridLayout nineGridLayout = helper.getView(ID_NINE_GRID);
        // Forwarded pictures are bound first, then the forwarded share card, both taken from
        // forwardData.
        nineGridLayout.setImagesData(itemType.forwardData.pics);
        nineGridLayout.setOnImageItemClickListener(new ImagePreviewLauncher());
        nineGridLayout.showImages();
        FriendsSharedLayout friendsSharedLayout = helper.getView(ID_SHARED_LAYOUT);
        friendsSharedLayout.setFriendsShareData(itemType.forwardData.sharDdata);
        helper.setText(ID_FORWARD_COUNT, FormatUtils.formatCountPlain(itemType.forwardCount)).setText(ID_COMMENT_COUNT, FormatUtils.formatCountDetailed(itemType.commentCount)).setImageResource(ID_ACTION_LIKE, itemType.isLike == 0 ? PRAISE : PRAISE_YES).setText(ID_LIKE_COUNT, FormatUtils.formatCountCompact(itemType.likeCount));
        helper.addOnClickListener(ID_USER_ICON).addOnClickListener(ID_USER_NAME).addOnClickListener(ID_BTN_FOLLOW).addOnClickListener(ID_TV_TOPIC).addOnClickListener(ID_USER_NAME_FORWARD).addOnClickListener(ID_TV_TOPIC_FORWARD).addOnClickListener(ID_FORWARD_FRAME).addOnClickListener(ID_SHARED_LAYOUT).addOnClickListener(ID_ACTION_LIKE).addOnClickListener(ID_ACTION_FORWARD).addOnClickListener(ID_ACTION_COMMENT).addOnClickListener(ID_ACTION_LIKE_LAYOUT);
    }

    /**
     * 视频发帖转发
     */
    private void bindForwardVideoPost(BaseViewHolder helper, HisHomePageDynamicMultipleItem item) {
        HisHomePageDynamicItem itemType = (HisHomePageDynamicItem) item;
        ImageView ivAvatar = helper.getView(ID_USER_ICON);
        Glide.with(mContext).load(itemType.avatarUrl).apply(requestOptions).into(ivAvatar);
        helper.setText(ID_USER_NAME, itemType.userName).setText(ID_DATE, FormatUtils.formatRelativeDate(itemType.createTime)).setGone(ID_BTN_FOLLOW, false).setGone(ID_TOPIC_FRAME, !TextUtils.isEmpty(itemType.title));
        if (!TextUtils.isEmpty(itemType.title)) {
            helper.setText(ID_TV_TOPIC, FormatUtils.wrapHashtag(itemType.title));
        }
        helper.setText(ID_POST_CONTENT, itemType.content);
        helper.setText(ID_USER_NAME_FORWARD, "@" + itemType.forwardData.userName).setGone(ID_TOPIC_FRAME_FORWARD, !TextUtils.isEmpty(itemType.forwardData.title));
        if (!TextUtils.isEmpty(itemType.forwardData.title)) {
            helper.setText(ID_TV_TOPIC_FORWARD, FormatUtils.wrapHashtag(itemType.forwardData.title));
        }
        helper.setText(ID_POST_CONTENT_FORWARD, itemType.forwardData.content);
        MyJZVideoPlayer jzvdStd = helper.getView(ID_VIDEO_PLAYER);
        // The video URL and the thumbnail both come from forwardData; the outer post's own video
        // fields are not used in this layout.
        jzvdStd.setUp(itemType.forwardData.video, "", 0);
        Glide.with(mContext).load(itemType.forwardData.videoPic).into(jzvdStd.thumbImageView);
        helper.setText(ID_FORWARD_COUNT, FormatUtils.formatCountPlain(itemType.forwardCount)).setText(ID_COMMENT_COUNT, FormatUtils.formatCountDetailed(itemType.commentCount)).setImageResource(ID_ACTION_LIKE, itemType.isLike == 0 ? PRAISE : PRAISE_YES).setText(ID_LIKE_COUNT, FormatUtils.formatCountCompact(itemType.likeCount));
        helper.addOnClickListener(ID_USER_ICON).addOnClickListener(ID_USER_NAME).addOnClickListener(ID_BTN_FOLLOW).addOnClickListener(ID_TV_TOPIC).addOnClickListener(ID_USER_NAME_FORWARD).addOnClickListener(ID_TV_TOPIC_FORWARD).addOnClickListener(ID_FORWARD_FRAME).addOnClickListener(ID_ACTION_LIKE).addOnClickListener(ID_ACTION_FORWARD).addOnClickListener(ID_ACTION_COMMENT).addOnClickListener(ID_ACTION_LIKE_LAYOUT);
    }

    /**
     * Shared by the full binds and by the payload refresh, so both paths choose the same icon for
     * a given isLike.
     */
    private static final int PRAISE = R.drawable.ic_like_default;// 未点赞图标
    private static final int PRAISE_YES = R.drawable.ic_like_pressed;// 已点赞图标
    private static final int ID_USER_ICON = R.id.civ_avatar;// 用户图标
    private static final int ID_USER_NAME = R.id.tv_nick_name;// 用户名
    private static final int ID_DATE = R.id.tv_date;// 日期
    private static final int ID_BTN_FOLLOW = R.id.tv_follow;// 关注按钮
    private static final int ID_TOPIC_FRAME = R.id.ll_topic;// 话题布局
    private static final int ID_TV_TOPIC = R.id.tv_topic;// 话题
    private static final int ID_POST_CONTENT = R.id.tv_content;// 帖子内容
    private static final int ID_USER_NAME_FORWARD = R.id.tv_forward_nick_name;// 转发的用户名
    private static final int ID_TOPIC_FRAME_FORWARD = R.id.ll_forward_topic;// 转发的话题布局
    private static final int ID_TV_TOPIC_FORWARD = R.id.tv_forward_topic;// 转发的话题
    private static final int ID_POST_CONTENT_FORWARD = R.id.tv_forward_text;// 转发的帖子内容
    /**
     * Registered as a clickable child only by the five forward bind methods.
     */
    private static final int ID_FORWARD_FRAME = R.id.tv_forward_contents;
    /**
     * Looked up as a FriendsSharedLayout and registered as clickable in the four types that show a
     * share card.
     */
    private static final int ID_SHARED_LAYOUT = R.id.iv_play_forward_back;//分享视图
    private static final int ID_NINE_GRID = R.id.nine_grid_layout;// 图片宫格
    private static final int ID_VIDEO_PLAYER = R.id.videoplayer;// 视频视图
    private static final int ID_FORWARD_COUNT = R.id.tv_forward_count;// 转发数量
    private static final int ID_COMMENT_COUNT = R.id.tv_comment_count;// 评论数量
    /**
     * Read by setImageResource in the bind methods and also fetched directly as an ImageView by
     * the payload refresh.
     */
    private static final int ID_ACTION_LIKE = R.id.ib_like;// 赞图标
    private static final int ID_LIKE_COUNT = R.id.tv_like_count;// 点赞数量
    private static final int ID_ACTION_FORWARD = R.id.iv_forward;
    private static final int ID_ACTION_COMMENT = R.id.ib_comment;
    /**
     * Registered as clickable in every bind method alongside ID_ACTION_LIKE.
     */
    private static final int ID_ACTION_LIKE_LAYOUT = R.id.ib_more;
}
