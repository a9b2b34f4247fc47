package com.tuya.smart.uispecs.component.util;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

/**
 * The app's plain dialogs.
 */
public class FamilyDialogUtils {
    public interface SingleChooseListener {
        void onChoose(int selectedIndex);

        void onCancel();
    }

    /**
     * A list to pick one item from; backing out tells the listener onCancel.
     */
    public static void showSingleChooseDialog(Context context, String[] items, SingleChooseListener listener) {
        new AlertDialog.Builder(context)
                .setItems(items, (dialog, which) -> listener.onChoose(which))
                .setOnCancelListener(dialog -> listener.onCancel())
                .show();
    }

    /**
     * A message with a confirm button, and a cancel button when its text is not empty.
     */
    public static void showConfirmAndCancelDialog(Context context, String title, String message, String confirm, String cancel,
                                                  boolean cancelable, boolean cancelOnTouchOutside, BooleanConfirmAndCancelListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(confirm, (dialog, which) -> listener.onConfirm(null));
        if (!TextUtils.isEmpty(cancel)) {
            builder.setNegativeButton(cancel, (dialog, which) -> listener.onCancel(null));
        }
        builder.show().setCanceledOnTouchOutside(cancelOnTouchOutside);
    }

    /** A confirm/cancel dialog; hands on to the form above (cancelable). */
    public static void showConfirmAndCancelDialog(Context context, String title, String message, String confirm,
                                                  String cancel, BooleanConfirmAndCancelListener listener) {
        showConfirmAndCancelDialog(context, title, message, confirm, cancel, true, true, listener);
    }
}
