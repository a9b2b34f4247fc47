/*
 * Shows the review status of a submitted application and lets the user act on it. onCreate binds
 * the views, asks the presenter to fetch the application, then reads "status" from the intent and
 * renders; onNewIntent repeats the fetch and render for the new intent. setApplyInfo, the
 * IApplyIStatusView callback, stores the fetched bean and renders again, so updateView can run
 * before the bean exists and again once it arrives. The action button either opens home (status
 * "2") or the ApplyInfoActivity form, and the logout button appears only after a bean is present.
 */
package com.tuya.smart.login.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.bean.ApplyInfoBean;
import com.tuya.smart.login.base.view.IApplyIStatusView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;

import unnamed.AppCacheCleaner;
import unnamed.ActivityStackUtil;
import unnamed.AppResources;
import unnamed.ApplyStatusPresenter;
import unnamed.LoadingDialog;
import unnamed.LoginBaseActivity;
import unnamed.LoginStatsUtil;
import unnamed.Logger;
import unnamed.PreferenceUtil;
import unnamed.Router;
import unnamed.ServiceManager;
import unnamed.ToastUtil;

public class ApplyStatusActivity extends LoginBaseActivity implements IApplyIStatusView {

    private static final String TAG = "ApplyStatusActivity";

    private String status;//1: 审核中 2:已通过  3:未通过

    private TextView statusTitle;
    private ImageView statusImage;
    private TextView statusDesc;
    private TextView actionButton;
    private TextView logoutButton;
    private TextView failReasonText;

    /**
     * Null until setApplyInfo is called; while null the logout button stays hidden, no fail reason
     * text is set, and the edit form opens without a "bean" extra.
     */
    private ApplyInfoBean applyInfo;
    /**
     * Created once on first loadStatus and reused by every later onNewIntent; released in
     * onDestroy.
     */
    private ApplyStatusPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.e(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.login_acitivity_apply_status);
        bindViews();
        // The fetch starts before the status is read, so the first render uses the intent's status
        // and whatever applyInfo holds at that moment.
        loadStatus();
        Intent intent = getIntent();
        handleIntent(intent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.e(TAG, "onNewIntent");
        loadStatus();
        handleIntent(intent);
    }

    /**
     * Creates the presenter only on the first call, but asks for fresh application data on every
     * call.
     */
    private void loadStatus() {
        if (presenter == null) {
            presenter = new ApplyStatusPresenter(this, this);
        }
        presenter.fetchApplyInfo();
    }

    private void handleIntent(Intent intent) {
        // The int extra is turned into a string for the comparisons in updateView. A missing extra
        // gives -2, so "-2" matches no branch and the default "submitted" layout is shown; an
        // extra of 3 gives "3" and the failure layout.
        status = String.valueOf(intent.getIntExtra("status", -2));
        String killOther = intent.getStringExtra("killOther");
        // Any value other than the exact string "false", including a missing extra (null), closes
        // the other activities on the stack. A failure there is only logged, so the page still
        // renders.
        if (!TextUtils.equals(killOther, "false")) {
            try {
                ActivityStackUtil.finishOthers(getLocalClassName());
            } catch (Throwable e) {
                Logger.logThrowable(TAG, "finishOthers", e);
            }
        }
        updateView();
    }

