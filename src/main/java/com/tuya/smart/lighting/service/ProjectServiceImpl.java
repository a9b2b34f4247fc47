/*
 * Runs project creation in three steps: fetch the project type configs, show a dialog with a name
 * field and one radio button per type, then create the project and make it current through the
 * family service. If the config request fails, the factory is asked to store config data, and the
 * list is read back from the preference key "lighting_project_config". A confirmed dialog ends
 * with one string passed to onResult, either a localized success text or the cloud's error
 * message; cancelling calls nothing.
 */
package com.tuya.smart.lighting.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.utils.UserPreferenceUtil;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.lighting.R;
import com.tuya.smart.lighting.project.api.IProjectUseCaseFactory;
import com.tuya.smart.lighting.project.api.bean.ProjectBizBean;
import com.tuya.smart.lighting.project.api.callback.IProjectDataCallback;
import com.tuya.smart.lighting.project.domain.ProjectUseCaseFactory;
import com.tuya.smart.lighting.project.func.api.AbsProjectServiceApi;
import com.tuya.smart.lighting.sdk.bean.LightingProjectConfigsBean;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Creates a project from a dialog: a name and one of the project types of the config list (the
 * stored config when the cloud's list can't be had). The new project becomes the current one.
 */
public class ProjectServiceImpl extends AbsProjectServiceApi {

    /**
     * The same factory supplies the config list, the stored fallback and the project creation.
     */
    private final IProjectUseCaseFactory factory = new ProjectUseCaseFactory();

    @Override
    public void showProjectChooseDialog(final Activity owner, final Function1<String, Unit> onResult) {
        factory.getProjectConfigList(new IProjectDataCallback<List<? extends LightingProjectConfigsBean>>() {
            @Override
            public void onSuccess(List<? extends LightingProjectConfigsBean> result) {
                showDialog(owner, result, onResult);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // The preference is read straight after this call, so the dialog shows whatever
                // the key holds at that moment.
                factory.storeConfigData();
                showDialog(owner, JSON.parseArray(UserPreferenceUtil.getString("lighting_project_config"),
                        LightingProjectConfigsBean.class), onResult);
            }
        });
    }

    private void showDialog(final Activity owner, final List<? extends LightingProjectConfigsBean> configs, final Function1<String, Unit> onResult) {
        LinearLayout layout = new LinearLayout(owner);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText name = new EditText(owner);
        name.setHint(R.string.lighting_project_name_hint);
        layout.addView(name);
        final RadioGroup types = new RadioGroup(owner);
        for (int i = 0; i < configs.size(); i++) {
            RadioButton type = new RadioButton(owner);
            // Button ids are the config index plus one, so config i has id i+1; the confirm
            // handler subtracts one to get the index back.
            type.setId(i + 1);
            type.setText(configs.get(i).getProjectTypeName());
            types.addView(type);
        }
        // Preselects the first type, so confirming without a choice creates a project of the first
        // config's type.
        types.check(1);
        layout.addView(types);
        new AlertDialog.Builder(owner)
                .setTitle(R.string.lighting_project_create_title)
                .setView(layout)
                .setNegativeButton(R.string.ty_cancel, null)
                .setPositiveButton(R.string.ty_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Math.max turns the -1 RadioGroup reports when nothing is checked into
                        // index 0. For example, id 3 picks config 2 and id -1 picks config 0.
                        int type = configs.get(Math.max(0, types.getCheckedRadioButtonId() - 1)).getProjectType();
                        create(owner, type, name.getText().toString(), onResult);
                    }
                })
                .show();
    }

    private void create(final Activity owner, int type, String name, final Function1<String, Unit> onResult) {
        // Only the type and the typed name are sent; the other four arguments are null.
        factory.createProject(type, name, null, null, null, null, new IProjectDataCallback<ProjectBizBean>() {
            @Override
            public void onSuccess(ProjectBizBean result) {
                // The new project is made current through the registered AbsFamilyService before
                // the success text is passed to onResult.
                AbsFamilyService family = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
                family.shiftCurrentFamily(result.getProjectId(), result.getName());
                onResult.invoke(owner.getString(R.string.lighting_project_created));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // On failure onResult gets the cloud's message text, in the same string slot as
                // the success text.
                onResult.invoke(errorMessage);
            }
        });
    }
}
