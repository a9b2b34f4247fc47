package com.tuya.smart.uispecs.component.loadingButton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text button whose text takes another colour while it is disabled.
 */
public class LoadingButton extends TextView {
    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public TextView getTextView() {
        return this;
    }

    public void setTextDisableColor(int color) {
        setTextColor(new ColorStateList(new int[][]{{-android.R.attr.state_enabled}, {}},
                new int[]{color, getCurrentTextColor()}));
    }
}
