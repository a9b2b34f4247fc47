package com.tuya.smart.uispecs.component.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * Sets a text view's compound drawables (start, top, end, bottom), tinted with one colour list.
 */
public class TextViewDrawableShader {

    public static void setDrawable(TextView textView, Drawable[] drawables, ColorStateList tint) {
        Drawable[] tinted = new Drawable[4];
        for (int i = 0; i < 4 && i < drawables.length; i++) {
            if (drawables[i] != null) {
                tinted[i] = drawables[i].mutate();
                tinted[i].setTintList(tint);
            }
        }
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(tinted[0], tinted[1], tinted[2], tinted[3]);
    }
}
