/*
 * Shows the replies under one comment, one row per Reply, in the item_comment_details layout.
 * convert fills in the name, time and avatar, then builds the reply text. Whenever level is not 1
 * it calls buildReplyLink, which makes the parent nickname tappable, and that span calls the
 * OnReplyClickListener stored by setOnReplyClickListener. Avatar and name taps go through the base
 * adapter's child-click mechanism instead, so taps leave the adapter by two separate routes.
 */
package com.miratix.sport.adapter.home;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miratix.sport.R;
import com.miratix.sport.bean.home.daily.DailyQuestionItemComment;
import com.miratix.sport.text.LinkClickMethod;
import com.miratix.sport.util.FormatUtils;

import java.util.List;

/**
 * 评论回复适配器
 */
public class CommentDetailsAdapter extends BaseQuickAdapter<DailyQuestionItemComment.Reply, BaseViewHolder> {
    /**
     * Placeholder and error image for avatars, built once in the constructor and reused on every
     * bind.
     */
    private RequestOptions imageOptions;

    /**
     * Read when the nickname is tapped, not when the row is bound, so it can be set or replaced
     * after the list is shown; while it is null, nickname taps do nothing.
     */
    private OnReplyClickListener listener;

    public CommentDetailsAdapter(List<DailyQuestionItemComment.Reply> data) {
        super(R.layout.item_comment_details, data);

        imageOptions = new RequestOptions()
                .placeholder(R.drawable.shape_default_avatar)
                .error(R.drawable.shape_default_avatar);
    }

    @Override
    protected void convert(BaseViewHolder helper, DailyQuestionItemComment.Reply item) {
        // 昵称
        helper.setText(R.id.tv_name, item.userName);

        // 评论内容
        TextView tvComment = helper.getView(R.id.tv_comment);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Level 1 shows the bare content; any other level is treated as a reply to someone. For
        // parent name "abc" and content "ok" the text becomes "回复 abc : ok", and only "abc" is
        // tappable.
        if (item.level == 1){
            builder.append(item.content);
        } else {
            builder.append("回复 ");
            // 被回复的人的昵称添加点击事件
            builder.append(buildReplyLink(item.userParentName,item.userParentId));
            builder.append(" : ").append(item.content);
        }
        tvComment.setText(builder);
        // 设置回复人名字的点击事件
        tvComment.setMovementMethod(LinkClickMethod.getInstance());
        // 去除点击背景色
        tvComment.setHighlightColor(Color.TRANSPARENT);

        // 时间
        helper.setText(R.id.tv_time, FormatUtils.formatRelativeDate(item.createTime));
        // 头像
        ImageView headImg = helper.getView(R.id.img_head);
        // The avatarUrl image goes into img_head, with the default avatar shape shown while
        // loading and on failure.
        Glide.with(mContext).load(item.avatarUrl).apply(imageOptions).into(headImg);

        // 设置点击事件
        helper.addOnClickListener(R.id.img_head).addOnClickListener(R.id.tv_name);
    }

    /**
     * 构建回复链接（可点击的昵称）
     */
    private SpannableString buildReplyLink(String userParentName,final String userParentId) {
        // The span runs from 0 to the name's length, covering the whole nickname, so
        // userParentName is expected to be non-null here.
        SpannableString link = new SpannableString(userParentName);
        link.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (listener != null) {
                    // Passes the id first, then the name, matching the onReply(userId, userName)
                    // parameter order.
                    listener.onReply(userParentId, userParentName);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // After the default link styling the text colour is replaced by colorPrimary and
                // the underline is removed, so the name shows as coloured text rather than an
                // underlined link.
                ds.setColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                ds.setUnderlineText(false);
            }
        }, 0, userParentName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return link;
    }

    /**
     * 设置点击回复的监听
     */
    public void setOnReplyClickListener(OnReplyClickListener listener) {
        this.listener = listener;
    }

    public interface OnReplyClickListener {

        void onReply(String userId, String userName);
    }
}
