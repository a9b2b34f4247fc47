/*
 * Builds the lighting home page view and keeps it in step with the project list. reload fetches
 * the projects and picks the current one; showProject then loads that project's areas into
 * tappable rows. init must run first, because it inflates the views, registers on the SDK event
 * bus and starts the first reload. release sets released so every later callback returns early;
 * attach binds a new host and clears that mark. ProjectManager holds the current project id that
 * reload and showProject read and write.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.R;
import com.tuya.smart.lighting.homepage.ui.fragment.EmptyProjectFragment;
import com.tuya.smart.lighting.project.func.api.AbsProjectServiceApi;
import com.tuya.smart.lighting.project.manager.ProjectChangedEvent;
import com.tuya.smart.lighting.project.manager.ProjectManager;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.LightingProjectBean;
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager;
import com.tuya.smart.utils.ToastUtil;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The lighting home page: the current project (the first one when none is chosen or the chosen
 * one is gone) and its areas; a tap on an area opens its page. With no project the empty-project
 * dialog shows. The title switches projects; "New project" shows with PROJECT_ADD. A project
 * switch made elsewhere (ProjectChangedEvent) reloads the page.
 */
public class LightingHomePagePresenter {

    /**
     * Host used for inflating views, building dialogs, reading strings and opening area pages;
     * attach replaces it.
     */
    private HostActivity activity;
    private View contentView;
    private Toolbar toolbar;
    private LinearLayout areaList;
    private TextView newProject;
    private TextView tip;
    private EmptyProjectFragment emptyDialog;
    /**
     * Last list returned by reload; chooseProject builds its names from this list and maps the
     * tapped position back into it.
     */
    private List<LightingProjectBean> projects;
    /**
     * Set by release and cleared by attach; callbacks and onEvent check it so replies that arrive
     * late leave the views alone.
     */
    private boolean released;

    public LightingHomePagePresenter(HostActivity activity) {
        this.activity = activity;
    }

