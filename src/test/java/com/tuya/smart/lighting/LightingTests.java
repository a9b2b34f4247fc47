package com.tuya.smart.lighting;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.lighting.cloud.LightingCloud;

import java.util.function.BooleanSupplier;

import unnamed.TestUsers;

/** Shared steps of the lighting tests: registration, a signed-in user, waiting for the app. */
final class LightingTests {

    static final String PASSWORD = "Light1234";

    private LightingTests() {
    }

    /** Signs the seed user in (password PASSWORD); the app has registered the lighting part. */
    static LightingCloud start() {
        TestUsers.login(0);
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
