package com.tuya.smart.interior.api;

import com.tuya.smart.android.user.api.IBaseUser;
import com.tuya.smart.interior.callback.ILoginSuccessListener;

import java.util.List;

public interface ITuyaUserPlugin {
    IBaseUser getUserInstance();

    /** Told after each login; parts add themselves to this list. */
    List<ILoginSuccessListener> getLoginSuccessListeners();
}
