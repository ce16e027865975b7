package com.miratix.sport.presenter;

import static org.junit.Assert.assertEquals;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.api.StandInServer;
import com.miratix.sport.bean.personal.MyRunData;
import com.miratix.sport.run.view.RunPromptView;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The presenter of the single run screen against the stand-in server, signed in as the seed user:
 * a finished run posted with its map shows in the user's run data of its day.
 */
@RunWith(RobolectricTestRunner.class)
public class RunAndUploadPresenterTest {

    @Rule
    public final StandInServer standIn = new StandInServer();

    /** Each screen call so far, with its first argument. */
    private final Map<String, Object> calls = new ConcurrentHashMap<>();
    /** Held here, as the screens hold themselves, because the presenters keep only weak references. */
    private final RunPromptView runScreen = screen(RunPromptView.class);
    private File picture;

    private <T> T screen(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.put(method.getName(), args == null || args[0] == null ? "" : args[0]);
            return null;
        }));
    }

    /** What the presenter gave the screen's method name, once it has called it (10 s at most). */
    private Object called(String name) throws InterruptedException {
        StandInServer.waitFor(() -> calls.containsKey(name));
        return calls.get(name);
    }

    @Before
    public void signIn() throws Exception {
        standIn.signIn("seed-key-u1");
        picture = File.createTempFile("picture", ".jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 0, 13, 10, 45, 45, (byte) 0xFF, (byte) 0xD9});
    }

    @Test
    public void aFinishedRunPostedWithItsMapShowsInTheUsersRunDataOfItsDay() throws Exception {
        new PostPublishPresenter(runScreen).publishPost("116.3917,40.0138,3.0", "116.3990,40.0080,3.1",
                "116.3917,40.0138,3.0;116.3990,40.0080,3.1", "4.20", "00:25:12", "06' 00\"", "2026-12-16 06:30:00",
                "260", 0, "", picture.getPath());
        assertEquals("Run saved", called("showPromptTitle"));

        MyRunData.RunData run = ApiClient.getInstance().getApiService().getMyRunData("2026-12-16", 1, 10)
                .map(new BaseDataTransformer<MyRunData>()).blockingFirst().runData.data.get(0);
        assertEquals("4.20", run.totalMileage);
        assertEquals("06' 00\"", run.legSpeed);
    }
}
