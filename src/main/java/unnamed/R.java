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
        // article
        public static final int adapter_article_item_phi = com.example.light.R.layout.adapter_article_item_phi;
        public static final int adapter_article_item_phi1 = com.example.light.R.layout.adapter_article_item_phi1;
        public static final int layout_article_tag = com.example.light.R.layout.layout_article_tag;

        // login
        public static final int login_item_experience_head = com.example.light.R.layout.login_item_experience_head;
        public static final int login_item_experience_feature = com.example.light.R.layout.login_item_experience_feature;
        public static final int login_activity_apply_info = com.example.light.R.layout.login_activity_apply_info;
    }

    public static final class id {
        // splash
        public static final int tv_privacy_link = com.example.light.R.id.tv_privacy_link;
        public static final int toolbar_top_view = com.example.light.R.id.toolbar_top_view;
        public static final int tv_web_title = com.example.light.R.id.tv_web_title;
        public static final int tv_web_url = com.example.light.R.id.tv_web_url;
        public static final int web_view = com.example.light.R.id.web_view;
        // article
        public static final int rv_tag = com.example.light.R.id.rv_tag;
        public static final int ll_expand_tips = com.example.light.R.id.ll_expand_tips;
        public static final int tv_expand = com.example.light.R.id.tv_expand;
        public static final int iv_expand = com.example.light.R.id.iv_expand;
        public static final int tag_container = com.example.light.R.id.tag_container;

        // login
        public static final int tv_feature_title = com.example.light.R.id.tv_feature_title;
        public static final int tv_feature_content = com.example.light.R.id.tv_feature_content;
        public static final int tv_experience_title = com.example.light.R.id.tv_experience_title;
        public static final int tv_experience_subtitle = com.example.light.R.id.tv_experience_subtitle;
        // lighting
        public static final int ll_dev = com.example.light.R.id.ll_dev;
        public static final int ll_group = com.example.light.R.id.ll_group;
        // login
        public static final int ty_bc_apply_info_title = com.example.light.R.id.ty_bc_apply_info_title;
        public static final int et_ty_bc_apply_user_name = com.example.light.R.id.et_ty_bc_apply_user_name;
        public static final int tv_ty_bc_apply_user_name_error = com.example.light.R.id.tv_ty_bc_apply_user_name_error;
        public static final int et_ty_bc_apply_company_name = com.example.light.R.id.et_ty_bc_apply_company_name;
        public static final int tv_ty_bc_apply_company_name_error = com.example.light.R.id.tv_ty_bc_apply_company_name_error;
        public static final int et_ty_bc_apply_email = com.example.light.R.id.et_ty_bc_apply_email;
        public static final int tv_ty_bc_apply_email_error = com.example.light.R.id.tv_ty_bc_apply_email_error;
        public static final int et_ty_bc_apply_wx = com.example.light.R.id.et_ty_bc_apply_wx;
        public static final int tv_ty_bc_apply_wx_error = com.example.light.R.id.tv_ty_bc_apply_wx_error;
        public static final int et_ty_bc_apply_reason = com.example.light.R.id.et_ty_bc_apply_reason;
        public static final int tv_ty_bc_apply_reason_error = com.example.light.R.id.tv_ty_bc_apply_reason_error;
        public static final int tv_ty_bc_logout = com.example.light.R.id.tv_ty_bc_logout;
        public static final int tv_ty_bc_apply_next = com.example.light.R.id.tv_ty_bc_apply_next;
        public static final int tv_ty_bc_apply_type = com.example.light.R.id.tv_ty_bc_apply_type;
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
        // article
        public static final int phi_tag_expand = com.example.light.R.string.phi_tag_expand;
        public static final int phi_tag_collapse = com.example.light.R.string.phi_tag_collapse;

        // login
        public static final int modify_password_success = com.example.light.R.string.modify_password_success;
        public static final int ty_confirm = com.example.light.R.string.ty_confirm;
        public static final int user_exists = com.example.light.R.string.user_exists;
        public static final int direct_login = com.example.light.R.string.direct_login;
        public static final int login_anonymous_complete_info = com.example.light.R.string.login_anonymous_complete_info;
        public static final int login_anonymous_complete_info_subtitle = com.example.light.R.string.login_anonymous_complete_info_subtitle;
        public static final int login_anonymous_complete_info_content = com.example.light.R.string.login_anonymous_complete_info_content;
        public static final int login_anonymous_contents = com.example.light.R.string.login_anonymous_contents;
        public static final int login_guide_mode = com.example.light.R.string.login_guide_mode;
        public static final int login_anonymous_subtitle = com.example.light.R.string.login_anonymous_subtitle;
        public static final int ty_bc_apply_type_designer = com.example.light.R.string.ty_bc_apply_type_designer;
        public static final int ty_bc_apply_type_engineer = com.example.light.R.string.ty_bc_apply_type_engineer;
        public static final int ty_bc_modify_apply_message_button = com.example.light.R.string.ty_bc_modify_apply_message_button;
        public static final int ty_bc_apply_modify_submit_button = com.example.light.R.string.ty_bc_apply_modify_submit_button;
        public static final int ty_bc_apply_message_title = com.example.light.R.string.ty_bc_apply_message_title;
        public static final int ty_bc_apply_next = com.example.light.R.string.ty_bc_apply_next;
        public static final int ty_bc_apply_check_apply_reason_fail = com.example.light.R.string.ty_bc_apply_check_apply_reason_fail;
    }

    public static final class color {
        // splash
        public static final int ty_theme_color_m4 = com.example.light.R.color.ty_theme_color_m4;
        public static final int ty_theme_color_b4_n2 = com.example.light.R.color.ty_theme_color_b4_n2;
        // article
        public static final int ty_theme_color_b6 = com.example.light.R.color.ty_theme_color_b6;
        // login
        public static final int color_222529 = com.example.light.R.color.color_222529;
    }

    public static final class drawable {
        public static final int ty_back_arrow = com.example.light.R.drawable.ty_back_arrow;
        // article
        public static final int ph_arrow_down = com.example.light.R.drawable.ph_arrow_down;
        public static final int ph_arrow_up = com.example.light.R.drawable.ph_arrow_up;
    }

    public static final class bool {
        public static final int splash_ad_enabled = com.example.light.R.bool.splash_ad_enabled;
    }

    public static final class IdResources {
        // article
        public static final int article_list_container = com.example.light.R.id.article_list_container;
        public static final int rv_articles = com.example.light.R.id.rv_articles;
    }

    public static final class LayoutResources {
        // article
        public static final int layout_article_list = com.example.light.R.layout.layout_article_list;
    }
}
