/*
 * Combines two drawable resources into one drawable that follows the selected state.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;

/**
 * Tab icons that switch with the item's selected state.
 */
public class TabDrawableHelper {

    public static StateListDrawable createStateListDrawable(Context context, int normalRes, int selectedRes) {
        StateListDrawable drawable = new StateListDrawable();
        // Order matters: the first matching state wins and the empty set matches everything, so it
        // must come last.
        drawable.addState(new int[]{android.R.attr.state_selected}, context.getResources().getDrawable(selectedRes, null));
        drawable.addState(new int[]{}, context.getResources().getDrawable(normalRes, null));
        return drawable;
    }
}
