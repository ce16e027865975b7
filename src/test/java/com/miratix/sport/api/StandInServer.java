package com.miratix.sport.api;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.miratix.sport.location.AppSettings;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import server.SportServer;

/**
 * The stand-in server, started on a free port for each test with the app pointed at it by
 * sport.api.base; afterwards the app is signed out and pointed back.
 */
public class StandInServer extends ExternalResource {

    private SportServer server;

    @Override
    protected void before() throws Exception {
        server = new SportServer(0, SportServer.SEED);
        System.setProperty("sport.api.base", server.url());
    }

    @Override
    protected void after() {
        System.clearProperty("sport.api.base");
        AppSettings.getInstance(RuntimeEnvironment.getApplication()).clearUserKey();
        server.stop();
    }

    public SportServer server() {
        return server;
    }

    /** Signs the app in with a user's userkey, as a login would. */
    public void signIn(String userkey) {
        AppSettings.getInstance(RuntimeEnvironment.getApplication()).setUserKey(userkey);
    }

    /** Lets the server's answers reach the main thread for a tenth of a second. */
    public static void idle() throws InterruptedException {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Idles until done holds, ten seconds at most. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            idle();
        }
    }
}
