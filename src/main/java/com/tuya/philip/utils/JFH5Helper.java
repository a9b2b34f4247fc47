/*
 * Builds signed query-string URLs for web pages and opens them through the URL router. Two signing
 * schemes share get16MD5: getJFh5 and serchStation sign appKey, the current time in seconds and
 * the user name, while getJFViph5 signs app id, appKey and the time. Each URL carries that same
 * seconds value as Timespan next to the Sign. User id and mobile number come from the SDK's
 * current user, and gotoH5 sends temporary users to finish their account instead of opening the
 * page.
 */
package com.tuya.philip.utils;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.loginapi.LoginUserService;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.security.MessageDigest;

public class JFH5Helper {

    static final String TAG = "JFH5helper";

    public static final String appId = "YOUR_APP_ID";

    public static final String testAppkey = "YOUR_APP_KEY";

    public static final String testUserName = "YOUR_USER_NAME";

    public static final String testHost = "https://www.service.example/component";

    public static final String SERVICE_PROGRESS_SOURCE = "tuyaapp";

    public static final String STATION_SEARCH_SOURCE = "tuyaapp";

    public static final String SURVEY_SOURCE = "2E78468D";

    /**
     * Page name that serchStation places after the "#/" marker.
     */
    public static final String SERVICE_STATION = "serviceIndexPrecise";

    public static final String PRODUCT_REGISTRATION = "ProductRegistration";

    public static final String MAINAIN_PROGRESS = "maintainInquire";

    public static final String QUESTION_INQUIRE = "survey";

    public static final String vipAppId = "YOUR_VIP_APP_ID";

    public static final String vipAppKey = "YOUR_VIP_APP_KEY";

    public static final String vipHost = "https://www.service.example/tuyah5/";

    public static final String VIP_SOURCE = "h5tuya";

    // Returns the string to be signed: appKey + timespan + userName
    public static String getOrignSign(String appKey, int timespan, String userName) {
        // Plain concatenation with no separators, e.g. appKey "k", timespan 42 and userName "u"
        // give "k42u".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(appKey);
        stringBuilder.append(timespan);
        stringBuilder.append(userName);
        return stringBuilder.toString();
    }

    // Middle 16 hex characters of the MD5 digest, upper case
    public static String get16MD5(String string) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input is hashed in whatever
            // that charset produces.
            md.update(string.getBytes());
            byte[] result = md.digest();
            for (byte b : result) {
                // %02X renders each of the 16 digest bytes as two upper-case hex digits, giving 32
                // characters.
                stringBuilder.append(String.format("%02X", b));
            }
            // Characters 8 to 23 cover digest bytes 4 to 11, e.g. hex
            // "00112233445566778899AABBCCDDEEFF" gives "445566778899AABB".
            return stringBuilder.toString().substring(8, 24);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getJFh5(String url, String appId, String source, String appKey, String userName, String pageName) {
        StringBuilder mBuilder = new StringBuilder();
        // Uid is sent in the URL but is not part of the signed string.
        String Uid = TuyaHomeSdk.getUserInstance().getUser().getUid();
        // Seconds since the epoch, e.g. 5999 ms gives 5; the same value is signed and sent as
        // Timespan, so the two agree.
        int timespan = (int) (System.currentTimeMillis() / 1000L);
        String orignSign = getOrignSign(appKey, timespan, userName);
        String Sign = get16MD5(orignSign);
        // %02X already produced upper case, so toUpperCase here and in the URL leaves the sign
        // unchanged.
        L.e(TAG, "Sign = " + Sign.toUpperCase());
        mBuilder.append(url);
        // ShowHeader is always true; userName is sent in clear next to the sign it helped build.
        mBuilder.append("/?AppId=").append(appId)
                .append("&Uid=").append(Uid)
                .append("&ShowHeader=").append("true")
                .append("&Source=").append(source)
                .append("&Timespan=").append(timespan)
                .append("&Sign=").append(Sign.toUpperCase())
                .append("&Username=").append(userName)
                .append("=#/")
                .append(pageName);
        L.e(TAG, "QuestionaireLink = " + mBuilder.toString());
        return mBuilder.toString();
    }

