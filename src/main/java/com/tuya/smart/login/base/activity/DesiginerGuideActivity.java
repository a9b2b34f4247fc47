/*
 * Shows the application guide screen with a toolbar whose left icon closes it. Tapping the guide
 * text opens the ApplyInfoActivity form.
 */
package com.tuya.smart.login.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;

import unnamed.AppResources;
import unnamed.LoginBaseActivity;

public class DesiginerGuideActivity extends LoginBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.login_activity_apply_guide);
        // Sets up the toolbar, then its title and the left icon that finishes this screen.
        super.initToolbar();
        setTitle(getString(AppResources.StringRes.ty_bc_apply_title));
        setDisplayLeftFirstIcon(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                finish();
            }
        });
        bindGuideClick();
    }

    private void bindGuideClick() {
        TextView guideText = findViewById(AppResources.id.tv_apply_guide);
        guideText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                openApplyInfo();
            }
        });
    }

    /**
     * Opens the form with no extras; unlike the status screen, no "bean" is passed.
     */
    private void openApplyInfo() {
        Intent intent = new Intent(this, ApplyInfoActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    public String getPageName() {
        return "DesiginerGuideActivity";
    }
}
