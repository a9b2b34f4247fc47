/*
 * Serves the user plugin: getUserInstance hands back TuyaHomeSdk's user instance, and the plugin
 * holds the list of login-success listeners.
 */
package com.tuya.smart.android.user;

import com.tuya.smart.android.user.api.IBaseUser;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.interior.api.ITuyaUserPlugin;
import com.tuya.smart.interior.callback.ILoginSuccessListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The user plugin PluginManager hands out for ITuyaUserPlugin. */
public class TuyaUserPlugin implements ITuyaUserPlugin {
    /**
     * CopyOnWriteArrayList lets listeners be added or removed while another thread iterates,
     * without a ConcurrentModificationException.
     */
    private final List<ILoginSuccessListener> loginSuccessListeners = new CopyOnWriteArrayList<>();

    @Override
    public IBaseUser getUserInstance() {
        return TuyaHomeSdk.getUserInstance();
    }

    @Override
    public List<ILoginSuccessListener> getLoginSuccessListeners() {
        // Returns the live list, so callers register by adding to it directly.
        return loginSuccessListeners;
    }
}
