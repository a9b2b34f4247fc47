/*
 * Exercises ApplyInfoActivity, an account application form, through LoginTestBase helpers: type()
 * enters text, errorShown() reads an error label and next() returns the intent the form started.
 * The first test types invalid and then valid values into each field, and shows that next stays
 * disabled until an account type is chosen. The second prefills the form from a bean and shows
 * that submitting only gives a toast until a user is logged in, then opens the status screen.
 */
package com.tuya.smart.login.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.example.light.R;
import com.tuya.smart.login.base.bean.ApplyInfoBean;

import org.junit.Test;

/** The apply-info form: live validation of each field, submit new and modified. */
public class LoginApplyInfoTest extends LoginTestBase {
    /**
     * A label counts as shown only when VISIBLE; GONE and INVISIBLE both read as hidden.
     */
    private static boolean errorShown(ApplyInfoActivity form, int id) {
        return form.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void fieldsAreCheckedAsTheyAreTyped() {
        ApplyInfoActivity form = launch(ApplyInfoActivity.class);
        View next = form.findViewById(R.id.tv_ty_bc_apply_next);
        // One letter is rejected for the user name and three are accepted.
        type(form, R.id.et_ty_bc_apply_user_name, "K");
        assertTrue(errorShown(form, R.id.tv_ty_bc_apply_user_name_error));
        type(form, R.id.et_ty_bc_apply_user_name, "Kim");
        assertFalse(errorShown(form, R.id.tv_ty_bc_apply_user_name_error));
        type(form, R.id.et_ty_bc_apply_email, "kim.example.com");
        assertTrue(errorShown(form, R.id.tv_ty_bc_apply_email_error));
        type(form, R.id.et_ty_bc_apply_email, "kim@example.com");
        assertFalse(errorShown(form, R.id.tv_ty_bc_apply_email_error));
        type(form, R.id.et_ty_bc_apply_wx, "kim 1");
        assertTrue(errorShown(form, R.id.tv_ty_bc_apply_wx_error));
        // A char array of 51 zeros replaced by 'c' gives a name one over the limit. The reason
        // below uses 201 characters against its limit of 200.
        type(form, R.id.et_ty_bc_apply_company_name, new String(new char[51]).replace('\0', 'c'));
        assertTrue(errorShown(form, R.id.tv_ty_bc_apply_company_name_error));
        type(form, R.id.et_ty_bc_apply_reason, new String(new char[201]).replace('\0', 'r'));
        assertEquals("At most 200 characters.", text(form, R.id.tv_ty_bc_apply_reason_error));
        type(form, R.id.et_ty_bc_apply_company_name, "Park Lights");
        type(form, R.id.et_ty_bc_apply_reason, "Shops");
        type(form, R.id.et_ty_bc_apply_wx, "kim_01");
        // Every text field is valid by now, yet next stays disabled until an account type is
        // picked.
        assertFalse(next.isEnabled());
        click(form, R.id.tv_ty_bc_apply_type);
        // Item index 1 becomes account type 2 in the bean passed on, and the source extra is
        // "special".
        chooseItem(1);
        assertTrue(next.isEnabled());
        click(form, R.id.tv_ty_bc_apply_next);
        Intent register = next();
        assertEquals("special", register.getStringExtra("source"));
        assertEquals(2, ((ApplyInfoBean) register.getSerializableExtra("inputInfo")).getAccountType());
    }

    @Test
    public void modifiedApplicationIsSent() {
        ApplyInfoBean bean = new ApplyInfoBean();
        bean.setUserName("Sam Green");
        bean.setEmail("engineer@example.com");
        bean.setWechatId("sam_green");
        bean.setAccountType(2);
        ApplyInfoActivity form = launch(ApplyInfoActivity.class, new Intent().putExtra("bean", bean));
        type(form, R.id.et_ty_bc_apply_company_name, "Green Lights");
        click(form, R.id.tv_ty_bc_apply_next);
        // With no logged-in user, submitting starts nothing and only shows a toast.
        assertNull(next());
        assertNotNull(toast());

        login("engineer@example.com", "44", "Light1234");
        click(form, R.id.tv_ty_bc_apply_next);
        // After login the same click opens the status screen. Its button returns the sent bean, so
        // the edited company name can be checked.
        ApplyStatusActivity status = follow(ApplyStatusActivity.class, next());
        assertEquals("Application sent", text(status, R.id.tv_ty_bc_apply_status_title));
        click(status, R.id.tv_ty_bc_button);
        ApplyInfoBean sent = (ApplyInfoBean) next().getSerializableExtra("bean");
        assertEquals("Green Lights", sent.getCompanyName());
    }
}
