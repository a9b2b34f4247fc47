/*
 * Declares one callback asking a view to refresh its application info.
 */
package com.tuya.smart.login.base.view;

public interface IApplyInfoView {
    void refreshApplyInfo();
}
