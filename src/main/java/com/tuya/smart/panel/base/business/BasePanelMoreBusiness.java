package com.tuya.smart.panel.base.business;

import com.tuya.smart.android.network.Business;

/**
 * Base of the settings screens' cloud calls.
 */
public class BasePanelMoreBusiness extends Business {
}
