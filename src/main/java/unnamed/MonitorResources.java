package unnamed;

/**
 * Resources of the monitor tab, handed on from the app's R.
 */
public final class MonitorResources {

    public static final class string {
        public static final int cl_tab_monitor = com.example.light.R.string.cl_tab_monitor;
    }

    public static final class drawable {
        public static final int monitor_tab_normal = com.example.light.R.drawable.monitor_tab_normal;
        public static final int monitor_tab_selected = com.example.light.R.drawable.monitor_tab_selected;
    }
}
