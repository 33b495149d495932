/*
 * Sends requests through the app's HTTP layers to a StubServer shared by the class, and checks
 * both the decoded answers and what travelled on the wire. The trade test registers a device key
 * and puts it into use with KeyManager. It then queries financing details three ways: decrypted,
 * raw, and with a key the server does not know. Listener answers are awaited by pumping the main
 * looper until an AtomicReference is filled. signIn first stores a session in BasiclibPreference,
 * and into adapts a reference to an NPMService listener.
 */
package com.netease.evvilix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.lede.ldhttprequest.LDHttpError;
import com.lede.service.LDHttpService;
import com.lede.service.basic.LDCryptService;
import com.lede.service.basic.LDDigestService;
import com.netease.evvilix.http.request.ABGetExtendIniRequest;
import com.netease.evvilix.http.request.BindPushTokenOkRequest;
import com.netease.evvilix.http.response.ABGetExtendIniResponse;
import com.netease.evvilix.service.param.FinancingDetailParam;
import com.netease.evvilix.service.response.FinancingDatailResponse;
import com.netease.pluginbasiclib.common.preference.BasiclibPreference;
import com.netease.pluginbasiclib.common.util.KeyManager;
import com.netease.pluginbasiclib.http.HttpHelper;
import com.netease.pluginbasiclib.http.JsonCallback;
import com.netease.pluginbasiclib.http.RequestBuilder;
import com.netease.pluginbasiclib.http.model.NPMUser;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;
import com.netease.pluginbasiclib.http.response.NPMStringResponse;
import com.netease.pluginbasiclib.http.service.NPMHttpRequest;
import com.netease.pluginbasiclib.http.service.NPMService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import stubserver.StubServer;

