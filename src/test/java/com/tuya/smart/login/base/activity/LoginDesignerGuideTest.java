/*
 * Checks that tapping the apply button on the designer guide starts the apply-info form, and that
 * the form opens with the "Application" title and no "bean" extra, so it starts empty.
 */
package com.tuya.smart.login.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.example.light.R;

import org.junit.Test;

/** The designer guide opens the empty apply-info form. */
public class LoginDesignerGuideTest extends LoginTestBase {
    @Test
    public void guideOpensTheForm() {
        DesiginerGuideActivity guide = launch(DesiginerGuideActivity.class);
        click(guide, R.id.tv_apply_guide);
        ApplyInfoActivity form = follow(ApplyInfoActivity.class, next());
        assertEquals("Application", text(form, R.id.ty_bc_apply_info_title));
        assertNull(form.getIntent().getSerializableExtra("bean"));
    }
}
