/*
 * Binds a list of video posts, each row holding a player, the post text, the author and its like
 * and comment counts. convert fills a row in full, and a payload-aware onBindViewHolder refreshes
 * only the author/follow label or the like widgets. The name view doubles as a follow prompt for
 * authors the user does not follow.
 */
package com.miratix.sport.adapter.friends;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miratix.sport.R;
import com.miratix.sport.bean.friends.FriendsVideoDynamic;
import com.miratix.sport.player.MyJZVideoPlayer;
import com.miratix.sport.util.FormatUtils;

import java.util.List;

public class FriendsVideoAdapter extends BaseQuickAdapter<FriendsVideoDynamic, BaseViewHolder> {

    /**
     * One shared options object for every avatar: the launcher icon shows while loading and on
     * failure.
     */
    private RequestOptions avatarOptions =
            new RequestOptions().placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher);

    public FriendsVideoAdapter(List<FriendsVideoDynamic> data) {
        // Every row uses the single item_friends_video layout.
        super(R.layout.item_friends_video, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendsVideoDynamic item) {
        MyJZVideoPlayer videoPlayer = helper.getView(R.id.videoplayer);
        // The player gets the video source with an empty title, and its thumbnail is loaded
        // without placeholder options.
        videoPlayer.setUp(item.video, "", 0);
        Glide.with(mContext).load(item.videoPic)
                .into(videoPlayer.thumbImageView);

        helper.setText(R.id.friends_content, item.content);

        ImageView avatar = helper.getView(R.id.friends_avatar);
        Glide.with(mContext).load(item.avatarUrl).apply(avatarOptions).into(avatar);

        // friends_name shows either the pink concern prompt, when isFollow and isMySelf are both
        // 0, or the author's name in light gray otherwise; for example isFollow 1 shows the name.
        TextView concern = helper.getView(R.id.friends_name);
        if (item.isFollow == 0 && item.isMySelf == 0) {
            // 0为未关注
            concern.setTextColor(ContextCompat.getColor(mContext, R.color.theme_pink));
            concern.setText(mContext.getString(R.string.concern));
        } else {
            concern.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_light));
            concern.setText(item.userName);
        }

        // Like and comment counts use the same formatters as the recommend feed; this row has no
        // forward counter.
        helper.setText(R.id.friends_likes_count, FormatUtils.formatCountCompact(item.likeCount))
                .setText(R.id.friends_comments_count, FormatUtils.formatCountDetailed(item.commentCount))
                .setImageResource(R.id.friends_likes_icon,
                        item.isLike == 0 ? R.drawable.ic_icon_like_unselected
                                : R.drawable.ic_icon_like_selected);

        // Taps on these views reach the adapter's item-child click listener; ib_more takes the
        // place of the feed's friends_more.
        helper.addOnClickListener(R.id.friends_avatar)
                .addOnClickListener(R.id.friends_name)
                .addOnClickListener(R.id.friends_likes_icon)
                .addOnClickListener(R.id.ib_more)
                .addOnClickListener(R.id.friends_reply_layout);

    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position,
                                 @NonNull List<Object> payloads) {
        // Without payloads the full bind runs; otherwise only the first payload is read, as a type
        // code.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Subtracts header views to map the adapter position to a data index.
            FriendsVideoDynamic item = getItem(position - getHeaderLayoutCount());
            if (item != null) {
                // The first payload must be an Integer, since it is unboxed; only 1 and 2 are
                // acted on.
                int type = (int) payloads.get(0);

                if (type == 1) {
                    // This restyles friends_name from isFollow and isMySelf.
                    TextView concern = holder.getView(R.id.friends_name);
                    if (item.isFollow == 0 && item.isMySelf == 0) {
                        // 0为未关注
                        concern.setTextColor(ContextCompat.getColor(mContext, R.color.theme_pink));
                        concern.setText(mContext.getString(R.string.concern));
                    } else {
                        concern.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_light));
                        concern.setText(item.userName);
                    }
                } else if (type == 2) {
                    // Type 2 re-applies the like icon and compact count exactly as convert does.
                    ImageView likeIcon = holder.getView(R.id.friends_likes_icon);
                    TextView likeCount = holder.getView(R.id.friends_likes_count);

                    likeIcon.setImageResource(item.isLike == 0
                            ? R.drawable.ic_icon_like_unselected
                            : R.drawable.ic_icon_like_selected);
                    likeCount.setText(FormatUtils.formatCountCompact(item.likeCount));
                }
            }
        }
    }
}
