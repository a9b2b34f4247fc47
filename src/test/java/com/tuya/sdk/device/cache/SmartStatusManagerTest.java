/*
 * Checks that a listener which unregisters itself from the status manager while a notification is
 * being delivered does not keep the other listener on the same key and device from being called.
 */
package com.tuya.sdk.device.cache;

import static org.junit.Assert.assertTrue;

import com.tuya.smart.sdk.api.ISmartStatusChangeListener;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class SmartStatusManagerTest {

    @Test
    public void listenerUnregisteringDuringNotifyLeavesTheOthersNotified() throws Exception {
        final SmartStatusManager manager = SmartStatusManager.getInstance();
        final CountDownLatch called = new CountDownLatch(1);
        manager.registerListener(1, "dev", new ISmartStatusChangeListener<String>() {
            @Override
            public void onChange(String oldValue, String newValue) {
                // The listener removes itself from inside onChange, while notify is still working
                // through the listeners for key 1 and "dev"; this is the case under test.
                manager.unregisterListener(1, "dev", this);
            }
        });
        manager.registerListener(1, "dev", new ISmartStatusChangeListener<String>() {
            @Override
            public void onChange(String oldValue, String newValue) {
                called.countDown();
            }
        });
        manager.notify(1, "dev", "off", "on");
        // The latch starts at one, and only the second listener counts it down. The five-second
        // wait makes a missed call fail the test instead of hanging it.
        assertTrue(called.await(5, TimeUnit.SECONDS));
    }
}
