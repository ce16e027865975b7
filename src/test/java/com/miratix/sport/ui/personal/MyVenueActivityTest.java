/*
 * Opens MyVenueActivity from the Me tab after MainActivity has been given a location carrying an
 * error code, tears the screen down, and then checks that no live thread is still running
 * MyVenueActivity's code. The thread scan in waiting() is the only probe. The test first waits for
 * the scan to come back empty. It then enables LocationHolder again and scans once more, so any
 * wait that resumes when location returns fails the final assertion.
 */
package com.miratix.sport.ui.personal;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.miratix.sport.R;
import com.miratix.sport.api.StandInServer;
import com.miratix.sport.location.LocationHolder;
import com.miratix.sport.ui.MainActivity;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * My venues, opened from the Me tab while the location client finds no fix.
 */
@RunWith(RobolectricTestRunner.class)
public class MyVenueActivityTest {

    @Rule
    public final StandInServer standIn = new StandInServer();

    @Test
    public void leavingBeforeALocationStopsTheWait() throws Exception {
        standIn.signIn("seed-key-u1");
        View me = FollowFansActivityTest.meTab();
        MainActivity main = (MainActivity) me.getContext();
        AMapLocation noFix = new AMapLocation("lbs");
        // A location with its error code set, so MainActivity holds no usable fix when the venue
        // screen opens.
        noFix.setErrorCode(12);
        main.onLocationChanged(noFix);
        me.findViewById(R.id.tv_venue).performClick();
        // In Robolectric the click only records the intent; the venue screen is built from it by
        // hand on the next line.
        Intent intent = shadowOf((Activity) main).getNextStartedActivity();
        ActivityController<MyVenueActivity> venues = Robolectric.buildActivity(MyVenueActivity.class, intent).setup();
        // Takes the screen through pause, stop and destroy before any location has arrived.
        venues.pause().stop().destroy();

        StandInServer.waitFor(() -> !waiting());
        LocationHolder.getInstance().setEnabled(true);
        assertFalse(waiting());
    }

    /** Whether a thread still runs MyVenueActivity's code. */
    private static boolean waiting() {
        // Scans every thread's stack frames for one whose class name equals MyVenueActivity
        // exactly. Frames of its inner or anonymous classes carry other class names and do not
        // count.
        return Thread.getAllStackTraces().entrySet().stream().anyMatch(e -> e.getKey().isAlive()
                && Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().equals(MyVenueActivity.class.getName())));
    }
}
