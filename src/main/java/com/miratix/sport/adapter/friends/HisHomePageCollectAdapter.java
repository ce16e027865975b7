/*
 * Binds a RecyclerView list of collected topics and posts through BaseMultiItemQuickAdapter. The
 * constructor maps each item-type constant to a layout and builds two Glide option sets that every
 * bind reuses. convert switches on the holder's view type and sends each post variant to its own
 * bind method; those methods differ in whether they read the outer item or its forwardData, and
 * whether they fill a picture grid, a video player or a shared card. onBindViewHolder with
 * payloads handles a partial refresh that touches only the like icon and count, so it must render
 * them the same way the full bind does.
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
import com.miratix.sport.bean.friends.HisHomePageCollect;
import com.miratix.sport.bean.friends.HisHomePageCollectMultipleItem;
import com.miratix.sport.player.MyJZVideoPlayer;
import com.miratix.sport.preview.ImagePreviewLauncher;
import com.miratix.sport.util.FormatUtils;
import com.miratix.sport.widget.FriendsSharedLayout;
import com.miratix.sport.widget.NineGridLayout;

import java.util.List;

/**
 * The item type must be a MultiItemEntity, whose type value picks the layout registered in the
 * constructor. Most rows are cast in the bind methods to concrete subclasses of
 * HisHomePageCollectMultipleItem, so the data list must hold those subclasses for the matching
 * types.
 */
public class HisHomePageCollectAdapter extends BaseMultiItemQuickAdapter<HisHomePageCollectMultipleItem, BaseViewHolder> {
    /**
     * Built once in the constructor and shared by every post bind method; the default head
     * portrait serves as both the placeholder while loading and the image shown when loading
     * fails.
     */
    private RequestOptions avatarOptions;
    /**
     * Used only for topic rows in convert; the same drawable covers both placeholder and error.
     */
    private RequestOptions picOptions;

    /**
     * The data list is handed to the base adapter, which owns it from here on; getItem and the
     * payload path read from that same list.
     */
    public HisHomePageCollectAdapter(List<HisHomePageCollectMultipleItem> data) {
        super(data);
        // TOPIC_TITLE gets the item_friends_invisible layout, and convert only registers a click
        // on tv_more for it, so nothing in the row is filled from item data.
        addItemType(HisHomePageCollectMultipleItem.TOPIC_TITLE, R.layout.item_friends_invisible);
        addItemType(HisHomePageCollectMultipleItem.TOPIC_LIST, R.layout.item_recycler_new_home_page_topic);
        // NO_COLLECT_TOPIC, DYNAMIC_TITLE and NO_COLLECT_DYNAMIC have layouts but no case in
        // convert, so these rows show their layouts exactly as inflated.
        addItemType(HisHomePageCollectMultipleItem.NO_COLLECT_TOPIC, R.layout.item_his_home_page_collect_no_topic);
        addItemType(HisHomePageCollectMultipleItem.DYNAMIC_TITLE, R.layout.item_his_home_page_collect_dynamic_title);
        addItemType(HisHomePageCollectMultipleItem.NO_COLLECT_DYNAMIC, R.layout.item_his_home_page_collect_no_dynamic);

        // One layout for each post shape: plain text or pictures, each with or without a shared
        // card, then the same four for forwarded posts, then video with and without forwarding. A
        // new variant needs both an addItemType here and a case in convert.
        addItemType(HisHomePageCollectMultipleItem.DYNAMIC_PICTURES_NOR, R.layout.item_recycler_new_home_page_plain_text);
        addItemType(HisHomePageCollectMultipleItem.DYNAMIC_PICTURES_PICS, R.layout.item_recycler_new_home_page_pics);
        addItemType(HisHomePageCollectMultipleItem.DYNAMIC_PICTURES_NOR_SHARE, R.layout.item_recycler_new_home_page_shared_text);
        addItemType(HisHomePageCollectMultipleItem.DYNAMIC_PICTURES_PICS_SHARE, R.layout.item_recycler_new_home_page_pics_shared);

        addItemType(HisHomePageCollectMultipleItem.DYNAMIC_PICTURES_FORWARD_NOR, R.layout.item_recycler_new_home_page_forward_text);
        addItemType(HisHomePageCollectMultipleItem.DYNAMIC_PICTURES_FORWARD_PICS, R.layout.item_recycler_new_home_page_forward_pics);
        addItemType(HisHomePageCollectMultipleItem.DYNAMIC_PICTURES_FORWARD_NOR_SHARE, R.layout.item_recycler_new_home_page_forward_shared_text);
        addItemType(HisHomePageCollectMultipleItem.DYNAMIC_PICTURES_FORWARD_PICS_SHARE, R.layout.item_recycler_new_home_page_forward_pics_shared);

        addItemType(HisHomePageCollectMultipleItem.DYNAMIC_VIDEO_FORWARD, R.layout.item_recycler_new_home_page_forward_video);
        addItemType(HisHomePageCollectMultipleItem.DYNAMIC_VIDEO, R.layout.item_recycler_new_home_page_video);

        // Options are built once here rather than on each bind, so scrolling does not allocate new
        // RequestOptions for every row.
        avatarOptions = new RequestOptions()
                .placeholder(R.drawable.ic_default_user_head_portrait)
                .error(R.drawable.ic_default_user_head_portrait);
        picOptions = new RequestOptions()
                .placeholder(R.drawable.icon_huati_morentu)
                .error(R.drawable.icon_huati_morentu);
    }

