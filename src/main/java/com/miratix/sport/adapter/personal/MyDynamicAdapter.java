/*
 * Turns a list of feed posts into RecyclerView rows, using one of ten layouts per post. The
 * constructor maps each item type to its layout and builds the avatar image options. `convert`
 * reads the row's view type and hands the row to one bind method. Each bind method casts the item
 * to `MyDynamic` and fills a shared header (avatar, name, time, optional title, content), a body
 * for that type (video, picture grid, shared card or forwarded post) and a shared footer (forward,
 * comment and like counts plus the like icon). It then registers which child views report clicks.
 * The payload overload of `onBindViewHolder` lets a like toggle refresh only the like icon and
 * like count instead of rebinding the whole row.
 */
package com.miratix.sport.adapter.personal;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miratix.sport.R;
import com.miratix.sport.bean.personal.MyDynamic;
import com.miratix.sport.bean.personal.MyDynamicMultipleItem;
import com.miratix.sport.preview.ImagePreviewLauncher;
import com.miratix.sport.player.MyJZVideoPlayer;
import com.miratix.sport.util.FormatUtils;
import com.miratix.sport.widget.FriendsSharedLayout;
import com.miratix.sport.widget.NineGridLayout;

import java.util.List;

/**
 * 动态信息列表的适配器
 */
public class MyDynamicAdapter extends BaseMultiItemQuickAdapter<MyDynamicMultipleItem, BaseViewHolder> {

    /**
     * Glide options built once in the constructor and applied to every avatar load. The same
     * drawable is shown while loading and when the load fails. Video thumbnails are loaded without
     * these options, so they get neither image.
     */
    private RequestOptions requestOptions;

