package com.miratix.sport.api;

import com.miratix.sport.location.AppSettings;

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
}
