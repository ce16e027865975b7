package com.miratix.sport.presenter.personal;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.api.StandInServer;
import com.miratix.sport.personal.view.PasswordChangeView;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Rule;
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

    @Rule
    public final StandInServer standIn = new StandInServer();

    @Before
    public void connect() {
        server = standIn.server();
    }

    @Test
    public void theTextedCodeAndANewPasswordResetThePasswordOfTheShownPhone() throws Exception {
        String phone = "13800000002";
        AccountVerifyPresenter presenter = new AccountVerifyPresenter(screen);

        presenter.onSwitchDetail(phone);
        StandInServer.waitFor(() -> server.sentCode(phone) != null);
        String code = server.sentCode(phone);
        presenter.onSwitchNotice(phone, code, "secret2");

        StandInServer.waitFor(() -> calls.contains("onChangeSuccess"));
        assertTrue(calls.contains("onChangeSuccess"));
        assertNotNull(ApiClient.getInstance().getApiService().login(phone, "secret2")
                .map(new BaseDataTransformer<>()).blockingFirst().userkey);
    }
}
