/*
 * Binds the rows of a topic's post list in a RecyclerView. Each item's view type picks one of
 * twelve layouts registered in the constructor, and convert sends the ten post types to a bind
 * method. Each bind method fills the author header, the optional title, the text, any media and
 * the counters from a TopicDynamic. Forward types draw the reposted post from forwardData under
 * the outer author, while the counts and the like state always come from the outer post.
 * onBindViewHolder with a payload refreshes just the follow button or the like row without
 * rebinding the whole row, and every bind registers child-view clicks so the item-child click
 * listener gets them by view id.
 */
package com.miratix.sport.adapter.friends;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miratix.sport.R;
import com.miratix.sport.bean.friends.TopicDetailsMultipleItem;
import com.miratix.sport.bean.friends.TopicDynamic;
import com.miratix.sport.player.MyJZVideoPlayer;
import com.miratix.sport.preview.ImagePreviewLauncher;
import com.miratix.sport.util.FormatUtils;
import com.miratix.sport.widget.FriendsSharedLayout;
import com.miratix.sport.widget.NineGridLayout;

import java.util.List;

/**
 * Multi-type adapter whose rows all come from one list. The type each item reports must match a
 * type registered in the constructor so the base adapter can inflate the matching layout.
 */
public class TopicDetailsAdapter extends BaseMultiItemQuickAdapter<TopicDetailsMultipleItem,BaseViewHolder> {

    /**
     * Built once in the constructor and shared by every bind. It is applied only to avatar loads,
     * so a missing or failed avatar shows the placeholder portrait; video cover loads do not use
     * it.
     */
    private RequestOptions mRequestOptions;

    /**
     * Registers all twelve view types with their layouts before any row is bound. A type that is
     * never registered here has no layout to inflate when a row of that type appears.
     */
    public TopicDetailsAdapter(List<TopicDetailsMultipleItem> topicDetailsMultipleItem) {
        super(topicDetailsMultipleItem);
        addItemType(TopicDetailsMultipleItem.TOPIC_DETAILS_HOT_TITLE, R.layout.item_topic_details_hot_title);
        addItemType(TopicDetailsMultipleItem.TOPIC_DETAILS_NEW_TITLE, R.layout.item_topic_details_new_title);
        addItemType(TopicDetailsMultipleItem.TOPIC_DETAILS_PICTURES_NOR, R.layout.layout_topic_details_text);
        addItemType(TopicDetailsMultipleItem.TOPIC_DETAILS_PICTURES_PICS, R.layout.layout_topic_details_pics);
        addItemType(TopicDetailsMultipleItem.TOPIC_DETAILS_PICTURES_NOR_SHARE, R.layout.layout_topic_details_shared);
        addItemType(TopicDetailsMultipleItem.TOPIC_DETAILS_PICTURES_PICS_SHARE, R.layout.layout_topic_details_pics_shared);
        addItemType(TopicDetailsMultipleItem.TOPIC_DETAILS_PICTURES_FORWARD_NOR, R.layout.layout_topic_details_forward_text);
        addItemType(TopicDetailsMultipleItem.TOPIC_DETAILS_PICTURES_FORWARD_PICS, R.layout.layout_topic_details_forward_pics);
        addItemType(TopicDetailsMultipleItem.TOPIC_DETAILS_PICTURES_FORWARD_NOR_SHARE, R.layout.layout_topic_details_forward_shared);
        addItemType(TopicDetailsMultipleItem.TOPIC_DETAILS_PICTURES_FORWARD_PICS_SHARE, R.layout.layout_topic_details_forward_pics_shared);
        addItemType(TopicDetailsMultipleItem.TOPIC_DETAILS_VIDEO_FORWARD, R.layout.layout_topic_details_forward_video);
        addItemType(TopicDetailsMultipleItem.TOPIC_DETAILS_VIDEO, R.layout.layout_topic_details_video);

        // The same drawable serves as placeholder and as error image, so a row looks the same
        // while its avatar loads and after a load fails.
        mRequestOptions = new RequestOptions()
                .placeholder(R.drawable.place_header_portrait)
                .error(R.drawable.place_header_portrait);
    }

