/*
 * Tests the region gateway manager. It checks the fetch of the domain config and its once-a-day
 * guard kept in the fusion_gw_config preferences, and region lookups that answer a host URL or an
 * error code. It also checks a requester that puts the looked-up host on its ApiParams. Answers
 * may come from background work, so the helpers poll with short real sleeps while advancing the
 * main looper.
 */
package com.tuya.smart.fusion.gateway.region;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.tuya.smart.android.base.ApiParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FusionRegionGwManagerTest {
    /**
     * Slot 0 holds the URL from a successful lookup and slot 1 the error code from a failed one;
     * lookUp clears both before each call.
     */
    private final String[] answer = new String[2];

    private void lookUp(String region) throws InterruptedException {
        answer[0] = answer[1] = null;
        FusionRegionGwManager.getInstance().enqueueServerUrl(region, new IServerUrlCallback() {
            public void onSuccess(String url) {
                answer[0] = url;
            }

            public void onError(String code, String error) {
                answer[1] = code;
            }
        });
        // Polls at most 500 times, each pass sleeping 10 ms and advancing the main looper by 50
        // ms, which gives a lookup about five seconds of real time.
        for (int i = 0; i < 500 && answer[0] == null && answer[1] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("fusion_gw_config", Context.MODE_PRIVATE);
    }

    @Test
    public void theDomainConfigIsFetchedOnceADayAndStored() throws InterruptedException {
        FusionRegionGwManager.getInstance().checkAndUpdate();
        for (int i = 0; i < 500 && prefs().getString("fusion_gw_data", null) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(prefs().getString("fusion_gw_data", null));
        // fusion_gw_config names both the preferences file and the key of the stored long; a
        // second checkAndUpdate soon after must leave that value unchanged.
        long stored = prefs().getLong("fusion_gw_config", 0);
        assertNotEquals(0, stored);

        Thread.sleep(20);
        FusionRegionGwManager.getInstance().checkAndUpdate();
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(stored, prefs().getLong("fusion_gw_config", 0));
    }

    @Test
    public void lookupsAnswerTheRegionsHostOrAnError() throws InterruptedException {
        // An empty region answers region error and an unknown one domain error. Both ay and IN map
        // to lowercase hosts.
        lookUp("");
        assertEquals("region error", answer[1]);
        lookUp("XX");
        assertEquals("domain error", answer[1]);
        lookUp("ay");
        assertEquals("https://ay.cloud.example.com/api.json", answer[0]);
        lookUp("IN");
        assertEquals("https://in.cloud.example.com/api.json", answer[0]);
    }

    @Test
    public void aRequestGoesToItsRegionsHost() throws InterruptedException {
        lookUp("EU");
        ApiParams params = new ApiParams("tuya.apaas.illumination.user.permission", "1.0");
        boolean[] ran = new boolean[1];
        // The requester must copy the EU host found by lookUp onto params and run the callback it
        // is given.
        new FusionRegionGwRequester(params, "EU").request(() -> ran[0] = true);
        assertEquals(answer[0], params.getServerHostUrl());
        assertEquals(true, ran[0]);
    }
}
