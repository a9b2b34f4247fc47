package com.tuya.smart.tuyamall.api;

/**
 * The mall module: whether the logged-in user's mall entrance shows.
 */
public abstract class TuyaMallService {
    public abstract void requestMallEntrance(IRequestMallEntranceCallback callback);
}
