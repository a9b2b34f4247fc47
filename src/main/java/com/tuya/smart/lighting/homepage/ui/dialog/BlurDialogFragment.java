/*
 * Dims the screen behind the dialog once it starts. It sets the dim flag and a dim amount of 0.6
 * on the dialog's window; nothing here blurs.
 */
package com.tuya.smart.lighting.homepage.ui.dialog;

import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog fragment that dims what lies behind it.
 */
public class BlurDialogFragment extends DialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        // Skipped when the fragment has no dialog or the dialog has no window yet, so the dim is
        // applied only when there is a window to change.
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.6f);
        }
    }
}
