/*
 * Copies uid, sid, mobile, email, phone code, temperature unit and domain from a login reply into
 * a new User; every other User field keeps its default.
 */
package unnamed;

import com.tuya.sdk.user.bean.UserToBRespBean;
import com.tuya.smart.android.user.bean.User;

/**
 * The user of a login reply, without the reply's merchant list.
 */
public class UserConverter {
    public static User convert(UserToBRespBean bean) {
        User user = new User();
        user.setUid(bean.getUid());
        user.setSid(bean.getSid());
        user.setMobile(bean.getMobile());
        user.setEmail(bean.getEmail());
        user.setPhoneCode(bean.getPhoneCode());
        user.setTempUnit(bean.getTempUnit());
        user.setDomain(bean.getDomain());
        return user;
    }
}
