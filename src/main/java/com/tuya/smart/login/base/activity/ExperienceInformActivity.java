/*
 * Builds a list of feature rows that the presenter fills through showFeatures, a country label
 * that opens the presenter's picker, and a start button that asks the presenter to register a
 * guest. Picker results come back through onActivityResult, which hands each result to the
 * presenter so it can report the choice with showCountry. A request in flight shows a loading
 * dialog between onRequestStarted and onRequestEnded.
 */
package com.tuya.smart.login.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.light.R;
import com.tuya.smart.login.base.bean.ExperienceFeatureItemBean;
import com.tuya.smart.login.base.view.IExperienceInformView;

import java.util.ArrayList;

import unnamed.ExperienceAdapter;
import unnamed.ExperienceInformPresenter;
import unnamed.LoadingDialog;
import unnamed.LoginBaseActivity;
import unnamed.ToastUtil;

/**
 * Guest mode: what a guest can do; start registers a guest account and goes on.
 */
public class ExperienceInformActivity extends LoginBaseActivity implements IExperienceInformView {
    private ExperienceInformPresenter presenter;
    private TextView countryView;
    private ExperienceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_experience_inform);
        countryView = findViewById(R.id.tv_experience_country);
        RecyclerView list = findViewById(R.id.rv_experience);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ExperienceAdapter(this);
        // The adapter is attached before the presenter exists, so a showFeatures call always finds
        // a list to fill.
        list.setAdapter(adapter);
        presenter = new ExperienceInformPresenter(this, this);
        countryView.setOnClickListener(v -> presenter.openCountryPicker());
        // The only argument is an empty string. The shown country is not passed from this screen.
        findViewById(R.id.btn_experience_start).setOnClickListener(v -> presenter.registerGuest(""));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the presenter with its codes unchanged; this activity does not
        // filter by request code.
        presenter.onCountryPicked(requestCode, resultCode, data);
    }

    @Override
    public void showCountry(String countryName, String countryCode, String flagUrl, boolean first) {
        // flagUrl and first are unused here; only the name and code are shown, joined by " +".
        countryView.setText(countryName + " +" + countryCode);
    }

    @Override
    public void showFeatures(ArrayList<ExperienceFeatureItemBean> features) {
        adapter.setItems(features);
    }

    @Override
    public void showNoNetwork() {
        ToastUtil.show(this, getString(R.string.login_no_network));
    }

    @Override
    public void onRequestStarted() {
        LoadingDialog.show(this);
    }

    @Override
    public void onRequestEnded() {
        LoadingDialog.dismiss();
    }

    @Override
    public void hideLoading() {
        // hideLoading and onRequestEnded dismiss the same dialog, so either call ends the loading
        // state.
        LoadingDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean needLogin() {
        return false;
    }
}