    /**
     * Type 12. The item must be a HisHomePageCollect.HisHomePageCollectDynamic with a non-null forwardData, or the cast or
     * the first forwardData read throws. The shared card comes from forwardData.sharDdata, not
     * from the outer item's sharDdata.
     */
    private void bindForwardShareText(BaseViewHolder helper, HisHomePageCollectMultipleItem item) {
        HisHomePageCollect.HisHomePageCollectDynamic data = (HisHomePageCollect.HisHomePageCollectDynamic) item;
        ImageView avatarImg = helper.getView(R.id.ic_home_page_avatar);
        Glide.with(mContext).load(data.avatarUrl)
                .apply(avatarOptions)
                .into(avatarImg);
        // setGone(id, visible) shows the view when the flag is true and sets it GONE when false,
        // so the share block is always hidden and the topic icon shows only when title is
        // non-empty.
        helper.setText(R.id.tv_home_page_nickname, data.userName)
                .setText(R.id.tv_home_page_time, FormatUtils.formatRelativeDate(data.createTime))
                .setGone(R.id.lv_home_page_share, false)
                .setGone(R.id.img_home_page_top, !TextUtils.isEmpty(data.title));
        // The hashtag text is written only when there is a title; with an empty title only the
        // icon's visibility changes.
        if (!TextUtils.isEmpty(data.title)) {
            helper.setText(R.id.tv_home_page_top, FormatUtils.wrapHashtag(data.title));
        }

        helper.setText(R.id.tv_home_page_text, data.content);

        // The forwarded author is shown with an "@" prefix, so a forwardData.userName of "runner"
        // displays as "@runner".
        helper.setText(R.id.tv_forward_card_item_nickname, "@" + data.forwardData.userName)
                .setGone(R.id.img_forward_card_item_top, !TextUtils.isEmpty(data.forwardData.title));
        if (!TextUtils.isEmpty(data.forwardData.title)) {
            helper.setText(R.id.tv_forward_card_item_top, FormatUtils.wrapHashtag(data.forwardData.title));
        }
        helper.setText(R.id.tv_forward_card_item_text, data.forwardData.content);
        FriendsSharedLayout friendsSharedLayout = helper.getView(R.id.lv_forward_card_item_share);
        friendsSharedLayout.setFriendsShareData(data.forwardData.sharDdata);

        // Each of the three counts goes through a different FormatUtils method, so changing one
        // formatter does not affect the other two. The like icon uses the default drawable only
        // when isLike is exactly 0; 1 or any other value shows the pressed drawable.
        helper.setText(R.id.tv_home_page_forward, FormatUtils.formatCountPlain(data.forwardCount))
                .setText(R.id.tv_home_page_comment, FormatUtils.formatCountDetailed(data.commentCount))
                .setImageResource(R.id.ic_home_page_like, data.isLike == 0 ? R.drawable.ic_like_default : R.drawable.ic_like_pressed)
                .setText(R.id.tv_home_page_like, FormatUtils.formatCountCompact(data.likeCount))
                .addOnClickListener(R.id.ic_home_page_avatar).addOnClickListener(R.id.tv_home_page_nickname).addOnClickListener(R.id.lv_home_page_share)
                .addOnClickListener(R.id.tv_home_page_top).addOnClickListener(R.id.tv_forward_card_item_nickname).addOnClickListener(R.id.tv_forward_card_item_top)
                .addOnClickListener(R.id.tv_forward_contents).addOnClickListener(R.id.lv_forward_card_item_share).addOnClickListener(R.id.ic_home_page_like)
                .addOnClickListener(R.id.iv_forward).addOnClickListener(R.id.ib_comment).addOnClickListener(R.id.ib_more);
    }

