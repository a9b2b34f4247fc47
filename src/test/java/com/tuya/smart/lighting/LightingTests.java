package com.tuya.smart.lighting;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.network.cloud.CloudServer;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.lighting.cloud.LightingCloud;

import java.util.function.BooleanSupplier;

/** Shared steps of the lighting tests: registration, a signed-in user, waiting for the app. */
final class LightingTests {

    static final String PASSWORD = "Light1234";

    private LightingTests() {
    }

    /** Signs a user in with PASSWORD; the app has registered the lighting part. */
    static LightingCloud start() {
        JSONObject record = new JSONObject();
        record.put("uid", "ay1000000001");
        record.put("password", MD5Util.md5AsBase64(PASSWORD));
        User user = new User();
        user.setSid(CloudServer.get().openSession(record));
        TuyaHomeSdk.getUserInstance().saveUser(user);
        return LightingCloud.current();
    }

    /** Runs the main looper until condition holds (background work included), for at most 5 s. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("condition not met");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first visible text view under root whose text is text, or null. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
