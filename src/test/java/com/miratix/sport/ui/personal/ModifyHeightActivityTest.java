/*
 * Opens the height screen with the current height in its intent and checks that the field shows
 * it. The test then types a new height, taps save through the shadow menu and waits for the screen
 * to finish. Finally it reads the user's details back from the server to confirm the new height
 * was stored.
 */
package com.miratix.sport.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.miratix.sport.R;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.api.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The height screen, signed in as the seed user, saves a new height on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyHeightActivityTest {

    @Rule
    public final StandInServer standIn = new StandInServer();

    @Test
    public void savingANewHeightStoresItAndClosesTheScreen() throws Exception {
        standIn.signIn("seed-key-u1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyHeightActivity.class)
                .putExtra("height", "175");
        ModifyHeightActivity activity = Robolectric.buildActivity(ModifyHeightActivity.class, intent).setup().get();
        EditText height = activity.findViewById(R.id.et_height);
        assertEquals("175", height.getText().toString());

        height.setText("178");
        // clickMenuItem runs the options handler for item_save without any menu being shown.
        shadowOf(activity).clickMenuItem(R.id.item_save);
        // The presenter waits a second before it sends; the screen closes once the server saved.
        StandInServer.waitFor(activity::isFinishing);

        // Checked again so that the test fails here if the wait returned with the screen still
        // open.
        assertTrue(activity.isFinishing());
        assertEquals("178", ApiClient.getInstance().getApiService().getPersonalDetail()
                .map(new BaseDataTransformer<>()).blockingFirst().height);
    }
}
