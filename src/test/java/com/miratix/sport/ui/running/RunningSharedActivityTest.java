/*
 * Opens the share screen with the extras the ranking list passes, using a small file as the
 * screenshot. It types a text, presses the share menu item, and expects the screen to finish. It
 * then opens user u1's home page and keeps running pending work and laying the page out, for up to
 * 50 rounds, until a view showing the typed text appears. That proves the share reached the user's
 * dynamics.
 */
package com.miratix.sport.ui.running;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.miratix.sport.R;
import com.miratix.sport.api.StandInServer;
import com.miratix.sport.ui.friends.HisHomePageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Sharing the hot ranking to the friends, as the ranking list opens the share screen (its
 * screenshot as the file): the text the user wrote becomes one of the user's dynamics.
 */
@RunWith(RobolectricTestRunner.class)
public class RunningSharedActivityTest {

    @Rule
    public final StandInServer standIn = new StandInServer();

    @Test
    public void aSharedRankingJoinsTheUsersDynamics() throws Exception {
        standIn.signIn("seed-key-u1");
        File shot = File.createTempFile("ranking", ".png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // Four bytes that open a PNG file's signature. The share screen needs a readable file
            // at filePath, not a whole image.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RunningSharedActivity.class)
                .putExtra("id", "").putExtra("filePath", shot.getAbsolutePath()).putExtra("title", "热度排行榜")
                .putExtra("content", "热度排行榜").putExtra("forwardType", 3);
        Activity share = Robolectric.buildActivity(RunningSharedActivity.class, intent).setup().get();
        ((EditText) share.findViewById(R.id.et_shared_content)).setText("一起上榜");
        shadowOf(share).clickMenuItem(R.id.menu_shared);
        // The home page is read only after the share screen has finished.
        StandInServer.waitFor(share::isFinishing);
        assertTrue(share.isFinishing());

        Intent home = new Intent(RuntimeEnvironment.getApplication(), HisHomePageActivity.class).putExtra("userId", "u1");
        View page = Robolectric.buildActivity(HisHomePageActivity.class, home).setup().get().getWindow().getDecorView();
        ArrayList<View> shown = new ArrayList<>();
        // The page fills its list asynchronously, and its rows exist only after layout. Each round
        // therefore runs pending work, measures and lays out the decor at 1080 by 1920, and
        // searches for the text. The loop stops at the first match or after 50 rounds.
        for (int i = 0; i < 50 && shown.isEmpty(); i++) {
            StandInServer.idle();
            page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            page.layout(0, 0, 1080, 1920);
            // FIND_VIEWS_WITH_TEXT adds to shown every view whose text contains the string,
            // ignoring case.
            page.findViewsWithText(shown, "一起上榜", View.FIND_VIEWS_WITH_TEXT);
        }
        assertFalse(shown.isEmpty());
    }
}