    /**
     * Forwarded text post with no pictures and no shared card. It reads the outer item for the
     * forwarder's header and counts, and forwardData for the inner card, so forwardData must be
     * non-null or the first forwardData read throws.
     */
    private void bindForwardText(BaseViewHolder helper, HisHomePageCollectMultipleItem item) {
        HisHomePageCollect.HisHomePageCollectDynamic data = (HisHomePageCollect.HisHomePageCollectDynamic) item;
        ImageView avatarImg = helper.getView(R.id.ic_home_page_avatar);
        Glide.with(mContext).load(data.avatarUrl)
                .apply(avatarOptions)
                .into(avatarImg);
        helper.setText(R.id.tv_home_page_nickname, data.userName)
                .setText(R.id.tv_home_page_time, FormatUtils.formatRelativeDate(data.createTime))
                .setGone(R.id.lv_home_page_share, false)
                .setGone(R.id.img_home_page_top, !TextUtils.isEmpty(data.title));
        if (!TextUtils.isEmpty(data.title)) {
            helper.setText(R.id.tv_home_page_top, FormatUtils.wrapHashtag(data.title));
        }

        helper.setText(R.id.tv_home_page_text, data.content);

        // Everything from this line on the card comes from the forwarded post, while the counts
        // below stay those of the outer item.
        helper.setText(R.id.tv_forward_card_item_nickname, "@" + data.forwardData.userName)
                .setGone(R.id.img_forward_card_item_top, !TextUtils.isEmpty(data.forwardData.title));
        if (!TextUtils.isEmpty(data.forwardData.title)) {
            helper.setText(R.id.tv_forward_card_item_top, FormatUtils.wrapHashtag(data.forwardData.title));
        }
        helper.setText(R.id.tv_forward_card_item_text, data.forwardData.content);
        helper.setText(R.id.tv_home_page_forward, FormatUtils.formatCountPlain(data.forwardCount))
                .setText(R.id.tv_home_page_comment, FormatUtils.formatCountDetailed(data.commentCount))
                .setImageResource(R.id.ic_home_page_like, data.isLike == 0 ? R.drawable.ic_like_default : R.drawable.ic_like_pressed)
                .setText(R.id.tv_home_page_like, FormatUtils.formatCountCompact(data.likeCount));

        // Unlike the shared variants, lv_forward_card_item_share is not registered here. Clicks on
        // the ids that are registered go to the adapter's item-child click listener, which
        // receives the view id and the position.
        helper.addOnClickListener(R.id.ic_home_page_avatar).addOnClickListener(R.id.tv_home_page_nickname).addOnClickListener(R.id.lv_home_page_share)
                .addOnClickListener(R.id.tv_home_page_top).addOnClickListener(R.id.tv_forward_card_item_nickname).addOnClickListener(R.id.tv_forward_card_item_top)
                .addOnClickListener(R.id.tv_forward_contents).addOnClickListener(R.id.ic_home_page_like).addOnClickListener(R.id.iv_forward).addOnClickListener(R.id.ib_comment).addOnClickListener(R.id.ib_more);
    }

    /**
     * Forwarded post that carries both pictures and a shared card. The pictures, the share card
     * and the card text all come from forwardData, and the header and counts come from the outer
     * item.
     */
    private void bindForwardPicsShare(BaseViewHolder helper, HisHomePageCollectMultipleItem item) {
        HisHomePageCollect.HisHomePageCollectDynamic data = (HisHomePageCollect.HisHomePageCollectDynamic) item;
        ImageView avatarImg = helper.getView(R.id.ic_home_page_avatar);
        Glide.with(mContext).load(data.avatarUrl)
                .apply(avatarOptions)
                .into(avatarImg);
        helper.setText(R.id.tv_home_page_nickname, data.userName)
                .setText(R.id.tv_home_page_time, FormatUtils.formatRelativeDate(data.createTime))
                .setGone(R.id.lv_home_page_share, false)
                .setGone(R.id.img_home_page_top, !TextUtils.isEmpty(data.title));
        if (!TextUtils.isEmpty(data.title)) {
            helper.setText(R.id.tv_home_page_top, FormatUtils.wrapHashtag(data.title));
        }

        helper.setText(R.id.tv_home_page_text, data.content);

        helper.setText(R.id.tv_forward_card_item_nickname, "@" + data.forwardData.userName)
                .setGone(R.id.img_forward_card_item_top, !TextUtils.isEmpty(data.forwardData.title));
        if (!TextUtils.isEmpty(data.forwardData.title)) {
            helper.setText(R.id.tv_forward_card_item_top, FormatUtils.wrapHashtag(data.forwardData.title));
        }
        helper.setText(R.id.tv_forward_card_item_text, data.forwardData.content);

        // A new ImagePreviewLauncher is attached on every bind. showImages comes after
        // both the images and the listener are set, so the grid refreshes with both in place.
        NineGridLayout ngl = helper.getView(R.id.home_page_pictures);
        // The grid shows the forwarded post's pictures, not the outer item's pics, which bindPics
        // and bindPicsShare use.
        ngl.setImagesData(data.forwardData.pics);
        ngl.setOnImageItemClickListener(new ImagePreviewLauncher());
        ngl.showImages();
        FriendsSharedLayout friendsSharedLayout = helper.getView(R.id.lv_forward_card_item_share);
        friendsSharedLayout.setFriendsShareData(data.forwardData.sharDdata);
        // The counts belong to the forwarding post, not to the forwarded one, so a like on this
        // row changes the outer item's likeCount.
        helper.setText(R.id.tv_home_page_forward, FormatUtils.formatCountPlain(data.forwardCount))
                .setText(R.id.tv_home_page_comment, FormatUtils.formatCountDetailed(data.commentCount))
                .setImageResource(R.id.ic_home_page_like, data.isLike == 0 ? R.drawable.ic_like_default : R.drawable.ic_like_pressed)
                .setText(R.id.tv_home_page_like, FormatUtils.formatCountCompact(data.likeCount));

        // The share container is registered here because this layout has a shared card; the
        // text-only forward binder leaves it out.
        helper.addOnClickListener(R.id.ic_home_page_avatar).addOnClickListener(R.id.tv_home_page_nickname).addOnClickListener(R.id.lv_home_page_share)
                .addOnClickListener(R.id.tv_home_page_top).addOnClickListener(R.id.tv_forward_card_item_nickname).addOnClickListener(R.id.tv_forward_card_item_top)
                .addOnClickListener(R.id.tv_forward_contents).addOnClickListener(R.id.lv_forward_card_item_share).addOnClickListener(R.id.ic_home_page_like)
                .addOnClickListener(R.id.iv_forward).addOnClickListener(R.id.ib_comment).addOnClickListener(R.id.ib_more);
    }

