package com.netease.evvilix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.lede.ldhttprequest.LDHttpError;
import com.lede.ldhttprequest.LDHttpRequest;
import com.lede.ldhttprequest.OkHttp3Stack;
import com.lede.service.LDHttpService;
import com.lede.service.basic.LDCryptService;
import com.lede.service.basic.LDDigestService;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.netease.evvilix.http.request.ABGetExtendIniRequest;
import com.netease.evvilix.http.response.ABGetExtendIniResponse;
import com.netease.evvilix.model.Urls;
import com.netease.evvilix.service.http.CircleHttpRequest;
import com.netease.evvilix.service.param.FinancingDetailParam;
import com.netease.evvilix.service.response.FinancingDatailResponse;
import com.netease.evvilix.service.response.NPMQueryFundInfoResponse;
import com.netease.evvilix.service.response.QueryPartnerBanksResponse;
import com.netease.pluginbasiclib.common.context.NPMRepository;
import com.netease.pluginbasiclib.common.json.JsonSerializer;
import com.netease.pluginbasiclib.common.preference.BasiclibPreference;
import com.netease.pluginbasiclib.common.util.KeyManager;
import com.netease.pluginbasiclib.http.HttpHelper;
import com.netease.pluginbasiclib.http.JsonCallback;
import com.netease.pluginbasiclib.http.model.NPMUser;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;
import com.netease.pluginbasiclib.http.response.NPMStringResponse;
import com.netease.pluginbasiclib.http.service.NPMHttpRequest;
import com.netease.pluginbasiclib.http.service.NPMService;

import org.apache.http.Header;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Response;
import stubserver.StubServer;

/**
 * Each way the app reaches its server, against the server stand-in: the Volley path of the
 * services (plain, an error code, encrypted), the OkHttp path and the loopj upload.
 * EVVILIXApp doesn't compile yet, so the set-up does what its onCreate does for HTTP.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpPathsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start().useAsProxy();
        Application app = RuntimeEnvironment.getApplication();
        NPMRepository.init(app);
        LDHttpRequest.initWithContext(app, new OkHttp3Stack(25000));
    }

    @After
    public void tearDown() {
        KeyManager.getInstance().setTradeKey(null);
        server.stop();
    }

    private static <T> T await(AtomicReference<T> answer) throws InterruptedException {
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
    public void aPlainServiceCallReadsTheServersList() throws Exception {
        AtomicReference<QueryPartnerBanksResponse> answer = new AtomicReference<>();
        BankInfoService.getInstance().queryPartnerBanks(into(answer));

        QueryPartnerBanksResponse response = await(answer);
        assertTrue(response.isSuccess());
        assertEquals(6, response.getRet().size());
    }

    @Test
    public void aTradeCallWithoutTradeSignInReachesTheListenerAs436() throws Exception {
        signIn("tester");
        AtomicReference<NPMQueryFundInfoResponse> answer = new AtomicReference<>();
        FundService.getInstance().queryFundInfo("njs", into(answer));

        assertEquals(436, await(answer).getRetCode());
    }

    @Test
    public void theRegisteredKeyEncryptsTradeCallsBothWays() throws Exception {
        signIn("tester");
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
        KeyManager.getInstance().setTradeKey();

        FinancingDetailParam param = new FinancingDetailParam();
        param.partnerId = "njs";
        param.type = "1";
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
        raw.setDecrypt(false);
        for (Map.Entry<String, Object> e : param.toMap().entrySet()) {
            raw.addPostParam(e.getKey(), (String) e.getValue());
        }
        AtomicReference<NPMStringResponse> cipher = new AtomicReference<>();
        FundService.getInstance().startHttpRequest(raw, new LDHttpService.LDHttpServiceListener<NPMStringResponse>() {
            @Override
            public void onServiceHttpRequestComplete(NPMStringResponse r, LDHttpError error) {
                cipher.set(r);
            }
        });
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
    public void anOkHttpRequestIsReadIntoItsResponseClass() throws Exception {
        final AtomicReference<ABGetExtendIniResponse> answer = new AtomicReference<>();
        HttpHelper.getInstance().newCall(new ABGetExtendIniRequest()).enqueue(
                new JsonCallback<ABGetExtendIniResponse>(ABGetExtendIniResponse.class) {
                    @Override
                    public void onSuccess(ABGetExtendIniResponse data, Response response, Call call) {
                        answer.set(data);
                    }

                    @Override
                    public void onFailure(Exception e, Call call) {
                    }
                });

        ABGetExtendIniResponse response = await(answer);
        assertTrue(response.isSuccess());
        assertEquals("1001", response.getRet().get("queryAppIndexBanners"));
    }

    @Test
    public void theLoopjUploadPostsTheFileToTheCircleServer() throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        RequestParams params = new RequestParams();
        params.put("login_id", "tester");
        params.put("login_token", "token-tester");
        params.put("head", 1);
        params.put("uploadfile", image);
        final AtomicReference<String> answer = new AtomicReference<>();
        new CircleHttpRequest(Urls.UPLOAD_IMAGE.getRelativeUrl()).requestByPost(params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String body) {
                answer.set(body);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
                answer.set("failed " + statusCode + " " + error);
            }
        });

        Map<?, ?> reply = JsonSerializer.getInstance().deserialize(await(answer), Map.class);
        assertEquals(100, reply.get("result"));
        assertEquals(reply.get("imageUrl"), server.store().user("tester").get("avatarUrl").asText());
    }
}
