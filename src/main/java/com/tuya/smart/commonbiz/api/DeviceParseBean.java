package com.tuya.smart.commonbiz.api;

/**
 * What the app reads from a device's state: whether it has a switch and its position, and the
 * data points that toggle it.
 */
public class DeviceParseBean {
    public static final int SWITCH_NONE = 0;
    public static final int SWITCH_ON = 1;
    public static final int SWITCH_OFF = 2;

    private final int switchStatus;
    private final SwitchDpParseBean switchDpParseBean;

    public DeviceParseBean(int switchStatus, SwitchDpParseBean switchDpParseBean) {
        this.switchStatus = switchStatus;
        this.switchDpParseBean = switchDpParseBean;
    }

    public int getSwitchStatus() {
        return switchStatus;
    }

    public SwitchDpParseBean getSwitchDpParseBean() {
        return switchDpParseBean;
    }

    /** The switch data point and the value that flips it. */
    public static class SwitchDpParseBean {
        private final String dpId;
        private final boolean target;

        public SwitchDpParseBean(String dpId, boolean target) {
            this.dpId = dpId;
            this.target = target;
        }

        public String getDps() {
            return "{\"" + dpId + "\":" + target + "}";
        }
    }
}