    /**
     * Called by the base adapter for a full bind. It chooses the bind method from the holder's
     * view type, not by inspecting the item, so the holder's layout and the method that looks up
     * its view ids always match.
     */
    @Override
    protected void convert(BaseViewHolder helper, TopicDetailsMultipleItem item) {
        // The hot-title and new-title types have no case here and fall to default, so convert sets
        // nothing on those rows.
        switch (helper.getItemViewType()) {
            case TopicDetailsMultipleItem.TOPIC_DETAILS_PICTURES_NOR:
                bindText(helper, item);
                break;
            case TopicDetailsMultipleItem.TOPIC_DETAILS_PICTURES_PICS:
                bindPics(helper, item);
                break;
            case TopicDetailsMultipleItem.TOPIC_DETAILS_PICTURES_NOR_SHARE:
                bindSharedOnly(helper, item);
                break;
            case TopicDetailsMultipleItem.TOPIC_DETAILS_PICTURES_PICS_SHARE:
                bindPicsAndShared(helper, item);
                break;
            case TopicDetailsMultipleItem.TOPIC_DETAILS_VIDEO:
                bindVideo(helper, item);
                break;
            case TopicDetailsMultipleItem.TOPIC_DETAILS_PICTURES_FORWARD_NOR:
                bindForwardText(helper, item);
                break;
            case TopicDetailsMultipleItem.TOPIC_DETAILS_PICTURES_FORWARD_PICS:
                bindForwardPics(helper, item);
                break;
            case TopicDetailsMultipleItem.TOPIC_DETAILS_PICTURES_FORWARD_NOR_SHARE:
                bindForwardShared(helper, item);
                break;
            case TopicDetailsMultipleItem.TOPIC_DETAILS_PICTURES_FORWARD_PICS_SHARE:
                bindForwardPicsAndShared(helper, item);
                break;
            case TopicDetailsMultipleItem.TOPIC_DETAILS_VIDEO_FORWARD:
                bindForwardVideo(helper, item);
                break;
            // Any type without a case, including the two title rows, is left exactly as inflated.
            default:
                break;
        }
    }

    /**
     * Partial-refresh entry point used when a row is notified with a payload. A follow or like
     * change can then redraw only the affected views instead of reloading the avatar, images or
     * video.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a plain notify, so the call falls back to the full bind,
        // which ends in convert.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // The data index is the adapter position minus getHeaderLayoutCount(), not the position itself.
            TopicDetailsMultipleItem item = getItem(position - getHeaderLayoutCount());
            // Items that are not a TopicDynamic, such as title rows, ignore payloads entirely.
            if (item != null && item instanceof TopicDynamic) {
                TopicDynamic dynamic = (TopicDynamic) item;
                // Only the first payload is read, and it must be an Integer to unbox. When several
                // notifies are merged before a bind, any payloads after the first are ignored.
                int type = (int) payloads.get(0);
                // Payload 1 redraws the follow button and payload 2 redraws the like row. Any
                // other integer changes nothing.
                if (type == 1) {
                    TextView tvFollow = holder.getView(R.id.tv_topic_item_follow);
                    // In this partial update the visibility depends only on isFollow. The full
                    // bind also hides the button when isMySelf is non-zero.
                    tvFollow.setVisibility((dynamic.isFollow != 0) ? View.GONE : View.VISIBLE);
                } else if (type == 2) {
                    ImageView ivLike = holder.getView(R.id.iv_topic_item_like);
                    TextView tvLikeCount = holder.getView(R.id.tv_topic_item_like_count);
                    // Must use the same drawables and the same count formatter as the full bind,
                    // so that a payload refresh and a rebind give an identical like row.
                    ivLike.setImageResource(dynamic.isLike == 0 ? R.drawable.ic_like_normal : R.drawable.ic_like_checked);
                    tvLikeCount.setText(FormatUtils.formatCountCompact(dynamic.likeCount));
                }
            }
        }
    }

    /**
     * Binds a text-only post with the header, optional title, body and counters. The cast requires
     * every item of this view type to be a TopicDynamic, or a ClassCastException follows.
     */
    private void bindText(BaseViewHolder helper, TopicDetailsMultipleItem item) {
        TopicDynamic dynamic = (TopicDynamic) item;
        // 头像和昵称
        ImageView ivAvatar = helper.getView(R.id.iv_topic_item_avatar);
        // Glide ties the request to the adapter's context and the target view. A recycled
        // ImageView gets the new avatar in place of any earlier request.
        Glide.with(mContext).load(dynamic.avatarUrl).apply(mRequestOptions).into(ivAvatar);
        // The boolean given to setGone is the visible flag: true shows the view and false sets it
        // to GONE. The follow button shows only when isFollow == 0 and isMySelf == 0. The title
        // row shows only for a non-empty title, so a null or "" title hides it.
        helper.setText(R.id.tv_topic_item_name, dynamic.userName)
                .setText(R.id.tv_topic_item_date, FormatUtils.formatRelativeDate(dynamic.createTime))
                .setGone(R.id.tv_topic_item_follow, (dynamic.isFollow == 0) && (dynamic.isMySelf == 0))
                // 标题
                .setGone(R.id.ll_topic_item_title, !TextUtils.isEmpty(dynamic.title));
        // Title text is written only when the row is visible. A recycled holder may keep an old
        // title, but its container is GONE, so nothing stale shows.
        if (!TextUtils.isEmpty(dynamic.title)) {
            helper.setText(R.id.tv_topic_item_title, FormatUtils.wrapHashtag(dynamic.title));
        }
        // 文本内容
        helper.setText(R.id.tv_topic_item_text, dynamic.content);
        // 转发数和评论数 点赞数
        helper.setText(R.id.tv_topic_item_forward_count, FormatUtils.formatCountPlain(dynamic.forwardCount))
                .setText(R.id.tv_topic_item_comment_count, FormatUtils.formatCountDetailed(dynamic.commentCount))
                .setImageResource(R.id.iv_topic_item_like, (dynamic.isLike == 0) ? R.drawable.ic_like_normal:R.drawable.ic_like_checked)
                .setText(R.id.tv_topic_item_like_count, FormatUtils.formatCountCompact(dynamic.likeCount));
        // These registrations decide which child views reach the adapter's item-child click
        // listener. Clicking a view not listed here triggers nothing through that listener.
        helper.addOnClickListener(R.id.iv_topic_item_avatar)
                .addOnClickListener(R.id.tv_topic_item_name)
                .addOnClickListener(R.id.tv_topic_item_follow)
                .addOnClickListener(R.id.tv_topic_item_title)
                .addOnClickListener(R.id.iv_topic_item_like)
                .addOnClickListener(R.id.btn_topic_item_comment)
                .addOnClickListener(R.id.btn_topic_item_forward)
                .addOnClickListener(R.id.ll_topic_item_like);
    }

