package com.tuya.smart.login.base.view;

/**
 * The screen choosing how a code is delivered, as ChangePhoneEmailNumberPresenter drives it.
 */
public interface IChangePhoneEmailNumberView {
    /** By email. */
    void onNotifyByEmail();

    /** 3 call and SMS, 2 call only, 1 SMS only, -1 none left. */
    void showNotifyType(int type);

    /** The sending limit is reached. */
    void showSendLimit();
}
