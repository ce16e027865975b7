package com.miratix.sport.ui.friends;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.miratix.sport.R;
import com.miratix.sport.api.StandInServer;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Liking a comment on a picture dynamic's details, signed in as the seed user, who already likes
 * the seed's comment dc1: the tap takes the like back, on screen and on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicCommentLikeTest {

    @Rule
    public final StandInServer standIn = new StandInServer();

    @Test
    public void aTapOnACommentsLikeTakesItBack() throws Exception {
        standIn.signIn("seed-key-u1");
        View comment = commentOnceLoaded(DynamicPictureDetailsTest.open());
        assertEquals("2", likes(comment));

        comment.findViewById(R.id.iv_friends_dynamic_like).performClick();
        StandInServer.waitFor(() -> "1".equals(likes(comment)));
        assertEquals("1", likes(comment));
        assertEquals("1", likes(commentOnceLoaded(DynamicPictureDetailsTest.open())));
    }

    /** The row of comment dc1 (by 赵骑行) once the server's answer has reached the screen (waits up to five seconds). */
    private static View commentOnceLoaded(Activity details) throws InterruptedException {
        RecyclerView list = details.findViewById(R.id.recycler_view);
        for (int i = 0; i < 50; i++) {
            StandInServer.idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int row = 0; row < list.getChildCount(); row++) {
                View content = list.getChildAt(row).findViewById(R.id.tv_friends_dynamic_name);
                if (content != null && "赵骑行".equals(((TextView) content).getText().toString())) {
                    return list.getChildAt(row);
                }
            }
        }
        throw new AssertionError("comment dc1 not shown");
    }

    private static String likes(View comment) {
        return ((TextView) comment.findViewById(R.id.tv_friends_dynamic_like_count)).getText().toString();
    }
}
