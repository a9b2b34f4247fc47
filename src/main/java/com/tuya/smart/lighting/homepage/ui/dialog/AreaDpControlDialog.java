/*
 * Shows a full-screen dialog for area dp control whose content and behaviour belong to an
 * AreaDpControlController. setup must run before the dialog is created: it stores the activity,
 * inflates the content view and builds the controller around it. onCreateDialog then wraps that
 * view in a Dialog and gives the controller a listener that closes it, and onDestroy lets the
 * controller clean up.
 */
package com.tuya.smart.lighting.homepage.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.lighting.bean.LightingDpsWrapper;

import unnamed.AreaDpControlController;
import unnamed.HomepageResources;

public class AreaDpControlDialog extends BlurDialogFragment {

    private View contentView;

    private Activity activity;

    private AreaDpControlController controller;

    /**
     * Returns this so the call can be chained; without it onCreateDialog would find no activity,
     * view or controller.
     */
    public AreaDpControlDialog setup(Activity ctx, LightingDpsWrapper wrapper) {
        activity = ctx;
        contentView = LayoutInflater.from(ctx).inflate(HomepageResources.layout.lighting_homepage_ui_dp_control_dialog, null);
        controller = new AreaDpControlController(ctx, contentView, wrapper);
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(activity, HomepageResources.style.DpControlDialogTheme);
        dialog.setContentView(contentView);
        // Width and height are written into the window's attribute object so the dialog fills the
        // screen.
        dialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().getAttributes().height = ViewGroup.LayoutParams.MATCH_PARENT;
        controller.setOnDialogListener(new OnDialogListener() {
            @Override
            public void onDismiss() {
                dialog.dismiss();
            }
        });
        // A touch outside does not close the dialog, but the back key still cancels it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (controller != null) {
            controller.onDestroy();
        }
    }

    public interface OnDialogListener {
        void onDismiss();
    }
}