    /**
     * Same as the text post plus a picture grid filled from dynamic.pics. Header, title, counters
     * and click ids match bindText.
     */
    private void bindPics(BaseViewHolder helper, TopicDetailsMultipleItem item) {
        TopicDynamic dynamic = (TopicDynamic) item;
        // 头像和昵称
        ImageView ivAvatar = helper.getView(R.id.iv_topic_item_avatar);
        Glide.with(mContext).load(dynamic.avatarUrl).apply(mRequestOptions).into(ivAvatar);
        helper.setText(R.id.tv_topic_item_name, dynamic.userName)
                .setText(R.id.tv_topic_item_date, FormatUtils.formatRelativeDate(dynamic.createTime))
                .setGone(R.id.tv_topic_item_follow, (dynamic.isFollow == 0) && (dynamic.isMySelf == 0))
                // 标题
                .setGone(R.id.ll_topic_item_title, !TextUtils.isEmpty(dynamic.title));
        if (!TextUtils.isEmpty(dynamic.title)) {
            helper.setText(R.id.tv_topic_item_title, FormatUtils.wrapHashtag(dynamic.title));
        }
        // 文本内容
        helper.setText(R.id.tv_topic_item_text, dynamic.content);
        // 图片列表
        NineGridLayout mNineGridLayout = helper.getView(R.id.layout_nine_grid);
        // The grid is handed the post's own picture list. Forward types pass forwardData.pics to
        // the same view id instead.
        mNineGridLayout.setImagesData(dynamic.pics);
        // A fresh ImagePreviewLauncher is attached on every bind, so a tap on a grid image goes to
        // a new listener instance each time.
        mNineGridLayout.setOnImageItemClickListener(new ImagePreviewLauncher());
        mNineGridLayout.showImages();
        // 转发数和评论数 点赞数
        helper.setText(R.id.tv_topic_item_forward_count, FormatUtils.formatCountPlain(dynamic.forwardCount))
                .setText(R.id.tv_topic_item_comment_count, FormatUtils.formatCountDetailed(dynamic.commentCount))
                .setImageResource(R.id.iv_topic_item_like, (dynamic.isLike == 0) ? R.drawable.ic_like_normal:R.drawable.ic_like_checked)
                .setText(R.id.tv_topic_item_like_count, FormatUtils.formatCountCompact(dynamic.likeCount));
        helper.addOnClickListener(R.id.iv_topic_item_avatar)
                .addOnClickListener(R.id.tv_topic_item_name)
                .addOnClickListener(R.id.tv_topic_item_follow)
                .addOnClickListener(R.id.tv_topic_item_title)
                .addOnClickListener(R.id.iv_topic_item_like)
                .addOnClickListener(R.id.btn_topic_item_comment)
                .addOnClickListener(R.id.btn_topic_item_forward)
                .addOnClickListener(R.id.ll_topic_item_like);
    }

    /**
     * Text post with a shared-content card fed from dynamic.sharDdata. layout_friends_shared is
     * also registered for child clicks, which the non-shared types leave out.
     */
    private void bindSharedOnly(BaseViewHolder helper, TopicDetailsMultipleItem item) {
        TopicDynamic dynamic = (TopicDynamic) item;
        // 头像和昵称
        ImageView ivAvatar = helper.getView(R.id.iv_topic_item_avatar);
        Glide.with(mContext).load(dynamic.avatarUrl).apply(mRequestOptions).into(ivAvatar);
        helper.setText(R.id.tv_topic_item_name, dynamic.userName)
                .setText(R.id.tv_topic_item_date, FormatUtils.formatRelativeDate(dynamic.createTime))
                .setGone(R.id.tv_topic_item_follow, (dynamic.isFollow == 0) && (dynamic.isMySelf == 0))
                // 标题
                .setGone(R.id.ll_topic_item_title, !TextUtils.isEmpty(dynamic.title));
        if (!TextUtils.isEmpty(dynamic.title)) {
            helper.setText(R.id.tv_topic_item_title, FormatUtils.wrapHashtag(dynamic.title));
        }
        // 文本内容
        helper.setText(R.id.tv_topic_item_text, dynamic.content);
        // 分享信息
        FriendsSharedLayout mFriendsSharedLayout = helper.getView(R.id.layout_friends_shared);
        // The card receives the outer post's share data. The forward-shared types pass
        // forwardData.sharDdata instead.
        mFriendsSharedLayout.setFriendsShareData(dynamic.sharDdata);
        // 转发数和评论数 点赞数
        helper.setText(R.id.tv_topic_item_forward_count, FormatUtils.formatCountPlain(dynamic.forwardCount))
                .setText(R.id.tv_topic_item_comment_count, FormatUtils.formatCountDetailed(dynamic.commentCount))
                .setImageResource(R.id.iv_topic_item_like, (dynamic.isLike == 0) ? R.drawable.ic_like_normal:R.drawable.ic_like_checked)
                .setText(R.id.tv_topic_item_like_count, FormatUtils.formatCountCompact(dynamic.likeCount));
        // Same click ids as bindText with layout_friends_shared added, so a tap on the share card
        // reaches the child click listener.
        helper.addOnClickListener(R.id.iv_topic_item_avatar)
                .addOnClickListener(R.id.tv_topic_item_name)
                .addOnClickListener(R.id.tv_topic_item_follow)
                .addOnClickListener(R.id.tv_topic_item_title)
                .addOnClickListener(R.id.layout_friends_shared)
                .addOnClickListener(R.id.iv_topic_item_like)
                .addOnClickListener(R.id.btn_topic_item_comment)
                .addOnClickListener(R.id.btn_topic_item_forward)
                .addOnClickListener(R.id.ll_topic_item_like);
    }

