/*
 * Drives the app's own ApiClient service against the SportServer that the StandInServer rule
 * starts for each test; the expected titles and names come from that server's seed data. One test
 * pages through the home topics and then sees an added topic first on page 1. The other registers
 * a new phone number, logs in, and reads the user's details with the returned key.
 */
package com.miratix.sport.api;

import static org.junit.Assert.assertEquals;

import com.miratix.sport.bean.home.HomeItemTopic;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.SportServer;

/**
 * The app's own Retrofit service, pointed by sport.api.base at the stand-in server started here.
 */
@RunWith(RobolectricTestRunner.class)
public class SportServerTest {

    @Rule
    public final StandInServer standIn = new StandInServer();

    private SportServer server;
    private SportApiService api;

    @Before
    public void connect() {
        server = standIn.server();
        api = ApiClient.getInstance().getApiService();
    }

    @Test
    public void homeTopicsPageThroughTheStoreAndShowATopicAddedMeanwhile() throws Exception {
        assertEquals("城市夜跑节", api.getHomeBanners(1).map(new BaseDataTransformer<>()).blockingFirst().get(0).title);
        // With two topics per page, page 2 holds only the last seeded topic.
        List<HomeItemTopic> page2 = api.getHomeTopics(2, 2).map(new BaseDataTransformer<>()).blockingFirst().data;
        assertEquals(1, page2.size());
        assertEquals("健身餐分享", page2.get(0).name);

        // The topic added by u3 is listed first on page 1, and its author name is that user's
        // seeded name.
        server.add("topics", "{\"topicId\": \"t9\", \"name\": \"夜骑\", \"userId\": \"u3\"}");
        HomeItemTopic first = api.getHomeTopics(1, 2).map(new BaseDataTransformer<>()).blockingFirst().data.get(0);
        assertEquals("夜骑", first.name);
        assertEquals("赵骑行", first.authorName);
    }

    @Test
    public void registerWithTheTextedCodeThenLogInAndReadOwnDetails() {
        String phone = "13900000009";
        api.sendSmsCode(phone).blockingFirst();
        // A wrong code is answered with a message rather than an error, so the raw envelope's
        // message is read without a transformer.
        assertEquals("Wrong verification code", api.registerUser(phone, "000000", "secret1").blockingFirst().message);
        api.registerUser(phone, server.sentCode(phone), "secret1").map(new StringTransformer<>()).blockingFirst();

        String key = api.login(phone, "secret1").map(new BaseDataTransformer<>()).blockingFirst().userkey;
        // Requests made after this carry the new user's key, so the details are read for this
        // phone number, not the seed user's.
        standIn.signIn(key);
        assertEquals(phone, api.getPersonalDetail().map(new BaseDataTransformer<>()).blockingFirst().phone);
    }
}
