package com.miratix.sport.adapter.friends;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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
     * Built once in the constructor and reused for every avatar load in all ten view types.
     */
    private RequestOptions requestOptions;

    /**
     * Each view type number maps to its layout here and to a bind method in convert, so adding a
     * type needs both. The numbers must match the item types the data reports.
     */
    public HisHomePageDynamicAdapter(List<HisHomePageDynamicMultipleItem> data) {
        super(data);
        addItemType(1, 2131427588);// 普通发帖
        addItemType(2, 2131427589);// 带图片发帖
        addItemType(3, 2131427590);// 分享
        addItemType(4, 2131427591);// 图片分享
        addItemType(5, 2131427578);// 发帖转发
        addItemType(6, 2131427579);// 图片发帖转发
        addItemType(7, 2131427580);// 分享转发
        addItemType(8, 2131427581);// 图片分享转发
        addItemType(9, 2131427582);// 视频发帖转发
        addItemType(10, 2131427599);//视频发帖
        // 默认头像作为占位图和错误图
        requestOptions = new RequestOptions().placeholder(2131230850).error(2131230850);
    }

    @Override
    protected void convert(BaseViewHolder helper, HisHomePageDynamicMultipleItem item) {
        // Each case must match a type registered in the constructor. An unregistered type falls to
        // default, and the row is left with whatever a recycled view last showed.
        switch (helper.getItemViewType()) {
            case 1:
                bindPlainPost(helper, item);
                break;
            case 2:
                bindPicturePost(helper, item);
                break;
            case 3:
                bindSharedPost(helper, item);
                break;
            case 4:
                bindSharedPicturePost(helper, item);
                break;
            case 5:
                bindForwardTextPost(helper, item);
                break;
            case 6:
                bindForwardPicturePost(helper, item);
                break;
            case 7:
                bindForwardSharedPost(helper, item);
                break;
            case 8:
                bindForwardSharedPicturePost(helper, item);
                break;
            case 9:
                bindForwardVideoPost(helper, item);
                break;
            case 10:
                bindVideoPost(helper, item);
                break;
            default:
                break;
        }
    }

    /**
     * 部分刷新
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder helper, int position, @NonNull List<Object> payloads) {
        // No payload means the whole row is bound again through the two-argument overload.
        if (payloads.isEmpty()) {
            onBindViewHolder(helper, position);
        } else {
            // The adapter position is shifted by getHeaderLayoutCount() before the data lookup. The null check below
            // covers a position with no item.
            HisHomePageDynamicMultipleItem item = getItem(position - getHeaderLayoutCount());
            // Only the first payload is read. It must be a boxed Integer, or the cast throws
            // ClassCastException. Value 2 means the like state changed, and any other value leaves
            // the row untouched.
            if ((int) payloads.get(0) == 2) {
                // Only the like icon and like count are rewritten, so the rest of the row is not
                // rebound.
                if (item != null && item instanceof HisHomePageDynamicItem) {
                    HisHomePageDynamicItem itemType = (HisHomePageDynamicItem) item;
                    ImageView ivLike = helper.getView(ID_ACTION_LIKE);
                    TextView tvLikeCount = helper.getView(ID_LIKE_COUNT);
                    // An isLike of 0 shows the unliked icon, and any other value shows the liked
                    // one. This is the same rule every full bind uses.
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
        // Every bind method casts to HisHomePageDynamicItem, so an item of any other class throws
        // ClassCastException here.
        HisHomePageDynamicItem itemType = (HisHomePageDynamicItem) item;
        ImageView ivAvatar = helper.getView(ID_USER_ICON);
        Glide.with(mContext).load(itemType.avatarUrl).apply(requestOptions).into(ivAvatar);
        // The topic frame is switched on every bind because rows are recycled. The topic text is
        // written only when the title is non-empty, so a hidden frame may still hold an older
        // row's title. The follow button always gets false on this page.
        helper.setText(ID_USER_NAME, itemType.userName).setText(ID_DATE, FormatUtils.formatRelativeDate(itemType.createTime)).setGone(ID_BTN_FOLLOW, false).setGone(ID_TOPIC_FRAME, !TextUtils.isEmpty(itemType.title));
        if (!TextUtils.isEmpty(itemType.title)) {
            helper.setText(ID_TV_TOPIC, FormatUtils.wrapHashtag(itemType.title));
        }
        helper.setText(ID_POST_CONTENT, itemType.content);
        // The three counts use three formatters: forwards plain, comments detailed and likes
        // compact. Keep the like icon rule in step with the partial refresh above.
        helper.setText(ID_FORWARD_COUNT, FormatUtils.formatCountPlain(itemType.forwardCount)).setText(ID_COMMENT_COUNT, FormatUtils.formatCountDetailed(itemType.commentCount)).setImageResource(ID_ACTION_LIKE, itemType.isLike == 0 ? PRAISE : PRAISE_YES).setText(ID_LIKE_COUNT, FormatUtils.formatCountCompact(itemType.likeCount));
        // Each type lists its own ids here. The topic frame is not in the list, only the topic
        // text, and shared or forward views are added only by the types that have them.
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
        // A new ImagePreviewLauncher is attached on every bind. The pictures are set before
        // showImages is called.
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
        FriendsSharedLayout sharedLayout = helper.getView(ID_SHARED_LAYOUT);
        // The share card is filled from sharDdata of the outer item.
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
        // This type fills both the picture grid and the share card from the outer item.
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
        HisHomePageDynamicItem itemType = (HisHomePageDynamicItem) item;
        ImageView ivAvatar = helper.getView(ID_USER_ICON);
        Glide.with(mContext).load(itemType.avatarUrl).apply(requestOptions).into(ivAvatar);
        helper.setText(ID_USER_NAME, itemType.userName).setText(ID_DATE, FormatUtils.formatRelativeDate(itemType.createTime)).setGone(ID_BTN_FOLLOW, false).setGone(ID_TOPIC_FRAME, !TextUtils.isEmpty(itemType.title));
        if (!TextUtils.isEmpty(itemType.title)) {
            helper.setText(ID_TV_TOPIC, FormatUtils.wrapHashtag(itemType.title));
        }
        helper.setText(ID_POST_CONTENT, itemType.content);
        MyJZVideoPlayer jzvdStd = helper.getView(ID_VIDEO_PLAYER);
        jzvdStd.setUp(itemType.video, "", 0);
        // The video cover is loaded without requestOptions, so it gets no default avatar
        // placeholder or error image.
        Glide.with(mContext).load(itemType.videoPic).into(jzvdStd.thumbImageView);
        helper.setText(ID_FORWARD_COUNT, FormatUtils.formatCountPlain(itemType.forwardCount)).setText(ID_COMMENT_COUNT, FormatUtils.formatCountDetailed(itemType.commentCount)).setImageResource(ID_ACTION_LIKE, itemType.isLike == 0 ? PRAISE : PRAISE_YES).setText(ID_LIKE_COUNT, FormatUtils.formatCountCompact(itemType.likeCount));
        helper.addOnClickListener(ID_USER_ICON).addOnClickListener(ID_USER_NAME).addOnClickListener(ID_BTN_FOLLOW).addOnClickListener(ID_TV_TOPIC).addOnClickListener(ID_ACTION_LIKE).addOnClickListener(ID_ACTION_FORWARD).addOnClickListener(ID_ACTION_COMMENT).addOnClickListener(ID_ACTION_LIKE_LAYOUT);
    }

    /**
     * 发帖转发
     */
    private void bindForwardTextPost(BaseViewHolder helper, HisHomePageDynamicMultipleItem item) {
        // Forward types take the author, date, topic, content, counts and like state from the
        // outer item. Only the quoted post comes from forwardData, so forwardData must not be null
        // for types 5 to 9.
        HisHomePageDynamicItem itemType = (HisHomePageDynamicItem) item;
        ImageView ivAvatar = helper.getView(ID_USER_ICON);
        Glide.with(mContext).load(itemType.avatarUrl).apply(requestOptions).into(ivAvatar);
        helper.setText(ID_USER_NAME, itemType.userName).setText(ID_DATE, FormatUtils.formatRelativeDate(itemType.createTime)).setGone(ID_BTN_FOLLOW, false).setGone(ID_TOPIC_FRAME, !TextUtils.isEmpty(itemType.title));
        if (!TextUtils.isEmpty(itemType.title)) {
            helper.setText(ID_TV_TOPIC, FormatUtils.wrapHashtag(itemType.title));
        }
        helper.setText(ID_POST_CONTENT, itemType.content);
        // The quoted author is prefixed with "@", and a null userName shows as "@null". The quoted
        // topic frame is switched on every bind for the same recycling reason as the outer one.
        helper.setText(ID_USER_NAME_FORWARD, "@" + itemType.forwardData.userName).setGone(ID_TOPIC_FRAME_FORWARD, !TextUtils.isEmpty(itemType.forwardData.title));
        if (!TextUtils.isEmpty(itemType.forwardData.title)) {
            helper.setText(ID_TV_TOPIC_FORWARD, FormatUtils.wrapHashtag(itemType.forwardData.title));
        }
        helper.setText(ID_POST_CONTENT_FORWARD, itemType.forwardData.content);
        helper.setText(ID_FORWARD_COUNT, FormatUtils.formatCountPlain(itemType.forwardCount)).setText(ID_COMMENT_COUNT, FormatUtils.formatCountDetailed(itemType.commentCount)).setImageResource(ID_ACTION_LIKE, itemType.isLike == 0 ? PRAISE : PRAISE_YES).setText(ID_LIKE_COUNT, FormatUtils.formatCountCompact(itemType.likeCount));
        // Forward types add the quoted author, quoted topic and forward frame to the click list.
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
        // The grid shows the quoted post's pictures from forwardData, not the outer item's.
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
        // The share card is filled from the quoted post's sharDdata.
        friendsSharedLayout.setFriendsShareData(itemType.forwardData.sharDdata);
        helper.setText(ID_FORWARD_COUNT, FormatUtils.formatCountPlain(itemType.forwardCount)).setText(ID_COMMENT_COUNT, FormatUtils.formatCountDetailed(itemType.commentCount)).setImageResource(ID_ACTION_LIKE, itemType.isLike == 0 ? PRAISE : PRAISE_YES).setText(ID_LIKE_COUNT, FormatUtils.formatCountCompact(itemType.likeCount));
        helper.addOnClickListener(ID_USER_ICON).addOnClickListener(ID_USER_NAME).addOnClickListener(ID_BTN_FOLLOW).addOnClickListener(ID_TV_TOPIC).addOnClickListener(ID_USER_NAME_FORWARD).addOnClickListener(ID_TV_TOPIC_FORWARD).addOnClickListener(ID_FORWARD_FRAME).addOnClickListener(ID_SHARED_LAYOUT).addOnClickListener(ID_ACTION_LIKE).addOnClickListener(ID_ACTION_FORWARD).addOnClickListener(ID_ACTION_COMMENT).addOnClickListener(ID_ACTION_LIKE_LAYOUT);
    }

    /**
     * 带图片的分享转发
     */
    private void bindForwardSharedPicturePost(BaseViewHolder helper, HisHomePageDynamicMultipleItem item) {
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
        // Both the grid and the share card read from forwardData in this type.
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
        // The video and its cover both come from forwardData. The like state and counts below
        // still come from the outer item.
        jzvdStd.setUp(itemType.forwardData.video, "", 0);
        Glide.with(mContext).load(itemType.forwardData.videoPic).into(jzvdStd.thumbImageView);
        helper.setText(ID_FORWARD_COUNT, FormatUtils.formatCountPlain(itemType.forwardCount)).setText(ID_COMMENT_COUNT, FormatUtils.formatCountDetailed(itemType.commentCount)).setImageResource(ID_ACTION_LIKE, itemType.isLike == 0 ? PRAISE : PRAISE_YES).setText(ID_LIKE_COUNT, FormatUtils.formatCountCompact(itemType.likeCount));
        helper.addOnClickListener(ID_USER_ICON).addOnClickListener(ID_USER_NAME).addOnClickListener(ID_BTN_FOLLOW).addOnClickListener(ID_TV_TOPIC).addOnClickListener(ID_USER_NAME_FORWARD).addOnClickListener(ID_TV_TOPIC_FORWARD).addOnClickListener(ID_FORWARD_FRAME).addOnClickListener(ID_ACTION_LIKE).addOnClickListener(ID_ACTION_FORWARD).addOnClickListener(ID_ACTION_COMMENT).addOnClickListener(ID_ACTION_LIKE_LAYOUT);
    }

    /**
     * These inlined resource ids must exist in the layouts of every view type that uses them.
     */
    private static final int PRAISE = 2131230906;// 未点赞图标
    private static final int PRAISE_YES = 2131230907;// 已点赞图标
    private static final int ID_USER_ICON = 2131296333;// 用户图标
    private static final int ID_USER_NAME = 2131296998;// 用户名
    private static final int ID_DATE = 2131296854;// 日期
    private static final int ID_BTN_FOLLOW = 2131296895;// 关注按钮
    private static final int ID_TOPIC_FRAME = 2131296436;// 话题布局
    private static final int ID_TV_TOPIC = 2131297095;// 话题
    private static final int ID_POST_CONTENT = 2131296840;// 帖子内容
    private static final int ID_USER_NAME_FORWARD = 2131296903;// 转发的用户名
    private static final int ID_TOPIC_FRAME_FORWARD = 2131296435;// 转发的话题布局
    private static final int ID_TV_TOPIC_FORWARD = 2131296905;// 转发的话题
    private static final int ID_POST_CONTENT_FORWARD = 2131296901;// 转发的帖子内容
    /**
     * Used only in the click lists of the forward types.
     */
    private static final int ID_FORWARD_FRAME = 2131296439;
    private static final int ID_SHARED_LAYOUT = 2131296716;//分享视图
    private static final int ID_NINE_GRID = 2131296643;// 图片宫格
    private static final int ID_VIDEO_PLAYER = 2131297127;// 视频视图
    private static final int ID_FORWARD_COUNT = 2131296902;// 转发数量
    private static final int ID_COMMENT_COUNT = 2131296835;// 评论数量
    private static final int ID_ACTION_LIKE = 2131296518;// 赞图标
    private static final int ID_LIKE_COUNT = 2131296957;// 点赞数量
    private static final int ID_ACTION_FORWARD = 2131296493;
    private static final int ID_ACTION_COMMENT = 2131296504;
    private static final int ID_ACTION_LIKE_LAYOUT = 2131296529;
}
