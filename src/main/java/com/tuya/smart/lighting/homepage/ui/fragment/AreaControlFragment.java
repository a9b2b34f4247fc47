/*
 * Shows the control page for one area, with a presenter that builds and owns the content view. The
 * area id and toggle flag travel in the argument bundle set by newInstance and are read when the
 * fragment attaches to a HostActivity. The first such attach creates and initialises the
 * presenter, later attaches only hand it the new host, and detach releases it. The presenter calls
 * back through the view interface to set titles, insert headers and set up the toolbar, and a
 * successful group settings result makes it reload.
 */
package com.tuya.smart.lighting.homepage.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.lighting.R;
import com.tuya.smart.lighting.homepage.ui.base.LightingBaseFragment;
import com.tuya.smart.lighting.view.IAreaControlFragmentView;

import unnamed.AreaControlPresenter;
import unnamed.HostActivity;

public class AreaControlFragment extends LightingBaseFragment implements IAreaControlFragmentView {

    private AreaControlPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns null when the host was not a HostActivity and no presenter exists; onAttach runs
        // first, so normally the presenter is ready here.
        return presenter == null ? null : presenter.getContentView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        // areaId is 0 and toggleable false when no arguments were set.
        long areaId = bundle != null ? bundle.getLong("areaId") : 0;
        boolean toggleable = bundle != null && bundle.getBoolean("toggleable");

        // Only a HostActivity host gets a presenter; because the field survives detach, a later
        // attach reuses it rather than building a new one.
        if (context instanceof HostActivity) {
            if (presenter == null) {
                presenter = new AreaControlPresenter((HostActivity) getActivity(), this, areaId, toggleable);
                presenter.init();
            } else {
                presenter.attach((HostActivity) context);
            }
        }
    }

    /**
     * Stores the values that onAttach reads back, so the keys here must match the ones used there.
     */
    public static Fragment newInstance(long areaId, boolean toggleable) {
        Fragment fragment = new AreaControlFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("areaId", areaId);
        bundle.putBoolean("toggleable", toggleable);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showErrorTip(boolean isGroup, String tips) {
        // For a group the error becomes a clickable toolbar title that passes taps to the
        // presenter; otherwise only the plain title is set.
        if (isGroup){
            setToolbarTitle(tips, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    presenter.onTitleClick();
                }
            });
        } else {
            setTitle(tips);
        }
    }

    @Override
    public void showTitle(String title) {
        setTitle(title);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Release leaves the field set, so the next attach calls attach on the same presenter.
        if (presenter != null) {
            presenter.release();
        }
    }

    /**
     * Inserts the view at index 0 of the body container, so each new header goes above the ones
     * added before it.
     */
    @Override
    public void addHeaderView(View view) {
        ((ViewGroup) presenter.getContentView().findViewById(R.id.ll_area_body)).addView(view, 0);
    }

    @Override
    public void setupToolbar(View view) {
        super.initToolbar(view);
    }

    @Override
    public ImageView setDisplayLeftFirstIcon(View.OnClickListener listener) {
        return super.setDisplayLeftFirstIcon(listener);
    }

    @Override
    public Toolbar getToolBar() {
        return super.getToolBar();
    }

    @Override
    public String getPageName() {
        return "AreaControlFragment";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A group settings screen (request 12340) that changed the group: the page reloads.
        if (requestCode == 12340 && resultCode == Activity.RESULT_OK && presenter != null) {
            presenter.load();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