/**
 * The ways the app reaches its server that no screen's test shows, against the server stand-in:
 * trade calls encrypted both ways with the registered key, and the OkHttp path.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpPathsTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start().useAsProxy();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static <T> T await(AtomicReference<T> answer) throws InterruptedException {
        // Runs up to 100 rounds, each waiting up to 100 ms for a message and then running
        // everything queued. An answer thus gets roughly ten seconds before the assertion fails
        // with "no answer".
        for (int i = 0; i < 100 && answer.get() == null; i++) {
            ShadowPausedLooper looper = Shadow.extract(Looper.getMainLooper());
            looper.poll(100);
            looper.idle();
        }
        assertNotNull("no answer", answer.get());
        return answer.get();
    }

    private static void signIn(String loginId) {
        NPMUser user = new NPMUser();
        user.setLoginId(loginId);
        // The token is built from the login id, for example token-tester for tester.
        user.setLoginToken("token-" + loginId);
        user.setLoginStatus(true);
        BasiclibPreference.getInstance().setSession(user);
    }

    private static <T extends NPMServiceResponse> NPMService.NPMHttpServiceListener<T> into(final AtomicReference<T> answer) {
        return new NPMService.NPMHttpServiceListener<T>() {
            @Override
            public void onServiceHttpRequestComplete(T response) {
                answer.set(response);
            }
        };
    }

    @Test
    public void theRegisteredKeyEncryptsTradeCallsBothWays() throws Exception {
        signIn("tester");
        // The server holds an njs trade sign-in for tester before any trade call is made.
        server.tradeSignIn("tester", "njs");
        // Registration as DeviceRegisterService sends it (type 1: the AES key RSA-wrapped), then
        // the key taken into use as MainActivity does on success.
        NPMHttpRequest register = new NPMHttpRequest(NPMStringResponse.class, "common/regAppDevice.do");
        register.addPostParam("pushToken", "token");
        AtomicReference<NPMStringResponse> registered = new AtomicReference<>();
        FundService.getInstance().startHttpRequest(register, new LDHttpService.LDHttpServiceListener<NPMStringResponse>() {
            @Override
            public void onServiceHttpRequestComplete(NPMStringResponse response, LDHttpError error) {
                registered.set(response);
            }
        });
        assertTrue(await(registered).isSuccess());
        // Called only after registration succeeded, so the key put into use is one the server has
        // already received.
        KeyManager.getInstance().setTradeKey();

        FinancingDetailParam param = new FinancingDetailParam();
        param.partnerId = "njs";
        param.type = "1";
        // Dates use BASIC_ISO_DATE (yyyyMMdd) and cover the 30 days up to today. For example, on
        // 20240131 the start is 20240101.
        param.endDate = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        param.startDate = LocalDate.now().minusDays(30).format(DateTimeFormatter.BASIC_ISO_DATE);
        AtomicReference<FinancingDatailResponse> answer = new AtomicReference<>();
        FundService.getInstance().queryFinancingDetail(param, into(answer));
        FinancingDatailResponse response = await(answer);
        assertEquals(200, response.getRetCode());
        assertEquals(3, response.getRet().getDetail().size());
        assertEquals("9.70", response.getRet().getFinancingSum());

        // The answer's ret travelled as hex AES text with the registered key.
        NPMHttpRequest raw = new NPMHttpRequest(NPMStringResponse.class, "mobapp/trade/queryFinancingDetail.do");
        // With decryption off, the response's ret stays as hex cipher text, so the test can
        // decrypt it itself.
        raw.setDecrypt(false);
        for (Map.Entry<String, Object> e : param.toMap().entrySet()) {
            // The cast holds because all four values set on param are strings.
            raw.addPostParam(e.getKey(), (String) e.getValue());
        }
        AtomicReference<NPMStringResponse> cipher = new AtomicReference<>();
        FundService.getInstance().startHttpRequest(raw, new LDHttpService.LDHttpServiceListener<NPMStringResponse>() {
            @Override
            public void onServiceHttpRequestComplete(NPMStringResponse r, LDHttpError error) {
                cipher.set(r);
            }
        });
        // Both the key and the ret are hex, so each is base16-decoded before AES decryption, and
        // the result is read as UTF-8.
        String ret = new String(LDCryptService.AESDecrypt(LDDigestService.base16Decode(KeyManager.getInstance().getsTradeKey()),
                LDDigestService.base16Decode(await(cipher).getRet())), "UTF-8");
        assertTrue(ret, ret.contains("\"financingSum\":\"9.70\""));

        // A key the server doesn't hold can't be read: the params really are encrypted.
        KeyManager.getInstance().setTradeKey("00112233445566778899AABBCCDDEEFF");
        AtomicReference<FinancingDatailResponse> refused = new AtomicReference<>();
        FundService.getInstance().queryFinancingDetail(param, into(refused));
        assertEquals(460, await(refused).getRetCode());
    }

    @Test
    public void theLoadingScreensPushBindingHandsTheServerAKeyItCanRead() throws Exception {
        // The request LoadingDialogActivity sends: its key must come RSA-wrapped, as registration's does.
        Response response = new OkHttpClient().newCall(RequestBuilder.build(new BindPushTokenOkRequest())).execute();
        String body = response.body().string();
        assertTrue(body, body.contains("\"retCode\":200"));
    }

    @Test
    public void anOkHttpRequestIsReadIntoItsResponseClass() throws Exception {
        final AtomicReference<ABGetExtendIniResponse> answer = new AtomicReference<>();
        // The callback's result is taken up by await, which pumps the main looper until onSuccess
        // has stored the parsed response.
        HttpHelper.getInstance().newCall(new ABGetExtendIniRequest()).enqueue(
                new JsonCallback<ABGetExtendIniResponse>(ABGetExtendIniResponse.class) {
                    @Override
                    public void onSuccess(ABGetExtendIniResponse data, Response response, Call call) {
                        answer.set(data);
                    }

                    // A failure leaves answer empty, so await then fails with "no answer".
                    @Override
                    public void onFailure(Exception e, Call call) {
                    }
                });

        ABGetExtendIniResponse response = await(answer);
        assertTrue(response.isSuccess());
        assertEquals("1001", response.getRet().get("queryAppIndexBanners"));
    }
}