    /**
     * Forwarded picture post without a shared card: the same header and card steps as
     * bindForwardPicsShare, minus the FriendsSharedLayout.
     */
    private void bindForwardPics(BaseViewHolder helper, HisHomePageCollectMultipleItem item) {
        HisHomePageCollect.HisHomePageCollectDynamic data = (HisHomePageCollect.HisHomePageCollectDynamic) item;
        ImageView avatarImg = helper.getView(R.id.ic_home_page_avatar);
        Glide.with(mContext).load(data.avatarUrl)
                .apply(avatarOptions)
                .into(avatarImg);
        helper.setText(R.id.tv_home_page_nickname, data.userName)
                .setText(R.id.tv_home_page_time, FormatUtils.formatRelativeDate(data.createTime))
                .setGone(R.id.lv_home_page_share, false)
                .setGone(R.id.img_home_page_top, !TextUtils.isEmpty(data.title));
        if (!TextUtils.isEmpty(data.title)) {
            helper.setText(R.id.tv_home_page_top, FormatUtils.wrapHashtag(data.title));
        }

        helper.setText(R.id.tv_home_page_text, data.content);

        helper.setText(R.id.tv_forward_card_item_nickname, "@" + data.forwardData.userName)
                .setGone(R.id.img_forward_card_item_top, !TextUtils.isEmpty(data.forwardData.title));
        if (!TextUtils.isEmpty(data.forwardData.title)) {
            helper.setText(R.id.tv_forward_card_item_top, FormatUtils.wrapHashtag(data.forwardData.title));
        }
        helper.setText(R.id.tv_forward_card_item_text, data.forwardData.content);

        // Same order as the shared variant: set the data, attach a fresh ImagePreviewLauncher,
        // then call showImages so the grid lays out the new pictures with the listener already in
        // place.
        NineGridLayout ngl = helper.getView(R.id.home_page_pictures);
        ngl.setImagesData(data.forwardData.pics);
        ngl.setOnImageItemClickListener(new ImagePreviewLauncher());
        ngl.showImages();
        helper.setText(R.id.tv_home_page_forward, FormatUtils.formatCountPlain(data.forwardCount))
                .setText(R.id.tv_home_page_comment, FormatUtils.formatCountDetailed(data.commentCount))
                .setImageResource(R.id.ic_home_page_like, data.isLike == 0 ? R.drawable.ic_like_default : R.drawable.ic_like_pressed)
                .setText(R.id.tv_home_page_like, FormatUtils.formatCountCompact(data.likeCount));

        helper.addOnClickListener(R.id.ic_home_page_avatar).addOnClickListener(R.id.tv_home_page_nickname).addOnClickListener(R.id.lv_home_page_share)
                .addOnClickListener(R.id.tv_home_page_top).addOnClickListener(R.id.tv_forward_card_item_nickname).addOnClickListener(R.id.tv_forward_card_item_top)
                .addOnClickListener(R.id.tv_forward_contents).addOnClickListener(R.id.ic_home_page_like).addOnClickListener(R.id.iv_forward).addOnClickListener(R.id.ib_comment).addOnClickListener(R.id.ib_more);
    }

