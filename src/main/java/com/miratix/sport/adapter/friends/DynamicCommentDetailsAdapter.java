/*
 * Lists the replies under one comment, binding each DynamicDetailsComment.Reply to a row with its
 * name, relative time, avatar and content. For a reply whose level is not 1, buildUserLink turns
 * the answered user's name into a ClickableSpan. Taps on that span go to the OnUserClickListener.
 * Taps on the avatar and the name go through the base adapter's child-click listener instead. The
 * span reads listener only when tapped, so the listener may be set after rows are bound.
 */
package com.miratix.sport.adapter.friends;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miratix.sport.R;
import com.miratix.sport.bean.friends.DynamicDetailsComment;
import com.miratix.sport.text.LinkClickMethod;
import com.miratix.sport.util.FormatUtils;

import java.util.List;

/**
 * Replies under one comment of a dynamic. A reply to another reply starts with "回复 " and the
 * tappable nickname of the user it answers.
 */
public class DynamicCommentDetailsAdapter extends BaseQuickAdapter<DynamicDetailsComment.Reply,
        BaseViewHolder> {
    /**
     * Shared by all rows; ic_default_head shows while an avatar loads and when the load fails.
     */
    private RequestOptions avatarOptions;

    /**
     * Stays null until setOnUserClickListener is called; while it is null, nickname taps do
     * nothing.
     */
    private OnUserClickListener listener;

    public DynamicCommentDetailsAdapter(List<DynamicDetailsComment.Reply> data) {
        super(R.layout.item_dynamic_comment_reply, data);

        avatarOptions = new RequestOptions()
                .placeholder(R.drawable.ic_default_head)
                .error(R.drawable.ic_default_head);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicDetailsComment.Reply item) {
        helper.setText(R.id.name_text, item.userName)
                .setText(R.id.time_text, FormatUtils.formatRelativeDate(item.createTime));

        TextView contentView = helper.getView(R.id.content_text);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Level 1 shows the content alone. Any other level, for example 2, gives "回复 " + nickname
        // + " : " + content.
        if (item.level == 1) {
            builder.append(item.content);
        } else {
            builder.append("回复 ");
            builder.append(buildUserLink(item.userParentName, item.userParentId));
            builder.append(" : ").append(item.content);
        }
        contentView.setText(builder);
        // The nickname span only receives taps through this movement method; rows are recycled,
        // so it is set on every bind.
        contentView.setMovementMethod(LinkClickMethod.getInstance());
        // Stops the pressed link from painting a highlight behind the nickname.
        contentView.setHighlightColor(Color.TRANSPARENT);

        ImageView avatarView = helper.getView(R.id.profile_image);
        Glide.with(mContext).load(item.avatarUrl).apply(avatarOptions).into(avatarView);

        // Registers both views with the base adapter, whose item-child-click listener then gets
        // taps on them together with the row position.
        helper.addOnClickListener(R.id.profile_image).addOnClickListener(R.id.name_text);
    }

    /**
     * The span runs from 0 to the name's length, so the whole name is tappable; userName must not
     * be null, because the SpannableString constructor needs text.
     */
    private SpannableString buildUserLink(String userName, String userId) {
        SpannableString link = new SpannableString(userName);
        link.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (listener != null) {
                    listener.onUserClick(userId, userName);
                }
            }
        }, 0, userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return link;
    }

    /**
     * Taps on a replied-to nickname.
     */
    public void setOnUserClickListener(OnUserClickListener listener) {
        this.listener = listener;
    }

    public interface OnUserClickListener {

        void onUserClick(String userId, String userName);
    }
}
