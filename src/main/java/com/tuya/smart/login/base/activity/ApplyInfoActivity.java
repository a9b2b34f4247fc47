/*
 * Collects an account application with user name, company, email, WeChat id, reason and one of two
 * account types. The next button is enabled only while checkInput passes. Each field's watcher
 * re-runs that check and updates the field's error label. When an earlier application arrives as
 * the "bean" extra, the form is prefilled and submit sends it through the presenter, whose
 * refreshApplyInfo callback opens the status screen. Otherwise submit hands the filled bean to
 * registration.
 */
package com.tuya.smart.login.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.bean.ApplyInfoBean;
import com.tuya.smart.login.base.view.IApplyInfoView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.Map;

import unnamed.ApplyInfoPresenter;
import unnamed.AppCacheCleaner;
import unnamed.InputMethodUtil;
import unnamed.InputValidators;
import unnamed.LoginBaseActivity;
import unnamed.LoginStatsUtil;
import unnamed.LoadingDialog;
import unnamed.R;
import unnamed.ServiceManager;
import unnamed.ThemeResolver;
import unnamed.ToastUtil;

public class ApplyInfoActivity extends LoginBaseActivity implements IApplyInfoView {

    private TextView titleView;
    private EditText userNameInput;
    private TextView userNameError;
    private EditText companyNameInput;
    private TextView companyNameError;
    private EditText emailInput;
    private TextView emailError;
    private EditText wechatInput;
    private TextView wechatError;
    private EditText reasonInput;
    private TextView reasonError;
    private LoadingButton nextButton;
    private TextView accountTypeView;
    private TextView logoutView;

    /**
     * Two localized type names, filled in initData; the name at index i stands for account type
     * code i + 1.
     */
    private String[] accountTypes = new String[2];

