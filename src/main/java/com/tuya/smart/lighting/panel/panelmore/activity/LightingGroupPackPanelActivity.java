/*
 * Group pack settings screen. It always uses a group pack presenter built from the launching
 * intent and hides the group section. The static starter builds that intent from a caller's bundle
 * plus the pack id and type.
 */
package com.tuya.smart.lighting.panel.panelmore.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tuya.smart.panel.base.activity.GroupPanelMoreActivity;
import com.tuya.smart.panel.base.presenter.PanelMorePresenter;
import com.tuya.smart.panel.base.view.IPanelMoreView;

import unnamed.LightingGroupPackPanelPresenter;
import unnamed.R;

public class LightingGroupPackPanelActivity extends GroupPanelMoreActivity {

    @Override
    public PanelMorePresenter createPresenter(Context context, IPanelMoreView view) {
        return new LightingGroupPackPanelPresenter(context, getIntent(), view);
    }

    @Override
    public void initView() {
        super.initView();
        // A group pack has no devices of its own to edit.
        findViewById(R.id.ll_group).setVisibility(View.GONE);
    }

    /**
     * Copies every key of the bundle into the intent, then sets the pack id and group type.
     * Because they are written after putExtras, these two values replace any keys of the same name
     * in the bundle.
     */
    public static void startGroupPackPanel(Context context, String groupPackId, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(context, LightingGroupPackPanelActivity.class);
        intent.putExtras(bundle);
        intent.putExtra("extra_group_pack_id", groupPackId);
        intent.putExtra("extra_group_type", 1);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

}