    /**
     * Forwarded video post. The player and its thumbnail take their URLs from forwardData, so
     * forwardData must be non-null, as in the other forward binders.
     */
    private void bindForwardVideo(BaseViewHolder helper, HisHomePageCollectMultipleItem item) {
        HisHomePageCollect.HisHomePageCollectDynamic data = (HisHomePageCollect.HisHomePageCollectDynamic) item;
        ImageView avatarImg = helper.getView(R.id.ic_home_page_avatar);
        Glide.with(mContext).load(data.avatarUrl)
                .apply(avatarOptions)
                .into(avatarImg);
        helper.setText(R.id.tv_home_page_nickname, data.userName)
                .setText(R.id.tv_home_page_time, FormatUtils.formatRelativeDate(data.createTime))
                .setGone(R.id.lv_home_page_share, false)
                .setGone(R.id.img_home_page_top, !TextUtils.isEmpty(data.title));
        if (!TextUtils.isEmpty(data.title)) {
            helper.setText(R.id.tv_home_page_top, FormatUtils.wrapHashtag(data.title));
        }

        helper.setText(R.id.tv_home_page_text, data.content);

        helper.setText(R.id.tv_forward_card_item_nickname, "@" + data.forwardData.userName)
                .setGone(R.id.img_forward_card_item_top, !TextUtils.isEmpty(data.forwardData.title));
        if (!TextUtils.isEmpty(data.forwardData.title)) {
            helper.setText(R.id.tv_forward_card_item_top, FormatUtils.wrapHashtag(data.forwardData.title));
        }
        helper.setText(R.id.tv_forward_card_item_text, data.forwardData.content);
        MyJZVideoPlayer jzVideoPlayer = helper.getView(R.id.home_page_video);
        // setUp is handed the forwarded post's video URL and an empty title string each time the
        // row binds, which replaces whatever a recycled holder held before.
        jzVideoPlayer.setUp(data.forwardData.video, "", 0);
        // The thumbnail load applies no RequestOptions, so unlike the avatar it has no placeholder
        // or error drawable.
        Glide.with(mContext).load(data.forwardData.videoPic).into(jzVideoPlayer.thumbImageView);
        helper.setText(R.id.tv_home_page_forward, FormatUtils.formatCountPlain(data.forwardCount))
                .setText(R.id.tv_home_page_comment, FormatUtils.formatCountDetailed(data.commentCount))
                .setImageResource(R.id.ic_home_page_like, data.isLike == 0 ? R.drawable.ic_like_default : R.drawable.ic_like_pressed)
                .setText(R.id.tv_home_page_like, FormatUtils.formatCountCompact(data.likeCount));

        // The click set matches bindForwardText; this layout has no shared card to register.
        helper.addOnClickListener(R.id.ic_home_page_avatar).addOnClickListener(R.id.tv_home_page_nickname).addOnClickListener(R.id.lv_home_page_share)
                .addOnClickListener(R.id.tv_home_page_top).addOnClickListener(R.id.tv_forward_card_item_nickname).addOnClickListener(R.id.tv_forward_card_item_top)
                .addOnClickListener(R.id.tv_forward_contents).addOnClickListener(R.id.ic_home_page_like).addOnClickListener(R.id.iv_forward).addOnClickListener(R.id.ib_comment).addOnClickListener(R.id.ib_more);
    }

    /**
     * Non-forwarded post with a shared card and no pictures. It never reads forwardData, so here
     * forwardData may be null.
     */
    private void bindShareText(BaseViewHolder helper, HisHomePageCollectMultipleItem item) {
        HisHomePageCollect.HisHomePageCollectDynamic data = (HisHomePageCollect.HisHomePageCollectDynamic) item;

        ImageView avatarImg = helper.getView(R.id.ic_home_page_avatar);
        Glide.with(mContext).load(data.avatarUrl)
                .apply(avatarOptions)
                .into(avatarImg);
        helper.setText(R.id.tv_home_page_nickname, data.userName)
                .setText(R.id.tv_home_page_time, FormatUtils.formatRelativeDate(data.createTime))
                .setGone(R.id.lv_home_page_share, false)
                .setGone(R.id.img_home_page_top, !TextUtils.isEmpty(data.title));
        if (!TextUtils.isEmpty(data.title)) {
            helper.setText(R.id.tv_home_page_top, FormatUtils.wrapHashtag(data.title));
        }

        helper.setText(R.id.tv_home_page_text, data.content);

        // The outer item's sharDdata fills the same view id, lv_forward_card_item_share, that the
        // forward variants fill from forwardData.sharDdata.
        FriendsSharedLayout friendsSharedLayout = helper.getView(R.id.lv_forward_card_item_share);
        friendsSharedLayout.setFriendsShareData(data.sharDdata);
        helper.setText(R.id.tv_home_page_forward, FormatUtils.formatCountPlain(data.forwardCount))
                .setText(R.id.tv_home_page_comment, FormatUtils.formatCountDetailed(data.commentCount))
                .setImageResource(R.id.ic_home_page_like, data.isLike == 0 ? R.drawable.ic_like_default : R.drawable.ic_like_pressed)
                .setText(R.id.tv_home_page_like, FormatUtils.formatCountCompact(data.likeCount));
        // Clicks on the avatar, nickname, topic, share card, like, forward, comment and more
        // controls are forwarded to the adapter's child-click listener; there are no forward-card
        // ids because this layout has no forwarded card.
        helper.addOnClickListener(R.id.ic_home_page_avatar).addOnClickListener(R.id.tv_home_page_nickname).addOnClickListener(R.id.lv_home_page_share)
                .addOnClickListener(R.id.tv_home_page_top).addOnClickListener(R.id.lv_forward_card_item_share).addOnClickListener(R.id.ic_home_page_like)
                .addOnClickListener(R.id.iv_forward).addOnClickListener(R.id.ib_comment).addOnClickListener(R.id.ib_more);
    }

