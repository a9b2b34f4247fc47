/*
 * Maps the names callers use to resource ids, grouped into nested classes by area (comments mark
 * article and login). Every value comes from com.example.light.R except Colors.white, which is the
 * platform's android.R.color.white. Several nested classes hold the same kind of resource under
 * different names; DrawableResources, Drawables and drawable all hold drawable ids, so a caller
 * must use the class it refers to.
 */
package unnamed;

/**
 * The app's resources under the names the code uses; each field hands on to the generated R.
 */
public final class AppResources {
    /**
     * Drawable ids for article code; the message tab icon comes in a normal and a selected form,
     * plus an item background.
     */
    public static final class DrawableResources {
        // article
        public static final int ty_tabbar_message_normal = com.example.light.R.drawable.ty_tabbar_message_normal;
        public static final int ty_tabbar_message_select = com.example.light.R.drawable.ty_tabbar_message_select;
        public static final int article_adapter_item_phi_bg = com.example.light.R.drawable.article_adapter_item_phi_bg;
    }

    /**
     * Drawables for a tag's selected and normal look.
     */
    public static final class Drawables {
        // article
        public static final int phi_tag_selected = com.example.light.R.drawable.phi_tag_selected;
        public static final int phi_tag_normal = com.example.light.R.drawable.phi_tag_normal;
    }

    /**
     * Points at the platform's own colour, not at a resource of this app.
     */
    public static final class Colors {
        // article
        public static final int white = android.R.color.white;
    }

    /**
     * View ids for article code: image, title, subtitle, date, container, disclaimer and tag.
     */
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

    /**
     * Layout id for an article tag item.
     */
    public static final class LayoutResources {
        // article
        public static final int scene_item_article_tag_phi = com.example.light.R.layout.scene_item_article_tag_phi;
    }

    /**
     * Layout used as the content of the experience dialog in the login code.
     */
    public static final class LayoutRes {
        // login
        public static final int login_layout_experience_dialog_content = com.example.light.R.layout.login_layout_experience_dialog_content;
    }

    /**
     * tv_title refers to the app's R id of the same name.
     */
    public static final class IdRes {
        // login
        public static final int tv_title = com.example.light.R.id.tv_title;
    }

    /**
     * Lower-case class names match R's own nested classes (layout, id, drawable), so references
     * read like R ones; field names keep R's spelling, e.g. login_acitivity_apply_status.
     */
    public static final class layout {
        // login
        public static final int login_acitivity_apply_status = com.example.light.R.layout.login_acitivity_apply_status;
        public static final int login_activity_apply_guide = com.example.light.R.layout.login_activity_apply_guide;
    }

    /**
     * View ids named for the apply status screen's title, image, description, button, failure
     * reason and logout, plus the apply guide text.
     */
    public static final class id {
        // login
        public static final int tv_ty_bc_apply_status_title = com.example.light.R.id.tv_ty_bc_apply_status_title;
        public static final int iv_ty_bc_apply_status = com.example.light.R.id.iv_ty_bc_apply_status;
        public static final int tv_ty_bc_apply_status_des = com.example.light.R.id.tv_ty_bc_apply_status_des;
        public static final int tv_ty_bc_button = com.example.light.R.id.tv_ty_bc_button;
        public static final int ty_bc_apply_fail_reason = com.example.light.R.id.ty_bc_apply_fail_reason;
        public static final int tv_ty_bc_logout = com.example.light.R.id.tv_ty_bc_logout;
        public static final int tv_apply_guide = com.example.light.R.id.tv_apply_guide;
    }

    /**
     * Images named for the audit states (being, pass, fail), apply failure and submit success.
     */
    public static final class drawable {
        // login
        public static final int ty_bc_audit_being = com.example.light.R.drawable.ty_bc_audit_being;
        public static final int ty_bc_audit_pass = com.example.light.R.drawable.ty_bc_audit_pass;
        public static final int ty_bc_audit_fail = com.example.light.R.drawable.ty_bc_audit_fail;
        public static final int ty_bc_apply_fail = com.example.light.R.drawable.ty_bc_apply_fail;
        public static final int ty_bc_submit_success = com.example.light.R.drawable.ty_bc_submit_success;
    }

    /**
     * Strings for the apply flow: titles, audit results and descriptions, failure reason, and the
     * button labels.
     */
    public static final class StringRes {
        // login
        public static final int ty_not_receive = com.example.light.R.string.ty_not_receive;
        public static final int ty_bc_apply_title = com.example.light.R.string.ty_bc_apply_title;
        public static final int ty_bc_apply_audit_being = com.example.light.R.string.ty_bc_apply_audit_being;
        public static final int ty_bc_apply_audit_pass = com.example.light.R.string.ty_bc_apply_audit_pass;
        public static final int ty_bc_apply_audit_fail = com.example.light.R.string.ty_bc_apply_audit_fail;
        public static final int ty_bc_apply_audit_fail_des = com.example.light.R.string.ty_bc_apply_audit_fail_des;
        public static final int ty_bc_apply_audit_fail_reason = com.example.light.R.string.ty_bc_apply_audit_fail_reason;
        public static final int ty_bc_apply_again = com.example.light.R.string.ty_bc_apply_again;
        public static final int ty_bc_apply_status_fail = com.example.light.R.string.ty_bc_apply_status_fail;
        public static final int ty_bc_begin_use_button = com.example.light.R.string.ty_bc_begin_use_button;
        public static final int ty_bc_modify_apply_message_button = com.example.light.R.string.ty_bc_modify_apply_message_button;
        public static final int ty_by_apply_submmit_success = com.example.light.R.string.ty_by_apply_submmit_success;
        public static final int ty_by_apply_submmit_success_des = com.example.light.R.string.ty_by_apply_submmit_success_des;
        public static final int ty_by_apply_audit_pass_des = com.example.light.R.string.ty_by_apply_audit_pass_des;
    }
}
