// Stand-in for androidx.appcompat.widget.Toolbar (AndroidX AppCompat library, served only as an AAR): the framework
// Toolbar (title, subtitle, navigation icon and click, menu inflation and item clicks, custom child views), with the
// AppCompat name of its menu item click listener.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnMenuItemClickListener extends android.widget.Toolbar.OnMenuItemClickListener {
    }
}
