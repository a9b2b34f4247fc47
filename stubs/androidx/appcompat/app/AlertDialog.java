// Stand-in for androidx.appcompat.app.AlertDialog (AndroidX AppCompat library, served only as an AAR): the
// framework AlertDialog under the AppCompat name.
package androidx.appcompat.app;

import android.content.Context;

public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    protected AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
