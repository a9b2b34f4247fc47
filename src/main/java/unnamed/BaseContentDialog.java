/*
 * A plain dialog whose content is one inflated layout, exposed to subclasses together with a
 * confirm and cancel listener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

/**
 * A dialog showing a layout; subclasses fill contentView.
 */
public class BaseContentDialog extends Dialog {
    protected View contentView;
    protected BooleanConfirmAndCancelListener listener;

    public BaseContentDialog(Context context, int layoutId, BooleanConfirmAndCancelListener listener) {
        super(context);
        this.listener = listener;
        // Inflated with no parent, so the root's layout_ attributes are not applied.
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        setContentView(contentView);
    }
}
