/*
 * Wraps one centred TextView in a clickable frame and keeps its text colour in step with the
 * enabled state.
 */
package com.tuya.smart.uispecs.component.loadingButton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A button showing centred text; while disabled the text takes the colour set by
 * setTextDisableColor.
 */
public class LoadingButton extends FrameLayout {

    private final TextView mTextView;
    /**
     * The text view's original colours, read at construction and put back whenever the button is
     * enabled.
     */
    private ColorStateList mTextColor;
    /**
     * Null until setTextDisableColor is called; while null, a disabled button keeps the original
     * colours.
     */
    private Integer mTextDisableColor;

    public LoadingButton(Context context) {
        this(context, null);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        mTextColor = mTextView.getTextColors();
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setClickable(true);
    }

    public TextView getTextView() {
        return mTextView;
    }

    public void setText(CharSequence text) {
        mTextView.setText(text);
    }

    public void setTextDisableColor(int color) {
        mTextDisableColor = color;
        updateTextColor();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The inner text view gets the same state, so a colour list with disabled entries also
        // takes effect.
        mTextView.setEnabled(enabled);
        updateTextColor();
    }

    private void updateTextColor() {
        // Called from both setEnabled and setTextDisableColor, so the colour is right whichever of
        // them runs first.
        if (isEnabled() || mTextDisableColor == null) {
            mTextView.setTextColor(mTextColor);
        } else {
            mTextView.setTextColor(mTextDisableColor);
        }
    }
}
