/*
 * Model that limits verification codes to five per 24-hour window for each user and channel
 * (mobile or email), keeping the counts in preferences, and that fetches notify info for the
 * handler. Two keys are used: uid plus channel holds the window's start time, and that time as a
 * string holds the count. canSendCode reads the count, countSend raises it, and an expired window
 * is wiped when it is read.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.bean.NotifyInfoBean;

public class SmsLimitModel
        extends BaseModel {
    private final int maxCount;
    private UserBusiness dataModel;

    public SmsLimitModel(Context context, SafeHandler handler) {
        super(context, handler);
        this.maxCount = 5;
        this.dataModel = new UserBusiness();
    }

    /**
     * Returns 0 when there is no user, no window start, or a window older than 86400000 ms; the
     * expired case also deletes both keys. Example: a window started at T and read at T+90000000
     * gives 0 and clears T's count.
     */
    private int getSendCount(boolean mobile) {
        long todayTimestamp = System.currentTimeMillis();
        String key = mobile ? "mobile" : "email";
        User user = this.getUser();
        if (user == null) {
            return 0;
        }
        String uidKey = user.getUid().concat(key);
        long timeStamp = PreferencesUtil.getLong(uidKey, 0L);
        if (timeStamp == 0L) {
            return 0;
        }
        String timeKey = String.valueOf(timeStamp);
        if (timeStamp + 86400000L < todayTimestamp) {
            PreferencesUtil.remove(uidKey);
            PreferencesUtil.remove(timeKey);
            return 0;
        }
        return PreferencesUtil.getInt(timeKey, 0);
    }

    public boolean canSendCode(boolean mobile) {
        return this.getSendCount(mobile) < this.maxCount;
    }

    /**
     * Records one more code sent on this channel; the first one opens the 24-hour window.
     */
    public void countSend(boolean mobile) {
        int count = this.getSendCount(mobile);
        User user = this.getUser();
        if (user != null) {
            String uidKey = user.getUid().concat(mobile ? "mobile" : "email");
            // A zero count, from no window or an expired one, starts a new window at now; the
            // count key is then read back from uidKey so it matches the stored start. Example: the
            // first send at T stores uidKey=T and "T"=1; after the fifth it is 5 and canSendCode
            // turns false.
            if (count == 0) {
                PreferencesUtil.set(uidKey, System.currentTimeMillis());
            }
            PreferencesUtil.set(String.valueOf(PreferencesUtil.getLong(uidKey, 0L)), count + 1);
        }
    }

    public User getUser() {
        return TuyaHomeSdk.getUserInstance().getUser();
    }

    public void fetchNotifyInfo() {
        // Failure posts 11 with the server's error; success posts 10 with the notify bean.
        this.dataModel.getNotifyInfo(new Business.ResultListener<NotifyInfoBean>() {

            @Override
            public void onFailure(BusinessResponse businessResponse, NotifyInfoBean notifyInfoBean, String apiName) {
                SmsLimitModel.this.resultError(11, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, NotifyInfoBean notifyInfoBean, String apiName) {
                SmsLimitModel.this.resultSuccess(10, notifyInfoBean);
            }
        });
    }

    @Override
    public void onDestroy() {
        if (this.dataModel != null) {
            this.dataModel.onDestroy();
        }
    }
}
