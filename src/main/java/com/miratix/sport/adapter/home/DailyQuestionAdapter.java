/*
 * Binds the daily-question page: one list that mixes section headers, recommended items, comments
 * and an ad slot, with the constructor giving each type its own layout. convert dispatches on the
 * view type. Comment rows get an avatar, nickname, like state, text, time and a CommentReplyLayout
 * of replies, while recommend rows get a picture and counts. onBindViewHolder with a payload
 * redraws only the replies (payload 1) or the like icon and count (payload 2) of one comment row,
 * leaving the rest of the row alone. Nickname taps inside the replies reach the listener given to
 * setUserNameClickListener.
 */
package com.miratix.sport.adapter.home;

import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miratix.sport.R;
import com.miratix.sport.bean.home.daily.DailyQuestionItemComment;
import com.miratix.sport.bean.home.daily.DailyQuestionItemRecommend;
import com.miratix.sport.bean.home.daily.DailyQuestionMultipleItem;
import com.miratix.sport.bean.home.daily.DailyQuestionTitleAll;
import com.miratix.sport.util.FormatUtils;
import com.miratix.sport.widget.CommentReplyLayout;

import java.util.List;

/**
 * Items implement DailyQuestionMultipleItem and report one of the six registered types; convert
 * casts each item to the concrete class that matches its type.
 */
public class DailyQuestionAdapter extends BaseMultiItemQuickAdapter<DailyQuestionMultipleItem, BaseViewHolder> {
    /**
     * Picture options serve the recommend images and avatar options the commenter heads; both are
     * built once in the constructor.
     */
    private RequestOptions pictureOptions;
    private RequestOptions avatarOptions;

    // 点击评论昵称
    private OnUserNameClickListener userNameClickListener;

    public DailyQuestionAdapter(List<DailyQuestionMultipleItem> data) {
        super(data);
        // 注册各类型条目的布局
        addItemType(DailyQuestionMultipleItem.DAILY_QUESTION_TITLE_RECOMMEND, R.layout.item_line);
        addItemType(DailyQuestionMultipleItem.DAILY_QUESTION_TITLE_HOT, R.layout.item_space_10dp);
        addItemType(DailyQuestionMultipleItem.DAILY_QUESTION_TITLE_ALL, R.layout.item_title_all);
        addItemType(DailyQuestionMultipleItem.DAILY_QUESTION_ITEM_RECOMMEND, R.layout.item_list_today_recommend);
        addItemType(DailyQuestionMultipleItem.DAILY_QUESTION_ITEM_COMMENT, R.layout.item_today_comment);
        addItemType(DailyQuestionMultipleItem.DAILY_QUESTION_ITEM_NO_COMMENT, R.layout.item_today_ad);

        avatarOptions = new RequestOptions()
                .placeholder(R.drawable.shape_default_avatar)
                .error(R.drawable.shape_default_avatar);
        pictureOptions = new RequestOptions()
                .placeholder(R.drawable.shape_default_picture)
                .error(R.drawable.shape_default_picture);
    }

    @Override
    protected void convert(BaseViewHolder helper, DailyQuestionMultipleItem item) {
        switch (helper.getItemViewType()) {
            // Header and ad types only register a click or do nothing, because they carry no
            // per-item data to show.
            case DailyQuestionMultipleItem.DAILY_QUESTION_TITLE_RECOMMEND:
                // 分割线
                helper.addOnClickListener(R.id.space);
                break;
            case DailyQuestionMultipleItem.DAILY_QUESTION_TITLE_HOT:
                // 间隔
                break;
            case DailyQuestionMultipleItem.DAILY_QUESTION_TITLE_ALL:
                // 全部标题
                DailyQuestionTitleAll titleAll = (DailyQuestionTitleAll) item;
                // String.valueOf turns the value into text before it is set on tv_all.
                helper.setText(R.id.tv_all, String.valueOf(titleAll.all));
                break;
            case DailyQuestionMultipleItem.DAILY_QUESTION_ITEM_RECOMMEND:
                // 推荐
                bindRecommendItem(helper, item);
                break;
            case DailyQuestionMultipleItem.DAILY_QUESTION_ITEM_COMMENT:
                // 评论
                bindCommentItem(helper, item);
                break;
            case DailyQuestionMultipleItem.DAILY_QUESTION_ITEM_NO_COMMENT:
                // 广告
                break;

        }

    }