    /**
     * Simplest post variant: header, topic, text and counts only. Every other post binder repeats
     * these steps before adding its own media or cards.
     */
    private void bindPlainText(BaseViewHolder helper, HisHomePageCollectMultipleItem item) {
        HisHomePageCollect.HisHomePageCollectDynamic data = (HisHomePageCollect.HisHomePageCollectDynamic) item;

        ImageView avatarImg = helper.getView(R.id.ic_home_page_avatar);
        Glide.with(mContext).load(data.avatarUrl)
                .apply(avatarOptions)
                .into(avatarImg);
        helper.setText(R.id.tv_home_page_nickname, data.userName)
                .setText(R.id.tv_home_page_time, FormatUtils.formatRelativeDate(data.createTime))
                .setGone(R.id.lv_home_page_share, false)
                .setGone(R.id.img_home_page_top, !TextUtils.isEmpty(data.title));
        if (!TextUtils.isEmpty(data.title)) {
            helper.setText(R.id.tv_home_page_top, FormatUtils.wrapHashtag(data.title));
        }

        helper.setText(R.id.tv_home_page_text, data.content);


        // Example of the like mapping: isLike 0 and likeCount 15 set ic_like_default and the text
        // formatCountCompact(15); isLike 1 switches to ic_like_pressed.
        helper.setText(R.id.tv_home_page_forward, FormatUtils.formatCountPlain(data.forwardCount))
                .setText(R.id.tv_home_page_comment, FormatUtils.formatCountDetailed(data.commentCount))
                .setImageResource(R.id.ic_home_page_like, data.isLike == 0 ? R.drawable.ic_like_default : R.drawable.ic_like_pressed)
                .setText(R.id.tv_home_page_like, FormatUtils.formatCountCompact(data.likeCount));
        // The fewest click ids of any post binder: only header, topic and action-bar controls,
        // since there is no card or media to tap.
        helper.addOnClickListener(R.id.ic_home_page_avatar).addOnClickListener(R.id.tv_home_page_nickname).addOnClickListener(R.id.lv_home_page_share)
                .addOnClickListener(R.id.tv_home_page_top).addOnClickListener(R.id.ic_home_page_like).addOnClickListener(R.id.iv_forward).addOnClickListener(R.id.ib_comment)
                .addOnClickListener(R.id.ib_more);
    }

    /**
     * Non-forwarded post with pictures and a shared card; it reads pics and sharDdata from the
     * outer item and never touches forwardData.
     */
    private void bindPicsShare(BaseViewHolder helper, HisHomePageCollectMultipleItem item) {
        HisHomePageCollect.HisHomePageCollectDynamic data = (HisHomePageCollect.HisHomePageCollectDynamic) item;
        ImageView avatarImg = helper.getView(R.id.ic_home_page_avatar);
        Glide.with(mContext).load(data.avatarUrl)
                .apply(avatarOptions)
                .into(avatarImg);
        helper.setText(R.id.tv_home_page_nickname, data.userName)
                .setText(R.id.tv_home_page_time, FormatUtils.formatRelativeDate(data.createTime))
                .setGone(R.id.lv_home_page_share, false)
                .setGone(R.id.img_home_page_top, !TextUtils.isEmpty(data.title));
        if (!TextUtils.isEmpty(data.title)) {
            helper.setText(R.id.tv_home_page_top, FormatUtils.wrapHashtag(data.title));
        }

        helper.setText(R.id.tv_home_page_text, data.content);

        // Grid setup follows the same set-data, set-listener, showImages order as the forward
        // variants, here with the outer item's own pics.
        NineGridLayout ngl = helper.getView(R.id.home_page_pictures);
        ngl.setImagesData(data.pics);
        ngl.setOnImageItemClickListener(new ImagePreviewLauncher());
        ngl.showImages();

        // The shared card is filled after the grid; the two are separate views, so their order
        // does not affect each other.
        FriendsSharedLayout friendsSharedLayout = helper.getView(R.id.lv_forward_card_item_share);
        friendsSharedLayout.setFriendsShareData(data.sharDdata);
        helper.setText(R.id.tv_home_page_forward, FormatUtils.formatCountPlain(data.forwardCount))
                .setText(R.id.tv_home_page_comment, FormatUtils.formatCountDetailed(data.commentCount))
                .setImageResource(R.id.ic_home_page_like, data.isLike == 0 ? R.drawable.ic_like_default : R.drawable.ic_like_pressed)
                .setText(R.id.tv_home_page_like, FormatUtils.formatCountCompact(data.likeCount));
        helper.addOnClickListener(R.id.ic_home_page_avatar).addOnClickListener(R.id.tv_home_page_nickname).addOnClickListener(R.id.lv_home_page_share)
                .addOnClickListener(R.id.tv_home_page_top).addOnClickListener(R.id.lv_forward_card_item_share).addOnClickListener(R.id.ic_home_page_like)
                .addOnClickListener(R.id.iv_forward).addOnClickListener(R.id.ib_comment).addOnClickListener(R.id.ib_more);

    }

