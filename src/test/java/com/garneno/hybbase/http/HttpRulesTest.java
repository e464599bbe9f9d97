/*
 * Robolectric tests for the HTTP layer: HttpUtils' Retrofit API is called against the TestBackend
 * server, and a JztNetCallback routes each result to one of the three JztNetExecute callbacks. The
 * recorder appends "success", "special" or "failure" to the shared outcomes list, and because
 * enqueue is asynchronous each test polls that list before asserting. setUp gives the module its
 * application context and sets the base URL before HttpUtils.init, for every test. The tests cover
 * the outgoing parameters and token, the callback chosen by the envelope's status, a refused
 * connection and a 401.
 */
package com.garneno.hybbase.http;

import com.garneno.huyaobang.TestBackend;
import com.garneno.hybbase.ApplicationForModule;
import com.garneno.hybbase.bean.CartNum;
import com.garneno.hybbase.bean.LoginBean;
import com.garneno.hybbase.bean.VersionModel;
import com.garneno.hybbase.manager.AccountManager;
import com.garneno.stub.Req;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules every call rests on: public parameters and the token go out with each request, the
 * envelope's status picks the callback, a dead connection fails, and a 401 signs the user out.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRulesTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    /**
     * Holds outcomes in the order the callbacks ran, so index 1 is the second call's result.
     */
    private final List<String> outcomes = new ArrayList<>();

    @Before
    public void setUp() {
        ApplicationForModule.appContext = RuntimeEnvironment.getApplication();
        HttpUtils.setBaseUrl("https://admin.healthshop.example/api/");
        HttpUtils.init();
    }

    private <T> JztNetExecute<T> recorder() {
        return new JztNetExecute<T>() {
            @Override
            public void onSuccess(Call<T> call, Response<T> response, int flag) {
                outcomes.add("success");
            }

            @Override
            public void onSpecial(Response<T> response, int causeEnum, int flag) {
                outcomes.add("special");
            }

            @Override
            public void onFailure(Call<T> call, Throwable t, int flag) {
                outcomes.add("failure");
            }
        };
    }

    @Test
    public void requestCarriesPublicParametersAndToken() {
        backend.signIn("13800000001", false);
        HttpUtils.getInstance().getApi().getNewVersion("2")
                .enqueue(new JztNetCallback<VersionModel>().setJztNetExecute(recorder()).build());
        TestBackend.waitUntil(() -> !outcomes.isEmpty());

        // The stub server keeps the last request it received, so the query parameters and headers
        // can be read back.
        Req req = backend.server.lastRequest;
        assertEquals("2", req.param("platform"));
        // No adcode is stored here, and the parameter is expected to go out as "0".
        assertEquals("0", req.param("adcode"));
        assertTrue(req.params.containsKey("lat") && req.params.containsKey("lng"));
        // The Authorization header must equal the token AccountManager holds after signIn.
        assertEquals(AccountManager.getInstance().getAuthorization(), req.header("Authorization"));
    }

    @Test
    public void statusPicksTheCallback() {
        HttpUtils.getInstance().getApi().getNewVersion("2")
                .enqueue(new JztNetCallback<VersionModel>().setJztNetExecute(recorder()).build());
        TestBackend.waitUntil(() -> outcomes.size() == 1);
        assertEquals("success", outcomes.get(0));

        // A code is issued for the number, then login uses the wrong code "0000x"; the error
        // envelope goes to onSpecial and its message is shown as a toast.
        backend.state().sendCode("13800000002", "1");
        HttpUtils.getInstance().getApi().login("13800000002", "0000x")
                .enqueue(new JztNetCallback<LoginBean>().setJztNetExecute(recorder()).build());
        TestBackend.waitUntil(() -> outcomes.size() == 2);
        assertEquals("special", outcomes.get(1));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedConnectionFails() {
        int port = backend.server.getPort();
        backend.server.stop();
        // Points the backend address at the port the stopped server held, so the request meets a
        // refused connection and goes to onFailure.
        System.setProperty("hyb.backend", "http://127.0.0.1:" + port);
        HttpUtils.getInstance().getApi().getNewVersion("2")
                .enqueue(new JztNetCallback<VersionModel>().setJztNetExecute(recorder()).build());
        TestBackend.waitUntil(() -> !outcomes.isEmpty());
        assertEquals("failure", outcomes.get(0));
    }

    @Test
    public void unauthorizedSignsOut() {
        backend.signIn("13800000001", false);
        // Ends the session on the server only, so the client still sends a token the server
        // rejects with a 401.
        backend.state().signOut(AccountManager.getInstance().getAuthorization());
        HttpUtils.getInstance().getApi().queryCartNum("")
                .enqueue(new JztNetCallback<CartNum>().setJztNetExecute(recorder()).build());
        TestBackend.waitUntil(() -> !outcomes.isEmpty());
        // Handling the 401 clears the local login: hasLogin turns false and the stored
        // authorization becomes the empty string.
        assertFalse(AccountManager.getInstance().hasLogin());
        assertEquals("", AccountManager.getInstance().getAuthorization());
    }
}
