package com.tuya.smart.commonbiz.api.family;

/**
 * The current family, which in this app is the current lighting project.
 */
public abstract class AbsFamilyService {

    public abstract long getCurrentHomeId();

    public abstract void shiftCurrentFamily(long homeId, String homeName);
}
