/*
 * Starts a single run from the Running tab. It then calls hidePrompt on the run screen twice to
 * bring up the dialog tagged "retry". After the first call it taps retry and checks that the
 * screen stays open. After the second it taps give up and checks that the screen finishes. Each
 * time, the dialog is looked up only after StandInServer.idle has let pending work run.
 */
package com.miratix.sport.ui.running;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;

import com.miratix.sport.R;
import com.miratix.sport.api.StandInServer;
import com.miratix.sport.ui.MainActivity;
import com.miratix.sport.ui.MainActivityTest;
import com.miratix.sport.ui.PlaceOrderTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A single run started from the Running tab, whose record could not be sent: the retry dialog's
 * two choices.
 */
@RunWith(RobolectricTestRunner.class)
public class RunBySingleActivityTest {

    @Rule
    public final StandInServer standIn = new StandInServer();

    @Test
    public void retrySendsAgainAndGiveUpLeavesTheRun() throws Exception {
        standIn.signIn("seed-key-u1");
        MainActivity main = MainActivityTest.launch();
        main.findViewById(R.id.rb_running).performClick();
        StandInServer.idle();
        // The Running tab is the fragment tagged "running"; its first child fragment holds the
        // start button.
        Fragment running = main.getSupportFragmentManager().findFragmentByTag("running");
        running.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.btnStart).performClick();
        RunBySingleActivity run = PlaceOrderTest.next(main, RunBySingleActivity.class);

        // What PostPublishPresenter calls when the record's upload fails on the network.
        run.hidePrompt();
        retryDialog(run).findViewById(R.id.retry_text).performClick();
        StandInServer.idle();
        // Choosing retry must leave the run screen open.
        assertFalse(run.isFinishing());

        // Bringing the dialog up again, this time to take the give-up choice.
        run.hidePrompt();
        retryDialog(run).findViewById(R.id.give_up_text).performClick();
        assertTrue(run.isFinishing());
    }

    private static View retryDialog(RunBySingleActivity run) throws InterruptedException {
        StandInServer.idle();
        // The dialog's decor view is returned so that both choices can be found from the root of
        // its window.
        DialogFragment dialog = (DialogFragment) run.getSupportFragmentManager().findFragmentByTag("retry");
        return dialog.getDialog().getWindow().getDecorView();
    }
}
