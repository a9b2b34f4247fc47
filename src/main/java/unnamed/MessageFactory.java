package unnamed;

import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;

/**
 * Messages the presenters post to their own handlers; obj is a Result, as the models post it.
 */
public class MessageFactory {
    public static Message getMessage(int what) {
        Message msg = Message.obtain();
        msg.what = what;
        return msg;
    }

    public static Message getResultMessage(int what, Object obj) {
        Message msg = getMessage(what);
        msg.obj = new Result(obj);
        return msg;
    }

    public static Message getCallFailMessage(int what, String errorCode, String error) {
        Message msg = getMessage(what);
        msg.obj = new Result(errorCode, error);
        return msg;
    }
}
