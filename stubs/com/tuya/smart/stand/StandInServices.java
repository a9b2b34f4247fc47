/*
 * Stand-ins for outside services the splash reaches: analytics (events are logged, no backend),
 * launcher shortcuts (no launcher here; the request is logged) and the operator's one-tap phone
 * sign-in (no SIM or operator here: it never answers, so the splash's 2 s fallback goes on).
 */
package com.tuya.smart.stand;

import android.app.Activity;
import android.util.Log;

import com.tuya.smart.cmccsso.api.AbsCmccSsoService;
import com.tuya.smart.cmccsso.api.CmccGetPhoneInfoListener;
import com.tuya.smart.shortcuts.AbsShortcutsService;
import com.tuya.smart.statapi.StatService;

import java.util.Map;

public class StandInServices {
    public static class LogStatService extends StatService {
        @Override
        public void event(String eventId, Map<String, String> params) {
            Log.i("Stat", eventId + " " + params);
        }
    }

    public static class ShortcutsService extends AbsShortcutsService {
        @Override
        public void createShortcuts(Activity activity) {
            Log.i("Shortcuts", "shortcuts requested by " + activity.getLocalClassName());
        }
    }

    public static class CmccSsoService extends AbsCmccSsoService {
        @Override
        public void getPhoneInfo(String appKey, String appSecret, CmccGetPhoneInfoListener listener) {
            Log.i("CmccSso", "one-tap phone number asked; no operator answers here");
        }
    }
}