    /**
     * 评论
     */
    private void bindCommentItem(BaseViewHolder helper, DailyQuestionMultipleItem item) {
        // Reached only from the comment-type branch, so the item is expected to be a
        // DailyQuestionItemComment.
        DailyQuestionItemComment comment = (DailyQuestionItemComment) item;
        // 头像
        ImageView headImg = helper.getView(R.id.img_head);
        Glide.with(mContext).load(comment.avatarUrl).apply(avatarOptions).into(headImg);
        // 昵称
        helper.setText(R.id.tv_name, comment.userName);
        // 点赞数
        helper.setText(R.id.tv_like, FormatUtils.formatCountCompact(comment.likeCount));
        // 点赞标识
        helper.setImageResource(R.id.img_like, comment.isLike == 0 ? R.drawable.ic_thumb_up_grey_600_18dp : R.drawable.ic_thumb_up_red_accent_18dp);
        // 评论内容
        TextView tvComment = helper.getView(R.id.tv_comment);
        // Setting the content with the SPANNABLE buffer type makes the TextView store it as a
        // Spannable, so spans can be attached to it later.
        tvComment.setText(comment.content,TextView.BufferType.SPANNABLE);
        // 时间
        helper.setText(R.id.tv_time, FormatUtils.formatRelativeDate(comment.createTime));
        // setReplies receives the reply list together with the total reply count, then showReplies
        // is called; the payload-1 refresh below repeats these same two calls.
        CommentReplyLayout tvReply = helper.getView(R.id.tv_replies);
        // 设置回复数据
        tvReply.setReplies(comment.replyList, comment.replyCount);
        // 设置显示评论
        tvReply.showReplies();
        // 回复人的点击监听器
        tvReply.setOnUserNameClickListener((userName,userId) -> {
            // The field is read at tap time, so a listener set after binding is still used; if
            // none is set, the tap is ignored.
            if (userNameClickListener != null){
                userNameClickListener.onUserNameClick(userName,userId);
            }
        });
        // 设置点击事件
        helper.addOnClickListener(R.id.img_head).addOnClickListener(R.id.tv_name)
                .addOnClickListener(R.id.img_like).addOnClickListener(R.id.tv_replies);
    }

    /**
     * 推荐
     */
    private void bindRecommendItem(BaseViewHolder helper, DailyQuestionMultipleItem item) {
        // Reached only from the recommend-type branch. Picture, title and label come straight from
        // the item, while the view count and day go through FormatUtils.
        DailyQuestionItemRecommend recommend = (DailyQuestionItemRecommend) item;
        // 图片
        ImageView picImg = helper.getView(R.id.img_icon);
        Glide.with(mContext).load(recommend.pic).apply(pictureOptions).into(picImg);
        // 标题
        helper.setText(R.id.tv_title, recommend.title);
        // 标签
        helper.setText(R.id.tv_label, recommend.label);
        // 访问数
        helper.setText(R.id.tv_visit, FormatUtils.formatViewCount(recommend.seeNumber));
        // 时间
        helper.setText(R.id.tv_time, FormatUtils.formatTimeAgo(recommend.day));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind through the two-argument overload, which ends
        // in convert.
        if (payloads.isEmpty()){
            onBindViewHolder(holder, position);
        } else {
            // 刷新改变列表变化的值
            DailyQuestionMultipleItem multipleItem = getItem(position - getHeaderLayoutCount());
            // Only the first payload is read, and it has to be an Integer. 1 means the replies
            // changed, 2 means the likes changed, and any other value leaves the row as it is.
            int payload= (int) payloads.get(0);
            if (payload ==1){
                // 刷新评论回复区
                if (multipleItem == null || !(multipleItem instanceof DailyQuestionItemComment)) {
                    return;
                }
                DailyQuestionItemComment comment = (DailyQuestionItemComment) multipleItem;
                CommentReplyLayout tvReply = holder.getView(R.id.tv_replies);
                // 设置回复数据
                tvReply.setReplies(comment.replyList, comment.replyCount);
                // 设置显示评论
                tvReply.showReplies();
            } else if (payload == 2){
                // 刷新点赞
                if (multipleItem == null || !(multipleItem instanceof DailyQuestionItemComment)) {
                    return;
                }
                DailyQuestionItemComment comment = (DailyQuestionItemComment) multipleItem;
                TextView tvLike = holder.getView(R.id.tv_like);
                ImageView imgLike = holder.getView(R.id.img_like);
                // Same icon rule as in bindCommentItem: isLike 0 shows the grey thumb, and any
                // other value shows the red one.
                imgLike.setImageResource(comment.isLike == 0 ? R.drawable.ic_thumb_up_grey_600_18dp : R.drawable.ic_thumb_up_red_accent_18dp);
                tvLike.setText(FormatUtils.formatCountCompact(comment.likeCount));
            }
        }
    }

    /**
     * 设置评论区昵称点击事件
     */
    public void setUserNameClickListener(OnUserNameClickListener userNameClickListener) {
        // Stored for the reply-layout callback created in bindCommentItem, which reads it on each
        // tap.
        this.userNameClickListener = userNameClickListener;
    }

    public interface OnUserNameClickListener {

        void onUserNameClick(String userName , String userId);
    }
}