    /**
     * Chooses images and texts by comparing the status string with "1", "2", "3" and "-1"; any
     * other value falls to the last branch. It reads both status and applyInfo, so it is called
     * both after the intent is handled and after data arrives.
     */
    private void updateView() {
        // "-1" hides the title and the action button; every other status shows them again.
        statusTitle.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.VISIBLE);
        if (TextUtils.equals(status, "1")) {
            //审核中
            statusTitle.setText(getString(AppResources.StringRes.ty_bc_apply_audit_being));
            statusImage.setImageResource(AppResources.drawable.ty_bc_audit_being);
            statusDesc.setText(AppResources.StringRes.ty_by_apply_submmit_success_des);
            actionButton.setText(AppResources.StringRes.ty_bc_modify_apply_message_button);
            failReasonText.setVisibility(View.GONE);
        } else if (TextUtils.equals(status, "2")) {
            //审核通过
            statusTitle.setText(getString(AppResources.StringRes.ty_bc_apply_audit_pass));
            statusImage.setImageResource(AppResources.drawable.ty_bc_audit_pass);
            statusDesc.setText(AppResources.StringRes.ty_by_apply_audit_pass_des);
            actionButton.setText(AppResources.StringRes.ty_bc_begin_use_button);
            failReasonText.setVisibility(View.GONE);
            // Sets a per-user flag keyed by uid plus "apply_first_pass"; for uid "abc" the key is
            // "abcapply_first_pass". It is written on every render with status "2", including the
            // one after setApplyInfo.
            String uid = TuyaHomeSdk.getUserInstance().getUser().getUid();
            PreferenceUtil.set(uid + "apply_first_pass", true);
        } else if (TextUtils.equals(status, "3")) {
            //审核失败
            statusTitle.setText(getString(AppResources.StringRes.ty_bc_apply_audit_fail));
            statusImage.setImageResource(AppResources.drawable.ty_bc_audit_fail);
            statusDesc.setText(AppResources.StringRes.ty_bc_apply_audit_fail_des);
            actionButton.setText(AppResources.StringRes.ty_bc_apply_again);
            failReasonText.setVisibility(View.VISIBLE);
            // The reason text is filled only once the bean has arrived; before that the view is
            // visible but keeps whatever text it already had.
            if (applyInfo != null) {
                failReasonText.setText(getString(AppResources.StringRes.ty_bc_apply_audit_fail_reason) + applyInfo.getAuditReason());
            }
        } else if (TextUtils.equals(status, "-1")) {
            statusTitle.setVisibility(View.GONE);
            statusImage.setImageResource(AppResources.drawable.ty_bc_apply_fail);
            statusDesc.setText(AppResources.StringRes.ty_bc_apply_status_fail);
            actionButton.setVisibility(View.GONE);
            failReasonText.setVisibility(View.GONE);
        } else {
            statusTitle.setText(getString(AppResources.StringRes.ty_by_apply_submmit_success));
            statusImage.setImageResource(AppResources.drawable.ty_bc_submit_success);
            statusDesc.setText(AppResources.StringRes.ty_by_apply_submmit_success_des);
            actionButton.setText(AppResources.StringRes.ty_bc_modify_apply_message_button);
            failReasonText.setVisibility(View.GONE);
        }
        // Logout is offered only after the application data has been received.
        if (applyInfo != null) {
            logoutButton.setVisibility(View.VISIBLE);
        } else {
            logoutButton.setVisibility(View.GONE);
        }
    }

    private void bindViews() {
        statusTitle = findViewById(AppResources.id.tv_ty_bc_apply_status_title);
        statusImage = findViewById(AppResources.id.iv_ty_bc_apply_status);
        statusDesc = findViewById(AppResources.id.tv_ty_bc_apply_status_des);
        actionButton = findViewById(AppResources.id.tv_ty_bc_button);
        failReasonText = findViewById(AppResources.id.ty_bc_apply_fail_reason);
        logoutButton = findViewById(AppResources.id.tv_ty_bc_logout);
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                logout();
            }
        });
        // With status "2" the button goes home; with any other status it opens the form, passing
        // the loaded bean as "bean" when there is one so the form can be edited rather than
        // started empty.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (TextUtils.equals(status, "2")) {
                    //审核通过
                    goHome();
                } else {
                    //失败和审核中修改资料
                    Intent intent = new Intent(ApplyStatusActivity.this, ApplyInfoActivity.class);
                    if (applyInfo != null)
                        intent.putExtra("bean", applyInfo);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Routes to "home" with killOther "true".
     */
    private void goHome() {
        Router.open(
                Router
                        .buildUrl(this, "home")
                        .putString("killOther", "true")
        );
    }

    /**
     * The loading dialog is dismissed in both callbacks. On success, login stats and the app cache
     * are cleared and the registered AbsLoginEventService, if any, handles what comes next; with
     * no such service this activity stays open. On error the server message is shown as a toast.
     */
    private void logout() {
        LoadingDialog.show(this);
        TuyaHomeSdk.getUserInstance().logout(new IResultCallback() {
            @Override
            public void onSuccess() {
                LoadingDialog.dismiss();
                LoginStatsUtil.clear();
                AppCacheCleaner.clearCache(TuyaSdk.getApplication());
                AbsLoginEventService loginEventService = ServiceManager.getInstance().findService(AbsLoginEventService.class.getName());
                if (loginEventService != null) {
                    loginEventService.onLogoutSuccess(ApplyStatusActivity.this, null);
                }
            }

            @Override
            public void onError(String code, String error) {
                LoadingDialog.dismiss();
                ToastUtil.showToast(ApplyStatusActivity.this, error);
            }
        });
    }

    @Override
    public void setApplyInfo(ApplyInfoBean info) {
        this.applyInfo = info;
        updateView();
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release what it holds when the screen goes away.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public String getPageName() {
        return TAG;
    }
}
