/*
 * Decides how a user can be notified while changing a phone number or email. SmsLimitModel both
 * limits sends and fetches notify info through the presenter's handler. toggleNotify counts each
 * allowed attempt, and handleMessage turns the phone path's reply into a type code for the view,
 * while message 11 routes to the email path. The context must be an Activity, because message 10
 * casts it to check that the screen is still alive.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.login.base.bean.NotifyInfoBean;
import com.tuya.smart.login.base.view.IChangePhoneEmailNumberView;

public class ChangePhoneEmailNumberPresenter extends BasePresenter {

    private IChangePhoneEmailNumberView numberView;
    private Context context;
    private SmsLimitModel notifyHelper;

    public ChangePhoneEmailNumberPresenter(Context context, IChangePhoneEmailNumberView phoneEmailNumberView) {
        this.context = context;
        this.numberView = phoneEmailNumberView;
        notifyHelper = new SmsLimitModel(context, mHandler);
    }

    /**
     * If sending is not allowed, numberView.showSendLimit() is shown. The email path goes straight to
     * numberView.onNotifyByEmail(). The phone path fetches notify info, and its answer arrives as message 10.
     */
    public void toggleNotify(boolean isPhone) {
        if (notifyHelper.canSendCode(isPhone)) {
            // The attempt is counted before the request is made, so it counts whatever the fetch
            // later returns.
            notifyHelper.countSend(isPhone);
            if (isPhone) {
                notifyHelper.fetchNotifyInfo();
            } else {
                numberView.onNotifyByEmail();
            }
        } else {
            numberView.showSendLimit();
        }
    }



    public User getUser() {
        return notifyHelper.getUser();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 10:
                NotifyInfoBean notifyInfoBean = (NotifyInfoBean) ((Result) msg.obj).getObj();
                // 3: phone call and SMS available, 2: phone call only, 1: SMS only, -1: none
                int type = -1;
                // Both service entries must be present; if either is null, the type stays -1 even
                // when the other has uses left. For example, phone 0 remaining and SMS 2 remaining
                // gives type 1.
                if (notifyInfoBean != null && notifyInfoBean.getPhone_notify_serve()!= null && notifyInfoBean.getSms_notification() != null) {
                    if (notifyInfoBean.getPhone_notify_serve().getRemainingTimes() > 0 && notifyInfoBean.getSms_notification().getRemainingTimes() > 0) {
                        type = 3;
                    } else if (notifyInfoBean.getPhone_notify_serve().getRemainingTimes() > 0) {
                        type = 2;
                    } else if (notifyInfoBean.getSms_notification().getRemainingTimes() > 0) {
                        type = 1;
                    }
                }
                // Skips the update once the Activity is finishing or destroyed, because the reply
                // can arrive after the user has left.
                if (numberView != null && !((Activity) context).isDestroyed() && !((Activity) context).isFinishing()) {
                    numberView.showNotifyType(type);
                }
                break;
            case 11:
                if (numberView != null) {
                    numberView.onNotifyByEmail();
                }
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        if (notifyHelper != null) {
            notifyHelper.onDestroy();
        }
        super.onDestroy();
    }
}
