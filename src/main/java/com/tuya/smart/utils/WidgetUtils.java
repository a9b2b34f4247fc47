package com.tuya.smart.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.lighting.R;

/**
 * Helpers for common screen parts.
 */
public class WidgetUtils {

    /** Puts text into the empty-content tip (tv_none_content) within view. */
    public static void checkNoneContentLayout(Context context, View view, String text) {
        TextView tip = view == null ? null : (TextView) view.findViewById(R.id.tv_none_content);
        if (tip != null) {
            tip.setText(text);
        }
    }
}
