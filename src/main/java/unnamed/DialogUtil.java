/*
 * Builds, shows and returns confirm/cancel dialogs whose buttons close the dialog only when the
 * listener allows it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

public class DialogUtil {
    /**
     * A dialog with a title, a message or content view, and confirm and cancel buttons; a listener
     * that returns true lets its button close the dialog.
     */
    public static AlertDialog showConfirmDialog(Context context, String title, String message, String confirm,
                                                String cancel, boolean cancelable, View contentView,
                                                final BooleanConfirmAndCancelListener listener) {
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setView(contentView)
                .setCancelable(cancelable)
                .setPositiveButton(confirm, null)
                .setNegativeButton(cancel, null)
                .create();
        // The buttons exist only after show. Replacing their click listeners also removes
        // AlertDialog's built-in close-on-click, so closing depends only on the checks below.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            public void onShow(DialogInterface d) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // With no listener every press closes the dialog. A listener returning
                        // false keeps it open, for example to keep invalid input on screen.
                        if (listener == null || listener.onConfirm(null)) {
                            dialog.dismiss();
                        }
                    }
                });
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (listener == null || listener.onCancel(null)) {
                            dialog.dismiss();
                        }
                    }
                });
            }
        });
        dialog.show();
        // Returned already shown, so the caller can close it later.
        return dialog;
    }
}
