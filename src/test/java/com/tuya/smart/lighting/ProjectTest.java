/*
 * Drives the project use-case factory, the project-management view model and the home page's
 * create-project dialog after LightingTests.start() prepares the data, with idle() letting queued
 * work run before each check. Use-case callbacks write into the one-slot out array through the
 * data() and result() adapters, so each assertion reads whatever callback ran last. The list
 * counts show that one project is already present before this test creates its own.
 */
package com.tuya.smart.lighting;

import static com.tuya.smart.lighting.LightingTests.findText;
import static com.tuya.smart.lighting.LightingTests.idle;
import static com.tuya.smart.lighting.LightingTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tuya.smart.lighting.project.api.IProjectUseCaseFactory;
import com.tuya.smart.lighting.project.api.bean.ProjectBizBean;
import com.tuya.smart.lighting.project.api.bean.ProjectValidationBizBean;
import com.tuya.smart.lighting.project.api.callback.IProjectDataCallback;
import com.tuya.smart.lighting.project.api.callback.IProjectResultCallback;
import com.tuya.smart.lighting.project.domain.ProjectUseCaseFactory;
import com.tuya.smart.lighting.project.manager.ProjectManager;
import com.tuya.smart.lighting.project.viewmodel.ProjectManageViewModel;
import com.tuya.smart.lighting.sdk.bean.LightingRegionListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import kotlin.Unit;
import unnamed.HostActivity;

/** Projects through the use cases, the view model and the create-project dialog. */
@RunWith(RobolectricTestRunner.class)
public class ProjectTest {

    /**
     * Each test shares this single slot across all its callbacks, and every success or error
     * overwrites it. A check must therefore come right after the call it observes, with idle() in
     * between when the result arrives later.
     */
    private final Object[] out = new Object[1];

    /**
     * Success stores the result and error stores only the error code. A cast after a failed call
     * therefore meets a String and throws instead of passing.
     */
    private <T> IProjectDataCallback<T> data() {
        return new IProjectDataCallback<T>() {
            @Override
            public void onSuccess(T result) {
                out[0] = result;
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                out[0] = errorCode;
            }
        };
    }

    /**
     * Success stores the marker "ok" and error stores the code, so checks compare against "ok" or
     * a code such as PASSWORD_WRONG.
     */
    private IProjectResultCallback result() {
        return new IProjectResultCallback() {
            @Override
            public void onSuccess() {
                out[0] = "ok";
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                out[0] = errorCode;
            }
        };
    }

    @Test
    public void createListInfoUpdateDeleteSwitch() {
        LightingTests.start();
        IProjectUseCaseFactory projects = new ProjectUseCaseFactory();
        projects.createProject(1, "Park", "Bo", "5550199", "2 Park Lane", "21", data());
        idle();
        // The new project's id comes from the bean that onSuccess stored, which is why idle() runs
        // first.
        long id = ((ProjectBizBean) out[0]).getProjectId();
        // Nulls stand for fields left as they are. With only one idle() before the check, the
        // update must be applied before the info read returns.
        projects.updateProject(id, "Park East", null, null, null, null, result());
        projects.getProjectInfo(id, data());
        idle();
        assertEquals("Park East", ((ProjectBizBean) out[0]).getName());

        ProjectManageViewModel viewModel = new ProjectManageViewModel();
        viewModel.getProjectList();
        idle();
        // Two projects: the one present after start() plus the one just created. The delete below
        // brings the count back to 1.
        assertEquals(2, viewModel.getProjectListResponse().getValue().size());

        projects.getValidationInfo(id, 1, data());
        idle();
        ProjectValidationBizBean limits = (ProjectValidationBizBean) out[0];
        // A three-digit leader mobile fails the returned rules while the new name passes.
        assertFalse(limits.isValid("leader_mobile", "555"));
        assertTrue(limits.isValid("project_name", "Park East"));

        // A bad password reports PASSWORD_WRONG and keeps the project, since the later delete with
        // the real password still succeeds.
        projects.deleteProject(id, "wrong", result());
        idle();
        assertEquals("PASSWORD_WRONG", out[0]);
        // The Kotlin lambdas must return Unit.INSTANCE. The success lambda ignores the key and the
        // failure lambda marks the slot "refused".
        projects.verifyDeletePw("wrong", key -> Unit.INSTANCE, message -> {
            out[0] = "refused";
            return Unit.INSTANCE;
        });
        idle();
        assertEquals("refused", out[0]);
        projects.deleteProject(id, LightingTests.PASSWORD, result());
        idle();
        assertEquals("ok", out[0]);
        viewModel.getProjectList();
        idle();
        assertEquals(1, viewModel.getProjectListResponse().getValue().size());

        // No idle() runs before getCurrentProjectId, so the switch to 1001 must be readable at
        // once.
        projects.shiftProject(1001L, "Harbor Office", () -> Unit.INSTANCE);
        projects.getCurrentProjectId(current -> {
            out[0] = current;
            return Unit.INSTANCE;
        });
        assertEquals(1001L, out[0]);
    }

    @Test
    public void configAndRegionLists() {
        LightingTests.start();
        ProjectManageViewModel viewModel = new ProjectManageViewModel();
        viewModel.getConfigList();
        idle();
        // Index 1 of the config list must be the outdoor project type.
        assertEquals("Outdoor project", viewModel.getConfigListResponse().getValue().get(1).getProjectTypeName());

        IProjectUseCaseFactory projects = new ProjectUseCaseFactory();
        // A one-space keyword returns both fixture regions. The error lambda does nothing, so a
        // failure leaves the slot unchanged and the size check fails.
        projects.getRegionList(" ", regions -> {
            out[0] = regions;
            return Unit.INSTANCE;
        }, message -> Unit.INSTANCE);
        idle();
        assertEquals(2, ((List<?>) out[0]).size());
        // No idle() follows this call, so the lookup for "1" must deliver its list synchronously.
        projects.getRegionList("1", regions -> {
            out[0] = regions;
            return Unit.INSTANCE;
        }, message -> Unit.INSTANCE);
        assertEquals("Lake Town", ((List<LightingRegionListBean>) out[0]).get(1).getName());
    }

    @Test
    public void newProjectFromTheHomePageBecomesCurrent() {
        LightingTests.start();
        // setup() takes the host activity through its full lifecycle so the home page renders;
        // waitFor then polls until the New project entry appears.
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        View screen = host.getWindow().getDecorView();
        waitFor(() -> findText(screen, "New project") != null);
        findText(screen, "New project").performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The form layout is reached as the parent of the EditText that findText returns for an
        // empty text. Its first child takes the project name.
        LinearLayout form = (LinearLayout) ((EditText) findText(dialog.getWindow().getDecorView(), "")).getParent();
        ((EditText) form.getChildAt(0)).setText("Depot");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Both must hold: the manager reports Depot as current and the home screen shows it.
        waitFor(() -> "Depot".equals(ProjectManager.getInstance().getCurrentProjectName())
                && findText(screen, "Depot") != null);
    }
}
