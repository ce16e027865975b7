package com.miratix.sport.ui.friends;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.miratix.sport.R;
import com.miratix.sport.api.StandInServer;
import com.miratix.sport.widget.LoadingLayoutTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A picture dynamic's details from the stand-in server, signed in as the seed user: its content
 * and comments, and a comment posted there that the server shows on the next opening.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicPictureDetailsTest {

    @Rule
    public final StandInServer standIn = new StandInServer();

    @Test
    public void aPostedCommentJoinsTheDynamicsComments() throws Exception {
        standIn.signIn("seed-key-u1");
        Activity details = open();
        assertTrue(shownOnceLoaded(details, "今天五公里配速五分半"));
        assertTrue(shownOnceLoaded(details, "早起的人最棒"));

        ((EditText) details.findViewById(R.id.et_comment_content)).setText("一起加油");
        details.findViewById(R.id.tv_send_comment).performClick();
        assertTrue(shownOnceLoaded(details, "一起加油"));
        assertTrue(shownOnceLoaded(open(), "一起加油"));
    }

    /** The details of the seed's dynamic d1, opened as the friends tabs open a picture dynamic. */
    static Activity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicPictureDetailsActivity.class)
                .putExtra("dynamicId", "d1").putExtra("headerType", 1).putExtra("showComment", false);
        return Robolectric.buildActivity(DynamicPictureDetailsActivity.class, intent).setup().get();
    }

    /** Whether a view of the screen shows text once the server's answer has reached it (waits up to five seconds). */
    private static boolean shownOnceLoaded(Activity screen, String text) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            View root = screen.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            if (LoadingLayoutTest.hasText(root, text)) {
                return true;
            }
            StandInServer.idle();
        }
        return false;
    }
}
