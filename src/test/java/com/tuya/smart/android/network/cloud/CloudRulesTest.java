package com.tuya.smart.android.network.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.user.bean.TokenBean;
import com.tuya.sdk.user.bean.UserToBRespBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.common.utils.RSAUtil;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.bean.TuyaUserSendCodeReqBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class CloudRulesTest {
    private static final String LOGIN = "tuya.apaas.illumination.user.login";
    private static final String CODE_LOGIN = "tuya.apaas.illumination.user.code.login";
    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @Before
    public void capturePrintedMessages() {
        System.setOut(new PrintStream(printed, true));
    }

    @After
    public void restore() {
        System.setOut(stdout);
    }

    @Test
    public void registeredUserLogsInOnlyWithHisPassword() throws Exception {
        String code = sendCode("1", "5550001");
        assertTrue(response(call(post("tuya.apaas.illumination.user.register", "account", "5550001", "countryCode", "1",
                "password", encrypted("Secret123"), "code", code), String.class)).isSuccess());

        assertEquals("USER_PASSWD_WRONG", response(call(post(LOGIN, "username", "5550001", "countryCode", "1",
                "loginPassword", encrypted("Secret124")), UserToBRespBean.class)).getErrorCode());
        UserToBRespBean user = (UserToBRespBean) call(post(LOGIN, "username", "5550001", "countryCode", "1",
                "loginPassword", encrypted("Secret123")), UserToBRespBean.class)[1];
        assertNotNull(user.getSid());
        assertEquals("1-5550001", user.getMobile());
    }

    @Test
    public void codeMustMatchAndExpires() {
        String code = sendCode("86", "13800000000");
        String wrong = code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10);
        assertEquals("CODE_WRONG", response(call(post(CODE_LOGIN, "username", "13800000000", "countryCode", "86",
                "code", wrong), UserToBRespBean.class)).getErrorCode());
        assertNotNull(((UserToBRespBean) call(post(CODE_LOGIN, "username", "13800000000", "countryCode", "86",
                "code", code), UserToBRespBean.class)[1]).getSid());

        code = sendCode("86", "13800000000");
        ShadowLooper.idleMainLooper(6, TimeUnit.MINUTES);
        assertEquals("CODE_EXPIRED", response(call(post(CODE_LOGIN, "username", "13800000000", "countryCode", "86",
                "code", code), UserToBRespBean.class)).getErrorCode());
    }

    @Test
    public void sessionIsRequiredWhereAskedAndEndsAtLogout() throws Exception {
        ApiParams permission = new ApiParams("tuya.apaas.illumination.user.permission", "1.0");
        permission.setSessionRequire(true);
        assertEquals(CloudServer.SESSION_INVALID, response(call(permission, JSONObject.class)).getErrorCode());

        UserToBRespBean user = (UserToBRespBean) call(post(LOGIN, "username", "designer@example.com", "countryCode", "1",
                "loginPassword", encrypted("Light1234")), UserToBRespBean.class)[1];
        TuyaHomeSdk.getUserInstance().saveUser(user);
        assertEquals(1, ((JSONObject) call(permission, JSONObject.class)[1]).getIntValue("accountType"));

        TuyaHomeSdk.getUserInstance().logout(null);
        ShadowLooper.idleMainLooper();
        assertFalse(TuyaHomeSdk.getUserInstance().isLogin());
        TuyaHomeSdk.getUserInstance().saveUser(user);
        assertEquals(CloudServer.SESSION_INVALID, response(call(permission, JSONObject.class)).getErrorCode());
    }

    @Test
    public void destroyedBusinessDropsPendingResults() {
        Object[] out = new Object[2];
        Business business = new Business();
        business.asyncRequest(post("tuya.m.app.experience.get"), Object.class, listener(out));
        business.onDestroy();
        ShadowLooper.idleMainLooper();
        assertNull(out[0]);
    }

    private static ApiParams post(String apiName, Object... fields) {
        ApiParams params = new ApiParams(apiName, "1.0");
        params.setSessionRequire(false);
        for (int i = 0; i < fields.length; i += 2) {
            params.putPostData((String) fields[i], fields[i + 1]);
        }
        return params;
    }

    /** Sends through the real Business; the result only comes once the main looper runs. */
    @SuppressWarnings("unchecked")
    private static Object[] call(ApiParams params, Class<?> type) {
        Object[] out = new Object[2];
        new Business().asyncRequest(params, (Class<Object>) type, listener(out));
        assertNull(out[0]);
        ShadowLooper.idleMainLooper();
        return out;
    }

    private static Business.ResultListener<Object> listener(Object[] out) {
        return new Business.ResultListener<Object>() {
            @Override
            public void onFailure(BusinessResponse response, Object result, String apiName) {
                out[0] = response;
            }

            @Override
            public void onSuccess(BusinessResponse response, Object result, String apiName) {
                out[0] = response;
                out[1] = result;
            }
        };
    }

    private static BusinessResponse response(Object[] out) {
        return (BusinessResponse) out[0];
    }

    /** The password as the app sends it: MD5-Base64, RSA-encrypted with the cloud's key. */
    private static String encrypted(String password) throws Exception {
        TokenBean token = (TokenBean) call(post("tuya.m.industry.base.rsa.encryption"), TokenBean.class)[1];
        RSAUtil.generateRSAPublicKey(token.getModulus() + "\n" + token.getExponent());
        return RSAUtil.encrypt(MD5Util.md5AsBase64(password));
    }

    /** Asks for a code through the user SDK and reads it from the printed SMS. */
    private String sendCode(String countryCode, String username) {
        TuyaUserSendCodeReqBean request = new TuyaUserSendCodeReqBean();
        request.setCountryCode(countryCode);
        request.setUsername(username);
        request.setCodeType(1);
        TuyaHomeSdk.getUserInstance().getValidateCode(request, null);
        ShadowLooper.idleMainLooper();
        Matcher matcher = Pattern.compile("SMS to \\+" + countryCode + " " + username + ": your code is (\\d{6})")
                .matcher(printed.toString());
        String code = null;
        while (matcher.find()) {
            code = matcher.group(1);
        }
        return code;
    }
}
