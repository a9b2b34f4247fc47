/*
 * Keeps at most one full-screen, non-cancelable spinner dialog in a static field; showing a new
 * one first dismisses the old one.
 */
package com.tuya.smart.uispecs.component;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * A full-page loading spinner: one at a time, shown over the given screen until hidden.
 */
public class ProgressUtils {

    /**
     * Null when no spinner is up; set only after show() has returned.
     */
    private static Dialog sLoadingDialog;

    public static void showLoadingViewFullPage(Context context) {
        // Dismisses any earlier spinner, so two never stack.
        hideLoadingViewFullPage();
        Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(new ProgressBar(context));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back press does not close it; only hideLoadingViewFullPage does.
        dialog.setCancelable(false);
        dialog.show();
        sLoadingDialog = dialog;
    }

    public static void hideLoadingViewFullPage() {
        if (sLoadingDialog != null) {
            if (sLoadingDialog.isShowing()) {
                sLoadingDialog.dismiss();
            }
            // Cleared even if the dialog was already dismissed, so the next hide does nothing.
            sLoadingDialog = null;
        }
    }
}
