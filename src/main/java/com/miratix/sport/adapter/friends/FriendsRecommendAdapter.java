/*
 * Binds a mixed social feed to a RecyclerView: a topic title row, a horizontal strip of
 * recommended topics, and posts that carry text, an image grid, a shared card or a video, either
 * on their own or wrapping a forwarded post. The constructor pairs each item type with a layout,
 * and convert dispatches on the holder's view type to one bind method per type. Each bind method
 * fills the same header, counter and click-target views, and adds only what its layout contains.
 * Taps on a topic in the nested strip come back through onItemClick and go to the registered
 * TopicClickListener. A payload-aware onBindViewHolder refreshes just the follow button or the
 * like widgets without rebinding the whole row.
 */
package com.miratix.sport.adapter.friends;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miratix.sport.R;
import com.miratix.sport.bean.friends.FriendsRecommendDynamic;
import com.miratix.sport.bean.friends.FriendsRecommendMultipleItem;
import com.miratix.sport.bean.friends.FriendsRecommendTopic;
import com.miratix.sport.bean.friends.FriendsRecommendTopicList;
import com.miratix.sport.player.MyJZVideoPlayer;
import com.miratix.sport.preview.ImagePreviewLauncher;
import com.miratix.sport.util.FormatUtils;
import com.miratix.sport.widget.FriendsSharedLayout;
import com.miratix.sport.widget.HorizontalRecyclerView;
import com.miratix.sport.widget.NineGridLayout;

import java.util.List;

/**
 * Acts as the click listener of every nested RecommendTopicAdapter it creates, so topic taps from
 * any topic strip in the feed end up in this one instance.
 */