    public void init() {
        // Inflated with no parent; getContentView detaches it from any earlier parent each time it
        // hands it out.
        contentView = LayoutInflater.from(activity).inflate(R.layout.lighting_homepage_page, null);
        toolbar = contentView.findViewById(R.id.toolbar_top_view);
        areaList = contentView.findViewById(R.id.ll_area_list);
        newProject = contentView.findViewById(R.id.tv_new_project);
        tip = contentView.findViewById(R.id.tv_home_tip);
        TextView title = contentView.findViewById(R.id.toolbar_title);
        title.setVisibility(View.VISIBLE);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseProject();
            }
        });
        newProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createProject();
            }
        });
        // Registering lets onEvent receive ProjectChangedEvent; release unregisters.
        TuyaSmartSdk.getEventBus().register(this);
        reload();
    }

    /**
     * Any project change posted on the SDK event bus triggers a full reload unless the presenter
     * is released.
     */
    public void onEvent(ProjectChangedEvent event) {
        if (!released) {
            reload();
        }
    }

    public void attach(HostActivity host) {
        activity = host;
        released = false;
    }

    /**
     * A view that still has a parent cannot be added to another container, so it is removed first
     * and the same view can move between hosts.
     */
    public View getContentView() {
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        return contentView;
    }

    /** Shows "New project" only to users holding PROJECT_ADD. */
    public void onPermissionsLoaded() {
        newProject.setVisibility(IdentityCacheManager.getInstance().isContainsCode("PROJECT_ADD") ? View.VISIBLE : View.GONE);
    }

    /**
     * Fetches the project list. With none, it stores id 0 and an empty name as current and shows
     * the empty dialog; otherwise it shows the stored current project or the first one.
     */
    public void reload() {
        TuyaLightingKitSDK.getInstance().getLightingProjectManager().getProjectList(new ITuyaResultCallback<List<LightingProjectBean>>() {
            @Override
            public void onSuccess(List<LightingProjectBean> result) {
                if (released) {
                    return;
                }
                projects = result;
                if (result == null || result.isEmpty()) {
                    ProjectManager.getInstance().setCurrentProject(0L, "");
                    showEmpty();
                    return;
                }
                // Starts from the first project, then the loop switches to the one whose id equals
                // the stored current id; if several match, the last one wins. Example: stored id 7
                // with projects 3 and 5 keeps project 3.
                LightingProjectBean current = result.get(0);
                for (LightingProjectBean bean : result) {
                    if (bean.getProjectId() == ProjectManager.getInstance().getCurrentProjectId()) {
                        current = bean;
                    }
                }
                showProject(current);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (!released) {
                    // Uses the load-failed string when the service gives no message.
                    tip.setText(errorMessage != null ? errorMessage : activity.getString(R.string.lighting_homepage_load_failed));
                }
            }
        });
    }

    private void showEmpty() {
        areaList.removeAllViews();
        // Checks for a dialog that is already showing, so repeated reloads with no projects do not
        // stack dialogs.
        if (emptyDialog == null || !emptyDialog.isShowing()) {
            emptyDialog = new EmptyProjectFragment(activity);
            emptyDialog.setOwnerActivity(activity);
            emptyDialog.show();
        }
    }

    private void showProject(final LightingProjectBean project) {
        if (emptyDialog != null && emptyDialog.isShowing()) {
            emptyDialog.dismiss();
        }
        // Recorded as current before the areas load, so a later reload selects this project again.
        ProjectManager.getInstance().setCurrentProject(project.getProjectId(), project.getName());
        TextView title = contentView.findViewById(R.id.toolbar_title);
        title.setText(project.getName());
        toolbar.setTitle(project.getName());
        // Loads the permission codes for the selected project, the same codes onPermissionsLoaded
        // checks for PROJECT_ADD.
        IdentityCacheManager.getInstance().loadPermissions(project.getProjectId());
        TuyaLightingKitSDK.getInstance().getLightingProjectManager().getAreaList(project.getProjectId(), new ITuyaResultCallback<List<AreaBean>>() {
            @Override
            public void onSuccess(List<AreaBean> result) {
                if (released) {
                    return;
                }
                tip.setText(R.string.lighting_homepage_areas);
                // Clears old rows first so that repeated loads do not duplicate areas.
                areaList.removeAllViews();
                for (final AreaBean area : result) {
                    TextView row = new TextView(activity);
                    // setPadding takes raw pixels, so the padding does not scale with screen
                    // density.
                    row.setPadding(24, 24, 24, 24);
                    row.setText(activity.getString(R.string.lighting_homepage_area_item, area.getName(), area.getDeviceCount()));
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activity.openAreaPage(area.getAreaId(), true);
                        }
                    });
                    areaList.addView(row);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (!released) {
                    tip.setText(errorMessage);
                }
            }
        });
    }

    private void chooseProject() {
        // Nothing to choose before the first successful load or when the list is empty.
        if (projects == null || projects.isEmpty()) {
            return;
        }
        String[] names = new String[projects.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = projects.get(i).getName();
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.lighting_homepage_choose_project)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the position of the tapped name, the same position in projects
                        // because the names were built in list order.
                        showProject(projects.get(which));
                    }
                })
                .show();
    }

    private void createProject() {
        // The project service is looked up on each tap; its callback shows the returned message as
        // a toast and reloads so a new project is listed.
        AbsProjectServiceApi service = MicroServiceManager.getInstance().findServiceByInterface(AbsProjectServiceApi.class.getName());
        service.showProjectChooseDialog(activity, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String message) {
                ToastUtil.showToast(activity, message);
                reload();
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Also dismisses the empty dialog so it does not outlive the page.
     */
    public void release() {
        released = true;
        TuyaSmartSdk.getEventBus().unregister(this);
        if (emptyDialog != null && emptyDialog.isShowing()) {
            emptyDialog.dismiss();
        }
    }
}
