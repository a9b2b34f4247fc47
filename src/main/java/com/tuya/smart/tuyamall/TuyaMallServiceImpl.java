/*
 * Implements the mall service by handing each call to the shared MallHelper, which is given the
 * context when this object is built.
 */
package com.tuya.smart.tuyamall;

import android.content.Context;

import com.tuya.smart.tuyamall.api.IRequestMallEntranceCallback;
import com.tuya.smart.tuyamall.api.TuyaMallService;

public class TuyaMallServiceImpl extends TuyaMallService {
    public TuyaMallServiceImpl(Context context) {
        MallHelper.instance.init(context);
    }

    @Override
    public void requestMallEntrance(IRequestMallEntranceCallback callback) {
        MallHelper.instance.requestShowEntrance(callback);
    }
}
