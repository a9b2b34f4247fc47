package unnamed;

/**
 * The app's resources under the names the code uses; each field hands on to the generated R.
 */
public final class AppResources {
    public static final class DrawableResources {
        // article
        public static final int ty_tabbar_message_normal = com.example.light.R.drawable.ty_tabbar_message_normal;
        public static final int ty_tabbar_message_select = com.example.light.R.drawable.ty_tabbar_message_select;
        public static final int article_adapter_item_phi_bg = com.example.light.R.drawable.article_adapter_item_phi_bg;
    }

    public static final class Drawables {
        // article
        public static final int phi_tag_selected = com.example.light.R.drawable.phi_tag_selected;
        public static final int phi_tag_normal = com.example.light.R.drawable.phi_tag_normal;
    }

    public static final class Colors {
        // article
        public static final int white = android.R.color.white;
    }

    public static final class IdResources {
        // article
        public static final int iv_article_item = com.example.light.R.id.iv_article_item;
        public static final int tv_article_title = com.example.light.R.id.tv_article_title;
        public static final int tv_article_subTitle = com.example.light.R.id.tv_article_subTitle;
        public static final int tv_date = com.example.light.R.id.tv_date;
        public static final int llt_contaner = com.example.light.R.id.llt_contaner;
        public static final int tv_article_disclaimer = com.example.light.R.id.tv_article_disclaimer;
        public static final int tv_tag = com.example.light.R.id.tv_tag;
    }

    public static final class LayoutResources {
        // article
        public static final int scene_item_article_tag_phi = com.example.light.R.layout.scene_item_article_tag_phi;
    }
}