    /**
     * Combines the picture grid of bindPics with the share card of bindSharedOnly. Both are taken
     * from the outer post.
     */
    private void bindPicsAndShared(BaseViewHolder helper, TopicDetailsMultipleItem item) {
        TopicDynamic dynamic = (TopicDynamic) item;
        // 头像和昵称
        ImageView ivAvatar = helper.getView(R.id.iv_topic_item_avatar);
        Glide.with(mContext).load(dynamic.avatarUrl).apply(mRequestOptions).into(ivAvatar);
        helper.setText(R.id.tv_topic_item_name, dynamic.userName)
                .setText(R.id.tv_topic_item_date, FormatUtils.formatRelativeDate(dynamic.createTime))
                .setGone(R.id.tv_topic_item_follow, (dynamic.isFollow == 0) && (dynamic.isMySelf == 0))
                // 标题
                .setGone(R.id.ll_topic_item_title, !TextUtils.isEmpty(dynamic.title));
        if (!TextUtils.isEmpty(dynamic.title)) {
            helper.setText(R.id.tv_topic_item_title, FormatUtils.wrapHashtag(dynamic.title));
        }
        // 文本内容
        helper.setText(R.id.tv_topic_item_text, dynamic.content);
        // 图片列表
        NineGridLayout mNineGridLayout = helper.getView(R.id.layout_nine_grid);
        // The pictures come from dynamic.pics, the same source bindPics uses. The grid is filled
        // before the share card is bound.
        mNineGridLayout.setImagesData(dynamic.pics);
        mNineGridLayout.setOnImageItemClickListener(new ImagePreviewLauncher());
        mNineGridLayout.showImages();
        // 分享信息
        FriendsSharedLayout mFriendsSharedLayout = helper.getView(R.id.layout_friends_shared);
        // The share card reads the outer post's sharDdata, as bindSharedOnly does, after the grid
        // is shown.
        mFriendsSharedLayout.setFriendsShareData(dynamic.sharDdata);
        // 转发数和评论数 点赞数
        helper.setText(R.id.tv_topic_item_forward_count, FormatUtils.formatCountPlain(dynamic.forwardCount))
                .setText(R.id.tv_topic_item_comment_count, FormatUtils.formatCountDetailed(dynamic.commentCount))
                .setImageResource(R.id.iv_topic_item_like, (dynamic.isLike == 0) ? R.drawable.ic_like_normal:R.drawable.ic_like_checked)
                .setText(R.id.tv_topic_item_like_count, FormatUtils.formatCountCompact(dynamic.likeCount));
        helper.addOnClickListener(R.id.iv_topic_item_avatar)
                .addOnClickListener(R.id.tv_topic_item_name)
                .addOnClickListener(R.id.tv_topic_item_follow)
                .addOnClickListener(R.id.tv_topic_item_title)
                .addOnClickListener(R.id.layout_friends_shared)
                .addOnClickListener(R.id.iv_topic_item_like)
                .addOnClickListener(R.id.btn_topic_item_comment)
                .addOnClickListener(R.id.btn_topic_item_forward)
                .addOnClickListener(R.id.ll_topic_item_like);
    }

