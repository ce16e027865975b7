package com.miratix.sport.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.miratix.sport.R;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.location.AppSettings;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.SportServer;

/**
 * The height screen, signed in as the seed user, saves a new height on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyHeightActivityTest {

    private SportServer server;

    @Before
    public void startServer() throws Exception {
        server = new SportServer(0, SportServer.SEED);
        System.setProperty("sport.api.base", server.url());
        AppSettings.getInstance(RuntimeEnvironment.getApplication()).setUserKey("seed-key-u1");
    }

    @After
    public void stopServer() {
        System.clearProperty("sport.api.base");
        AppSettings.getInstance(RuntimeEnvironment.getApplication()).clearUserKey();
        server.stop();
    }

    @Test
    public void savingANewHeightStoresItAndClosesTheScreen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyHeightActivity.class)
                .putExtra("height", "175");
        ModifyHeightActivity activity = Robolectric.buildActivity(ModifyHeightActivity.class, intent).setup().get();
        EditText height = activity.findViewById(R.id.et_height);
        assertEquals("175", height.getText().toString());

        height.setText("178");
        shadowOf(activity).clickMenuItem(R.id.item_save);
        // The presenter waits a second before it sends; the screen closes once the server saved.
        for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertTrue(activity.isFinishing());
        assertEquals("178", ApiClient.getInstance().getApiService().getPersonalDetail()
                .map(new BaseDataTransformer<>()).blockingFirst().height);
    }
}
