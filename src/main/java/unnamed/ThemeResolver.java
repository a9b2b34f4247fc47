package unnamed;

import android.content.Context;

/**
 * The app theme's colours.
 */
public class ThemeResolver {
    public static final ColorResolver colorResolver = new ColorResolver();

    public static class ColorResolver {
        public int resolve(Context context, int colorRes) {
            return context.getResources().getColor(colorRes, context.getTheme());
        }
    }
}
