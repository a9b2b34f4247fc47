package unnamed;

/**
 * The app's resources under the names the code uses; each field hands on to the generated R.
 */
public final class R {
    public static final class layout {
        // splash
        public static final int splash_activity_splash = com.example.light.R.layout.splash_activity_splash;
        public static final int splash_dialog_privacy_content = com.example.light.R.layout.splash_dialog_privacy_content;
        public static final int activity_web = com.example.light.R.layout.activity_web;
    }

    public static final class id {
        // splash
        public static final int tv_privacy_link = com.example.light.R.id.tv_privacy_link;
        public static final int toolbar_top_view = com.example.light.R.id.toolbar_top_view;
        public static final int tv_web_title = com.example.light.R.id.tv_web_title;
        public static final int tv_web_url = com.example.light.R.id.tv_web_url;
        public static final int web_view = com.example.light.R.id.web_view;
        // lighting
        public static final int ll_dev = com.example.light.R.id.ll_dev;
        public static final int ll_group = com.example.light.R.id.ll_group;
    }

    public static final class string {
        // splash
        public static final int simAppKey = com.example.light.R.string.simAppKey;
        public static final int simAppSecret = com.example.light.R.string.simAppSecret;
        public static final int login_privacy_title = com.example.light.R.string.login_privacy_title;
        public static final int ty_agree = com.example.light.R.string.ty_agree;
        public static final int ty_disagree = com.example.light.R.string.ty_disagree;
        public static final int service_agreement = com.example.light.R.string.service_agreement;
        public static final int privacy = com.example.light.R.string.privacy;
        public static final int login_and = com.example.light.R.string.login_and;
    }

    public static final class color {
        // splash
        public static final int ty_theme_color_m4 = com.example.light.R.color.ty_theme_color_m4;
        public static final int ty_theme_color_b4_n2 = com.example.light.R.color.ty_theme_color_b4_n2;
    }

    public static final class drawable {
        public static final int ty_back_arrow = com.example.light.R.drawable.ty_back_arrow;
    }

    public static final class bool {
        public static final int splash_ad_enabled = com.example.light.R.bool.splash_ad_enabled;
    }
}
