/*
 * Keeps a single static progress dialog. show closes any earlier one before it builds and shows a
 * new, non-cancelable dialog; dismiss closes it and drops the reference.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * One progress dialog at a time, shown over the given screen.
 */
public class LoadingDialog {
    /**
     * Shared by all callers; keeps the showing screen's context until dismiss clears it.
     */
    private static Dialog dialog;

    public static void show(Context context) {
        dismiss();
        dialog = new Dialog(context);
        // With this set, the back button does not close the dialog; only dismiss does.
        dialog.setCancelable(false);
        dialog.setContentView(new ProgressBar(context));
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
