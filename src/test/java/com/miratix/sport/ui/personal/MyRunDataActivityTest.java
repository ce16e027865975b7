package com.miratix.sport.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.miratix.sport.R;
import com.miratix.sport.api.StandInServer;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The run data screen opened from the Me tab, signed in as the seed user.
 */
@RunWith(RobolectricTestRunner.class)
public class MyRunDataActivityTest {

    @Rule
    public final StandInServer standIn = new StandInServer();

    @Test
    public void theLatestRunDayShowsItsKilometresAndTheTotals() throws Exception {
        standIn.signIn("seed-key-u1");
        MyRunDataActivity activity = Robolectric.buildActivity(MyRunDataActivity.class).setup().get();
        TextView day = activity.findViewById(R.id.tv_date_mileage);
        for (int i = 0; i < 50 && day.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        // The seed user's two runs of 2026-05-02, 3.1 and 5.2 km, and a third on another day.
        assertEquals(activity.getString(R.string.my_run_data_date_mileage, "2026-05-02", "8.3"),
                day.getText().toString());
        assertEquals("18.30", ((TextView) activity.findViewById(R.id.tv_all_mileage)).getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_finish_count)).getText().toString());
    }
}
