package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows a cloud error to the user: its message, and its code when there is no message.
 */
public class ErrorDialogUtil {
    public static void showError(Context context, String code, String error) {
        new AlertDialog.Builder(context)
                .setMessage(error != null ? error : code)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void show(Context context, String code, String error) {
        showError(context, code, error);
    }
}
