/*
 * Binds a feed of posts, where each FriendsFollowMultipleItem's type selects one of ten layouts:
 * text, picture grid and video, with shared and forwarded variants. convert sends each view type
 * to its own private method. Each method casts the item to FriendsFollowDynamic and fills the same
 * header (avatar, name, relative time, follow button, topic), body and footer counters, then adds
 * the forwarded, grid, shared or video section its layout has. onBindViewHolder adds a partial
 * path that, given an Integer payload, redraws only the follow button or the like icon and count.
 * Taps are reported through the base adapter's item-child click listener.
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
import com.miratix.sport.bean.friends.FriendsFollowDynamic;
import com.miratix.sport.bean.friends.FriendsFollowMultipleItem;
import com.miratix.sport.player.MyJZVideoPlayer;
import com.miratix.sport.preview.ImagePreviewLauncher;
import com.miratix.sport.util.FormatUtils;
import com.miratix.sport.widget.FriendsSharedLayout;
import com.miratix.sport.widget.NineGridLayout;

import java.util.List;

/**
 * 朋友关注界面适配器
 */
public class FriendsFollowAdapter extends BaseMultiItemQuickAdapter<FriendsFollowMultipleItem,
        BaseViewHolder> {
    /**
     * Built once and used only for avatars; the default head shows while loading and on failure.
     * Video thumbnails are loaded without options.
     */
    private RequestOptions avatarOptions;

    /**
     * Names ending in PICS get the nine-grid layout, SHARE adds a shared section, FORWARD adds the
     * forwarded post, and VIDEO adds a player. Every registered type also has a branch in convert;
     * a new type needs both.
     */
    public FriendsFollowAdapter(List<FriendsFollowMultipleItem> data) {
        super(data);
        addItemType(FriendsFollowMultipleItem.FRIENDS_DYNAMIC_PICTURES_NOR, R.layout.item_friends_follow_text);
        addItemType(FriendsFollowMultipleItem.FRIENDS_DYNAMIC_PICTURES_PICS, R.layout.item_friends_follow_nine_grid);
        addItemType(FriendsFollowMultipleItem.FRIENDS_DYNAMIC_PICTURES_NOR_SHARE, R.layout.item_friends_follow_shared_text);
        addItemType(FriendsFollowMultipleItem.FRIENDS_DYNAMIC_PICTURES_PICS_SHARE, R.layout.item_friends_follow_shared_nine_grid);
        addItemType(FriendsFollowMultipleItem.FRIENDS_DYNAMIC_PICTURES_FORWARD_NOR, R.layout.item_friends_follow_forward_text);
        addItemType(FriendsFollowMultipleItem.FRIENDS_DYNAMIC_PICTURES_FORWARD_PICS, R.layout.item_friends_follow_forward_nine_grid);
        addItemType(FriendsFollowMultipleItem.FRIENDS_DYNAMIC_PICTURES_FORWARD_NOR_SHARE, R.layout.item_friends_follow_forward_shared_text);
        addItemType(FriendsFollowMultipleItem.FRIENDS_DYNAMIC_PICTURES_FORWARD_PICS_SHARE, R.layout.item_friends_follow_forward_shared_nine_grid);
        addItemType(FriendsFollowMultipleItem.FRIENDS_DYNAMIC_VIDEO_FORWARD, R.layout.item_friends_follow_forward_video);
        addItemType(FriendsFollowMultipleItem.FRIENDS_DYNAMIC_VIDEO, R.layout.item_friends_follow_video);

        avatarOptions = new RequestOptions().placeholder(R.drawable.ic_default_head).error(R.drawable
                .ic_default_head);
    }

    /**
     * Each branch passes the same holder and item to a method that casts the item to
     * FriendsFollowDynamic. The default branch leaves a row of any other type unfilled.
     */
    @Override
    protected void convert(BaseViewHolder helper, FriendsFollowMultipleItem item) {
        switch (helper.getItemViewType()) {
            case FriendsFollowMultipleItem.FRIENDS_DYNAMIC_PICTURES_NOR:
                convertText(helper, item);
                break;
            case FriendsFollowMultipleItem.FRIENDS_DYNAMIC_PICTURES_PICS:
                convertNineGrid(helper, item);
                break;
            case FriendsFollowMultipleItem.FRIENDS_DYNAMIC_PICTURES_NOR_SHARE:
                convertSharedText(helper, item);
                break;
            case FriendsFollowMultipleItem.FRIENDS_DYNAMIC_PICTURES_PICS_SHARE:
                convertSharedNineGrid(helper, item);
                break;
            case FriendsFollowMultipleItem.FRIENDS_DYNAMIC_PICTURES_FORWARD_NOR:
                convertForwardText(helper, item);
                break;
            case FriendsFollowMultipleItem.FRIENDS_DYNAMIC_PICTURES_FORWARD_PICS:
                convertForwardNineGrid(helper, item);
                break;
            case FriendsFollowMultipleItem.FRIENDS_DYNAMIC_PICTURES_FORWARD_NOR_SHARE:
                convertForwardSharedText(helper, item);
                break;
            case FriendsFollowMultipleItem.FRIENDS_DYNAMIC_PICTURES_FORWARD_PICS_SHARE:
                convertForwardSharedNineGrid(helper, item);
                break;
            case FriendsFollowMultipleItem.FRIENDS_DYNAMIC_VIDEO_FORWARD:
                convertForwardVideo(helper, item);
                break;
            case FriendsFollowMultipleItem.FRIENDS_DYNAMIC_VIDEO:
                convertVideo(helper, item);
                break;
            default:
                break;
        }
    }

    /**
     * An empty payload list falls through to the base full bind, which calls convert. Otherwise
     * only the first payload is read: 1 recomputes the follow button's visibility, 2 redraws the
     * like icon and count, and any other value does nothing.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position);
        } else {
            // The item is looked up at position minus getHeaderLayoutCount(). Rows whose item is null or not a
            // FriendsFollowDynamic are left as they are.
            FriendsFollowMultipleItem item = getItem(position - getHeaderLayoutCount());
            // The cast unboxes the payload, so the first payload must be an Integer or a
            // ClassCastException is thrown.
            int type = (int) payloads.get(0);
            if (type == 1) {
                if (item != null && item instanceof FriendsFollowDynamic) {
                    FriendsFollowDynamic friendsFollowDynamic = (FriendsFollowDynamic) item;
                    TextView textView = (TextView) holder.getView(R.id.tv_friends_dynamic_follow);
                    // The same test the convert methods pass to setGone. With isFollow 0 and
                    // isMySelf 0 the button shows; if either is 1 it is hidden.
                    if (friendsFollowDynamic.isFollow == 0 && friendsFollowDynamic.isMySelf == 0) {
                        textView.setVisibility(View.VISIBLE);
                    } else {
                        textView.setVisibility(View.GONE);
                    }
                }
            } else if (type == 2) {
                if (item != null && item instanceof FriendsFollowDynamic) {
                    FriendsFollowDynamic friendsFollowDynamic = (FriendsFollowDynamic) item;
                    ImageView imageView = (ImageView) holder.getView(R.id.iv_friends_dynamic_like);
                    TextView textView = (TextView) holder.getView(R.id.tv_friends_dynamic_like_count);
                    // Must agree with the footer code in every convert method, since this path
                    // redraws these two views alone: isLike 0 gives the normal icon, anything else
                    // the pressed one.
                    imageView.setImageResource(friendsFollowDynamic.isLike == 0 ? R.drawable.ic_like_normal : R.drawable.ic_like_pressed);
                    textView.setText(FormatUtils.formatCountCompact(friendsFollowDynamic.likeCount));
                }
            }
        }
    }

    // 处理文字
    private void convertText(BaseViewHolder helper, FriendsFollowMultipleItem item) {
        // Fills the text layout with the header, content and footer only; forwardData, pics,
        // sharDdata and video are not read here.
        FriendsFollowDynamic friendsFollowDynamic = (FriendsFollowDynamic) item;

        ImageView imageView = (ImageView) helper.getView(R.id.ftiv_friends_dynamic_avatar);
        // The avatar is loaded with avatarOptions, so an absent or failing URL leaves the default
        // head.
        Glide.with(mContext).load(friendsFollowDynamic.avatarUrl).apply(avatarOptions).into(imageView);

        // BaseViewHolder.setGone(id, flag) sets the view VISIBLE when the flag is true and GONE
        // when it is false. So the follow button shows only when isFollow and isMySelf are both 0,
        // and the topic frame shows only for a non-empty title.
        helper.setText(R.id.tv_friends_dynamic_name, friendsFollowDynamic.userName).setText(R.id
                .tv_friends_dynamic_time, FormatUtils.formatRelativeDate(friendsFollowDynamic.createTime))
                .setGone(R.id.tv_friends_dynamic_follow, friendsFollowDynamic.isFollow == 0
                        && friendsFollowDynamic.isMySelf == 0).setGone(R.id.fl_friends_dynamic_topic, !TextUtils
                .isEmpty(friendsFollowDynamic.title));
        // 话题
        if (!TextUtils.isEmpty(friendsFollowDynamic.title)) {
            // The topic text is written only when the frame is visible; for a null or empty title
            // the frame is GONE, so any text left from a recycled row stays hidden.
            helper.setText(R.id.tv_friends_dynamic_topic, FormatUtils.wrapHashtag(friendsFollowDynamic.title));
        }
        helper.setText(R.id.ctv_friends_dynamic_content, friendsFollowDynamic.content);
        // The three counters use different formatters: plain for forwards, detailed for comments,
        // compact for likes. The like lines must match the type-2 payload branch in
        // onBindViewHolder.
        helper.setText(R.id.tv_friends_dynamic_forward_count, FormatUtils.formatCountPlain
                (friendsFollowDynamic.forwardCount)).setText(R.id.tv_friends_dynamic_comment_count,
                FormatUtils.formatCountDetailed(friendsFollowDynamic.commentCount)).setImageResource(R.id
                .iv_friends_dynamic_like, friendsFollowDynamic.isLike == 0 ? R.drawable.ic_like_normal :
                R.drawable.ic_like_pressed).setText(R.id.tv_friends_dynamic_like_count, FormatUtils
                .formatCountCompact(friendsFollowDynamic.likeCount));

        // Registers the avatar, name, follow button, topic, like icon and the forward, comment and
        // like footer areas; handlers tell them apart by view id.
        helper.addOnClickListener(R.id.ftiv_friends_dynamic_avatar).addOnClickListener(R.id.tv_friends_dynamic_name).addOnClickListener(R.id
                .tv_friends_dynamic_follow).addOnClickListener(R.id.tv_friends_dynamic_topic).addOnClickListener(R.id
                .iv_friends_dynamic_like).addOnClickListener(R.id.rl_friends_dynamic_forward).addOnClickListener(R.id
                .rl_friends_dynamic_comment).addOnClickListener(R.id.rl_friends_dynamic_like);
    }

    // 处理文字+分享
    private void convertSharedText(BaseViewHolder helper, FriendsFollowMultipleItem item) {
        // Text layout plus a shared section filled from the post's own sharDdata.
        FriendsFollowDynamic friendsFollowDynamic = (FriendsFollowDynamic) item;

        ImageView imageView = (ImageView) helper.getView(R.id.ftiv_friends_dynamic_avatar);
        Glide.with(mContext).load(friendsFollowDynamic.avatarUrl).apply(avatarOptions).into(imageView);

        helper.setText(R.id.tv_friends_dynamic_name, friendsFollowDynamic.userName).setText(R.id
                .tv_friends_dynamic_time, FormatUtils.formatRelativeDate(friendsFollowDynamic.createTime))
                .setGone(R.id.tv_friends_dynamic_follow, friendsFollowDynamic.isFollow == 0
                        && friendsFollowDynamic.isMySelf == 0).setGone(R.id.fl_friends_dynamic_topic, !TextUtils
                .isEmpty(friendsFollowDynamic.title));

        // 话题
        if (!TextUtils.isEmpty(friendsFollowDynamic.title)) {
            helper.setText(R.id.tv_friends_dynamic_topic, FormatUtils.wrapHashtag(friendsFollowDynamic.title));
        }
        helper.setText(R.id.ctv_friends_dynamic_content, friendsFollowDynamic.content);

        // 分享数据
        FriendsSharedLayout friendsSharedLayout = (FriendsSharedLayout) helper.getView(R.id.ll_friends_dynamic_share);
        // Here the shared data comes from the post itself; the forwarded variants take it from
        // forwardData instead.
        friendsSharedLayout.setFriendsShareData(friendsFollowDynamic.sharDdata);
        helper.setText(R.id.tv_friends_dynamic_forward_count, FormatUtils.formatCountPlain
                (friendsFollowDynamic.forwardCount)).setText(R.id.tv_friends_dynamic_comment_count,
                FormatUtils.formatCountDetailed(friendsFollowDynamic.commentCount)).setImageResource(R.id
                .iv_friends_dynamic_like, friendsFollowDynamic.isLike == 0 ? R.drawable.ic_like_normal :
                R.drawable.ic_like_pressed).setText(R.id.tv_friends_dynamic_like_count, FormatUtils
                .formatCountCompact(friendsFollowDynamic.likeCount));

        // Same click ids as the text layout, plus the shared section.
        helper.addOnClickListener(R.id.ftiv_friends_dynamic_avatar).addOnClickListener(R.id.tv_friends_dynamic_name).addOnClickListener(R.id
                .tv_friends_dynamic_follow).addOnClickListener(R.id.tv_friends_dynamic_topic).addOnClickListener(R.id
                .ll_friends_dynamic_share).addOnClickListener(R.id
                .iv_friends_dynamic_like).addOnClickListener(R.id.rl_friends_dynamic_forward).addOnClickListener(R.id
                .rl_friends_dynamic_comment).addOnClickListener(R.id.rl_friends_dynamic_like);
    }

    // 处理多图+分享
    private void convertSharedNineGrid(BaseViewHolder helper, FriendsFollowMultipleItem item) {
        // Picture grid and shared section, both filled from the post's own fields.
        FriendsFollowDynamic friendsFollowDynamic = (FriendsFollowDynamic) item;

        ImageView imageView = (ImageView) helper.getView(R.id.ftiv_friends_dynamic_avatar);
        Glide.with(mContext).load(friendsFollowDynamic.avatarUrl).apply(avatarOptions).into(imageView);

        helper.setText(R.id.tv_friends_dynamic_name, friendsFollowDynamic.userName).setText(R.id
                .tv_friends_dynamic_time, FormatUtils.formatRelativeDate(friendsFollowDynamic.createTime))
                .setGone(R.id.tv_friends_dynamic_follow, friendsFollowDynamic.isFollow == 0
                        && friendsFollowDynamic.isMySelf == 0).setGone(R.id.fl_friends_dynamic_topic, !TextUtils
                .isEmpty(friendsFollowDynamic.title));

        // 话题
        if (!TextUtils.isEmpty(friendsFollowDynamic.title)) {
            helper.setText(R.id.tv_friends_dynamic_topic, FormatUtils.wrapHashtag(friendsFollowDynamic.title));
        }
        helper.setText(R.id.ctv_friends_dynamic_content, friendsFollowDynamic.content);

        // 多图
        NineGridLayout nineGridLayout = (NineGridLayout) helper.getView(R.id.ngl_friends_dynamic);
        // The grid is given its images first, then a tap listener, and only then asked to draw, so
        // showImages works on this row's pics. Each bind creates a new ImagePreviewLauncher as the
        // listener.
        nineGridLayout.setImagesData(friendsFollowDynamic.pics);
        nineGridLayout.setOnImageItemClickListener(new ImagePreviewLauncher());
        nineGridLayout.showImages();

        // 分享数据
        FriendsSharedLayout friendsSharedLayout = (FriendsSharedLayout) helper.getView(R.id.ll_friends_dynamic_share);
        // The shared section uses the post's own sharDdata, as in convertSharedText.
        friendsSharedLayout.setFriendsShareData(friendsFollowDynamic.sharDdata);
        helper.setText(R.id.tv_friends_dynamic_forward_count, FormatUtils.formatCountPlain
                (friendsFollowDynamic.forwardCount)).setText(R.id.tv_friends_dynamic_comment_count,
                FormatUtils.formatCountDetailed(friendsFollowDynamic.commentCount)).setImageResource(R.id
                .iv_friends_dynamic_like, friendsFollowDynamic.isLike == 0 ? R.drawable.ic_like_normal :
                R.drawable.ic_like_pressed).setText(R.id.tv_friends_dynamic_like_count, FormatUtils
                .formatCountCompact(friendsFollowDynamic.likeCount));

        // Adds the shared section to the text layout's click ids; the grid's own taps go to the
        // ImagePreviewLauncher instead.
        helper.addOnClickListener(R.id.ftiv_friends_dynamic_avatar).addOnClickListener(R.id.tv_friends_dynamic_name).addOnClickListener(R.id
                .tv_friends_dynamic_follow).addOnClickListener(R.id.tv_friends_dynamic_topic).addOnClickListener(R.id
                .ll_friends_dynamic_share).addOnClickListener(R.id
                .iv_friends_dynamic_like).addOnClickListener(R.id.rl_friends_dynamic_forward).addOnClickListener(R.id
                .rl_friends_dynamic_comment).addOnClickListener(R.id.rl_friends_dynamic_like);
    }

    // 处理转发文字
    private void convertForwardText(BaseViewHolder helper, FriendsFollowMultipleItem item) {
        // Forwarded text layout: the forwarding post's header and content, then the forwarded
        // post's name, topic and content from forwardData, which must be non-null for this view
        // type.
        FriendsFollowDynamic friendsFollowDynamic = (FriendsFollowDynamic) item;

        ImageView imageView = (ImageView) helper.getView(R.id.ftiv_friends_dynamic_avatar);
        Glide.with(mContext).load(friendsFollowDynamic.avatarUrl).apply(avatarOptions).into(imageView);

        helper.setText(R.id.tv_friends_dynamic_name, friendsFollowDynamic.userName).setText(R.id
                .tv_friends_dynamic_time, FormatUtils.formatRelativeDate(friendsFollowDynamic.createTime))
                .setGone(R.id.tv_friends_dynamic_follow, friendsFollowDynamic.isFollow == 0
                        && friendsFollowDynamic.isMySelf == 0).setGone(R.id.fl_friends_dynamic_topic, !TextUtils
                .isEmpty(friendsFollowDynamic.title));

        // 话题
        if (!TextUtils.isEmpty(friendsFollowDynamic.title)) {
            helper.setText(R.id.tv_friends_dynamic_topic, FormatUtils.wrapHashtag(friendsFollowDynamic.title));
        }
        helper.setText(R.id.ctv_friends_dynamic_content, friendsFollowDynamic.content);

        // 转发内容
        helper.setText(R.id.tv_friends_dynamic_forward_name, "@" + friendsFollowDynamic.forwardData.userName).setGone
                (R.id.fl_friends_dynamic_forward_topic, !TextUtils.isEmpty(friendsFollowDynamic.forwardData.title));
        // 转发内容话题
        if (!TextUtils.isEmpty(friendsFollowDynamic.forwardData.title)) {
            helper.setText(R.id.tv_friends_dynamic_forward_topic, FormatUtils.wrapHashtag
                    (friendsFollowDynamic.forwardData.title));
        }
        // The forwarded post's body goes into its own content view, separate from
        // ctv_friends_dynamic_content above.
        helper.setText(R.id.ctv_friends_dynamic_forward_content, friendsFollowDynamic.forwardData.content);

        // The footer shows the forwarding post's own counts and like state, not those of
        // forwardData.
        helper.setText(R.id.tv_friends_dynamic_forward_count, FormatUtils.formatCountPlain
                (friendsFollowDynamic.forwardCount)).setText(R.id.tv_friends_dynamic_comment_count,
                FormatUtils.formatCountDetailed(friendsFollowDynamic.commentCount)).setImageResource(R.id
                .iv_friends_dynamic_like, friendsFollowDynamic.isLike == 0 ? R.drawable.ic_like_normal :
                R.drawable.ic_like_pressed).setText(R.id.tv_friends_dynamic_like_count, FormatUtils
                .formatCountCompact(friendsFollowDynamic.likeCount));

        // Adds the forwarded name, forwarded topic and the forwarded block to the base click ids.
        helper.addOnClickListener(R.id.ftiv_friends_dynamic_avatar).addOnClickListener(R.id.tv_friends_dynamic_name).addOnClickListener(R.id
                .tv_friends_dynamic_follow).addOnClickListener(R.id.tv_friends_dynamic_topic).addOnClickListener(R.id
                .tv_friends_dynamic_forward_name).addOnClickListener(R.id.tv_friends_dynamic_forward_topic).addOnClickListener(R.id
                .ll_friends_dynamic_forward).addOnClickListener(R.id
                .iv_friends_dynamic_like).addOnClickListener(R.id.rl_friends_dynamic_forward).addOnClickListener(R.id
                .rl_friends_dynamic_comment).addOnClickListener(R.id.rl_friends_dynamic_like);
    }

    // 处理转发多图
    private void convertForwardNineGrid(BaseViewHolder helper, FriendsFollowMultipleItem item) {
        // Like convertForwardText, but the grid shows the forwarded post's pictures, not the
        // forwarding post's.
        FriendsFollowDynamic friendsFollowDynamic = (FriendsFollowDynamic) item;

        ImageView imageView = (ImageView) helper.getView(R.id.ftiv_friends_dynamic_avatar);
        Glide.with(mContext).load(friendsFollowDynamic.avatarUrl).apply(avatarOptions).into(imageView);

        helper.setText(R.id.tv_friends_dynamic_name, friendsFollowDynamic.userName).setText(R.id
                .tv_friends_dynamic_time, FormatUtils.formatRelativeDate(friendsFollowDynamic.createTime))
                .setGone(R.id.tv_friends_dynamic_follow, friendsFollowDynamic.isFollow == 0
                        && friendsFollowDynamic.isMySelf == 0).setGone(R.id.fl_friends_dynamic_topic, !TextUtils
                .isEmpty(friendsFollowDynamic.title));

        // 话题
        if (!TextUtils.isEmpty(friendsFollowDynamic.title)) {
            helper.setText(R.id.tv_friends_dynamic_topic, FormatUtils.wrapHashtag(friendsFollowDynamic.title));
        }
        helper.setText(R.id.ctv_friends_dynamic_content, friendsFollowDynamic.content);

        // 转发内容
        helper.setText(R.id.tv_friends_dynamic_forward_name, "@" + friendsFollowDynamic.forwardData.userName).setGone
                (R.id.fl_friends_dynamic_forward_topic, !TextUtils.isEmpty(friendsFollowDynamic.forwardData.title));
        // 转发内容话题
        if (!TextUtils.isEmpty(friendsFollowDynamic.forwardData.title)) {
            helper.setText(R.id.tv_friends_dynamic_forward_topic, FormatUtils.wrapHashtag
                    (friendsFollowDynamic.forwardData.title));
        }
        helper.setText(R.id.ctv_friends_dynamic_forward_content, friendsFollowDynamic.forwardData.content);

        // 多图
        NineGridLayout nineGridLayout = (NineGridLayout) helper.getView(R.id.ngl_friends_dynamic);
        // The images come from forwardData.pics, while convertNineGrid uses the post's own pics.
        nineGridLayout.setImagesData(friendsFollowDynamic.forwardData.pics);
        nineGridLayout.setOnImageItemClickListener(new ImagePreviewLauncher());
        nineGridLayout.showImages();

        // The counters again belong to the outer post.
        helper.setText(R.id.tv_friends_dynamic_forward_count, FormatUtils.formatCountPlain
                (friendsFollowDynamic.forwardCount)).setText(R.id.tv_friends_dynamic_comment_count,
                FormatUtils.formatCountDetailed(friendsFollowDynamic.commentCount)).setImageResource(R.id
                .iv_friends_dynamic_like, friendsFollowDynamic.isLike == 0 ? R.drawable.ic_like_normal :
                R.drawable.ic_like_pressed).setText(R.id.tv_friends_dynamic_like_count, FormatUtils
                .formatCountCompact(friendsFollowDynamic.likeCount));

        // Same click ids as the forwarded text layout; grid taps go to the preview launcher.
        helper.addOnClickListener(R.id.ftiv_friends_dynamic_avatar).addOnClickListener(R.id.tv_friends_dynamic_name).addOnClickListener(R.id
                .tv_friends_dynamic_follow).addOnClickListener(R.id.tv_friends_dynamic_topic).addOnClickListener(R.id
                .tv_friends_dynamic_forward_name).addOnClickListener(R.id.tv_friends_dynamic_forward_topic).addOnClickListener(R.id
                .ll_friends_dynamic_forward).addOnClickListener(R.id
                .iv_friends_dynamic_like).addOnClickListener(R.id.rl_friends_dynamic_forward).addOnClickListener(R.id
                .rl_friends_dynamic_comment).addOnClickListener(R.id.rl_friends_dynamic_like);
    }

    // 处理转发+分享
    private void convertForwardSharedText(BaseViewHolder helper, FriendsFollowMultipleItem item) {
        // Forwarded text layout plus a shared section inside the forwarded block.
        FriendsFollowDynamic friendsFollowDynamic = (FriendsFollowDynamic) item;

        ImageView imageView = (ImageView) helper.getView(R.id.ftiv_friends_dynamic_avatar);
        Glide.with(mContext).load(friendsFollowDynamic.avatarUrl).apply(avatarOptions).into(imageView);

        helper.setText(R.id.tv_friends_dynamic_name, friendsFollowDynamic.userName).setText(R.id
                .tv_friends_dynamic_time, FormatUtils.formatRelativeDate(friendsFollowDynamic.createTime))
                .setGone(R.id.tv_friends_dynamic_follow, friendsFollowDynamic.isFollow == 0
                        && friendsFollowDynamic.isMySelf == 0).setGone(R.id.fl_friends_dynamic_topic, !TextUtils
                .isEmpty(friendsFollowDynamic.title));

        // 话题
        if (!TextUtils.isEmpty(friendsFollowDynamic.title)) {
            helper.setText(R.id.tv_friends_dynamic_topic, FormatUtils.wrapHashtag(friendsFollowDynamic.title));
        }
        helper.setText(R.id.ctv_friends_dynamic_content, friendsFollowDynamic.content);

        // 转发内容
        helper.setText(R.id.tv_friends_dynamic_forward_name, "@" + friendsFollowDynamic.forwardData.userName).setGone
                (R.id.fl_friends_dynamic_forward_topic, !TextUtils.isEmpty(friendsFollowDynamic.forwardData.title));
        // 转发内容话题
        if (!TextUtils.isEmpty(friendsFollowDynamic.forwardData.title)) {
            helper.setText(R.id.tv_friends_dynamic_forward_topic, FormatUtils.wrapHashtag
                    (friendsFollowDynamic.forwardData.title));
        }
        helper.setText(R.id.ctv_friends_dynamic_forward_content, friendsFollowDynamic.forwardData.content);

        // 分享数据
        FriendsSharedLayout friendsSharedLayout = (FriendsSharedLayout) helper.getView(R.id.ll_friends_dynamic_share);
        // Unlike convertSharedText, the shared data comes from forwardData.sharDdata.
        friendsSharedLayout.setFriendsShareData(friendsFollowDynamic.forwardData.sharDdata);

        helper.setText(R.id.tv_friends_dynamic_forward_count, FormatUtils.formatCountPlain
                (friendsFollowDynamic.forwardCount)).setText(R.id.tv_friends_dynamic_comment_count,
                FormatUtils.formatCountDetailed(friendsFollowDynamic.commentCount)).setImageResource(R.id
                .iv_friends_dynamic_like, friendsFollowDynamic.isLike == 0 ? R.drawable.ic_like_normal :
                R.drawable.ic_like_pressed).setText(R.id.tv_friends_dynamic_like_count, FormatUtils
                .formatCountCompact(friendsFollowDynamic.likeCount));

        // Registers the forwarded ids plus the shared section, the largest click set in this
        // adapter.
        helper.addOnClickListener(R.id.ftiv_friends_dynamic_avatar).addOnClickListener(R.id.tv_friends_dynamic_name).addOnClickListener(R.id
                .tv_friends_dynamic_follow).addOnClickListener(R.id.tv_friends_dynamic_topic).addOnClickListener(R.id
                .tv_friends_dynamic_forward_name).addOnClickListener(R.id.tv_friends_dynamic_forward_topic).addOnClickListener(R.id
                .ll_friends_dynamic_forward).addOnClickListener(R.id.ll_friends_dynamic_share).addOnClickListener(R.id
                .iv_friends_dynamic_like).addOnClickListener(R.id.rl_friends_dynamic_forward).addOnClickListener(R.id
                .rl_friends_dynamic_comment).addOnClickListener(R.id.rl_friends_dynamic_like);
    }

    // 处理转发多图+分享
    private void convertForwardSharedNineGrid(BaseViewHolder helper, FriendsFollowMultipleItem item) {
        // Combines the forwarded block, the forwarded post's grid and its shared section; every
        // section except the header, own content and footer reads forwardData.
        FriendsFollowDynamic friendsFollowDynamic = (FriendsFollowDynamic) item;

        ImageView imageView = (ImageView) helper.getView(R.id.ftiv_friends_dynamic_avatar);
        Glide.with(mContext).load(friendsFollowDynamic.avatarUrl).apply(avatarOptions).into(imageView);

        helper.setText(R.id.tv_friends_dynamic_name, friendsFollowDynamic.userName).setText(R.id
                .tv_friends_dynamic_time, FormatUtils.formatRelativeDate(friendsFollowDynamic.createTime))
                .setGone(R.id.tv_friends_dynamic_follow, friendsFollowDynamic.isFollow == 0
                        && friendsFollowDynamic.isMySelf == 0).setGone(R.id.fl_friends_dynamic_topic, !TextUtils
                .isEmpty(friendsFollowDynamic.title));

        // 话题
        if (!TextUtils.isEmpty(friendsFollowDynamic.title)) {
            helper.setText(R.id.tv_friends_dynamic_topic, FormatUtils.wrapHashtag(friendsFollowDynamic.title));
        }
        helper.setText(R.id.ctv_friends_dynamic_content, friendsFollowDynamic.content);

        // 转发内容
        helper.setText(R.id.tv_friends_dynamic_forward_name, "@" + friendsFollowDynamic.forwardData.userName).setGone
                (R.id.fl_friends_dynamic_forward_topic, !TextUtils.isEmpty(friendsFollowDynamic.forwardData.title));
        // 转发内容话题
        if (!TextUtils.isEmpty(friendsFollowDynamic.forwardData.title)) {
            helper.setText(R.id.tv_friends_dynamic_forward_topic, FormatUtils.wrapHashtag
                    (friendsFollowDynamic.forwardData.title));
        }
        helper.setText(R.id.ctv_friends_dynamic_forward_content, friendsFollowDynamic.forwardData.content);

        // 多图
        NineGridLayout nineGridLayout = (NineGridLayout) helper.getView(R.id.ngl_friends_dynamic);
        // The grid images come from the forwarded post, as in convertForwardNineGrid.
        nineGridLayout.setImagesData(friendsFollowDynamic.forwardData.pics);
        nineGridLayout.setOnImageItemClickListener(new ImagePreviewLauncher());
        nineGridLayout.showImages();

        // 分享数据
        FriendsSharedLayout friendsSharedLayout = (FriendsSharedLayout) helper.getView(R.id.ll_friends_dynamic_share);
        // The shared section also comes from the forwarded post.
        friendsSharedLayout.setFriendsShareData(friendsFollowDynamic.forwardData.sharDdata);

        helper.setText(R.id.tv_friends_dynamic_forward_count, FormatUtils.formatCountPlain
                (friendsFollowDynamic.forwardCount)).setText(R.id.tv_friends_dynamic_comment_count,
                FormatUtils.formatCountDetailed(friendsFollowDynamic.commentCount)).setImageResource(R.id
                .iv_friends_dynamic_like, friendsFollowDynamic.isLike == 0 ? R.drawable.ic_like_normal :
                R.drawable.ic_like_pressed).setText(R.id.tv_friends_dynamic_like_count, FormatUtils
                .formatCountCompact(friendsFollowDynamic.likeCount));

        // Same click ids as convertForwardSharedText.
        helper.addOnClickListener(R.id.ftiv_friends_dynamic_avatar).addOnClickListener(R.id.tv_friends_dynamic_name).addOnClickListener(R.id
                .tv_friends_dynamic_follow).addOnClickListener(R.id.tv_friends_dynamic_topic).addOnClickListener(R.id
                .tv_friends_dynamic_forward_name).addOnClickListener(R.id.tv_friends_dynamic_forward_topic).addOnClickListener(R.id
                .ll_friends_dynamic_forward).addOnClickListener(R.id.ll_friends_dynamic_share).addOnClickListener(R.id
                .iv_friends_dynamic_like).addOnClickListener(R.id.rl_friends_dynamic_forward).addOnClickListener(R.id
                .rl_friends_dynamic_comment).addOnClickListener(R.id.rl_friends_dynamic_like);
    }

    // 处理多图
    private void convertNineGrid(BaseViewHolder helper, FriendsFollowMultipleItem item) {
        // Picture grid filled from the post's own pics, with no forwarded or shared section.
        FriendsFollowDynamic friendsFollowDynamic = (FriendsFollowDynamic) item;

        ImageView imageView = (ImageView) helper.getView(R.id.ftiv_friends_dynamic_avatar);
        Glide.with(mContext).load(friendsFollowDynamic.avatarUrl).apply(avatarOptions).into(imageView);

        helper.setText(R.id.tv_friends_dynamic_name, friendsFollowDynamic.userName).setText(R.id
                .tv_friends_dynamic_time, FormatUtils.formatRelativeDate(friendsFollowDynamic.createTime))
                .setGone(R.id.tv_friends_dynamic_follow, friendsFollowDynamic.isFollow == 0
                        && friendsFollowDynamic.isMySelf == 0).setGone(R.id.fl_friends_dynamic_topic, !TextUtils
                .isEmpty(friendsFollowDynamic.title));

        // 话题
        if (!TextUtils.isEmpty(friendsFollowDynamic.title)) {
            helper.setText(R.id.tv_friends_dynamic_topic, FormatUtils.wrapHashtag(friendsFollowDynamic.title));
        }
        helper.setText(R.id.ctv_friends_dynamic_content, friendsFollowDynamic.content);

        // 处理多图显示
        NineGridLayout nineGridLayout = (NineGridLayout) helper.getView(R.id.ngl_friends_dynamic);
        // Same order as the other grids: set the images, set the listener, then draw.
        nineGridLayout.setImagesData(friendsFollowDynamic.pics);
        nineGridLayout.setOnImageItemClickListener(new ImagePreviewLauncher());
        nineGridLayout.showImages();

        helper.setText(R.id.tv_friends_dynamic_forward_count, FormatUtils.formatCountPlain
                (friendsFollowDynamic.forwardCount)).setText(R.id.tv_friends_dynamic_comment_count,
                FormatUtils.formatCountDetailed(friendsFollowDynamic.commentCount)).setImageResource(R.id
                .iv_friends_dynamic_like, friendsFollowDynamic.isLike == 0 ? R.drawable.ic_like_normal :
                R.drawable.ic_like_pressed).setText(R.id.tv_friends_dynamic_like_count, FormatUtils
                .formatCountCompact(friendsFollowDynamic.likeCount));

        // Same click ids as the text layout.
        helper.addOnClickListener(R.id.ftiv_friends_dynamic_avatar).addOnClickListener(R.id.tv_friends_dynamic_name).addOnClickListener(R.id
                .tv_friends_dynamic_follow).addOnClickListener(R.id.tv_friends_dynamic_topic).addOnClickListener(R.id
                .iv_friends_dynamic_like).addOnClickListener(R.id.rl_friends_dynamic_forward).addOnClickListener(R.id
                .rl_friends_dynamic_comment).addOnClickListener(R.id.rl_friends_dynamic_like);
    }

    // 处理转发视频
    private void convertForwardVideo(BaseViewHolder helper, FriendsFollowMultipleItem item) {
        // Forwarded video layout: the player plays the forwarded post's video.
        FriendsFollowDynamic friendsFollowDynamic = (FriendsFollowDynamic) item;

        ImageView imageView = (ImageView) helper.getView(R.id.ftiv_friends_dynamic_avatar);
        Glide.with(mContext).load(friendsFollowDynamic.avatarUrl).apply(avatarOptions).into(imageView);

        helper.setText(R.id.tv_friends_dynamic_name, friendsFollowDynamic.userName).setText(R.id
                .tv_friends_dynamic_time, FormatUtils.formatRelativeDate(friendsFollowDynamic.createTime))
                .setGone(R.id.tv_friends_dynamic_follow, friendsFollowDynamic.isFollow == 0
                        && friendsFollowDynamic.isMySelf == 0).setGone(R.id.fl_friends_dynamic_topic, !TextUtils
                .isEmpty(friendsFollowDynamic.title));

        // 话题
        if (!TextUtils.isEmpty(friendsFollowDynamic.title)) {
            helper.setText(R.id.tv_friends_dynamic_topic, FormatUtils.wrapHashtag(friendsFollowDynamic.title));
        }
        helper.setText(R.id.ctv_friends_dynamic_content, friendsFollowDynamic.content);

        // 转发内容
        helper.setText(R.id.tv_friends_dynamic_forward_name, "@" + friendsFollowDynamic.forwardData.userName).setGone
                (R.id.fl_friends_dynamic_forward_topic, !TextUtils.isEmpty(friendsFollowDynamic.forwardData.title));
        // 转发内容话题
        if (!TextUtils.isEmpty(friendsFollowDynamic.forwardData.title)) {
            helper.setText(R.id.tv_friends_dynamic_forward_topic, FormatUtils.wrapHashtag
                    (friendsFollowDynamic.forwardData.title));
        }
        helper.setText(R.id.ctv_friends_dynamic_forward_content, friendsFollowDynamic.forwardData.content);

        // 处理视频数据
        MyJZVideoPlayer player = helper.getView(R.id.player);
        // setUp is called on every bind with the forwarded post's URL, an empty string and 0, so a
        // recycled player gets this row's video.
        player.setUp(friendsFollowDynamic.forwardData.video, "", 0);
        // The thumbnail is loaded into the player's thumbImageView without avatarOptions, so there
        // is no placeholder or error drawable.
        Glide.with(mContext).load(friendsFollowDynamic.forwardData.videoPic).into(player.thumbImageView);

        helper.setText(R.id.tv_friends_dynamic_forward_count, FormatUtils.formatCountPlain
                (friendsFollowDynamic.forwardCount)).setText(R.id.tv_friends_dynamic_comment_count,
                FormatUtils.formatCountDetailed(friendsFollowDynamic.commentCount)).setImageResource(R.id
                .iv_friends_dynamic_like, friendsFollowDynamic.isLike == 0 ? R.drawable.ic_like_normal :
                R.drawable.ic_like_pressed).setText(R.id.tv_friends_dynamic_like_count, FormatUtils
                .formatCountCompact(friendsFollowDynamic.likeCount));

        // Same click ids as the other forwarded layouts; the player adds none.
        helper.addOnClickListener(R.id.ftiv_friends_dynamic_avatar).addOnClickListener(R.id.tv_friends_dynamic_name).addOnClickListener(R.id
                .tv_friends_dynamic_follow).addOnClickListener(R.id.tv_friends_dynamic_topic).addOnClickListener(R.id
                .tv_friends_dynamic_forward_name).addOnClickListener(R.id.tv_friends_dynamic_forward_topic).addOnClickListener(R.id
                .ll_friends_dynamic_forward).addOnClickListener(R.id
                .iv_friends_dynamic_like).addOnClickListener(R.id.rl_friends_dynamic_forward).addOnClickListener(R.id
                .rl_friends_dynamic_comment).addOnClickListener(R.id.rl_friends_dynamic_like);
    }

    // 处理视频
    private void convertVideo(BaseViewHolder helper, FriendsFollowMultipleItem item) {
        // Video layout for the post's own video, with no forwarded section.
        FriendsFollowDynamic friendsFollowDynamic = (FriendsFollowDynamic) item;

        ImageView imageView = (ImageView) helper.getView(R.id.ftiv_friends_dynamic_avatar);
        Glide.with(mContext).load(friendsFollowDynamic.avatarUrl).apply(avatarOptions).into(imageView);

        helper.setText(R.id.tv_friends_dynamic_name, friendsFollowDynamic.userName).setText(R.id
                .tv_friends_dynamic_time, FormatUtils.formatRelativeDate(friendsFollowDynamic.createTime))
                .setGone(R.id.tv_friends_dynamic_follow, friendsFollowDynamic.isFollow == 0
                        && friendsFollowDynamic.isMySelf == 0).setGone(R.id.fl_friends_dynamic_topic, !TextUtils
                .isEmpty(friendsFollowDynamic.title));

        // 话题
        if (!TextUtils.isEmpty(friendsFollowDynamic.title)) {
            helper.setText(R.id.tv_friends_dynamic_topic, FormatUtils.wrapHashtag(friendsFollowDynamic.title));
        }
        helper.setText(R.id.ctv_friends_dynamic_content, friendsFollowDynamic.content);

        // 处理视频数据
        MyJZVideoPlayer player = helper.getView(R.id.player);
        // Uses the post's own video field, while convertForwardVideo reads forwardData.video.
        player.setUp(friendsFollowDynamic.video, "", 0);
        // Like the forwarded case, this loads the post's videoPic with no placeholder options.
        Glide.with(mContext).load(friendsFollowDynamic.videoPic).into(player.thumbImageView);

        helper.setText(R.id.tv_friends_dynamic_forward_count, FormatUtils.formatCountPlain
                (friendsFollowDynamic.forwardCount)).setText(R.id.tv_friends_dynamic_comment_count,
                FormatUtils.formatCountDetailed(friendsFollowDynamic.commentCount)).setImageResource(R.id
                .iv_friends_dynamic_like, friendsFollowDynamic.isLike == 0 ? R.drawable.ic_like_normal :
                R.drawable.ic_like_pressed).setText(R.id.tv_friends_dynamic_like_count, FormatUtils
                .formatCountCompact(friendsFollowDynamic.likeCount));

        // Same click ids as the text layout; no forwarded or shared ids are registered.
        helper.addOnClickListener(R.id.ftiv_friends_dynamic_avatar).addOnClickListener(R.id.tv_friends_dynamic_name).addOnClickListener(R.id
                .tv_friends_dynamic_follow).addOnClickListener(R.id.tv_friends_dynamic_topic).addOnClickListener(R.id
                .iv_friends_dynamic_like).addOnClickListener(R.id.rl_friends_dynamic_forward).addOnClickListener(R.id
                .rl_friends_dynamic_comment).addOnClickListener(R.id.rl_friends_dynamic_like);
    }
}
