package com.miratix.sport.presenter.personal;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.personal.view.PasswordChangeView;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.SportServer;

/**
 * The presenter ResetPwdActivity builds, against the stand-in server: the texted code and a new
 * password reset the password of the phone the screen shows (login/resetPassword), they do not
 * change the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountVerifyPresenterTest {

    private SportServer server;
    private final List<String> calls = new CopyOnWriteArrayList<>();
    /** Held here, as the screen holds itself, because the presenter keeps only a weak reference. */
    private final PasswordChangeView screen = (PasswordChangeView) Proxy.newProxyInstance(
            PasswordChangeView.class.getClassLoader(), new Class<?>[]{PasswordChangeView.class},
            (proxy, method, args) -> {
                calls.add(method.getName());
                return null;
            });

    @Before
    public void startServer() throws Exception {
        server = new SportServer(0, SportServer.SEED);
        System.setProperty("sport.api.base", server.url());
    }

    @After
    public void stopServer() {
        System.clearProperty("sport.api.base");
        server.stop();
    }

    /** Runs the main looper until what gives something other than null, for at most 10 s. */
    private static <T> T await(Supplier<T> what) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = what.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void theTextedCodeAndANewPasswordResetThePasswordOfTheShownPhone() throws Exception {
        String phone = "13800000002";
        AccountVerifyPresenter presenter = new AccountVerifyPresenter(screen);

        presenter.onSwitchDetail(phone);
        String code = await(() -> server.sentCode(phone));
        presenter.onSwitchNotice(phone, code, "secret2");

        assertTrue(await(() -> calls.contains("onChangeSuccess") ? true : null));
        assertNotNull(ApiClient.getInstance().getApiService().login(phone, "secret2")
                .map(new BaseDataTransformer<>()).blockingFirst().userkey);
    }
}