public class FriendsRecommendAdapter extends
        BaseMultiItemQuickAdapter<FriendsRecommendMultipleItem, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Null until setClickListener is called; onItemClick checks it before use, so topic taps are
     * dropped while it is unset.
     */
    private TopicClickListener clickListener;
    /**
     * One options object is shared by every avatar load in this adapter: the launcher icon shows
     * while loading and stays if the load fails.
     */
    private RequestOptions avatarOptions =
            new RequestOptions().placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher);

    /**
     * Each addItemType call links an item type constant to the layout inflated for it; the switch
     * in convert needs a matching case to fill that layout, or the row shows only its inflated
     * defaults.
     */
    public FriendsRecommendAdapter(List<FriendsRecommendMultipleItem> data) {
        super(data);
        addItemType(FriendsRecommendMultipleItem.FRIENDS_TOPIC_TITLE, R.layout.item_friends_topic_title);
        addItemType(FriendsRecommendMultipleItem.FRIENDS_TOPIC_LIST, R.layout.item_friends_recommend_topic);
        addItemType(FriendsRecommendMultipleItem.FRIENDS_DYNAMIC_PICTURES_NOR, R.layout.item_friends_recommend);
        addItemType(FriendsRecommendMultipleItem.FRIENDS_DYNAMIC_PICTURES_PICS, R.layout.item_friends_recommend_images);
        addItemType(FriendsRecommendMultipleItem.FRIENDS_DYNAMIC_PICTURES_NOR_SHARE, R.layout.item_friends_recommend_shared);
        addItemType(FriendsRecommendMultipleItem.FRIENDS_DYNAMIC_PICTURES_PICS_SHARE, R.layout.item_friends_recommend_images_shared);
        addItemType(FriendsRecommendMultipleItem.FRIENDS_DYNAMIC_PICTURES_FORWARD_NOR, R.layout.item_friends_dynamic_text);
        addItemType(FriendsRecommendMultipleItem.FRIENDS_DYNAMIC_PICTURES_FORWARD_PICS, R.layout.item_friends_dynamic_images);
        addItemType(FriendsRecommendMultipleItem.FRIENDS_DYNAMIC_PICTURES_FORWARD_NOR_SHARE, R.layout.item_friends_dynamic_shared);
        addItemType(FriendsRecommendMultipleItem.FRIENDS_DYNAMIC_PICTURES_FORWARD_PICS_SHARE, R.layout.item_friends_dynamic_images_shared);
        addItemType(FriendsRecommendMultipleItem.FRIENDS_DYNAMIC_VIDEO_FORWARD, R.layout.item_friends_dynamic_video_forward);
        addItemType(FriendsRecommendMultipleItem.FRIENDS_DYNAMIC_VIDEO, R.layout.item_friends_recommend_video);
    }

    /**
     * Called by the base adapter for every row it binds, including recycled holders, so every view
     * whose content depends on the item must be set here on each call.
     */
    @Override
    protected void convert(BaseViewHolder helper, FriendsRecommendMultipleItem item) {
        // Registered before the switch, so every row type, title and topic strip included, reports
        // taps on friends_more to the adapter's item-child click listener, wherever the layout has
        // that view.
        helper.addOnClickListener(R.id.friends_more);
        // The holder's view type is the item type used to choose the layout in the constructor, so
        // each case can rely on the views of that layout being present.
        switch (helper.getItemViewType()) {
            case FriendsRecommendMultipleItem.FRIENDS_TOPIC_TITLE:
                helper.addOnClickListener(R.id.item_friends_topic_title);
                break;
            case FriendsRecommendMultipleItem.FRIENDS_TOPIC_LIST:
                // Relies on items of this type being FriendsRecommendTopicList instances; its data
                // field feeds the nested adapter.
                FriendsRecommendTopicList topicList = (FriendsRecommendTopicList) item;
                HorizontalRecyclerView topicRecyclerView =
                        (HorizontalRecyclerView) helper.getView(R.id.list_recommend_topic);
                // A fresh horizontal layout manager and adapter are built on every bind, so a
                // recycled holder always shows the topics of the item now bound to it.
                LinearLayoutManager linearLayoutManager =
                        new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                topicRecyclerView.setLayoutManager(linearLayoutManager);
                RecommendTopicAdapter topicAdapter = new RecommendTopicAdapter(topicList.data);
                // Routes taps inside the nested strip to this adapter's onItemClick, where the
                // nested adapter is passed as the adapter argument.
                topicAdapter.setOnItemClickListener(this);
                topicRecyclerView.setAdapter(topicAdapter);
                break;
            case FriendsRecommendMultipleItem.FRIENDS_DYNAMIC_PICTURES_NOR:
                bindPlainDynamic(helper, item);
                break;
            case FriendsRecommendMultipleItem.FRIENDS_DYNAMIC_PICTURES_PICS:
                bindImagesItem(helper, item);
                break;
            case FriendsRecommendMultipleItem.FRIENDS_DYNAMIC_PICTURES_NOR_SHARE:
                bindSharedItem(helper, item);
                break;
            case FriendsRecommendMultipleItem.FRIENDS_DYNAMIC_PICTURES_PICS_SHARE:
                bindImagesSharedItem(helper, item);
                break;
            case FriendsRecommendMultipleItem.FRIENDS_DYNAMIC_PICTURES_FORWARD_NOR:
                bindTextDynamic(helper, item);
                break;
            case FriendsRecommendMultipleItem.FRIENDS_DYNAMIC_PICTURES_FORWARD_PICS:
                bindImagesDynamic(helper, item);
                break;
            case FriendsRecommendMultipleItem.FRIENDS_DYNAMIC_PICTURES_FORWARD_NOR_SHARE:
                bindSharedDynamic(helper, item);
                break;
            case FriendsRecommendMultipleItem.FRIENDS_DYNAMIC_PICTURES_FORWARD_PICS_SHARE:
                bindImagesSharedDynamic(helper, item);
                break;
            case FriendsRecommendMultipleItem.FRIENDS_DYNAMIC_VIDEO_FORWARD:
                bindVideoForwardDynamic(helper, item);
                break;
            case FriendsRecommendMultipleItem.FRIENDS_DYNAMIC_VIDEO:
                bindVideoItem(helper, item);
                break;
            // Any type without a case gets no binding beyond the friends_more listener set above.
            default:
                break;
        }
    }

    // Own post with text only.
    private void bindPlainDynamic(BaseViewHolder helper, FriendsRecommendMultipleItem item) {
        // Items of this type must be FriendsRecommendDynamic instances. Like every bind method
        // below, this one fills the header, then the title and content, then the counters, and
        // registers click targets last.
        FriendsRecommendDynamic dynamic = (FriendsRecommendDynamic) item;

        ImageView avatar = helper.getView(R.id.friends_avatar);
        // Glide cancels any earlier request on the same ImageView, so a recycled avatar does not
        // keep the previous row's image once this load starts.
        Glide.with(mContext).load(dynamic.avatarUrl).apply(avatarOptions).into(avatar);

        // setGone shows the view when its second argument is true and hides it otherwise, so the
        // follow button is shown only when isFollow and isMySelf are both 0; for example isFollow
        // 0 and isMySelf 1 hides it.
        helper.setText(R.id.friends_name, dynamic.userName)
                .setText(R.id.friends_date, FormatUtils.formatRelativeDate(dynamic.createTime))
                .setGone(R.id.friends_concerned, dynamic.isFollow == 0 && dynamic.isMySelf == 0)
                .setGone(R.id.dynamic_title_layout, !TextUtils.isEmpty(dynamic.title));

        // Text is only set for a non-empty title; an empty title hides the whole title layout, so
        // stale text left in a recycled holder is never visible.
        if (!TextUtils.isEmpty(dynamic.title)) {
            helper.setText(R.id.friends_title, FormatUtils.wrapHashtag(dynamic.title));
        }

        helper.setText(R.id.friends_content, dynamic.content);

        helper.setText(R.id.friends_report_count,
                FormatUtils.formatCountPlain(dynamic.forwardCount))
                .setText(R.id.friends_comments_count,
                        FormatUtils.formatCountDetailed(dynamic.commentCount))
                .setImageResource(R.id.friends_likes_icon, dynamic.isLike == 0
                        ? R.drawable.ic_icon_like_unselected : R.drawable.ic_icon_like_selected)
                .setText(R.id.friends_likes_count, FormatUtils.formatCountCompact(dynamic.likeCount));

        // These ids report taps to the adapter's item-child click listener; a view missing from
        // this list gets no child-click callback.
        helper.addOnClickListener(R.id.friends_avatar)
                .addOnClickListener(R.id.friends_name)
                .addOnClickListener(R.id.friends_concerned)
                .addOnClickListener(R.id.friends_title)
                .addOnClickListener(R.id.friends_likes_icon)
                .addOnClickListener(R.id.friends_likes_layout)
                .addOnClickListener(R.id.friends_report_layout)
                .addOnClickListener(R.id.friends_reply_layout);
    }

    // Forwarded post with text only.
    private void bindTextDynamic(BaseViewHolder helper, FriendsRecommendMultipleItem item) {
        // Same header, title, content and counters as a plain post, plus a block for the forwarded
        // post read from forwardData, which must be non-null for this item type.
        FriendsRecommendDynamic dynamic = (FriendsRecommendDynamic) item;

        ImageView avatar = helper.getView(R.id.friends_avatar);
        Glide.with(mContext).load(dynamic.avatarUrl).apply(avatarOptions).into(avatar);

        helper.setText(R.id.friends_name, dynamic.userName)
                .setText(R.id.friends_date, FormatUtils.formatRelativeDate(dynamic.createTime))
                .setGone(R.id.friends_concerned, dynamic.isFollow == 0 && dynamic.isMySelf == 0)
                .setGone(R.id.dynamic_title_layout, !TextUtils.isEmpty(dynamic.title));

        if (!TextUtils.isEmpty(dynamic.title)) {
            helper.setText(R.id.friends_title, FormatUtils.wrapHashtag(dynamic.title));
        }

        // The forwarded author is shown with an "@" prefix, so a userName of abc becomes "@abc".
        helper.setText(R.id.friends_content, dynamic.content)
                .setText(R.id.forward_name, "@" + dynamic.forwardData.userName)
                .setGone(R.id.forward_title_layout, !TextUtils.isEmpty(dynamic.forwardData.title));

        // The forwarded title follows the same rule as the post's own title: text is set only when
        // present, and its layout is hidden otherwise.
        if (!TextUtils.isEmpty(dynamic.forwardData.title)) {
            helper.setText(R.id.forward_title, FormatUtils.wrapHashtag(dynamic.forwardData.title));
        }

        helper.setText(R.id.forward_content, dynamic.forwardData.content);

        helper.setText(R.id.friends_report_count,
                FormatUtils.formatCountPlain(dynamic.forwardCount))
                .setText(R.id.friends_comments_count,
                        FormatUtils.formatCountDetailed(dynamic.commentCount))
                .setImageResource(R.id.friends_likes_icon, dynamic.isLike == 0
                        ? R.drawable.ic_icon_like_unselected : R.drawable.ic_icon_like_selected)
                .setText(R.id.friends_likes_count, FormatUtils.formatCountCompact(dynamic.likeCount));

        // Besides the common targets, the forwarded author, title and whole forwarded block are
        // registered, so taps on the forwarded post can be told apart from taps on the forwarding
        // post.
        helper.addOnClickListener(R.id.friends_avatar)
                .addOnClickListener(R.id.friends_name)
                .addOnClickListener(R.id.friends_concerned)
                .addOnClickListener(R.id.friends_title)
                .addOnClickListener(R.id.forward_name)
                .addOnClickListener(R.id.forward_title)
                .addOnClickListener(R.id.forward_layout)
                .addOnClickListener(R.id.friends_likes_icon)
                .addOnClickListener(R.id.friends_likes_layout)
                .addOnClickListener(R.id.friends_report_layout)
                .addOnClickListener(R.id.friends_reply_layout);
    }

    // Forwarded post with images.
    private void bindImagesDynamic(BaseViewHolder helper, FriendsRecommendMultipleItem item) {
        // Images are read from forwardData.pics, not from the forwarding post's own pics, because
        // the grid belongs to the forwarded content.
        FriendsRecommendDynamic dynamic = (FriendsRecommendDynamic) item;

        ImageView avatar = helper.getView(R.id.friends_avatar);
        Glide.with(mContext).load(dynamic.avatarUrl).apply(avatarOptions).into(avatar);

        helper.setText(R.id.friends_name, dynamic.userName)
                .setText(R.id.friends_date, FormatUtils.formatRelativeDate(dynamic.createTime))
                .setGone(R.id.friends_concerned, dynamic.isFollow == 0 && dynamic.isMySelf == 0)
                .setGone(R.id.dynamic_title_layout, !TextUtils.isEmpty(dynamic.title));

        if (!TextUtils.isEmpty(dynamic.title)) {
            helper.setText(R.id.friends_title, FormatUtils.wrapHashtag(dynamic.title));
        }

        helper.setText(R.id.friends_content, dynamic.content)
                .setText(R.id.forward_name, "@" + dynamic.forwardData.userName)
                .setGone(R.id.forward_title_layout, !TextUtils.isEmpty(dynamic.forwardData.title));

        if (!TextUtils.isEmpty(dynamic.forwardData.title)) {
            helper.setText(R.id.forward_title, FormatUtils.wrapHashtag(dynamic.forwardData.title));
        }

        helper.setText(R.id.forward_content, dynamic.forwardData.content);

        // Images and the click listener are handed to the grid before showImages is called, which
        // comes last in the sequence.
        NineGridLayout ngl = helper.getView(R.id.ngl);
        ngl.setImagesData(dynamic.forwardData.pics);
        // A new ImagePreviewLauncher is attached on every bind, so image taps are handled by the
        // grid itself rather than by the adapter's child-click ids.
        ngl.setOnImageItemClickListener(new ImagePreviewLauncher());
        ngl.showImages();

        helper.setText(R.id.friends_report_count,
                FormatUtils.formatCountPlain(dynamic.forwardCount))
                .setText(R.id.friends_comments_count,
                        FormatUtils.formatCountDetailed(dynamic.commentCount))
                .setImageResource(R.id.friends_likes_icon, dynamic.isLike == 0
                        ? R.drawable.ic_icon_like_unselected : R.drawable.ic_icon_like_selected)
                .setText(R.id.friends_likes_count, FormatUtils.formatCountCompact(dynamic.likeCount));

        helper.addOnClickListener(R.id.friends_avatar)
                .addOnClickListener(R.id.friends_name)
                .addOnClickListener(R.id.friends_concerned)
                .addOnClickListener(R.id.friends_title)
                .addOnClickListener(R.id.forward_name)
                .addOnClickListener(R.id.forward_title)
                .addOnClickListener(R.id.forward_layout)
                .addOnClickListener(R.id.friends_likes_icon)
                .addOnClickListener(R.id.friends_likes_layout)
                .addOnClickListener(R.id.friends_report_layout)
                .addOnClickListener(R.id.friends_reply_layout);
    }

    // Forwarded post with shared content.
    private void bindSharedDynamic(BaseViewHolder helper, FriendsRecommendMultipleItem item) {
        // The shared card is filled from forwardData.sharDdata, so the forwarded post's card is
        // shown, not one carried by the forwarding post.
        FriendsRecommendDynamic dynamic = (FriendsRecommendDynamic) item;

        ImageView avatar = helper.getView(R.id.friends_avatar);
        Glide.with(mContext).load(dynamic.avatarUrl).apply(avatarOptions).into(avatar);

        helper.setText(R.id.friends_name, dynamic.userName)
                .setText(R.id.friends_date, FormatUtils.formatRelativeDate(dynamic.createTime))
                .setGone(R.id.friends_concerned, dynamic.isFollow == 0 && dynamic.isMySelf == 0)
                .setGone(R.id.dynamic_title_layout, !TextUtils.isEmpty(dynamic.title));

        if (!TextUtils.isEmpty(dynamic.title)) {
            helper.setText(R.id.friends_title, FormatUtils.wrapHashtag(dynamic.title));
        }

        helper.setText(R.id.friends_content, dynamic.content)
                .setText(R.id.forward_name, "@" + dynamic.forwardData.userName)
                .setGone(R.id.forward_title_layout, !TextUtils.isEmpty(dynamic.forwardData.title));

        if (!TextUtils.isEmpty(dynamic.forwardData.title)) {
            helper.setText(R.id.forward_title, FormatUtils.wrapHashtag(dynamic.forwardData.title));
        }

        helper.setText(R.id.forward_content, dynamic.forwardData.content);

        // The shared-card view is handed its data object and fills its own contents.
        FriendsSharedLayout friendsSharedLayout =
                (FriendsSharedLayout) helper.getView(R.id.friends_shared_layout);
        friendsSharedLayout.setFriendsShareData(dynamic.forwardData.sharDdata);

        helper.setText(R.id.friends_report_count,
                FormatUtils.formatCountPlain(dynamic.forwardCount))
                .setText(R.id.friends_comments_count,
                        FormatUtils.formatCountDetailed(dynamic.commentCount))
                .setImageResource(R.id.friends_likes_icon, dynamic.isLike == 0
                        ? R.drawable.ic_icon_like_unselected : R.drawable.ic_icon_like_selected)
                .setText(R.id.friends_likes_count, FormatUtils.formatCountCompact(dynamic.likeCount));

        // Unlike the text and image forward variants, this list also registers the shared card as
        // a click target.
        helper.addOnClickListener(R.id.friends_avatar)
                .addOnClickListener(R.id.friends_name)
                .addOnClickListener(R.id.friends_concerned)
                .addOnClickListener(R.id.friends_title)
                .addOnClickListener(R.id.forward_name)
                .addOnClickListener(R.id.forward_title)
                .addOnClickListener(R.id.forward_layout)
                .addOnClickListener(R.id.friends_shared_layout)
                .addOnClickListener(R.id.friends_likes_icon)
                .addOnClickListener(R.id.friends_likes_layout)
                .addOnClickListener(R.id.friends_report_layout)
                .addOnClickListener(R.id.friends_reply_layout);
    }

    // Forwarded post with images and shared content.
    private void bindImagesSharedDynamic(BaseViewHolder helper,
                                         FriendsRecommendMultipleItem item) {
        // Combines both forwarded media parts: the image grid from forwardData.pics and the shared
        // card from forwardData.sharDdata, both under the forwarded block.
        FriendsRecommendDynamic dynamic = (FriendsRecommendDynamic) item;

        ImageView avatar = helper.getView(R.id.friends_avatar);
        Glide.with(mContext).load(dynamic.avatarUrl).apply(avatarOptions).into(avatar);

        helper.setText(R.id.friends_name, dynamic.userName)
                .setText(R.id.friends_date, FormatUtils.formatRelativeDate(dynamic.createTime))
                .setGone(R.id.friends_concerned, dynamic.isFollow == 0 && dynamic.isMySelf == 0)
                .setGone(R.id.dynamic_title_layout, !TextUtils.isEmpty(dynamic.title));

        if (!TextUtils.isEmpty(dynamic.title)) {
            helper.setText(R.id.friends_title, FormatUtils.wrapHashtag(dynamic.title));
        }

        helper.setText(R.id.friends_content, dynamic.content)
                .setText(R.id.forward_name, "@" + dynamic.forwardData.userName)
                .setGone(R.id.forward_title_layout, !TextUtils.isEmpty(dynamic.forwardData.title));

        if (!TextUtils.isEmpty(dynamic.forwardData.title)) {
            helper.setText(R.id.forward_title, FormatUtils.wrapHashtag(dynamic.forwardData.title));
        }

        helper.setText(R.id.forward_content, dynamic.forwardData.content);

        NineGridLayout ngl = helper.getView(R.id.ngl);
        ngl.setImagesData(dynamic.forwardData.pics);
        ngl.setOnImageItemClickListener(new ImagePreviewLauncher());
        ngl.showImages();

        // Filled after the grid from the same forwardData, so both media parts describe the
        // forwarded post.
        FriendsSharedLayout friendsSharedLayout =
                (FriendsSharedLayout) helper.getView(R.id.friends_shared_layout);
        friendsSharedLayout.setFriendsShareData(dynamic.forwardData.sharDdata);

        helper.setText(R.id.friends_report_count,
                FormatUtils.formatCountPlain(dynamic.forwardCount))
                .setText(R.id.friends_comments_count,
                        FormatUtils.formatCountDetailed(dynamic.commentCount))
                .setImageResource(R.id.friends_likes_icon, dynamic.isLike == 0
                        ? R.drawable.ic_icon_like_unselected : R.drawable.ic_icon_like_selected)
                .setText(R.id.friends_likes_count, FormatUtils.formatCountCompact(dynamic.likeCount));

        // Registers the forward targets and the shared card, matching bindSharedDynamic.
        helper.addOnClickListener(R.id.friends_avatar)
                .addOnClickListener(R.id.friends_name)
                .addOnClickListener(R.id.friends_concerned)
                .addOnClickListener(R.id.friends_title)
                .addOnClickListener(R.id.forward_name)
                .addOnClickListener(R.id.forward_title)
                .addOnClickListener(R.id.forward_layout)
                .addOnClickListener(R.id.friends_shared_layout)
                .addOnClickListener(R.id.friends_likes_icon)
                .addOnClickListener(R.id.friends_likes_layout)
                .addOnClickListener(R.id.friends_report_layout)
                .addOnClickListener(R.id.friends_reply_layout);
    }

    // Forwarded post with a video.
    private void bindVideoForwardDynamic(BaseViewHolder helper,
                                         FriendsRecommendMultipleItem item) {
        // Video and thumbnail come from forwardData, so the player shows the forwarded post's
        // clip.
        FriendsRecommendDynamic dynamic = (FriendsRecommendDynamic) item;

        ImageView avatar = helper.getView(R.id.friends_avatar);
        Glide.with(mContext).load(dynamic.avatarUrl).apply(avatarOptions).into(avatar);

        helper.setText(R.id.friends_name, dynamic.userName)
                .setText(R.id.friends_date, FormatUtils.formatRelativeDate(dynamic.createTime))
                .setGone(R.id.friends_concerned, dynamic.isFollow == 0 && dynamic.isMySelf == 0)
                .setGone(R.id.dynamic_title_layout, !TextUtils.isEmpty(dynamic.title));

        if (!TextUtils.isEmpty(dynamic.title)) {
            helper.setText(R.id.friends_title, FormatUtils.wrapHashtag(dynamic.title));
        }

        helper.setText(R.id.friends_content, dynamic.content)
                .setText(R.id.forward_name, "@" + dynamic.forwardData.userName)
                .setGone(R.id.forward_title_layout, !TextUtils.isEmpty(dynamic.forwardData.title));

        if (!TextUtils.isEmpty(dynamic.forwardData.title)) {
            helper.setText(R.id.forward_title, FormatUtils.wrapHashtag(dynamic.forwardData.title));
        }

        helper.setText(R.id.forward_content, dynamic.forwardData.content);

        MyJZVideoPlayer videoPlayer = helper.getView(R.id.videoplayer);
        // The player gets the video source with an empty title; the thumbnail is then loaded
        // straight into the player's thumbImageView with no placeholder options, unlike the
        // avatar.
        videoPlayer.setUp(dynamic.forwardData.video, "", 0);
        Glide.with(mContext).load(dynamic.forwardData.videoPic)
                .into(videoPlayer.thumbImageView);

        helper.setText(R.id.friends_report_count,
                FormatUtils.formatCountPlain(dynamic.forwardCount))
                .setText(R.id.friends_comments_count,
                        FormatUtils.formatCountDetailed(dynamic.commentCount))
                .setImageResource(R.id.friends_likes_icon, dynamic.isLike == 0
                        ? R.drawable.ic_icon_like_unselected : R.drawable.ic_icon_like_selected)
                .setText(R.id.friends_likes_count, FormatUtils.formatCountCompact(dynamic.likeCount));

        // Registers the same targets as the text forward variant; taps on the player itself are
        // not in this list.
        helper.addOnClickListener(R.id.friends_avatar)
                .addOnClickListener(R.id.friends_name)
                .addOnClickListener(R.id.friends_concerned)
                .addOnClickListener(R.id.friends_title)
                .addOnClickListener(R.id.forward_name)
                .addOnClickListener(R.id.forward_title)
                .addOnClickListener(R.id.forward_layout)
                .addOnClickListener(R.id.friends_likes_icon)
                .addOnClickListener(R.id.friends_likes_layout)
                .addOnClickListener(R.id.friends_report_layout)
                .addOnClickListener(R.id.friends_reply_layout);
    }

    private void bindSharedItem(BaseViewHolder helper, FriendsRecommendMultipleItem item) {
        // Own post with a shared card: it reads no forwardData, and the card comes from the post's
        // own sharDdata.
        FriendsRecommendDynamic dynamic = (FriendsRecommendDynamic) item;

        ImageView avatar = helper.getView(R.id.friends_avatar);
        Glide.with(mContext).load(dynamic.avatarUrl).apply(avatarOptions).into(avatar);

        helper.setText(R.id.friends_name, dynamic.userName)
                .setText(R.id.friends_date, FormatUtils.formatRelativeDate(dynamic.createTime))
                .setGone(R.id.friends_concerned, dynamic.isFollow == 0 && dynamic.isMySelf == 0)
                .setGone(R.id.dynamic_title_layout, !TextUtils.isEmpty(dynamic.title));

        if (!TextUtils.isEmpty(dynamic.title)) {
            helper.setText(R.id.friends_title, FormatUtils.wrapHashtag(dynamic.title));
        }

        helper.setText(R.id.friends_content, dynamic.content);

        FriendsSharedLayout friendsSharedLayout =
                (FriendsSharedLayout) helper.getView(R.id.friends_shared_layout);
        // The shared-card view is handed the post's own sharDdata.
        friendsSharedLayout.setFriendsShareData(dynamic.sharDdata);

        helper.setText(R.id.friends_report_count,
                FormatUtils.formatCountPlain(dynamic.forwardCount))
                .setText(R.id.friends_comments_count,
                        FormatUtils.formatCountDetailed(dynamic.commentCount))
                .setImageResource(R.id.friends_likes_icon, dynamic.isLike == 0
                        ? R.drawable.ic_icon_like_unselected : R.drawable.ic_icon_like_selected)
                .setText(R.id.friends_likes_count, FormatUtils.formatCountCompact(dynamic.likeCount));

        // Like the plain post list, with the shared card added as a click target.
        helper.addOnClickListener(R.id.friends_avatar)
                .addOnClickListener(R.id.friends_name)
                .addOnClickListener(R.id.friends_concerned)
                .addOnClickListener(R.id.friends_title)
                .addOnClickListener(R.id.friends_shared_layout)
                .addOnClickListener(R.id.friends_likes_icon)
                .addOnClickListener(R.id.friends_likes_layout)
                .addOnClickListener(R.id.friends_report_layout)
                .addOnClickListener(R.id.friends_reply_layout);
    }

    private void bindImagesItem(BaseViewHolder helper, FriendsRecommendMultipleItem item) {
        // Own post with images: the grid is filled from the post's own pics; it reads no
        // forwardData.
        FriendsRecommendDynamic dynamic = (FriendsRecommendDynamic) item;

        ImageView avatar = helper.getView(R.id.friends_avatar);
        Glide.with(mContext).load(dynamic.avatarUrl).apply(avatarOptions).into(avatar);

        helper.setText(R.id.friends_name, dynamic.userName)
                .setText(R.id.friends_date, FormatUtils.formatRelativeDate(dynamic.createTime))
                .setGone(R.id.friends_concerned, dynamic.isFollow == 0 && dynamic.isMySelf == 0)
                .setGone(R.id.dynamic_title_layout, !TextUtils.isEmpty(dynamic.title));

        if (!TextUtils.isEmpty(dynamic.title)) {
            helper.setText(R.id.friends_title, FormatUtils.wrapHashtag(dynamic.title));
        }

        helper.setText(R.id.friends_content, dynamic.content);

        // Same grid sequence as the forwarded variants: data, then listener, then showImages.
        NineGridLayout ngl = helper.getView(R.id.ngl);
        ngl.setImagesData(dynamic.pics);
        ngl.setOnImageItemClickListener(new ImagePreviewLauncher());
        ngl.showImages();

        helper.setText(R.id.friends_report_count,
                FormatUtils.formatCountPlain(dynamic.forwardCount))
                .setText(R.id.friends_comments_count,
                        FormatUtils.formatCountDetailed(dynamic.commentCount))
                .setImageResource(R.id.friends_likes_icon, dynamic.isLike == 0
                        ? R.drawable.ic_icon_like_unselected : R.drawable.ic_icon_like_selected)
                .setText(R.id.friends_likes_count, FormatUtils.formatCountCompact(dynamic.likeCount));

        helper.addOnClickListener(R.id.friends_avatar)
                .addOnClickListener(R.id.friends_name)
                .addOnClickListener(R.id.friends_concerned)
                .addOnClickListener(R.id.friends_title)
                .addOnClickListener(R.id.friends_likes_icon)
                .addOnClickListener(R.id.friends_likes_layout)
                .addOnClickListener(R.id.friends_report_layout)
                .addOnClickListener(R.id.friends_reply_layout);
    }

    /**
     * Own post carrying both an image grid and a shared card, each taken from the post's own
     * fields.
     */
    private void bindImagesSharedItem(BaseViewHolder helper, FriendsRecommendMultipleItem item) {
        FriendsRecommendDynamic dynamic = (FriendsRecommendDynamic) item;

        ImageView avatar = helper.getView(R.id.friends_avatar);
        Glide.with(mContext).load(dynamic.avatarUrl).apply(avatarOptions).into(avatar);

        helper.setText(R.id.friends_name, dynamic.userName)
                .setText(R.id.friends_date, FormatUtils.formatRelativeDate(dynamic.createTime))
                .setGone(R.id.friends_concerned, dynamic.isFollow == 0 && dynamic.isMySelf == 0)
                .setGone(R.id.dynamic_title_layout, !TextUtils.isEmpty(dynamic.title));

        if (!TextUtils.isEmpty(dynamic.title)) {
            helper.setText(R.id.friends_title, FormatUtils.wrapHashtag(dynamic.title));
        }

        helper.setText(R.id.friends_content, dynamic.content);

        NineGridLayout ngl = helper.getView(R.id.ngl);
        ngl.setImagesData(dynamic.pics);
        ngl.setOnImageItemClickListener(new ImagePreviewLauncher());
        ngl.showImages();

        FriendsSharedLayout friendsSharedLayout =
                (FriendsSharedLayout) helper.getView(R.id.friends_shared_layout);
        // Filled after the grid, from the post's own sharDdata.
        friendsSharedLayout.setFriendsShareData(dynamic.sharDdata);

        helper.setText(R.id.friends_report_count,
                FormatUtils.formatCountPlain(dynamic.forwardCount))
                .setText(R.id.friends_comments_count,
                        FormatUtils.formatCountDetailed(dynamic.commentCount))
                .setImageResource(R.id.friends_likes_icon, dynamic.isLike == 0
                        ? R.drawable.ic_icon_like_unselected : R.drawable.ic_icon_like_selected)
                .setText(R.id.friends_likes_count, FormatUtils.formatCountCompact(dynamic.likeCount));

        helper.addOnClickListener(R.id.friends_avatar)
                .addOnClickListener(R.id.friends_name)
                .addOnClickListener(R.id.friends_concerned)
                .addOnClickListener(R.id.friends_title)
                .addOnClickListener(R.id.friends_shared_layout)
                .addOnClickListener(R.id.friends_likes_icon)
                .addOnClickListener(R.id.friends_likes_layout)
                .addOnClickListener(R.id.friends_report_layout)
                .addOnClickListener(R.id.friends_reply_layout);
    }

    private void bindVideoItem(BaseViewHolder helper, FriendsRecommendMultipleItem item) {
        // Own post with a video: source and thumbnail come from the post's own video and videoPic
        // fields.
        FriendsRecommendDynamic dynamic = (FriendsRecommendDynamic) item;

        ImageView avatar = helper.getView(R.id.friends_avatar);
        Glide.with(mContext).load(dynamic.avatarUrl).apply(avatarOptions).into(avatar);

        helper.setText(R.id.friends_name, dynamic.userName)
                .setText(R.id.friends_date, FormatUtils.formatRelativeDate(dynamic.createTime))
                .setGone(R.id.friends_concerned, dynamic.isFollow == 0 && dynamic.isMySelf == 0)
                .setGone(R.id.dynamic_title_layout, !TextUtils.isEmpty(dynamic.title));

        if (!TextUtils.isEmpty(dynamic.title)) {
            helper.setText(R.id.friends_title, FormatUtils.wrapHashtag(dynamic.title));
        }

        helper.setText(R.id.friends_content, dynamic.content);

        MyJZVideoPlayer videoPlayer = helper.getView(R.id.videoplayer);
        // The player gets the post's own video with an empty title; the thumbnail is loaded
        // without placeholder options.
        videoPlayer.setUp(dynamic.video, "", 0);
        Glide.with(mContext).load(dynamic.videoPic)
                .into(videoPlayer.thumbImageView);

        helper.setText(R.id.friends_report_count,
                FormatUtils.formatCountPlain(dynamic.forwardCount))
                .setText(R.id.friends_comments_count,
                        FormatUtils.formatCountDetailed(dynamic.commentCount))
                .setImageResource(R.id.friends_likes_icon, dynamic.isLike == 0
                        ? R.drawable.ic_icon_like_unselected : R.drawable.ic_icon_like_selected)
                .setText(R.id.friends_likes_count, FormatUtils.formatCountCompact(dynamic.likeCount));

        // Same targets as the plain post; the video player is not registered as a child-click
        // target.
        helper.addOnClickListener(R.id.friends_avatar)
                .addOnClickListener(R.id.friends_name)
                .addOnClickListener(R.id.friends_concerned)
                .addOnClickListener(R.id.friends_title)
                .addOnClickListener(R.id.friends_likes_icon)
                .addOnClickListener(R.id.friends_likes_layout)
                .addOnClickListener(R.id.friends_report_layout)
                .addOnClickListener(R.id.friends_reply_layout);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter argument is the nested RecommendTopicAdapter that was tapped, so
        // getItem(position) returns a topic from that strip; the callback fires only when the item
        // exists and a listener is set.
        FriendsRecommendTopic topic = (FriendsRecommendTopic) adapter.getItem(position);
        if (topic != null && clickListener != null) {
            clickListener.onTopicClick(topic);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops topic taps from being forwarded.
     */
    public void setClickListener(TopicClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Lets a partial update touch only the views tied to a changed flag, so a follow or like
     * change does not reload avatars, grids or players.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position,
                                 @NonNull List<Object> payloads) {
        // With no payload this falls back to the full bind path, which ends up in convert.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Adapter positions include header views, so the header count is subtracted to get the
            // index into the data list; for example, with one header, position 3 reads data item
            // 2.
            FriendsRecommendMultipleItem item = getItem(position - getHeaderLayoutCount());
            // Topic title and topic-list rows are not dynamics, so payloads for them are ignored.
            if (item != null && item instanceof FriendsRecommendDynamic) {
                FriendsRecommendDynamic dynamic = (FriendsRecommendDynamic) item;
                // Only the first payload is read, and it must be an Integer since it is unboxed to
                // int; values other than 1 and 2 change nothing.
                int type = (int) payloads.get(0);

                if (type == 1) {
                    // Type 1 re-applies the follow-button visibility rule from the full bind,
                    // using the item's current isFollow and isMySelf.
                    TextView concern = holder.getView(R.id.friends_concerned);
                    if (dynamic.isFollow == 0 && dynamic.isMySelf == 0) {
                        // 0为未关注
                        concern.setVisibility(View.VISIBLE);
                    } else {
                        concern.setVisibility(View.GONE);
                    }
                } else if (type == 2) {
                    // Type 2 re-applies the like icon and compact like count from the item's
                    // current isLike and likeCount, matching what the full bind shows.
                    ImageView likeIcon = holder.getView(R.id.friends_likes_icon);
                    TextView likeCount = holder.getView(R.id.friends_likes_count);

                    likeIcon.setImageResource(dynamic.isLike == 0
                            ? R.drawable.ic_icon_like_unselected
                            : R.drawable.ic_icon_like_selected);
                    likeCount.setText(FormatUtils.formatCountCompact(dynamic.likeCount));
                }
            }
        }
    }

    /**
     * Implemented by the screen hosting the feed to react to a tapped recommended topic.
     */
    public interface TopicClickListener {
        void onTopicClick(FriendsRecommendTopic recommendTopic);
    }

    /**
     * Binds one recommended topic per cell in the horizontal strip; each topic-list row gets its
     * own instance.
     */
    class RecommendTopicAdapter extends BaseQuickAdapter<FriendsRecommendTopic, BaseViewHolder> {

        /**
         * Topic images use image_default as both loading placeholder and error image, unlike the
         * launcher icon used for avatars.
         */
        private RequestOptions topicImageOptions =
                new RequestOptions().placeholder(R.drawable.image_default).error(R.drawable.image_default);

        RecommendTopicAdapter(List<FriendsRecommendTopic> data) {
            // Every cell uses the single item_friends_recommend_topic_item layout.
            super(R.layout.item_friends_recommend_topic_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FriendsRecommendTopic item) {
            // The topic name goes through the same wrapHashtag formatting as post titles.
            helper.setText(R.id.friends_title, FormatUtils.wrapHashtag(item.name));

            ImageView topicImage = helper.getView(R.id.item_image);
            Glide.with(mContext).load(item.pic).apply(topicImageOptions).into(topicImage);
        }
    }

}