    /**
     * Non-forwarded picture post without a shared card; the same as bindPicsShare minus the
     * FriendsSharedLayout and its click id.
     */
    private void bindPics(BaseViewHolder helper, HisHomePageCollectMultipleItem item) {
        HisHomePageCollect.HisHomePageCollectDynamic data = (HisHomePageCollect.HisHomePageCollectDynamic) item;
        ImageView avatarImg = helper.getView(R.id.ic_home_page_avatar);
        Glide.with(mContext).load(data.avatarUrl)
                .apply(avatarOptions)
                .into(avatarImg);

        helper.setText(R.id.tv_home_page_nickname, data.userName)
                .setText(R.id.tv_home_page_time, FormatUtils.formatRelativeDate(data.createTime))
                .setGone(R.id.lv_home_page_share, false)
                .setGone(R.id.img_home_page_top, !TextUtils.isEmpty(data.title));
        if (!TextUtils.isEmpty(data.title)) {
            helper.setText(R.id.tv_home_page_top, FormatUtils.wrapHashtag(data.title));
        }

        helper.setText(R.id.tv_home_page_text, data.content);

        // Clicking a grid image is handled by the ImagePreviewLauncher attached here, not by the
        // adapter's child-click listener, so the grid id is not registered below.
        NineGridLayout ngl = helper.getView(R.id.home_page_pictures);
        ngl.setImagesData(data.pics);
        ngl.setOnImageItemClickListener(new ImagePreviewLauncher());
        ngl.showImages();

        helper.setText(R.id.tv_home_page_forward, FormatUtils.formatCountPlain(data.forwardCount))
                .setText(R.id.tv_home_page_comment, FormatUtils.formatCountDetailed(data.commentCount))
                .setImageResource(R.id.ic_home_page_like, data.isLike == 0 ? R.drawable.ic_like_default : R.drawable.ic_like_pressed)
                .setText(R.id.tv_home_page_like, FormatUtils.formatCountCompact(data.likeCount));
        helper.addOnClickListener(R.id.ic_home_page_avatar).addOnClickListener(R.id.tv_home_page_nickname).addOnClickListener(R.id.lv_home_page_share)
                .addOnClickListener(R.id.tv_home_page_top).addOnClickListener(R.id.ic_home_page_like).addOnClickListener(R.id.iv_forward).addOnClickListener(R.id.ib_comment)
                .addOnClickListener(R.id.ib_more);

    }

    /**
     * Non-forwarded video post; the player uses the outer item's video and videoPic, and
     * forwardData is never read.
     */
    private void bindVideo(BaseViewHolder helper, HisHomePageCollectMultipleItem item) {
        HisHomePageCollect.HisHomePageCollectDynamic data = (HisHomePageCollect.HisHomePageCollectDynamic) item;
        ImageView avatarImg = helper.getView(R.id.ic_home_page_avatar);
        Glide.with(mContext).load(data.avatarUrl)
                .apply(avatarOptions)
                .into(avatarImg);
        helper.setText(R.id.tv_home_page_nickname, data.userName)
                .setText(R.id.tv_home_page_time, FormatUtils.formatRelativeDate(data.createTime))
                .setGone(R.id.lv_home_page_share, false)
                .setGone(R.id.img_home_page_top, !TextUtils.isEmpty(data.title));
        if (!TextUtils.isEmpty(data.title)) {
            helper.setText(R.id.tv_home_page_top, FormatUtils.wrapHashtag(data.title));
        }

        helper.setText(R.id.tv_home_page_text, data.content);
        MyJZVideoPlayer jzVideoPlayer = helper.getView(R.id.home_page_video);
        // The same setUp arguments as the forwarded video binder, but with the outer item's URL.
        jzVideoPlayer.setUp(data.video, "", 0);
        // As with the forwarded video, the thumbnail is loaded with no placeholder or error
        // options.
        Glide.with(mContext).load(data.videoPic).into(jzVideoPlayer.thumbImageView);
        helper.setText(R.id.tv_home_page_forward, FormatUtils.formatCountPlain(data.forwardCount))
                .setText(R.id.tv_home_page_comment, FormatUtils.formatCountDetailed(data.commentCount))
                .setImageResource(R.id.ic_home_page_like, data.isLike == 0 ? R.drawable.ic_like_default : R.drawable.ic_like_pressed)
                .setText(R.id.tv_home_page_like, FormatUtils.formatCountCompact(data.likeCount));

        helper.addOnClickListener(R.id.ic_home_page_avatar).addOnClickListener(R.id.tv_home_page_nickname).addOnClickListener(R.id.lv_home_page_share)
                .addOnClickListener(R.id.tv_home_page_top).addOnClickListener(R.id.ic_home_page_like).addOnClickListener(R.id.iv_forward).addOnClickListener(R.id.ib_comment)
                .addOnClickListener(R.id.ib_more);
    }