    private ApplyInfoPresenter presenter;
    private Map extraMap;
    /**
     * Non-null means an existing application is being edited; fillForm, submit and
     * refreshApplyInfo all branch on it.
     */
    private ApplyInfoBean applyInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_apply_info);
        super.initToolbar();
        setTitle("");
        setDisplayLeftFirstIcon(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                finish();
            }
        });
        // bindViews must come first, because initData's fillForm writes into the bound views and
        // fires their watchers.
        bindViews();
        initData();
    }

    private void bindViews() {
        titleView = findViewById(R.id.ty_bc_apply_info_title);
        userNameInput = findViewById(R.id.et_ty_bc_apply_user_name);
        userNameError =  findViewById(R.id.tv_ty_bc_apply_user_name_error);
        companyNameInput = findViewById(R.id.et_ty_bc_apply_company_name);
        companyNameError = findViewById(R.id.tv_ty_bc_apply_company_name_error);
        emailInput = findViewById(R.id.et_ty_bc_apply_email);
        emailError = findViewById(R.id.tv_ty_bc_apply_email_error);
        wechatInput = findViewById(R.id.et_ty_bc_apply_wx);
        wechatError = findViewById(R.id.tv_ty_bc_apply_wx_error);
        reasonInput = findViewById(R.id.et_ty_bc_apply_reason);
        reasonError = findViewById(R.id.tv_ty_bc_apply_reason_error);
        logoutView = this.findViewById(R.id.tv_ty_bc_logout);
        nextButton = findViewById(R.id.tv_ty_bc_apply_next);
        nextButton.getTextView().getPaint().setFakeBoldText(true);
        nextButton.setTextDisableColor(ThemeResolver.ColorResolver.disabledColor(ThemeResolver.ColorResolver.current().primary()));
        // Starts disabled; only refreshNextButton turns it on, after checkInput passes.
        nextButton.setEnabled(false);
        accountTypeView = findViewById(R.id.tv_ty_bc_apply_type);

        // All five watchers share one listener, so a keystroke in any field re-validates the whole
        // form.
        userNameInput.addTextChangedListener(new EditTextWatcher(userNameInput, textChangeListener));
        companyNameInput.addTextChangedListener(new EditTextWatcher(companyNameInput, textChangeListener));
        emailInput.addTextChangedListener(new EditTextWatcher(emailInput, textChangeListener));
        wechatInput.addTextChangedListener(new EditTextWatcher(wechatInput, textChangeListener));
        reasonInput.addTextChangedListener(new EditTextWatcher(reasonInput, textChangeListener));
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                submit();
            }
        });
        logoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                logout();
            }
        });
        accountTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Hides the keyboard before the chooser dialog opens.
                InputMethodUtil.hide(ApplyInfoActivity.this);
                FamilyDialogUtils.showSingleChooseDialog(ApplyInfoActivity.this, accountTypes, new FamilyDialogUtils.SingleChooseListener() {
                    @Override
                    public void onChoose(int selectedIndex) {
                        // The label text is the only record of the choice; getAccountTypeIndex
                        // later maps it back to code 1 or 2.
                        accountTypeView.setText(accountTypes[selectedIndex]);
                        accountTypeView.setTextColor(getResources().getColor(R.color.color_222529));
                        refreshNextButton();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
    }

    /**
     * Shows a loading dialog during logout. On success it resets login stats, clears the app cache
     * and notifies the login event service if one is registered. On error it shows the server's
     * message.
     */
    private void logout() {
        LoadingDialog.show(this);
        TuyaHomeSdk.getUserInstance().logout(new IResultCallback() {
            @Override
            public void onSuccess() {
                LoadingDialog.dismiss();
                LoginStatsUtil.reset();
                AppCacheCleaner.clean(TuyaSdk.getApplication());
                AbsLoginEventService loginEventService = ServiceManager.getInstance().getService(AbsLoginEventService.class.getName());
                if (loginEventService != null) {
                    loginEventService.onLogout(ApplyInfoActivity.this, null);
                }
            }

            @Override
            public void onError(String code, String error) {
                LoadingDialog.dismiss();
                ToastUtil.show(ApplyInfoActivity.this, error);
            }
        });
    }

    /**
     * Builds a bean from the current field text. The account type is the code from the label,
     * which is 1 or 2 whenever the button could be pressed.
     */
    private void submit() {
        String userName = userNameInput.getText().toString();
        String email = emailInput.getText().toString();
        String wechat = wechatInput.getText().toString();
        String reason = reasonInput.getText().toString();
        String company = companyNameInput.getText().toString();
        String accountType = accountTypeView.getText().toString();
        int accountTypeIndex = getAccountTypeIndex(accountType);
        ApplyInfoBean bean = new ApplyInfoBean();
        bean.setUserName(userName);
        bean.setCompanyName(company);
        bean.setEmail(email);
        bean.setApplyReason(reason);
        bean.setWechatId(wechat);
        bean.setAccountType(accountTypeIndex);
        // When editing, the presenter submits directly. Otherwise the bean goes to registration
        // with source "special".
        if (applyInfo != null) {
            presenter.submitApplyInfo(bean);
        } else {
            Intent intent = new Intent(this, RegisterActivity.class);
            intent.putExtra("source", "special");
            intent.putExtra("inputInfo", bean);
            startActivity(intent);
        }
    }

    /**
     * Shows the error label when the value is invalid and hides it when valid.
     */
    void setErrorVisible(TextView errorView, boolean isValid) {
        if(!isValid) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView.setVisibility(View.GONE);
        }
    }

    TextChangeListener textChangeListener = new TextChangeListener() {
        @Override
        public void onTextChange(EditText editText, CharSequence s) {
            refreshNextButton();
        }
    };

    void refreshNextButton() {
        if(checkInput()) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

    /**
     * Required fields are user name, email, WeChat id and a chosen type. Then lengths are checked:
     * user name 2–50, company 0–50, email 2–50, WeChat id 6–50 and passing isUsernameValid, reason
     * 0–200. For example, user name "Al", a valid email, WeChat id "abc123" and a chosen type
     * pass, but WeChat id "abc12" fails the length check.
     */
    private boolean checkInput() {
        String userName = userNameInput.getText().toString();
        String email = emailInput.getText().toString();
        String wechat = wechatInput.getText().toString();
        String accountType = accountTypeView.getText().toString();
        int accountTypeIndex = getAccountTypeIndex(accountType);

        if(TextUtils.isEmpty(userName) || TextUtils.isEmpty(email) ||
                (!TextUtils.isEmpty(email) && !InputValidators.isEmail(email))
                || TextUtils.isEmpty(wechat)
                || accountTypeIndex == -1) {
            return false;
        }

        String company = companyNameInput.getText().toString();
        String reason = reasonInput.getText().toString();

        if(!InputValidators.isLengthInRange(2, 50, userName)) {
            return false;
        }
        if(!InputValidators.isLengthInRange(0, 50, company)) {
            return false;
        }

        if(!InputValidators.isLengthInRange(2, 50, email)) {
            return false;
        }

        if (!InputValidators.isUsernameValid(wechat) || !InputValidators.isLengthInRange(6, 50, wechat)) {
            return false;
        }

        if(!InputValidators.isLengthInRange(0, 200, reason)) {
            return false;
        }


        return true;
    }

    /**
     * accountTypes must be filled before fillForm, because getAccountTypeName reads from it.
     */
    private void initData() {
        Intent intent = getIntent();
        this.extraMap = (Map) intent.getSerializableExtra("obj");
        applyInfo = (ApplyInfoBean) intent.getSerializableExtra("bean");
        presenter = new ApplyInfoPresenter(this, this);

        accountTypes[0] = this.getString(R.string.ty_bc_apply_type_designer);
        accountTypes[1] = this.getString(R.string.ty_bc_apply_type_engineer);
        fillForm();
    }

    /**
     * setText on each input fires its watcher while the type label is still unset. The final
     * refreshNextButton call re-checks the whole form once the label holds the saved type.
     */
    private void fillForm() {
        if (applyInfo != null) {
            userNameInput.setText(applyInfo.getUserName());
            companyNameInput.setText(applyInfo.getCompanyName());
            reasonInput.setText(applyInfo.getApplyReason());
            emailInput.setText(applyInfo.getEmail());
            wechatInput.setText(applyInfo.getWechatId());
            // A saved code of 1 gives accountTypes[0] and 2 gives accountTypes[1].
            String accountType = getAccountTypeName(applyInfo.getAccountType());
            if (!TextUtils.isEmpty(accountType)) {
                accountTypeView.setText(accountType);
                accountTypeView.setTextColor(getResources().getColor(R.color.color_222529));
            }
            titleView.setText(R.string.ty_bc_modify_apply_message_button);
            nextButton.setText(getResources().getString(R.string.ty_bc_apply_modify_submit_button));
            refreshNextButton();
            logoutView.setVisibility(View.VISIBLE);
        } else {
            titleView.setText(R.string.ty_bc_apply_message_title);
            nextButton.setText(getResources().getString(R.string.ty_bc_apply_next));
            logoutView.setVisibility(View.GONE);
        }
    }

    /**
     * Expects a code of 1 or 2 and maps it to the zero-based array index.
     */
    String getAccountTypeName(int index) {
        return accountTypes[index - 1];
    }

    /**
     * Matches the label text against the type names and returns the one-based code, or -1 when the
     * label shows neither name, such as before any choice.
     */
    int getAccountTypeIndex(String accountType) {
        for (int i = 0; i < accountTypes.length; i++) {
            if (TextUtils.equals(accountTypes[i], accountType)) {
                return i + 1;
            }
        }
        return -1;
    }

    /**
     * Runs after the presenter reports a successful update. It opens the status screen with status
     * 4 and the applyInfo received at start, and finishes so Back does not return to the form.
     */
    @Override
    public void refreshApplyInfo() {
        Intent intent = new Intent(this, ApplyStatusActivity.class);
        intent.putExtra("status", 4);
        intent.putExtra("bean", applyInfo);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its resources when the screen goes away.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    /**
     * Forwards every change to the shared listener in onTextChanged. In afterTextChanged it picks
     * the error label to update from the watched field's id.
     */
    class EditTextWatcher implements TextWatcher {

        private EditText editText;
        private TextChangeListener listener;

        EditTextWatcher(EditText editText, TextChangeListener listener) {
            this.editText = editText;
            this.listener = listener;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            listener.onTextChange(editText, s);
        }

        @Override
        public void afterTextChanged(Editable s) {
            int id = editText.getId();
            if (id == R.id.et_ty_bc_apply_user_name) {
                setErrorVisible(userNameError, InputValidators.isLengthInRange(2, 50, s.toString()));
            } else if (id == R.id.et_ty_bc_apply_email) {
                setErrorVisible(emailError, InputValidators.isEmail(s.toString()));
            }  else if (id == R.id.et_ty_bc_apply_company_name) {
                setErrorVisible(companyNameError, InputValidators.isLengthInRange(0, 50, s.toString()));
            } else if (id == R.id.et_ty_bc_apply_wx) {
                setErrorVisible(wechatError, InputValidators.isLengthInRange(6, 50, s.toString()) &&
                        InputValidators.isUsernameValid(s.toString()));
            } else if (id == R.id.et_ty_bc_apply_reason) {
                if (!(InputValidators.isLengthInRange(0, 200, s.toString()))) {
                    reasonError.setText(R.string.ty_bc_apply_check_apply_reason_fail);
                } else {
                    reasonError.setText("");
                }
            }
        }
    }

    interface TextChangeListener {
        void onTextChange(EditText editText, CharSequence s);
    }

    @Override
    public String getPageName() {
        return "ApplyInfoActivity";
    }

    @Override
    public boolean needLogin() {
        return false;
    }
}
