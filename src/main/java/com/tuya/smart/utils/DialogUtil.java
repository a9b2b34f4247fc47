package com.tuya.smart.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.example.light.R;

public class DialogUtil {
    /**
     * A question with two answers: the listener gets BUTTON_POSITIVE for confirm and
     * BUTTON_NEGATIVE for the other one.
     */
    public static void showChoiceDialog(Context context, String message, String confirm, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(confirm, listener)
                .setNegativeButton(context.getString(R.string.login_reset_password), listener)
                .show();
    }
}