    /**
     * Text post with an embedded video player. The video and its cover come from dynamic.video and
     * dynamic.videoPic, while the rest of the row matches bindText.
     */
    private void bindVideo(BaseViewHolder helper, TopicDetailsMultipleItem item) {
        TopicDynamic dynamic = (TopicDynamic) item;
        // 头像和昵称
        ImageView ivAvatar = helper.getView(R.id.iv_topic_item_avatar);
        Glide.with(mContext).load(dynamic.avatarUrl).apply(mRequestOptions).into(ivAvatar);
        helper.setText(R.id.tv_topic_item_name, dynamic.userName)
                .setText(R.id.tv_topic_item_date, FormatUtils.formatRelativeDate(dynamic.createTime))
                .setGone(R.id.tv_topic_item_follow, (dynamic.isFollow == 0) && (dynamic.isMySelf == 0))
                // 标题
                .setGone(R.id.ll_topic_item_title, !TextUtils.isEmpty(dynamic.title));
        if (!TextUtils.isEmpty(dynamic.title)) {
            helper.setText(R.id.tv_topic_item_title, FormatUtils.wrapHashtag(dynamic.title));
        }
        // 文本内容
        helper.setText(R.id.tv_topic_item_text, dynamic.content);
        // 视频
        MyJZVideoPlayer mJzVideoPlayer = helper.getView(R.id.jz_video_player);
        // Points the player at the post's video on every bind, so a recycled player is re-pointed
        // at the current row's video.
        mJzVideoPlayer.setUp(dynamic.video, "", 0);
        // 加载封面照片
        Glide.with(mContext).load(dynamic.videoPic).into(mJzVideoPlayer.thumbImageView);
        // 转发数和评论数 点赞数
        helper.setText(R.id.tv_topic_item_forward_count, FormatUtils.formatCountPlain(dynamic.forwardCount))
                .setText(R.id.tv_topic_item_comment_count, FormatUtils.formatCountDetailed(dynamic.commentCount))
                .setImageResource(R.id.iv_topic_item_like, (dynamic.isLike == 0) ? R.drawable.ic_like_normal:R.drawable.ic_like_checked)
                .setText(R.id.tv_topic_item_like_count, FormatUtils.formatCountCompact(dynamic.likeCount));
        helper.addOnClickListener(R.id.iv_topic_item_avatar)
                .addOnClickListener(R.id.tv_topic_item_name)
                .addOnClickListener(R.id.tv_topic_item_follow)
                .addOnClickListener(R.id.tv_topic_item_title)
                .addOnClickListener(R.id.iv_topic_item_like)
                .addOnClickListener(R.id.btn_topic_item_comment)
                .addOnClickListener(R.id.btn_topic_item_forward)
                .addOnClickListener(R.id.ll_topic_item_like);
    }

    /**
     * Outer author's post that forwards another post. The reposted user, title and text come from
     * dynamic.forwardData, which must be non-null for this type or reading its fields throws.
     */
    private void bindForwardText(BaseViewHolder helper, TopicDetailsMultipleItem item) {
        TopicDynamic dynamic = (TopicDynamic) item;
        // 头像和昵称
        ImageView ivAvatar = helper.getView(R.id.iv_topic_item_avatar);
        Glide.with(mContext).load(dynamic.avatarUrl).apply(mRequestOptions).into(ivAvatar);
        helper.setText(R.id.tv_topic_item_name, dynamic.userName)
                .setText(R.id.tv_topic_item_date, FormatUtils.formatRelativeDate(dynamic.createTime))
                .setGone(R.id.tv_topic_item_follow, (dynamic.isFollow == 0) && (dynamic.isMySelf == 0))
                // 标题
                .setGone(R.id.ll_topic_item_title, !TextUtils.isEmpty(dynamic.title));
        if (!TextUtils.isEmpty(dynamic.title)) {
            helper.setText(R.id.tv_topic_item_title, FormatUtils.wrapHashtag(dynamic.title));
        }
        // 文本内容
        helper.setText(R.id.tv_topic_item_text, dynamic.content);
        // 转发内容
        helper.setText(R.id.tv_topic_item_forward_name, "@"+dynamic.forwardData.userName)
                .setGone(R.id.ll_topic_item_forward_title, !TextUtils.isEmpty(dynamic.forwardData.title));
        // Same guard as the outer title. ll_topic_item_forward_title has already been hidden above
        // when forwardData.title is null or empty, so the text is set only when it will be seen.
        if (!TextUtils.isEmpty(dynamic.forwardData.title)) {
            helper.setText(R.id.tv_topic_item_forward_title, FormatUtils.wrapHashtag(dynamic.forwardData.title));
        }
        // The forwarded body goes to its own view id, so the outer content in tv_topic_item_text
        // stays unchanged.
        helper.setText(R.id.tv_topic_item_forward_text, dynamic.forwardData.content);
        // 转发数和评论数 点赞数
        helper.setText(R.id.tv_topic_item_forward_count, FormatUtils.formatCountPlain(dynamic.forwardCount))
                .setText(R.id.tv_topic_item_comment_count, FormatUtils.formatCountDetailed(dynamic.commentCount))
                .setImageResource(R.id.iv_topic_item_like, (dynamic.isLike == 0) ? R.drawable.ic_like_normal:R.drawable.ic_like_checked)
                .setText(R.id.tv_topic_item_like_count, FormatUtils.formatCountCompact(dynamic.likeCount));
        // Adds the forwarded user name, forwarded title and the whole forwarded block to the
        // clickable ids. The caller can then tell a tap on the repost apart from a tap on the
        // outer post by view id.
        helper.addOnClickListener(R.id.iv_topic_item_avatar)
                .addOnClickListener(R.id.tv_topic_item_name)
                .addOnClickListener(R.id.tv_topic_item_follow)
                .addOnClickListener(R.id.tv_topic_item_title)
                .addOnClickListener(R.id.tv_topic_item_forward_name)
                .addOnClickListener(R.id.tv_topic_item_forward_title)
                .addOnClickListener(R.id.ll_topic_item_forward)
                .addOnClickListener(R.id.iv_topic_item_like)
                .addOnClickListener(R.id.btn_topic_item_comment)
                .addOnClickListener(R.id.btn_topic_item_forward)
                .addOnClickListener(R.id.ll_topic_item_like);
    }