    /**
     * Called by the base adapter for every full bind. The switch uses helper.getItemViewType(),
     * the type chosen from the item's type for this holder, so the holder's layout and the cast in
     * each binder must agree.
     */
    @Override
    protected void convert(BaseViewHolder helper, HisHomePageCollectMultipleItem item) {
        switch (helper.getItemViewType()) {
            // The title row only wires tv_more so the fragment's child-click listener can react to
            // it; the row has no data to show.
            case HisHomePageCollectMultipleItem.TOPIC_TITLE:
                helper.addOnClickListener(R.id.tv_more);
                break;
            case HisHomePageCollectMultipleItem.TOPIC_LIST:
                // Type 2 items must be HisHomePageCollect.HisHomePageCollectTopic, unlike types 6 to
                // 15, which are cast to HisHomePageCollect.HisHomePageCollectDynamic.
                HisHomePageCollect.HisHomePageCollectTopic topicData = (HisHomePageCollect.HisHomePageCollectTopic) item;
                // Topic images use picOptions, so a missing or failing topic picture falls back to
                // the topic default drawable rather than the head portrait.
                ImageView imgITemIcon = helper.getView(R.id.img_home_page_item_chat_avatar);
                Glide.with(mContext).load(topicData.pic)
                        .apply(picOptions)
                        .into(imgITemIcon);
                // The name, owner and join count each go through their own FormatUtils helper; the
                // view ids here are those of the topic layout, not the post layouts.
                helper.setText(R.id.tv_home_page_top, FormatUtils.wrapHashtag(topicData.name))
                        .setText(R.id.tv_home_page_item_chat_owner, FormatUtils.formatAuthor(topicData.userName))
                        .setText(R.id.tv_home_page_item_chat_join, FormatUtils.formatParticipantCount(topicData.joinNum));
                break;
            // Each post type constant maps to exactly one binder; the binder's layout must hold
            // every view id it touches, or getView returns null and the first use throws.
            case HisHomePageCollectMultipleItem.DYNAMIC_PICTURES_NOR:
                bindPlainText(helper, item);
                break;
            case HisHomePageCollectMultipleItem.DYNAMIC_PICTURES_NOR_SHARE:
                bindShareText(helper, item);
                break;
            case HisHomePageCollectMultipleItem.DYNAMIC_PICTURES_FORWARD_NOR:
                bindForwardText(helper, item);
                break;
            case HisHomePageCollectMultipleItem.DYNAMIC_PICTURES_FORWARD_NOR_SHARE:
                bindForwardShareText(helper, item);
                break;
            case HisHomePageCollectMultipleItem.DYNAMIC_PICTURES_PICS:
                bindPics(helper, item);
                break;
            case HisHomePageCollectMultipleItem.DYNAMIC_PICTURES_PICS_SHARE:
                bindPicsShare(helper, item);
                break;
            case HisHomePageCollectMultipleItem.DYNAMIC_PICTURES_FORWARD_PICS:
                bindForwardPics(helper, item);
                break;
            case HisHomePageCollectMultipleItem.DYNAMIC_PICTURES_FORWARD_PICS_SHARE:
                bindForwardPicsShare(helper, item);
                break;
            case HisHomePageCollectMultipleItem.DYNAMIC_VIDEO_FORWARD:
                bindForwardVideo(helper, item);
                break;
            case HisHomePageCollectMultipleItem.DYNAMIC_VIDEO:
                bindVideo(helper, item);
                break;
            // The three static types reach this branch and bind nothing, and so would any type
            // without a case above.
            default:
                break;
        }
    }

    /**
     * Overrides the payload-aware bind so that a notifyItemChanged carrying a payload can update a
     * row without running convert again.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload this falls back to the two-argument overload, which runs the full bind
        // through convert.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // The position is adjusted by getHeaderLayoutCount() before the lookup. Only the first payload is read,
            // and the check below casts it to int, so every payload sent to this adapter must be
            // an Integer or that cast throws ClassCastException. Payload values other than 2, and
            // items that are not HisHomePageCollect.HisHomePageCollectDynamic, change nothing.
            HisHomePageCollectMultipleItem item = getItem(position - getHeaderLayoutCount());
            // payload 2 refreshes only the like icon and count
            if ((int) payloads.get(0) == 2 && item != null
                    && item instanceof HisHomePageCollect.HisHomePageCollectDynamic) {
                // Only the like icon and like text are touched; the listeners stay attached from
                // the last full bind because the same views are reused.
                HisHomePageCollect.HisHomePageCollectDynamic data = (HisHomePageCollect.HisHomePageCollectDynamic) item;
                ImageView likeIc = holder.getView(R.id.ic_home_page_like);
                TextView likeTv = holder.getView(R.id.tv_home_page_like);
                // Uses the same rule as the binders, so an item whose isLike has changed from 0 to
                // 1 shows the pressed drawable after this refresh.
                likeIc.setImageResource(data.isLike == 0 ?
                        R.drawable.ic_like_default : R.drawable.ic_like_pressed);
                // The count goes through FormatUtils.formatCountCompact, as in a full bind, so both
                // paths render one count the same way.
                likeTv.setText(FormatUtils.formatCountCompact(data.likeCount));
            }
        }
    }
}
