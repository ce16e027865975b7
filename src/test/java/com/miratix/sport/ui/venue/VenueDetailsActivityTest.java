/*
 * Opens the details of venue v1, waits for its name to load, then taps the collect menu item and
 * waits for a toast. Whether v1 is followed is read straight from the API through followed(), both
 * before and after. The check therefore rests on the server's list, not on anything the screen
 * shows.
 */
package com.miratix.sport.ui.venue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.miratix.sport.R;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.api.StandInServer;
import com.miratix.sport.bean.personal.MyVenue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A venue's detail screen against the stand-in server, signed in as the seed user, who does not
 * follow the venue yet.
 */
@RunWith(RobolectricTestRunner.class)
public class VenueDetailsActivityTest {

    @Rule
    public final StandInServer standIn = new StandInServer();

    @Test
    public void theScreenShowsTheVenueAndFollowingItPutsItAmongTheFollowedVenues() throws Exception {
        standIn.signIn("seed-key-u1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VenueDetailsActivity.class).putExtra("suserId", "v1");
        VenueDetailsActivity activity = Robolectric.buildActivity(VenueDetailsActivity.class, intent).setup().get();
        // The name arrives from a network call, so the test waits for nonempty text. venueName
        // gives "" while the view is still missing.
        StandInServer.waitFor(() -> !venueName(activity).isEmpty());
        assertEquals("朝阳体育馆", venueName(activity));
        assertFalse(followed().contains("v1"));

        // After collecting, the toast must read "Collected" and v1 must appear among the followed
        // venues.
        shadowOf(activity).clickMenuItem(R.id.collect);
        StandInServer.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("Collected", ShadowToast.getTextOfLatestToast());
        assertTrue(followed().contains("v1"));
    }

    private static String venueName(VenueDetailsActivity activity) {
        TextView name = activity.findViewById(R.id.tv_venue_name);
        return name == null ? "" : name.getText().toString();
    }

    /** The venue ids of the followed-venues list, as the venue tab reads it. */
    private static List<String> followed() {
        // Calls getMyVenues directly with the fixed location "116.4,39.9", page 1 and 15 per page.
        // It blocks for the first answer, unwraps it through BaseDataTransformer and keeps each
        // item's venueId.
        return ApiClient.getInstance().getApiService().getMyVenues("116.4,39.9", 1, 15).map(new BaseDataTransformer<>())
                .blockingFirst().data.stream().map(v -> ((MyVenue) v).venueId).collect(Collectors.toList());
    }
}
