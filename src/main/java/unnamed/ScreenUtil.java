/*
 * Reads the screen size in pixels from the display metrics and the navigation bar height from the
 * platform dimen "navigation_bar_height"; hasNavBar is true whenever that height is positive.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ScreenUtil {
    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static boolean hasNavBar(Context context) {
        return getNavBarHeight(context) > 0;
    }

    public static int getNavBarHeight(Context context) {
        Resources res = context.getResources();
        // An id of 0 means the resource is missing, which gives height 0.
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