    /**
     * Forward post whose picture grid shows the reposted post's pictures. The outer post's own
     * pics are not shown in this layout.
     */
    private void bindForwardPics(BaseViewHolder helper, TopicDetailsMultipleItem item) {
        TopicDynamic dynamic = (TopicDynamic) item;
        // 头像和昵称
        ImageView ivAvatar = helper.getView(R.id.iv_topic_item_avatar);
        Glide.with(mContext).load(dynamic.avatarUrl).apply(mRequestOptions).into(ivAvatar);
        helper.setText(R.id.tv_topic_item_name, dynamic.userName)
                .setText(R.id.tv_topic_item_date, FormatUtils.formatRelativeDate(dynamic.createTime))
                .setGone(R.id.tv_topic_item_follow, (dynamic.isFollow == 0) && (dynamic.isMySelf == 0))
                // 标题
                .setGone(R.id.ll_topic_item_title, !TextUtils.isEmpty(dynamic.title));
        if (!TextUtils.isEmpty(dynamic.title)) {
            helper.setText(R.id.tv_topic_item_title, FormatUtils.wrapHashtag(dynamic.title));
        }
        // 文本内容
        helper.setText(R.id.tv_topic_item_text, dynamic.content);
        // 转发内容
        helper.setText(R.id.tv_topic_item_forward_name, "@"+dynamic.forwardData.userName)
                .setGone(R.id.ll_topic_item_forward_title, !TextUtils.isEmpty(dynamic.forwardData.title));
        if (!TextUtils.isEmpty(dynamic.forwardData.title)) {
            helper.setText(R.id.tv_topic_item_forward_title, FormatUtils.wrapHashtag(dynamic.forwardData.title));
        }
        helper.setText(R.id.tv_topic_item_forward_text, dynamic.forwardData.content);
        // 转发图片列表
        NineGridLayout mNineGridLayout = helper.getView(R.id.layout_nine_grid);
        // Reads forwardData.pics where bindPics reads dynamic.pics. The view id is the same, but
        // the data source differs.
        mNineGridLayout.setImagesData(dynamic.forwardData.pics);
        mNineGridLayout.setOnImageItemClickListener(new ImagePreviewLauncher());
        mNineGridLayout.showImages();
        // 转发数和评论数 点赞数
        helper.setText(R.id.tv_topic_item_forward_count, FormatUtils.formatCountPlain(dynamic.forwardCount))
                .setText(R.id.tv_topic_item_comment_count, FormatUtils.formatCountDetailed(dynamic.commentCount))
                .setImageResource(R.id.iv_topic_item_like, (dynamic.isLike == 0) ? R.drawable.ic_like_normal:R.drawable.ic_like_checked)
                .setText(R.id.tv_topic_item_like_count, FormatUtils.formatCountCompact(dynamic.likeCount));
        // Same click ids as bindForwardText. Picture taps go to the grid's own listener, not to
        // these child-click ids.
        helper.addOnClickListener(R.id.iv_topic_item_avatar)
                .addOnClickListener(R.id.tv_topic_item_name)
                .addOnClickListener(R.id.tv_topic_item_follow)
                .addOnClickListener(R.id.tv_topic_item_title)
                .addOnClickListener(R.id.tv_topic_item_forward_name)
                .addOnClickListener(R.id.tv_topic_item_forward_title)
                .addOnClickListener(R.id.ll_topic_item_forward)
                .addOnClickListener(R.id.iv_topic_item_like)
                .addOnClickListener(R.id.btn_topic_item_comment)
                .addOnClickListener(R.id.btn_topic_item_forward)
                .addOnClickListener(R.id.ll_topic_item_like);
    }