    public static String serchStation(String url, String appId, String appKey, String source, int pid, String cityId, String userName) {
        StringBuilder mBuilder = new StringBuilder();
        String Uid = TuyaHomeSdk.getUserInstance().getUser().getUid();
        int timespan = (int) (System.currentTimeMillis() / 1000L);
        String orignSign = getOrignSign(appKey, timespan, userName);
        String Sign = get16MD5(orignSign);
        L.e(TAG, "Sign = " + Sign.toUpperCase());
        mBuilder.append(url);
        // Same layout as getJFh5 plus Pid and CityId, which the signature does not cover; the page
        // is fixed to SERVICE_STATION.
        mBuilder.append("/?AppId=").append(appId)
                .append("&Uid=").append(Uid)
                .append("&ShowHeader=").append("true")
                .append("&Source=").append(source)
                .append("&Pid=").append(pid)
                .append("&CityId=").append(cityId)
                .append("&Timespan=").append(timespan)
                .append("&Sign=").append(Sign.toUpperCase())
                .append("&Username=").append(userName)
                .append("=#/")
                .append(SERVICE_STATION);
        L.e(TAG, "stationLink = " + mBuilder.toString());
        return mBuilder.toString();
    }

    /**
     * The order differs from getOrignSign: app id, key, then seconds, e.g. "a", "k" and 42 give
     * "ak42", with no user name involved.
     */
    public static String getVipOriginalSign(String appid, String appKey, int timespan) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(appid);
        stringBuilder.append(appKey);
        stringBuilder.append(timespan);
        return stringBuilder.toString();
    }

    public static String getJFViph5(String url, String appid, String source, String appKey, String pageName) {
        StringBuilder mBuilder = new StringBuilder();
        int timespan = (int) (System.currentTimeMillis() / 1000L);
        String orignSign = getVipOriginalSign(appid, appKey, timespan);
        String signCode = get16MD5(orignSign);
        L.e(TAG, "Sign = " + signCode.toUpperCase());
        mBuilder.append(url);
        // This URL adds /index.html and identifies the user by mobile number rather than Uid and
        // user name; Mobile may be empty.
        mBuilder.append("/index.html").append("?Mobile=").append(getMobilePhone())
                .append("&Source=").append(source)
                .append("&Appid=").append(appid)
                .append("&Timespan=").append(timespan)
                .append("&Sign=").append(signCode.toUpperCase())
                .append("=#/")
                .append(pageName);
        L.e(TAG, "QuestionaireLink = " + mBuilder.toString());
        return mBuilder.toString();
    }

    private static String getMobilePhone() {
        // The mobile number is expected as two parts split on "-", e.g. "1-555" returns "555". No
        // user, an empty mobile, no dash or more than one dash all give an empty string.
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user != null && !TextUtils.isEmpty(user.getMobile())) {
            String[] mobleArr = user.getMobile().split("-");
            if (mobleArr.length == 2) {
                return mobleArr[1];
            }
        }
        return "";
    }

    public static void gotoH5(Context context, String h5Url) {
        // Temporary users are sent to complete their account using the application context, and
        // the URL is not opened.
        if (isTemporaryUser()) {
            gotoCompleteUserInfoViewController(MicroContext.getApplication());
            return;
        }
        // Empty or null URLs are ignored silently.
        if (!TextUtils.isEmpty(h5Url)) {
            UrlRouter.execute(context, h5Url);
            L.e(TAG, "h5Url = " + h5Url);
        }
    }

    private static boolean isTemporaryUser() {
        LoginUserService service = MicroContext.getServiceManager().findServiceByInterface(LoginUserService.class.getName());
        return service.isTemporaryUser();
    }

    private static void gotoCompleteUserInfoViewController(Context context) {
        LoginUserService service = MicroContext.getServiceManager().findServiceByInterface(LoginUserService.class.getName());
        // If the login service cannot be found, nothing happens.
        if (service != null) {
            service.gotoCompleteUserInfoViewController(context);
        }
    }

}
