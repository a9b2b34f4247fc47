/*
 * Applies entries of a custom-attribute map to an existing view, as CommonCustomParse does.
 */
package com.tuya.dynamic.dynamicstyle.service;

import android.content.Context;
import android.view.View;

import java.util.HashMap;

public interface ICustomAttrParseService {

    void parse(Context context, HashMap<String, Object> item, View view);
}
