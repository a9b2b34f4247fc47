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

        public static ColorResolver current() {
            return colorResolver;
        }

        /** The theme's main colour. */
        public int primary() {
            return ServiceManager.getApplication().getColor(R.color.ty_theme_color_m4);
        }

        /** The colour faded, as a disabled control shows it. */
        public static int disabledColor(int color) {
            return (color & 0x00ffffff) | 0x66000000;
        }
    }
}
