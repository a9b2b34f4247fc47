/*
 * Groups two ServeBean counters, one for phone calls and one for SMS, each holding a remaining
 * count. Either one is null until set.
 */
package com.tuya.smart.login.base.bean;

/**
 * How many phone calls and SMS notifications the user has left.
 */
public class NotifyInfoBean {
    private ServeBean phone_notify_serve;
    private ServeBean sms_notification;

    public ServeBean getPhone_notify_serve() {
        return phone_notify_serve;
    }

    public void setPhone_notify_serve(ServeBean phone_notify_serve) {
        this.phone_notify_serve = phone_notify_serve;
    }

    public ServeBean getSms_notification() {
        return sms_notification;
    }

    public void setSms_notification(ServeBean sms_notification) {
        this.sms_notification = sms_notification;
    }

    public static class ServeBean {
        /**
         * An int count that is 0 until set.
         */
        private int remainingTimes;

        public int getRemainingTimes() {
            return remainingTimes;
        }

        public void setRemainingTimes(int remainingTimes) {
            this.remainingTimes = remainingTimes;
        }
    }
}