    /**
     * Forward post whose share card shows the reposted post's share data. The click ids include
     * both the forwarded block and the share card.
     */
    private void bindForwardShared(BaseViewHolder helper, TopicDetailsMultipleItem item) {
        TopicDynamic dynamic = (TopicDynamic) item;
        // 头像和昵称
        ImageView ivAvatar = helper.getView(R.id.iv_topic_item_avatar);
        Glide.with(mContext).load(dynamic.avatarUrl).apply(mRequestOptions).into(ivAvatar);
        helper.setText(R.id.tv_topic_item_name, dynamic.userName)
                .setText(R.id.tv_topic_item_date, FormatUtils.formatRelativeDate(dynamic.createTime))
                .setGone(R.id.tv_topic_item_follow, (dynamic.isFollow == 0) && (dynamic.isMySelf == 0))
                // 标题
                .setGone(R.id.ll_topic_item_title, !TextUtils.isEmpty(dynamic.title));
        if (!TextUtils.isEmpty(dynamic.title)) {
            helper.setText(R.id.tv_topic_item_title, FormatUtils.wrapHashtag(dynamic.title));
        }
        // 文本内容
        helper.setText(R.id.tv_topic_item_text, dynamic.content);
        // 转发内容
        helper.setText(R.id.tv_topic_item_forward_name, "@"+dynamic.forwardData.userName)
                .setGone(R.id.ll_topic_item_forward_title, !TextUtils.isEmpty(dynamic.forwardData.title));
        if (!TextUtils.isEmpty(dynamic.forwardData.title)) {
            helper.setText(R.id.tv_topic_item_forward_title, FormatUtils.wrapHashtag(dynamic.forwardData.title));
        }
        helper.setText(R.id.tv_topic_item_forward_text, dynamic.forwardData.content);
        // 转发被分享的数据
        FriendsSharedLayout mFriendsSharedLayout = helper.getView(R.id.layout_friends_shared);
        // Reads forwardData.sharDdata, so the card reflects what the reposted post shared, not the
        // outer post.
        mFriendsSharedLayout.setFriendsShareData(dynamic.forwardData.sharDdata);
        // 转发数和评论数 点赞数
        helper.setText(R.id.tv_topic_item_forward_count, FormatUtils.formatCountPlain(dynamic.forwardCount))
                .setText(R.id.tv_topic_item_comment_count, FormatUtils.formatCountDetailed(dynamic.commentCount))
                .setImageResource(R.id.iv_topic_item_like, (dynamic.isLike == 0) ? R.drawable.ic_like_normal:R.drawable.ic_like_checked)
                .setText(R.id.tv_topic_item_like_count, FormatUtils.formatCountCompact(dynamic.likeCount));
        // Registers layout_friends_shared in addition to the forwarded block ids, so taps on the
        // card and on the surrounding repost arrive with different view ids.
        helper.addOnClickListener(R.id.iv_topic_item_avatar)
                .addOnClickListener(R.id.tv_topic_item_name)
                .addOnClickListener(R.id.tv_topic_item_follow)
                .addOnClickListener(R.id.tv_topic_item_title)
                .addOnClickListener(R.id.tv_topic_item_forward_name)
                .addOnClickListener(R.id.tv_topic_item_forward_title)
                .addOnClickListener(R.id.ll_topic_item_forward)
                .addOnClickListener(R.id.layout_friends_shared)
                .addOnClickListener(R.id.iv_topic_item_like)
                .addOnClickListener(R.id.btn_topic_item_comment)
                .addOnClickListener(R.id.btn_topic_item_forward)
                .addOnClickListener(R.id.ll_topic_item_like);
    }

    /**
     * Forward post showing both the reposted pictures and the reposted share card, both read from
     * forwardData. The counters still come from the outer post.
     */
    private void bindForwardPicsAndShared(BaseViewHolder helper, TopicDetailsMultipleItem item) {
        TopicDynamic dynamic = (TopicDynamic) item;
        // 头像和昵称
        ImageView ivAvatar = helper.getView(R.id.iv_topic_item_avatar);
        Glide.with(mContext).load(dynamic.avatarUrl).apply(mRequestOptions).into(ivAvatar);
        helper.setText(R.id.tv_topic_item_name, dynamic.userName)
                .setText(R.id.tv_topic_item_date, FormatUtils.formatRelativeDate(dynamic.createTime))
                .setGone(R.id.tv_topic_item_follow, (dynamic.isFollow == 0) && (dynamic.isMySelf == 0))
                // 标题
                .setGone(R.id.ll_topic_item_title, !TextUtils.isEmpty(dynamic.title));
        if (!TextUtils.isEmpty(dynamic.title)) {
            helper.setText(R.id.tv_topic_item_title, FormatUtils.wrapHashtag(dynamic.title));
        }
        // 文本内容
        helper.setText(R.id.tv_topic_item_text, dynamic.content);
        // 转发内容
        helper.setText(R.id.tv_topic_item_forward_name, "@"+dynamic.forwardData.userName)
                .setGone(R.id.ll_topic_item_forward_title, !TextUtils.isEmpty(dynamic.forwardData.title));
        if (!TextUtils.isEmpty(dynamic.forwardData.title)) {
            helper.setText(R.id.tv_topic_item_forward_title, FormatUtils.wrapHashtag(dynamic.forwardData.title));
        }
        helper.setText(R.id.tv_topic_item_forward_text, dynamic.forwardData.content);
        // 转发图片列表
        NineGridLayout mNineGridLayout = helper.getView(R.id.layout_nine_grid);
        // The grid is fed the reposted post's pictures, matching bindForwardPics.
        mNineGridLayout.setImagesData(dynamic.forwardData.pics);
        mNineGridLayout.setOnImageItemClickListener(new ImagePreviewLauncher());
        mNineGridLayout.showImages();
        // 转发被分享的数据
        FriendsSharedLayout mFriendsSharedLayout = helper.getView(R.id.layout_friends_shared);
        // The card is fed the reposted post's share data, matching bindForwardShared.
        mFriendsSharedLayout.setFriendsShareData(dynamic.forwardData.sharDdata);
        // 转发数和评论数 点赞数
        helper.setText(R.id.tv_topic_item_forward_count, FormatUtils.formatCountPlain(dynamic.forwardCount))
                .setText(R.id.tv_topic_item_comment_count, FormatUtils.formatCountDetailed(dynamic.commentCount))
                .setImageResource(R.id.iv_topic_item_like, (dynamic.isLike == 0) ? R.drawable.ic_like_normal:R.drawable.ic_like_checked)
                .setText(R.id.tv_topic_item_like_count, FormatUtils.formatCountCompact(dynamic.likeCount));
        // The union of the forward ids and the share-card id. This is the longest click list
        // because this layout has every tappable block.
        helper.addOnClickListener(R.id.iv_topic_item_avatar)
                .addOnClickListener(R.id.tv_topic_item_name)
                .addOnClickListener(R.id.tv_topic_item_follow)
                .addOnClickListener(R.id.tv_topic_item_title)
                .addOnClickListener(R.id.tv_topic_item_forward_name)
                .addOnClickListener(R.id.tv_topic_item_forward_title)
                .addOnClickListener(R.id.ll_topic_item_forward)
                .addOnClickListener(R.id.layout_friends_shared)
                .addOnClickListener(R.id.iv_topic_item_like)
                .addOnClickListener(R.id.btn_topic_item_comment)
                .addOnClickListener(R.id.btn_topic_item_forward)
                .addOnClickListener(R.id.ll_topic_item_like);
    }

