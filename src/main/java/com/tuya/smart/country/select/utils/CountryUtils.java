/*
 * A static shortcut that hands the context to the shared country service and returns its current
 * country unchanged.
 */
package com.tuya.smart.country.select.utils;

import android.content.Context;

import com.tuya.smart.country.select.api.bean.CountryData;
import com.tuya.smart.country.select.api.service.CountrySelectService;

public class CountryUtils {
    /**
     * The country the screens start with.
     */
    public static CountryData getCurrentCountry(Context context) {
        return CountrySelectService.getInstance().getCurrentCountry(context);
    }
}
