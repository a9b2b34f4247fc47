/*
 * Shows a feature list that the presenter fills through showFeatures, and passes clicks on the
 * complete button to the presenter, which answers with onCompleteChosen. That callback opens
 * RegisterActivity and finishes this screen, so going back from registration does not return here.
 */
package com.tuya.smart.login.base.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.light.R;
import com.tuya.smart.login.base.bean.ExperienceFeatureItemBean;
import com.tuya.smart.login.base.view.IUserInfoCompleteView;

import java.util.ArrayList;

import unnamed.ExperienceAdapter;
import unnamed.LoadingDialog;
import unnamed.LoginBaseActivity;
import unnamed.UserInfoCompletePresenter;

/**
 * Route "user_info_complete": what a guest gains by completing the account; complete goes on to
 * the registration.
 */
public class UserInfoCompleteActivity extends LoginBaseActivity implements IUserInfoCompleteView {
    private UserInfoCompletePresenter presenter;
    private ExperienceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_user_info_complete);
        RecyclerView list = findViewById(R.id.rv_features);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ExperienceAdapter(this);
        list.setAdapter(adapter);
        presenter = new UserInfoCompletePresenter(this, this);
        findViewById(R.id.btn_complete).setOnClickListener(v -> presenter.onCompleteClicked());
    }

    @Override
    public void showFeatures(ArrayList<ExperienceFeatureItemBean> features) {
        adapter.setItems(features);
    }

    @Override
    public void onCompleteChosen() {
        startActivity(new Intent(this, RegisterActivity.class));
        finish();
    }

    @Override
    public void hideLoading() {
        // Only hides the dialog; nothing on this screen shows one.
        LoadingDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
