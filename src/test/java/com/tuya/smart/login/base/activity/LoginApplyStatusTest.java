/*
 * Launches ApplyStatusActivity with an integer status extra and checks the title, the image's
 * drawable resource and where the bottom button leads. Status 3 is a refusal with a reason and a
 * way back to the form, 1 is under review, -1 and 4 show their own pictures, and 2 is approved,
 * which sets a preference flag and leads home. The two logout tests, one from the status screen
 * and one from the form, both end with no user logged in and the login screen started.
 */
package com.tuya.smart.login.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.example.light.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.bean.ApplyInfoBean;

import org.junit.Test;

import unnamed.PreferenceUtil;

/** Each status with its text and picture; the button; logout back to login. */
public class LoginApplyStatusTest extends LoginTestBase {
    private ApplyStatusActivity status(int status) {
        return launch(ApplyStatusActivity.class, new Intent().putExtra("status", status));
    }

    /**
     * The Robolectric shadow reports the resource id the drawable was created from, so pictures
     * compare as R.drawable ids.
     */
    private static int picture(ApplyStatusActivity screen) {
        return shadowOf(((ImageView) screen.findViewById(R.id.iv_ty_bc_apply_status)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void eachStatusShowsItsTextAndPicture() {
        login("engineer@example.com", "44", "Light1234");
        ApplyStatusActivity refused = status(3);
        assertEquals("Not approved", text(refused, R.id.tv_ty_bc_apply_status_title));
        assertEquals(R.drawable.ty_bc_audit_fail, picture(refused));
        assertEquals("Reason: The company could not be confirmed", text(refused, R.id.ty_bc_apply_fail_reason));
        // On a refusal the button opens the form with the earlier application passed back as the
        // bean extra.
        click(refused, R.id.tv_ty_bc_button);
        Intent form = next();
        assertEquals(ApplyInfoActivity.class.getName(), target(form));
        assertEquals("Sam Green", ((ApplyInfoBean) form.getSerializableExtra("bean")).getUserName());

        ApplyStatusActivity review = status(1);
        assertEquals(R.drawable.ty_bc_audit_being, picture(review));
        assertEquals("Under review", text(review, R.id.tv_ty_bc_apply_status_title));
        ApplyStatusActivity failed = status(-1);
        assertEquals(R.drawable.ty_bc_apply_fail, picture(failed));
        // A new intent with status 1 must show the title and button again on the failure screen,
        // so onNewIntent has to redraw the view instead of keeping the old state.
        failed.onNewIntent(new Intent().putExtra("status", 1));
        assertEquals(View.VISIBLE, failed.findViewById(R.id.tv_ty_bc_apply_status_title).getVisibility());
        assertEquals(View.VISIBLE, failed.findViewById(R.id.tv_ty_bc_button).getVisibility());
        assertEquals(R.drawable.ty_bc_submit_success, picture(status(4)));

        ApplyStatusActivity passed = status(2);
        assertEquals("Approved", text(passed, R.id.tv_ty_bc_apply_status_title));
        assertEquals(R.drawable.ty_bc_audit_pass, picture(passed));
        // Approval sets the boolean preference read here to true.
        assertTrue(PreferenceUtil.getBoolean("ay1000000003apply_first_pass"));
        click(passed, R.id.tv_ty_bc_button);
        assertWentHome();
    }

    @Test
    public void logoutGoesBackToLogin() {
        login("designer@example.com", "1", "Light1234");
        ApplyStatusActivity screen = status(1);
        click(screen, R.id.tv_ty_bc_logout);
        // Logout must clear the SDK session and also start the login screen.
        assertFalse(TuyaHomeSdk.getUserInstance().isLogin());
        assertEquals(LoginActivity.class.getName(), target(next()));
    }

    @Test
    public void logoutFromTheForm() {
        login("designer@example.com", "1", "Light1234");
        ApplyInfoBean bean = new ApplyInfoBean();
        bean.setAccountType(1);
        ApplyInfoActivity form = launch(ApplyInfoActivity.class, new Intent().putExtra("bean", bean));
        click(form, R.id.tv_ty_bc_logout);
        assertFalse(TuyaHomeSdk.getUserInstance().isLogin());
        assertEquals(LoginActivity.class.getName(), target(next()));
    }
}
