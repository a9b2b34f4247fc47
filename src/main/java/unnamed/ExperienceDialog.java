/*
 * Shows a dialog whose body is a layout from BaseContentDialog, with a title text taken from a
 * message and styled by a bold flag.
 */
package unnamed;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

public class ExperienceDialog extends BaseContentDialog {

    private TextView titleView;
    private String message;
    private boolean boldTitle;

    public ExperienceDialog(Context context, String message, boolean boldTitle) {
        super(context, AppResources.LayoutRes.login_layout_experience_dialog_content, null);
        this.message = message;
        this.boldTitle = boldTitle;
        // initViews must follow the field assignments because it reads message and boldTitle.
        initViews();
    }

    private void initViews() {
        titleView = contentView.findViewById(AppResources.IdRes.tv_title);
        // A null or empty message keeps whatever title text the layout already has.
        if (!TextUtils.isEmpty(message)) {
            titleView.setText(message);
        }
        TextPaint tp = titleView.getPaint();
        // Bold gives 17dp with fake bold; otherwise 14dp plain.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, boldTitle ? 17 : 14);
        tp.setFakeBoldText(boldTitle);
    }
}
