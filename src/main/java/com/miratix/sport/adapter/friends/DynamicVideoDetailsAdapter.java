/*
 * Binds the rows of a video post's detail screen. Each DynamicDetailsMultipleItem's type picks one
 * of seven layouts registered in the constructor. A full bind runs convert, which casts the item
 * to its bean class by view type and fills recommended picture or video cards, the total-comment
 * title or a comment row. The recommend-title, no-comment and hot-title types have no case, so
 * those rows show their layout as inflated. A partial bind with an Integer payload refreshes only
 * a comment's replies or its like state, and an outside listener receives user-name taps from
 * reply blocks.
 */
package com.miratix.sport.adapter.friends;

import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miratix.sport.R;
import com.miratix.sport.bean.friends.DynamicDetailsAllTitle;
import com.miratix.sport.bean.friends.DynamicDetailsComment;
import com.miratix.sport.bean.friends.DynamicDetailsMultipleItem;
import com.miratix.sport.bean.friends.DynamicDetailsRecommend;
import com.miratix.sport.util.FormatUtils;
import com.miratix.sport.widget.CommentReplyLayout1;
import com.miratix.sport.widget.PlayImageView;

import java.util.List;

/**
 * 视频动态详情适配器
 */
public class DynamicVideoDetailsAdapter extends BaseMultiItemQuickAdapter<DynamicDetailsMultipleItem,
        BaseViewHolder> {
    /**
     * Glide options for comment avatars, built once in the constructor and reused on every bind;
     * the default head drawable shows while loading and when loading fails.
     */
    private RequestOptions avatarOptions;
    /**
     * The same placeholder and error pattern for recommended card covers, using the default
     * thumbnail drawable.
     */
    private RequestOptions thumbOptions;
    /**
     * May stay null; the reply lambda checks it at tap time, so taps are dropped until a listener
     * is set, and a listener set after rows are bound still receives them.
     */
    private UserNameClickListener userNameClickListener;

    /**
     * A type needs an addItemType entry before a row of that type can be inflated, and a case in
     * convert if it carries data.
     */
    public DynamicVideoDetailsAdapter(List<DynamicDetailsMultipleItem> data) {
        super(data);
        addItemType(DynamicDetailsMultipleItem.DYNAMIC_DETAILS_RECOMMEND_TITLE, R.layout.item_friends_dynamic);
        addItemType(DynamicDetailsMultipleItem.DYNAMIC_DETAILS_RECOMMEND_PIC, R.layout.item_dynamic_details_recommend_graphic);
        addItemType(DynamicDetailsMultipleItem.DYNAMIC_DETAILS_RECOMMEND_VIDEO, R.layout.item_friends_dynamic_video);
        addItemType(DynamicDetailsMultipleItem.DYNAMIC_DETAILS_NO_COMMENT, R.layout.item_dynamic_details_title);
        addItemType(DynamicDetailsMultipleItem.DYNAMIC_DETAILS_HOT_TITLE, R.layout.item_dynamic_details_divider);
        addItemType(DynamicDetailsMultipleItem.DYNAMIC_DETAILS_ALL_TITLE, R.layout.item_dynamic_details_all_title);
        addItemType(DynamicDetailsMultipleItem.DYNAMIC_DETAILS_COMMENT, R.layout.item_friends_comment);

        avatarOptions = new RequestOptions().placeholder(R.drawable.ic_default_head).error(R.drawable
                .ic_default_head);
        thumbOptions = new RequestOptions().placeholder(R.drawable.default_thumb).error(R.drawable.default_thumb);
    }

    /**
     * The switch uses the holder's view type, which the base adapter takes from the item's type,
     * so each cast relies on the type constant matching the bean class; a mismatch throws
     * ClassCastException.
     */
    @Override
    protected void convert(BaseViewHolder helper, DynamicDetailsMultipleItem item) {
        switch (helper.getItemViewType()) {
            case DynamicDetailsMultipleItem.DYNAMIC_DETAILS_RECOMMEND_PIC:
                DynamicDetailsRecommend recommendedGraphic = (DynamicDetailsRecommend) item;
                ImageView imageView1 = (ImageView) helper.getView(R.id.riv_friends_dynamic_cover);
                Glide.with(mContext).load(recommendedGraphic.pic).apply(thumbOptions).into(imageView1);
                helper.setText(R.id.ctv_friends_dynamic_content, recommendedGraphic.content)
                        .setText(R.id.tv_friends_dynamic_recommend_name, FormatUtils.formatAuthor(recommendedGraphic
                                .nick_name)).setText(R.id.tv_friends_dynamic_time, recommendedGraphic
                        .timeDay);
                break;
            case DynamicDetailsMultipleItem.DYNAMIC_DETAILS_RECOMMEND_VIDEO:
                // Video cards load videoPic rather than pic into a PlayImageView under the same
                // cover id, and show a short play count where picture cards show the time.
                DynamicDetailsRecommend recommendedVideo = (DynamicDetailsRecommend) item;
                PlayImageView playImageView = (PlayImageView) helper.getView(R.id.riv_friends_dynamic_cover);
                Glide.with(mContext).load(recommendedVideo.videoPic).apply(thumbOptions).into(playImageView);
                helper.setText(R.id.ctv_friends_dynamic_content, recommendedVideo.content)
                        .setText(R.id.tv_friends_dynamic_recommend_name, FormatUtils.formatAuthor(recommendedVideo
                                .nick_name)).setText(R.id.tv_friends_dynamic_recommend_count, FormatUtils
                        .formatCountShort(recommendedVideo.videoPlayCount));
                break;
            case DynamicDetailsMultipleItem.DYNAMIC_DETAILS_ALL_TITLE:
                DynamicDetailsAllTitle comment = (DynamicDetailsAllTitle) item;
                // String.valueOf makes the count a CharSequence; BaseViewHolder's int overload of
                // setText would read a number as a string resource id.
                helper.setText(R.id.tv_comment_all, String.valueOf(comment.all));
                break;
            case DynamicDetailsMultipleItem.DYNAMIC_DETAILS_COMMENT:
                DynamicDetailsComment dynamicComment = (DynamicDetailsComment) item;
                // 昵称、点赞数、点赞状态
                helper.setText(R.id.tv_friends_dynamic_name, dynamicComment.userName).setText(R.id
                        .tv_friends_dynamic_like_count, FormatUtils.formatCountCompact(dynamicComment
                        .likeCount)).setImageResource(R.id.iv_friends_dynamic_like, dynamicComment.isLike == 0 ?
                        R.drawable.ic_like_small_normal : R.drawable.ic_like_small_pressed);

                TextView commentContent = (TextView) helper.getView(R.id.ctv_friends_dynamic_content);
                // BufferType.SPANNABLE makes the TextView keep the content as a Spannable so spans
                // can be attached after it is set.
                commentContent.setText(dynamicComment.content, TextView.BufferType.SPANNABLE);

                helper.setText(R.id.tv_friends_dynamic_time, FormatUtils.formatRelativeDate(dynamicComment
                        .createTime));


                CommentReplyLayout1 replyLayout = (CommentReplyLayout1) helper.getView(R.id.replyLayout);
                // showReplies renders what setReplies supplied, so it must come second; the type-1
                // payload path repeats this pair.
                replyLayout.setReplies(dynamicComment.replyList, dynamicComment.replyCount);
                replyLayout.showReplies();
                // Each bind installs a new listener in place of the one left by the row's previous
                // item.
                replyLayout.setOnUserNameClickListener((content, nickname) -> {
                    if (userNameClickListener != null) {
                        userNameClickListener.onUserNameClick(content, nickname);
                    }
                });

                //头像
                ImageView imageView2 = (ImageView) helper.getView(R.id.ftiv_friends_dynamic_avatar);
                Glide.with(mContext).load(dynamicComment.avatarUrl).apply(avatarOptions).into(imageView2);
                // Taps on these four views reach the adapter's item-child click listener with the
                // view id, which is how the host tells them apart.
                helper.addOnClickListener(R.id.ftiv_friends_dynamic_avatar).addOnClickListener(R.id
                        .tv_friends_dynamic_name).addOnClickListener(R.id
                        .iv_friends_dynamic_like).addOnClickListener(R.id.replyLayout);
                break;
        }
    }

    public void setUserNameClickListener(UserNameClickListener userNameClickListener) {
        this.userNameClickListener = userNameClickListener;
    }

    /**
     * An empty payload list means a full bind through the two-argument overload, which leads to
     * convert. Otherwise only the first payload is read: 1 redraws the reply block, 2 redraws the
     * like icon and count, and any other value changes nothing. For example,
     * notifyItemChanged(adapterPosition, 2) after a like toggle updates just those two views.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // The item is looked up at position minus getHeaderLayoutCount(). Both branches leave the row untouched
            // unless the item is a non-null DynamicDetailsComment.
            DynamicDetailsMultipleItem item = getItem(position - getHeaderLayoutCount());
            // The cast unboxes the payload, so a non-Integer first payload throws
            // ClassCastException.
            int type = (int) payloads.get(0);
            if (type == 1) {
                if (item != null && item instanceof DynamicDetailsComment) {
                    DynamicDetailsComment dynamicsCommentInfo = (DynamicDetailsComment) item;
                    CommentReplyLayout1 replyLayout1 = (CommentReplyLayout1) holder.getView(R.id
                            .replyLayout);
                    replyLayout1.setReplies(dynamicsCommentInfo.replyList, dynamicsCommentInfo.replyCount);
                    replyLayout1.showReplies();
                }
            } else if (type == 2) {
                if (item != null && item instanceof DynamicDetailsComment) {
                    DynamicDetailsComment dynamicsCommentInfo = (DynamicDetailsComment) item;
                    TextView textView = (TextView) holder.getView(R.id.tv_friends_dynamic_like_count);
                    ImageView imageView = (ImageView) holder.getView(R.id.iv_friends_dynamic_like);
                    // Only the icon and the count are touched, so the avatar is not reloaded and
                    // the replies are not rebuilt.
                    imageView.setImageResource(dynamicsCommentInfo.isLike == 0 ? R.drawable.ic_like_small_normal :
                            R.drawable.ic_like_small_pressed);
                    textView.setText(FormatUtils.formatCountCompact(dynamicsCommentInfo.likeCount));
                }
            }
        }
    }

    /**
     * Receives the content and nickname that CommentReplyLayout1 passes up when a user name in a
     * reply is tapped.
     */
    public interface UserNameClickListener {
        void onUserNameClick(String content, String nickname);
    }
}
