/*
 * Builds a User from the record at seedIndex in the user.users array of CloudServer's seed data,
 * gives it a session id opened for that record, and saves it through TuyaHomeSdk's user instance
 * so the app sees it as logged in.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.cloud.CloudServer;
import com.tuya.smart.android.user.bean.Domain;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

/** Test setup: a seed user of the cloud logged in, as a finished login leaves the app. */
public class TestUsers {
    public static User login(int seedIndex) {
        JSONObject record = CloudServer.get().seed().getJSONObject("user").getJSONArray("users").getJSONObject(seedIndex);
        User user = new User();
        user.setUid(record.getString("uid"));
        user.setPhoneCode(record.getString("countryCode"));
        Domain domain = new Domain();
        domain.setRegionCode(record.getString("regionCode"));
        user.setDomain(domain);
        user.setSid(CloudServer.get().openSession(record));
        TuyaHomeSdk.getUserInstance().saveUser(user);
        return user;
    }
}