    /**
     * Each `addItemType` call pairs a type constant with the layout inflated for it. `convert`
     * needs a case for the same constant. The layout must contain every view id that the matching
     * bind method looks up, because `getView` results are cast straight to `ImageView`,
     * `NineGridLayout`, `FriendsSharedLayout` or `MyJZVideoPlayer`.
     */
    public MyDynamicAdapter(List<MyDynamicMultipleItem> data) {
        // The base adapter keeps this list; `getItem` in the payload path and the item passed to
        // `convert` both come from it.
        super(data);

        // 普通分享
        addItemType(MyDynamicMultipleItem.FRIENDS_DYNAMIC_PICTURES_NOR, R.layout.friends_item_text);
        // 图文分享
        addItemType(MyDynamicMultipleItem.FRIENDS_DYNAMIC_PICTURES_PICS, R.layout.friends_item_grid);
        // 分享
        addItemType(MyDynamicMultipleItem.FRIENDS_DYNAMIC_PICTURES_NOR_SHARE, R.layout.friends_item_shared);
        // 图+分享
        addItemType(MyDynamicMultipleItem.FRIENDS_DYNAMIC_PICTURES_PICS_SHARE, R.layout.friends_item_grid_shared);
        // 转发文字分享
        addItemType(MyDynamicMultipleItem.FRIENDS_DYNAMIC_PICTURES_FORWARD_NOR, R.layout.friends_item_forward_text);
        // 转发图文分享
        addItemType(MyDynamicMultipleItem.FRIENDS_DYNAMIC_PICTURES_FORWARD_PICS, R.layout.friends_item_forward_grid);
        // 转发分享
        addItemType(MyDynamicMultipleItem.FRIENDS_DYNAMIC_PICTURES_FORWARD_NOR_SHARE, R.layout.friends_item_forward_shared);
        // 转发图+分享
        addItemType(MyDynamicMultipleItem.FRIENDS_DYNAMIC_PICTURES_FORWARD_PICS_SHARE, R.layout.friends_item_forward_grid_shared);
        // 转发视频
        addItemType(MyDynamicMultipleItem.FRIENDS_DYNAMIC_VIDEO_FORWARD, R.layout.friends_item_forward_video);
        // 视频
        addItemType(MyDynamicMultipleItem.FRIENDS_DYNAMIC_VIDEO, R.layout.friends_item_video);

        // 头像的占位图
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.wyj_default_photos)
                .error(R.drawable.wyj_default_photos);
    }

    /**
     * 短视频
     */
    private void bindVideoItem(BaseViewHolder helper, MyDynamicMultipleItem item) {

        // The cast assumes every item in the list is a `MyDynamic`; any other
        // `MyDynamicMultipleItem` throws ClassCastException here.
        MyDynamic friendsData = (MyDynamic) item;

        ImageView icon = (ImageView) helper.getView(R.id.imgIcon_FI);
        // The avatar loads asynchronously through Glide into the recycled `ImageView`, with the
        // placeholder shown until it arrives or if it fails.
        Glide.with(mContext).load(friendsData.avatarUrl).apply(requestOptions).into(icon);
        // In the library's `setGone(id, visible)`, `true` makes the view visible and `false` makes
        // it GONE. So the follow button is always hidden in this list, and the title row appears
        // only for a non-empty title. For example, a title of "" or null hides `llTitle_FI`.
        helper.setText(R.id.tvName_FI, friendsData.userName)
                .setText(R.id.tvCreateTime_FI, FormatUtils.formatRelativeDate(friendsData.createTime))
                .setGone(R.id.imgFollow_FI, false)
                .setGone(R.id.llTitle_FI, !TextUtils.isEmpty(friendsData.title));
        // The title text is written only when present. A recycled row may keep the previous post's
        // title text, but the row holding it was hidden just above, so it never shows.
        if (!TextUtils.isEmpty(friendsData.title)) {
            helper.setText(R.id.tvTitle_FI, FormatUtils.wrapHashtag(friendsData.title));
        }
        // Content is set unconditionally, so an empty or null content simply clears the text of
        // the recycled view.
        helper.setText(R.id.tvContent_FI, friendsData.content);

        //显示视频
        MyJZVideoPlayer videoPlayer = (MyJZVideoPlayer) helper.getView(R.id.jzvdPlayer);
        // The player receives the post's own video address, an empty second argument and 0 as the
        // third.
        videoPlayer.setUp(friendsData.video, "", 0);
        ImageView videoImage = videoPlayer.thumbImageView;
        // The thumbnail comes from `videoPic`, not from the video itself, and is loaded into the
        // player's own `thumbImageView` without `requestOptions`.
        Glide.with(mContext).load(friendsData.videoPic).into(videoImage);

        helper.setText(R.id.tvShare_FI, FormatUtils.formatCountPlain(friendsData.forwardCount));
        helper.setText(R.id.tvMessage_FI, FormatUtils.formatCountDetailed(friendsData.commentCount));
        // An `isLike` of 0 picks the default (not liked) icon; any other value, for example 1,
        // picks the liked icon.
        helper.setImageResource(R.id.imgLike_FI, friendsData.isLike == 0 ? R.drawable.wyj_detail_like_default : R.drawable.wyj_detail_like);
        helper.setText(R.id.tvLike_FI, FormatUtils.formatCountCompact(friendsData.likeCount));

        // 绑定子view的点击事件
        helper.addOnClickListener(R.id.imgIcon_FI)
                .addOnClickListener(R.id.tvName_FI)
                .addOnClickListener(R.id.imgFollow_FI)
                .addOnClickListener(R.id.tvTitle_FI)
                .addOnClickListener(R.id.imgLike_FI)
                .addOnClickListener(R.id.llMessage_FI)
                .addOnClickListener(R.id.llShare_FI)
                .addOnClickListener(R.id.imgOperate_FI);
    }

    /**
     * Binds the text-only layout: the same header and footer as the video row with no media body.
     * The eight registered ids are reported to the adapter's item-child click listener, so that
     * listener must handle the follow, title, like, message, share and operate views even though
     * follow is hidden.
     */
    private void bindTextItem(BaseViewHolder helper, MyDynamicMultipleItem item) {

        // Same cast precondition as the other bind methods: a non-`MyDynamic` item fails here.
        MyDynamic friendsData = (MyDynamic) item;

        ImageView icon = (ImageView) helper.getView(R.id.imgIcon_FI);
        Glide.with(mContext).load(friendsData.avatarUrl).apply(requestOptions).into(icon);
        // Same header rules: follow always hidden, title row shown only when the title is
        // non-empty.
        helper.setText(R.id.tvName_FI, friendsData.userName)
                .setText(R.id.tvCreateTime_FI, FormatUtils.formatRelativeDate(friendsData.createTime))
                .setGone(R.id.imgFollow_FI, false)
                .setGone(R.id.llTitle_FI, !TextUtils.isEmpty(friendsData.title));
        if (!TextUtils.isEmpty(friendsData.title)) {
            helper.setText(R.id.tvTitle_FI, FormatUtils.wrapHashtag(friendsData.title));
        }
        helper.setText(R.id.tvContent_FI, friendsData.content);

        // Footer counters come from this post; the like icon follows the same 0-versus-other rule.
        helper.setText(R.id.tvShare_FI, FormatUtils.formatCountPlain(friendsData.forwardCount));
        helper.setText(R.id.tvMessage_FI, FormatUtils.formatCountDetailed(friendsData.commentCount));
        helper.setImageResource(R.id.imgLike_FI, friendsData.isLike == 0 ? R.drawable.wyj_detail_like_default : R.drawable.wyj_detail_like);
        helper.setText(R.id.tvLike_FI, FormatUtils.formatCountCompact(friendsData.likeCount));

        // 绑定子view的点击事件
        helper.addOnClickListener(R.id.imgIcon_FI)
                .addOnClickListener(R.id.tvName_FI)
                .addOnClickListener(R.id.imgFollow_FI)
                .addOnClickListener(R.id.tvTitle_FI)
                .addOnClickListener(R.id.imgLike_FI)
                .addOnClickListener(R.id.llMessage_FI)
                .addOnClickListener(R.id.llShare_FI)
                .addOnClickListener(R.id.imgOperate_FI);
    }

    /**
     * Binds the picture layout: the standard header and footer plus a nine-grid filled from this
     * post's own `pics`.
     */
    private void bindGridItem(BaseViewHolder helper, MyDynamicMultipleItem item) {

        MyDynamic friendsData = (MyDynamic) item;

        ImageView icon = (ImageView) helper.getView(R.id.imgIcon_FI);
        Glide.with(mContext).load(friendsData.avatarUrl).apply(requestOptions).into(icon);
        helper.setText(R.id.tvName_FI, friendsData.userName)
                .setText(R.id.tvCreateTime_FI, FormatUtils.formatRelativeDate(friendsData.createTime))
                .setGone(R.id.imgFollow_FI, false)
                .setGone(R.id.llTitle_FI, !TextUtils.isEmpty(friendsData.title));
        if (!TextUtils.isEmpty(friendsData.title)) {
            helper.setText(R.id.tvTitle_FI, FormatUtils.wrapHashtag(friendsData.title));
        }
        // Content is filled before the grid so that text and pictures come from the same item on
        // every rebind.
        helper.setText(R.id.tvContent_FI, friendsData.content);
        // The grid view is reused by recycled rows, so its data, listener and display are all
        // reset on each bind rather than once.
        NineGridLayout layout = (NineGridLayout) helper.getView(R.id.nglImgContainer);
        // The grid receives this post's picture list; what an empty or null list shows is decided
        // inside `NineGridLayout`.
        layout.setImagesData(friendsData.pics);
        // A new `ImagePreviewLauncher` is attached on every bind, so taps on a recycled row always
        // go to a handler set for the current item.
        layout.setOnImageItemClickListener(new ImagePreviewLauncher());
        // `showImages` runs after the data and listener are set, so the grid is drawn from this
        // row's pictures with this row's tap handler.
        layout.showImages();

        helper.setText(R.id.tvShare_FI, FormatUtils.formatCountPlain(friendsData.forwardCount));
        helper.setText(R.id.tvMessage_FI, FormatUtils.formatCountDetailed(friendsData.commentCount));
        helper.setImageResource(R.id.imgLike_FI, friendsData.isLike == 0 ? R.drawable.wyj_detail_like_default : R.drawable.wyj_detail_like);
        helper.setText(R.id.tvLike_FI, FormatUtils.formatCountCompact(friendsData.likeCount));

        // 绑定子view的点击事件
        helper.addOnClickListener(R.id.imgIcon_FI)
                .addOnClickListener(R.id.tvName_FI)
                .addOnClickListener(R.id.imgFollow_FI)
                .addOnClickListener(R.id.tvTitle_FI)
                .addOnClickListener(R.id.imgLike_FI)
                .addOnClickListener(R.id.llMessage_FI)
                .addOnClickListener(R.id.llShare_FI)
                .addOnClickListener(R.id.imgOperate_FI);
    }

    /**
     * Binds the shared-link layout: the standard header and footer plus a shared card filled from
     * this post's `sharDdata`. Unlike the text and grid rows, the card container is also
     * registered for child clicks, giving nine ids.
     */
    private void bindSharedItem(BaseViewHolder helper, MyDynamicMultipleItem item) {
        MyDynamic friendsData = (MyDynamic) item;

        ImageView icon = (ImageView) helper.getView(R.id.imgIcon_FI);
        Glide.with(mContext).load(friendsData.avatarUrl).apply(requestOptions).into(icon);
        helper.setText(R.id.tvName_FI, friendsData.userName)
                .setText(R.id.tvCreateTime_FI, FormatUtils.formatRelativeDate(friendsData.createTime))
                .setGone(R.id.imgFollow_FI, false)
                .setGone(R.id.llTitle_FI, !TextUtils.isEmpty(friendsData.title));
        if (!TextUtils.isEmpty(friendsData.title)) {
            helper.setText(R.id.tvTitle_FI, FormatUtils.wrapHashtag(friendsData.title));
        }
        helper.setText(R.id.tvContent_FI, friendsData.content);
        // The card view is cast to `FriendsSharedLayout`, so the layout for this type must use
        // that view under `lySharedContainer`.
        FriendsSharedLayout shared = (FriendsSharedLayout) helper.getView(R.id.lySharedContainer);
        // The card data comes from the outer post itself; the forwarded variants read
        // `forwardData.sharDdata` instead.
        shared.setFriendsShareData(friendsData.sharDdata);

        // Counters and like state are bound exactly as in the other rows.
        helper.setText(R.id.tvShare_FI, FormatUtils.formatCountPlain(friendsData.forwardCount));
        helper.setText(R.id.tvMessage_FI, FormatUtils.formatCountDetailed(friendsData.commentCount));
        helper.setImageResource(R.id.imgLike_FI, friendsData.isLike == 0 ? R.drawable.wyj_detail_like_default : R.drawable.wyj_detail_like);
        helper.setText(R.id.tvLike_FI, FormatUtils.formatCountCompact(friendsData.likeCount));

        // 绑定子view的点击事件
        helper.addOnClickListener(R.id.imgIcon_FI)
                .addOnClickListener(R.id.tvName_FI)
                .addOnClickListener(R.id.imgFollow_FI)
                .addOnClickListener(R.id.tvTitle_FI)
                .addOnClickListener(R.id.lySharedContainer)
                .addOnClickListener(R.id.imgLike_FI)
                .addOnClickListener(R.id.llMessage_FI)
                .addOnClickListener(R.id.llShare_FI)
                .addOnClickListener(R.id.imgOperate_FI);
    }

    /**
     * 为图+分享的布局填充数据
     */
    private void bindGridSharedItem(BaseViewHolder helper, MyDynamicMultipleItem item) {
        // Combines both bodies from the same post: the nine-grid from `pics` and the shared card
        // from `sharDdata`. Both ids must exist in the grid-shared layout.
        MyDynamic friendsData = (MyDynamic) item;

        ImageView icon = (ImageView) helper.getView(R.id.imgIcon_FI);
        Glide.with(mContext).load(friendsData.avatarUrl).apply(requestOptions).into(icon);
        helper.setText(R.id.tvName_FI, friendsData.userName)
                .setText(R.id.tvCreateTime_FI, FormatUtils.formatRelativeDate(friendsData.createTime))
                .setGone(R.id.imgFollow_FI, false)
                .setGone(R.id.llTitle_FI, !TextUtils.isEmpty(friendsData.title));
        if (!TextUtils.isEmpty(friendsData.title)) {
            helper.setText(R.id.tvTitle_FI, FormatUtils.wrapHashtag(friendsData.title));
        }
        helper.setText(R.id.tvContent_FI, friendsData.content);
        // Grid steps follow the same order as in the picture row: data, then listener, then
        // `showImages`.
        NineGridLayout layout = (NineGridLayout) helper.getView(R.id.nglImgContainer);
        layout.setImagesData(friendsData.pics);
        layout.setOnImageItemClickListener(new ImagePreviewLauncher());
        layout.showImages();
        // The shared card is filled after the grid; the two views are independent, so their order
        // only matters for readability.
        FriendsSharedLayout shared = (FriendsSharedLayout) helper.getView(R.id.lySharedContainer);
        shared.setFriendsShareData(friendsData.sharDdata);

        helper.setText(R.id.tvShare_FI, FormatUtils.formatCountPlain(friendsData.forwardCount));
        helper.setText(R.id.tvMessage_FI, FormatUtils.formatCountDetailed(friendsData.commentCount));
        helper.setImageResource(R.id.imgLike_FI, friendsData.isLike == 0 ? R.drawable.wyj_detail_like_default : R.drawable.wyj_detail_like);
        helper.setText(R.id.tvLike_FI, FormatUtils.formatCountCompact(friendsData.likeCount));

        // 绑定子view的点击事件
        helper.addOnClickListener(R.id.imgIcon_FI)
                .addOnClickListener(R.id.tvName_FI)
                .addOnClickListener(R.id.imgFollow_FI)
                .addOnClickListener(R.id.tvTitle_FI)
                .addOnClickListener(R.id.lySharedContainer)
                .addOnClickListener(R.id.imgLike_FI)
                .addOnClickListener(R.id.llMessage_FI)
                .addOnClickListener(R.id.llShare_FI)
                .addOnClickListener(R.id.imgOperate_FI);
    }

    /**
     * Binds a forwarded text post. The header shows the person who forwarded it, and the
     * `_Forward_MDI` views show the forwarded author, title and content. `forwardData` must be
     * non-null here, because its fields are read without a check.
     */
    private void bindForwardTextItem(BaseViewHolder helper, MyDynamicMultipleItem item) {
        MyDynamic friendsData = (MyDynamic) item;

        ImageView icon = (ImageView) helper.getView(R.id.imgIcon_FI);
        // The avatar here is the forwarding user's, from the outer post, not the forwarded
        // author's.
        Glide.with(mContext).load(friendsData.avatarUrl).apply(requestOptions).into(icon);

        // display the original dynamic
        helper.setText(R.id.tvName_FI, friendsData.userName)
                .setText(R.id.tvCreateTime_FI, FormatUtils.formatRelativeDate(friendsData.createTime))
                .setGone(R.id.imgFollow_FI, false)
                .setGone(R.id.llTitle_FI, !TextUtils.isEmpty(friendsData.title));
        // The outer title follows the usual rule: text written only when non-empty, row hidden
        // otherwise.
        if (!TextUtils.isEmpty(friendsData.title)) {
            helper.setText(R.id.tvTitle_FI, FormatUtils.wrapHashtag(friendsData.title));
        }
        helper.setText(R.id.tvContent_FI, friendsData.content);

        // display the forward data
        helper.setText(R.id.tvName_Forward_MDI, "@" + friendsData.forwardData.userName)
                .setGone(R.id.llTitle_Forward_MDI, !TextUtils.isEmpty(friendsData.forwardData.title));
        // The forwarded title gets the same treatment: `llTitle_Forward_MDI` is hidden when it is
        // empty, and text is written only when it is present. The forwarded author name above is
        // prefixed with "@", so a `userName` of "runner" displays as "@runner".
        if (!TextUtils.isEmpty(friendsData.forwardData.title)) {
            helper.setText(R.id.tvTitle_Forward_MDI, FormatUtils.wrapHashtag(friendsData.forwardData.title));
        }
        // The forwarded content is set unconditionally, overwriting whatever a recycled row held.
        helper.setText(R.id.tvContent_Forward_MDI, friendsData.forwardData.content);

        // forward count, comment count, like state and like count
        helper.setText(R.id.tvShare_FI, FormatUtils.formatCountPlain(friendsData.forwardCount));
        // Comment count, like icon and like count belong to the outer (forwarding) post, not to
        // `forwardData`.
        helper.setText(R.id.tvMessage_FI, FormatUtils.formatCountDetailed(friendsData.commentCount));
        helper.setImageResource(R.id.imgLike_FI, friendsData.isLike == 0 ? R.drawable.wyj_detail_like_default : R.drawable.wyj_detail_like);
        helper.setText(R.id.tvLike_FI, FormatUtils.formatCountCompact(friendsData.likeCount));

        // 绑定子view的点击事件
        helper.addOnClickListener(R.id.imgIcon_FI)
                .addOnClickListener(R.id.tvName_FI)
                .addOnClickListener(R.id.imgFollow_FI)
                .addOnClickListener(R.id.tvTitle_FI)
                .addOnClickListener(R.id.tvName_Forward_MDI)
                .addOnClickListener(R.id.tvTitle_Forward_MDI)
                .addOnClickListener(R.id.llForward_MDI)
                .addOnClickListener(R.id.imgLike_FI)
                .addOnClickListener(R.id.llMessage_FI)
                .addOnClickListener(R.id.llShare_FI)
                .addOnClickListener(R.id.imgOperate_FI);
    }

    /**
     * Binds a forwarded post with pictures. The header and counters come from the outer post,
     * while the nine-grid is filled from the forwarded post's pictures.
     */
    private void bindForwardGridItem(BaseViewHolder helper, MyDynamicMultipleItem item) {
        MyDynamic friendsData = (MyDynamic) item;

        ImageView icon = (ImageView) helper.getView(R.id.imgIcon_FI);
        Glide.with(mContext).load(friendsData.avatarUrl).apply(requestOptions).into(icon);

        // display the original dynamic
        helper.setText(R.id.tvName_FI, friendsData.userName)
                .setText(R.id.tvCreateTime_FI, FormatUtils.formatRelativeDate(friendsData.createTime))
                .setGone(R.id.imgFollow_FI, false)
                .setGone(R.id.llTitle_FI, !TextUtils.isEmpty(friendsData.title));
        if (!TextUtils.isEmpty(friendsData.title)) {
            helper.setText(R.id.tvTitle_FI, FormatUtils.wrapHashtag(friendsData.title));
        }
        // The outer content is bound before the forwarded block, mirroring the layout's
        // top-to-bottom order.
        helper.setText(R.id.tvContent_FI, friendsData.content);

        // display the forward data
        helper.setText(R.id.tvName_Forward_MDI, "@" + friendsData.forwardData.userName)
                .setGone(R.id.llTitle_Forward_MDI, !TextUtils.isEmpty(friendsData.forwardData.title));
        // The same empty-title rule is applied to the forwarded title.
        if (!TextUtils.isEmpty(friendsData.forwardData.title)) {
            helper.setText(R.id.tvTitle_Forward_MDI, FormatUtils.wrapHashtag(friendsData.forwardData.title));
        }
        helper.setText(R.id.tvContent_Forward_MDI, friendsData.forwardData.content);
        NineGridLayout layout = (NineGridLayout) helper.getView(R.id.nglImgContainer);
        // Pictures come from `forwardData.pics`; the outer post's `pics` are ignored for this
        // type.
        layout.setImagesData(friendsData.forwardData.pics);
        layout.setOnImageItemClickListener(new ImagePreviewLauncher());
        // As in the other grids, `showImages` comes after the data and the fresh preview listener
        // are set.
        layout.showImages();

        // forward count, comment count, like state and like count
        helper.setText(R.id.tvShare_FI, FormatUtils.formatCountPlain(friendsData.forwardCount));
        // Counters and like state again come from the outer post.
        helper.setText(R.id.tvMessage_FI, FormatUtils.formatCountDetailed(friendsData.commentCount));
        helper.setImageResource(R.id.imgLike_FI, friendsData.isLike == 0 ? R.drawable.wyj_detail_like_default : R.drawable.wyj_detail_like);
        helper.setText(R.id.tvLike_FI, FormatUtils.formatCountCompact(friendsData.likeCount));

        // 绑定子view的点击事件
        helper.addOnClickListener(R.id.imgIcon_FI)
                .addOnClickListener(R.id.tvName_FI)
                .addOnClickListener(R.id.imgFollow_FI)
                .addOnClickListener(R.id.tvTitle_FI)
                .addOnClickListener(R.id.tvName_Forward_MDI)
                .addOnClickListener(R.id.tvTitle_Forward_MDI)
                .addOnClickListener(R.id.llForward_MDI)
                .addOnClickListener(R.id.imgLike_FI)
                .addOnClickListener(R.id.llMessage_FI)
                .addOnClickListener(R.id.llShare_FI)
                .addOnClickListener(R.id.imgOperate_FI);
    }

    /**
     * Binds a forwarded shared-link post. The card is filled from the forwarded post's
     * `sharDdata`, and both the forward block and the card container are registered for child
     * clicks (twelve ids).
     */
    private void bindForwardSharedItem(BaseViewHolder helper, MyDynamicMultipleItem item) {
        MyDynamic friendsData = (MyDynamic) item;

        ImageView icon = (ImageView) helper.getView(R.id.imgIcon_FI);
        Glide.with(mContext).load(friendsData.avatarUrl).apply(requestOptions).into(icon);

        // display the original dynamic
        helper.setText(R.id.tvName_FI, friendsData.userName)
                .setText(R.id.tvCreateTime_FI, FormatUtils.formatRelativeDate(friendsData.createTime))
                .setGone(R.id.imgFollow_FI, false)
                .setGone(R.id.llTitle_FI, !TextUtils.isEmpty(friendsData.title));
        if (!TextUtils.isEmpty(friendsData.title)) {
            helper.setText(R.id.tvTitle_FI, FormatUtils.wrapHashtag(friendsData.title));
        }
        // Outer content first, then the forwarded author, title and content below.
        helper.setText(R.id.tvContent_FI, friendsData.content);

        // display the forward data
        helper.setText(R.id.tvName_Forward_MDI, "@" + friendsData.forwardData.userName)
                .setGone(R.id.llTitle_Forward_MDI, !TextUtils.isEmpty(friendsData.forwardData.title));
        // The forwarded title row is hidden for an empty title, and its text is written only when
        // present.
        if (!TextUtils.isEmpty(friendsData.forwardData.title)) {
            helper.setText(R.id.tvTitle_Forward_MDI, FormatUtils.wrapHashtag(friendsData.forwardData.title));
        }
        helper.setText(R.id.tvContent_Forward_MDI, friendsData.forwardData.content);
        FriendsSharedLayout shared = (FriendsSharedLayout) helper.getView(R.id.lySharedContainer);
        // The card data is taken from `forwardData`, not from the outer post's `sharDdata`.
        shared.setFriendsShareData(friendsData.forwardData.sharDdata);

        // forward count, comment count, like state and like count
        helper.setText(R.id.tvShare_FI, FormatUtils.formatCountPlain(friendsData.forwardCount));
        // Footer values stay those of the outer post.
        helper.setText(R.id.tvMessage_FI, FormatUtils.formatCountDetailed(friendsData.commentCount));
        helper.setImageResource(R.id.imgLike_FI, friendsData.isLike == 0 ? R.drawable.wyj_detail_like_default : R.drawable.wyj_detail_like);
        helper.setText(R.id.tvLike_FI, FormatUtils.formatCountCompact(friendsData.likeCount));

        // 绑定子view的点击事件
        helper.addOnClickListener(R.id.imgIcon_FI)
                .addOnClickListener(R.id.tvName_FI)
                .addOnClickListener(R.id.imgFollow_FI)
                .addOnClickListener(R.id.tvTitle_FI)
                .addOnClickListener(R.id.tvName_Forward_MDI)
                .addOnClickListener(R.id.tvTitle_Forward_MDI)
                .addOnClickListener(R.id.llForward_MDI)
                .addOnClickListener(R.id.lySharedContainer)
                .addOnClickListener(R.id.imgLike_FI)
                .addOnClickListener(R.id.llMessage_FI)
                .addOnClickListener(R.id.llShare_FI)
                .addOnClickListener(R.id.imgOperate_FI);
    }

    /**
     * 为转发的图+的Shared 的布局填充数据
     */
    private void bindForwardGridSharedItem(BaseViewHolder helper, MyDynamicMultipleItem item) {
        // Forwarded post with both pictures and a shared card. Both bodies are read from
        // `forwardData`, and the click ids match the forwarded shared row.
        MyDynamic friendsData = (MyDynamic) item;

        ImageView icon = (ImageView) helper.getView(R.id.imgIcon_FI);
        Glide.with(mContext).load(friendsData.avatarUrl).apply(requestOptions).into(icon);

        // display the original dynamic
        helper.setText(R.id.tvName_FI, friendsData.userName)
                .setText(R.id.tvCreateTime_FI, FormatUtils.formatRelativeDate(friendsData.createTime))
                .setGone(R.id.imgFollow_FI, false)
                .setGone(R.id.llTitle_FI, !TextUtils.isEmpty(friendsData.title));
        // Outer header title handled with the usual visibility rule.
        if (!TextUtils.isEmpty(friendsData.title)) {
            helper.setText(R.id.tvTitle_FI, FormatUtils.wrapHashtag(friendsData.title));
        }
        helper.setText(R.id.tvContent_FI, friendsData.content);

        // display the forward data
        helper.setText(R.id.tvName_Forward_MDI, "@" + friendsData.forwardData.userName)
                .setGone(R.id.llTitle_Forward_MDI, !TextUtils.isEmpty(friendsData.forwardData.title));
        // Forwarded title handled the same way on the `_Forward_MDI` views.
        if (!TextUtils.isEmpty(friendsData.forwardData.title)) {
            helper.setText(R.id.tvTitle_Forward_MDI, FormatUtils.wrapHashtag(friendsData.forwardData.title));
        }
        helper.setText(R.id.tvContent_Forward_MDI, friendsData.forwardData.content);
        NineGridLayout layout = (NineGridLayout) helper.getView(R.id.nglImgContainer);
        // The grid shows the forwarded post's pictures, with a fresh preview listener per bind.
        layout.setImagesData(friendsData.forwardData.pics);
        layout.setOnImageItemClickListener(new ImagePreviewLauncher());
        layout.showImages();
        FriendsSharedLayout shared = (FriendsSharedLayout) helper.getView(R.id.lySharedContainer);
        // The card shows the forwarded post's shared data.
        shared.setFriendsShareData(friendsData.forwardData.sharDdata);

        // forward count, comment count, like state and like count
        helper.setText(R.id.tvShare_FI, FormatUtils.formatCountPlain(friendsData.forwardCount));
        // Comment, like and like-count values come from the outer post.
        helper.setText(R.id.tvMessage_FI, FormatUtils.formatCountDetailed(friendsData.commentCount));
        helper.setImageResource(R.id.imgLike_FI, friendsData.isLike == 0 ? R.drawable.wyj_detail_like_default : R.drawable.wyj_detail_like);
        helper.setText(R.id.tvLike_FI, FormatUtils.formatCountCompact(friendsData.likeCount));

        // 绑定子view的点击事件
        helper.addOnClickListener(R.id.imgIcon_FI)
                .addOnClickListener(R.id.tvName_FI)
                .addOnClickListener(R.id.imgFollow_FI)
                .addOnClickListener(R.id.tvTitle_FI)
                .addOnClickListener(R.id.tvName_Forward_MDI)
                .addOnClickListener(R.id.tvTitle_Forward_MDI)
                .addOnClickListener(R.id.llForward_MDI)
                .addOnClickListener(R.id.lySharedContainer)
                .addOnClickListener(R.id.imgLike_FI)
                .addOnClickListener(R.id.llMessage_FI)
                .addOnClickListener(R.id.llShare_FI)
                .addOnClickListener(R.id.imgOperate_FI);
    }

    /**
     * 为转发视频的布局填充数据
     */
    private void bindForwardVideoItem(BaseViewHolder helper, MyDynamicMultipleItem item) {

        // Binds a forwarded video. The player and its thumbnail use the forwarded post's `video`
        // and `videoPic`, while header, avatar and counters come from the outer post.
        MyDynamic friendsData = (MyDynamic) item;

        ImageView icon = (ImageView) helper.getView(R.id.imgIcon_FI);
        Glide.with(mContext).load(friendsData.avatarUrl).apply(requestOptions).into(icon);

        // display the original dynamic
        helper.setText(R.id.tvName_FI, friendsData.userName)
                .setText(R.id.tvCreateTime_FI, FormatUtils.formatRelativeDate(friendsData.createTime))
                .setGone(R.id.imgFollow_FI, false)
                .setGone(R.id.llTitle_FI, !TextUtils.isEmpty(friendsData.title));
        // Outer title visibility and text follow the standard rule.
        if (!TextUtils.isEmpty(friendsData.title)) {
            helper.setText(R.id.tvTitle_FI, FormatUtils.wrapHashtag(friendsData.title));
        }
        helper.setText(R.id.tvContent_FI, friendsData.content);

        // display the forward data
        helper.setText(R.id.tvName_Forward_MDI, "@" + friendsData.forwardData.userName)
                .setGone(R.id.llTitle_Forward_MDI, !TextUtils.isEmpty(friendsData.forwardData.title));
        // Forwarded title visibility and text follow the same rule.
        if (!TextUtils.isEmpty(friendsData.forwardData.title)) {
            helper.setText(R.id.tvTitle_Forward_MDI, FormatUtils.wrapHashtag(friendsData.forwardData.title));
        }
        helper.setText(R.id.tvContent_Forward_MDI, friendsData.forwardData.content);

        MyJZVideoPlayer videoPlayer = (MyJZVideoPlayer) helper.getView(R.id.jzvdPlayer);
        // Same call shape as the plain video row, but with the forwarded post's video address.
        videoPlayer.setUp(friendsData.forwardData.video, "", 0);
        ImageView videoImage = videoPlayer.thumbImageView;
        // The thumbnail is loaded without `requestOptions`, so no placeholder or error drawable
        // appears while it loads or if it fails.
        Glide.with(mContext).load(friendsData.forwardData.videoPic).into(videoImage);

        // forward count, comment count, like state and like count
        helper.setText(R.id.tvShare_FI, FormatUtils.formatCountPlain(friendsData.forwardCount));
        // Footer values are the outer post's, as in every forwarded row.
        helper.setText(R.id.tvMessage_FI, FormatUtils.formatCountDetailed(friendsData.commentCount));
        helper.setImageResource(R.id.imgLike_FI, friendsData.isLike == 0 ? R.drawable.wyj_detail_like_default : R.drawable.wyj_detail_like);
        helper.setText(R.id.tvLike_FI, FormatUtils.formatCountCompact(friendsData.likeCount));

        // 绑定子view的点击事件
        helper.addOnClickListener(R.id.imgIcon_FI)
                .addOnClickListener(R.id.tvName_FI)
                .addOnClickListener(R.id.imgFollow_FI)
                .addOnClickListener(R.id.tvTitle_FI)
                .addOnClickListener(R.id.tvName_Forward_MDI)
                .addOnClickListener(R.id.tvTitle_Forward_MDI)
                .addOnClickListener(R.id.llForward_MDI)
                .addOnClickListener(R.id.imgLike_FI)
                .addOnClickListener(R.id.llMessage_FI)
                .addOnClickListener(R.id.llShare_FI)
                .addOnClickListener(R.id.imgOperate_FI);
    }


    /**
     * Called by the base adapter for every full bind. It dispatches on the row's view type, which
     * the base class derives from the item's type when the holder is created.
     */
    @Override
    protected void convert(BaseViewHolder helper, MyDynamicMultipleItem item) {
        // A view type with no case falls through the switch and leaves the recycled row showing
        // its previous content.
        switch (helper.getItemViewType()) {
            case MyDynamicMultipleItem.FRIENDS_DYNAMIC_PICTURES_NOR:
                bindTextItem(helper, item);
                break;

            case MyDynamicMultipleItem.FRIENDS_DYNAMIC_PICTURES_PICS:
                bindGridItem(helper, item);
                break;

            case MyDynamicMultipleItem.FRIENDS_DYNAMIC_PICTURES_NOR_SHARE:
                bindSharedItem(helper, item);
                break;

            case MyDynamicMultipleItem.FRIENDS_DYNAMIC_PICTURES_PICS_SHARE:
                bindGridSharedItem(helper, item);
                break;

            case MyDynamicMultipleItem.FRIENDS_DYNAMIC_PICTURES_FORWARD_NOR:
                bindForwardTextItem(helper, item);
                break;

            case MyDynamicMultipleItem.FRIENDS_DYNAMIC_PICTURES_FORWARD_PICS:
                bindForwardGridItem(helper, item);
                break;

            case MyDynamicMultipleItem.FRIENDS_DYNAMIC_PICTURES_FORWARD_NOR_SHARE:
                bindForwardSharedItem(helper, item);
                break;

            case MyDynamicMultipleItem.FRIENDS_DYNAMIC_PICTURES_FORWARD_PICS_SHARE:
                bindForwardGridSharedItem(helper, item);
                break;

            case MyDynamicMultipleItem.FRIENDS_DYNAMIC_VIDEO_FORWARD:
                bindForwardVideoItem(helper, item);
                break;

            case MyDynamicMultipleItem.FRIENDS_DYNAMIC_VIDEO:
                bindVideoItem(helper, item);
                break;
        }
    }

    /**
     * Supports partial refresh: a `notifyItemChanged` with a payload reaches this overload, and an
     * empty payload list means a full rebind.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            // The two-argument overload runs the base adapter's normal bind, which ends in
            // `convert`.
            onBindViewHolder(holder, position);
        } else {
            // The value of getHeaderLayoutCount() is subtracted from the adapter position before indexing: with it
            // returning 1, position 5 reads item 4. A null item, or one that is not a MyDynamic,
            // is skipped.
            MyDynamicMultipleItem item = getItem(position - getHeaderLayoutCount());
            // The instanceof test also covers null, so the null check before it is redundant but
            // harmless.
            if (item == null || !(item instanceof MyDynamic)) return;
            MyDynamic dynamic = (MyDynamic) item;
            // Only the first payload is read and it is cast to `int`, so callers must pass an
            // Integer. When several refreshes are merged, later payloads in the list are ignored.
            int payload = (int) payloads.get(0);
            // Only payload 2 (like state) is handled; any other value leaves the row as it is.
            switch (payload) {
                // 更新点赞状态
                case 2:
                    // Only the like icon and like count are touched, so the video player, grid and
                    // images in the row are not reset.
                    ImageView likeImg = (ImageView) holder.getView(R.id.imgLike_FI);
                    TextView likeText = (TextView) holder.getView(R.id.tvLike_FI);
                    // Same rule as the full bind: `isLike` 0 shows the default icon, anything else
                    // the liked icon.
                    likeImg.setImageResource(dynamic.isLike == 0
                            ?R.drawable.wyj_detail_like_default:R.drawable.wyj_detail_like);
                    // Uses the same compact formatter as the full bind, so the count looks
                    // identical after a partial update.
                    likeText.setText(FormatUtils.formatCountCompact(dynamic.likeCount));
                    break;
            }
        }
    }
}
