package unnamed;

/**
 * The app's resources under the names the code uses; each field hands on to the generated R.
 */
public final class R2 {
    public static final class layout {
        // login
        public static final int login_activity_apply_info = com.example.light.R.layout.login_activity_apply_info;
    }

    public static final class id {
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
        // login
        public static final int ty_bc_apply_type_designer = com.example.light.R.string.ty_bc_apply_type_designer;
        public static final int ty_bc_apply_type_engineer = com.example.light.R.string.ty_bc_apply_type_engineer;
        public static final int ty_bc_modify_apply_message_button = com.example.light.R.string.ty_bc_modify_apply_message_button;
        public static final int ty_bc_apply_modify_submit_button = com.example.light.R.string.ty_bc_apply_modify_submit_button;
        public static final int ty_bc_apply_message_title = com.example.light.R.string.ty_bc_apply_message_title;
        public static final int ty_bc_apply_next = com.example.light.R.string.ty_bc_apply_next;
        public static final int ty_bc_apply_check_apply_reason_fail = com.example.light.R.string.ty_bc_apply_check_apply_reason_fail;
    }

    public static final class color {
        // login
        public static final int color_222529 = com.example.light.R.color.color_222529;
    }
}
