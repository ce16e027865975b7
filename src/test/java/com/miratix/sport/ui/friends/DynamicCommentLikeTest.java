package com.miratix.sport.ui.friends;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.miratix.sport.R;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.api.StandInServer;
import com.miratix.sport.bean.friends.DynamicDetailsComment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Liking a comment on a picture dynamic's details, signed in as the seed user, who already likes
 * the seed's comment dc1: the tap takes the like back, on screen and on the server, and a reply
 * begun on another comment still goes to that one.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicCommentLikeTest {

    @Rule
    public final StandInServer standIn = new StandInServer();

    @Test
    public void aTapOnACommentsLikeTakesItBack() throws Exception {
        standIn.signIn("seed-key-u1");
        View comment = commentOnceLoaded(DynamicPictureDetailsTest.open(), "赵骑行");
        assertEquals("2", likes(comment));

        comment.findViewById(R.id.iv_friends_dynamic_like).performClick();
        StandInServer.waitFor(() -> "1".equals(likes(comment)));
        assertEquals("1", likes(comment));
        assertEquals("1", likes(commentOnceLoaded(DynamicPictureDetailsTest.open(), "赵骑行")));
    }

    @Test
    public void aReplyGoesToTheTappedCommentThoughAnotherWasLikedMeanwhile() throws Exception {
        standIn.signIn("seed-key-u1");
        Activity details = DynamicPictureDetailsTest.open();
        commentOnceLoaded(details, "陈游泳").performClick();  // dc2: reply to it
        commentOnceLoaded(details, "赵骑行").findViewById(R.id.iv_friends_dynamic_like).performClick();  // dc1
        StandInServer.waitFor(() -> "1".equals(likes(comment(details, "赵骑行"))));
        assertEquals("1", likes(comment(details, "赵骑行")));

        EditText field = details.findViewById(R.id.et_comment_content);
        field.setText("下周一起跑");
        details.findViewById(R.id.tv_send_comment).performClick();
        StandInServer.waitFor(() -> field.getText().length() == 0);
        List<String> replies = new ArrayList<>();
        for (String id : new String[] { "dc1", "dc2" }) {
            for (DynamicDetailsComment.Reply reply : ApiClient.getInstance().getApiService()
                    .getReplyComments(id, 1, 15).map(new BaseDataTransformer<>()).blockingFirst().data) {
                replies.add(id + ": " + reply.content);
            }
        }
        assertEquals(Arrays.asList("dc1: 下次一起跑", "dc2: 下周一起跑"), replies);
    }

    /** The row of the comment by name once the server's answer has reached the screen (waits up to five seconds). */
    private static View commentOnceLoaded(Activity details, String name) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            StandInServer.idle();
            View row = comment(details, name);
            if (row != null) {
                return row;
            }
        }
        throw new AssertionError("comment by " + name + " not shown");
    }

    /** The row of the comment by name, laid out as shown now; null if none. */
    private static View comment(Activity details, String name) {
        RecyclerView list = details.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int row = 0; row < list.getChildCount(); row++) {
            View author = list.getChildAt(row).findViewById(R.id.tv_friends_dynamic_name);
            if (author != null && name.equals(((TextView) author).getText().toString())) {
                return list.getChildAt(row);
            }
        }
        return null;
    }

    /** The likes the comment's row shows; "" for no row. */
    private static String likes(View comment) {
        return comment == null ? "" : ((TextView) comment.findViewById(R.id.tv_friends_dynamic_like_count)).getText().toString();
    }
}
