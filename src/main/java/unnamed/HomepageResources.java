package unnamed;

/**
 * Resources of the lighting home page, handed on from the app's R.
 */
public final class HomepageResources {

    public static final class id {
        public static final int toolbar_title = com.example.light.R.id.toolbar_title;
    }

    public static final class layout {
        public static final int lighting_homepage_ui_dp_control_dialog = com.example.light.R.layout.lighting_homepage_ui_dp_control_dialog;
    }

    public static final class style {
        public static final int DpControlDialogTheme = com.example.light.R.style.DpControlDialogTheme;
    }
}