    /**
     * Forward post embedding the reposted post's video. Player source and cover both come from
     * forwardData, while the like, comment and forward counters stay those of the outer post.
     */
    private void bindForwardVideo(BaseViewHolder helper, TopicDetailsMultipleItem item) {
        TopicDynamic dynamic = (TopicDynamic) item;
        // 头像和昵称
        ImageView ivAvatar = helper.getView(R.id.iv_topic_item_avatar);
        Glide.with(mContext).load(dynamic.avatarUrl).apply(mRequestOptions).into(ivAvatar);
        helper.setText(R.id.tv_topic_item_name, dynamic.userName)
                .setText(R.id.tv_topic_item_date, FormatUtils.formatRelativeDate(dynamic.createTime))
                .setGone(R.id.tv_topic_item_follow, (dynamic.isFollow == 0) && (dynamic.isMySelf == 0))
                // 标题
                .setGone(R.id.ll_topic_item_title, !TextUtils.isEmpty(dynamic.title));
        if (!TextUtils.isEmpty(dynamic.title)) {
            helper.setText(R.id.tv_topic_item_title, FormatUtils.wrapHashtag(dynamic.title));
        }
        // 文本内容
        helper.setText(R.id.tv_topic_item_text, dynamic.content);
        // 转发内容
        helper.setText(R.id.tv_topic_item_forward_name, "@"+dynamic.forwardData.userName)
                .setGone(R.id.ll_topic_item_forward_title, !TextUtils.isEmpty(dynamic.forwardData.title));
        if (!TextUtils.isEmpty(dynamic.forwardData.title)) {
            helper.setText(R.id.tv_topic_item_forward_title, FormatUtils.wrapHashtag(dynamic.forwardData.title));
        }
        helper.setText(R.id.tv_topic_item_forward_text, dynamic.forwardData.content);
        // 转发视频
        MyJZVideoPlayer mJzVideoPlayer = helper.getView(R.id.jz_video_player);
        // Uses forwardData.video instead of dynamic.video. The player id matches bindVideo, so the
        // same layout view id serves both sources.
        mJzVideoPlayer.setUp(dynamic.forwardData.video, "", 0);
        // 加载封面照片
        Glide.with(mContext).load(dynamic.forwardData.videoPic).into(mJzVideoPlayer.thumbImageView);
        // 转发数和评论数 点赞数
        helper.setText(R.id.tv_topic_item_forward_count, FormatUtils.formatCountPlain(dynamic.forwardCount))
                .setText(R.id.tv_topic_item_comment_count, FormatUtils.formatCountDetailed(dynamic.commentCount))
                .setImageResource(R.id.iv_topic_item_like, (dynamic.isLike == 0) ? R.drawable.ic_like_normal:R.drawable.ic_like_checked)
                .setText(R.id.tv_topic_item_like_count, FormatUtils.formatCountCompact(dynamic.likeCount));
        // No video-specific id is registered here, as in bindVideo, so the player handles its own
        // taps without going through the child click listener.
        helper.addOnClickListener(R.id.iv_topic_item_avatar)
                .addOnClickListener(R.id.tv_topic_item_name)
                .addOnClickListener(R.id.tv_topic_item_follow)
                .addOnClickListener(R.id.tv_topic_item_title)
                .addOnClickListener(R.id.tv_topic_item_forward_name)
                .addOnClickListener(R.id.tv_topic_item_forward_title)
                .addOnClickListener(R.id.ll_topic_item_forward)
                .addOnClickListener(R.id.iv_topic_item_like)
                .addOnClickListener(R.id.btn_topic_item_comment)
                .addOnClickListener(R.id.btn_topic_item_forward)
                .addOnClickListener(R.id.ll_topic_item_like);
    }
}
