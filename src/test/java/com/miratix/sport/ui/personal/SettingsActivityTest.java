/*
 * Checks the cache-size line on the Settings screen in two ways. First, a picture fetched through
 * Glide must make the line read something other than 0.00KB, and confirming the clear-cache dialog
 * must bring it back to 0.00KB. Second, 1536 bytes written straight into the app's first external
 * Pictures folder must read 1.50KB. Both tests sign in through the StandInServer rule and reach
 * Settings the way a user does, through openSettings.
 */
package com.miratix.sport.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.miratix.sport.R;
import com.miratix.sport.api.StandInServer;
import com.miratix.sport.ui.MainActivity;
import com.miratix.sport.ui.MainActivityTest;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Me → Settings shows the size of Glide's disk cache (GlideCacheModule keeps it in the external
 * Pictures folder), in KB to two places; clearing the cache drops it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Rule
    public final StandInServer standIn = new StandInServer();

    @Test
    public void clearingTheCacheDropsTheSizeShown() throws Exception {
        standIn.signIn("seed-key-u1");
        // Glide is one per process, set up with an earlier test's folders.
        Glide.tearDown();
        // After tearDown, Glide.with(app) builds a fresh Glide instance for this test's folders.
        Application app = RuntimeEnvironment.getApplication();
        // A 4 KB picture Glide has loaded is kept in its disk cache.
        FutureTarget<File> picture = Glide.with(app).downloadOnly()
                .load("data:image/png;base64," + Base64.encodeToString(new byte[4096], Base64.NO_WRAP)).submit();
        // The cached file exists only once the future is done, so Settings is opened after this
        // point.
        StandInServer.waitFor(picture::isDone);

        SettingsActivity settings = openSettings();
        TextView size = settings.findViewById(R.id.tv_cache_size);
        // Only a nonempty reading is checked, not an exact figure.
        assertNotEquals("0.00KB", size.getText().toString());

        settings.findViewById(R.id.layout_clear_cache).performClick();
        // The click shows the confirmation through a fragment transaction, which runs only when
        // the main looper is idled. Before that, findFragmentByTag("clearCache") finds nothing.
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("clearCache"))
                .getDialog().findViewById(R.id.dialog_confirm_text).performClick();
        // Clearing does not finish within the click, so the text is polled until it reads 0.00KB.
        StandInServer.waitFor(() -> "0.00KB".equals(size.getText().toString()));
        assertEquals("0.00KB", size.getText().toString());
    }

    @Test
    public void aKilobyteAndAHalfOfPicturesShowsAsOnePointFiveKilobytes() throws Exception {
        standIn.signIn("seed-key-u1");
        File pictures = ContextCompat.getExternalFilesDirs(RuntimeEnvironment.getApplication(),
                Environment.DIRECTORY_PICTURES)[0];
        // 1536 bytes / 1024 = 1.5 KB, which is shown with two decimals as 1.50KB.
        Files.write(new File(pictures, "picture.jpg").toPath(), new byte[1536]);

        TextView size = openSettings().findViewById(R.id.tv_cache_size);
        assertEquals("1.50KB", size.getText().toString());
    }

    /** Me → Settings, from the launcher. */
    private static SettingsActivity openSettings() {
        MainActivity main = MainActivityTest.launch();
        main.findViewById(R.id.rb_personal).performClick();
        // The personal tab's views, tv_setting among them, exist only after the tab switch has
        // been idled on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_setting).performClick();
        // The Settings click only recorded an intent; setup builds the activity from it and takes
        // it to resumed.
        return Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }
}
