/*
 * Hosts the lighting home page, whose content view is built and owned by a presenter created on
 * the first attach to a HostActivity. After the view is created, the fragment registers a
 * permissions listener with the identity cache (first argument 0L) and forwards a successful load
 * to the presenter. onDestroy releases and drops the presenter, then unregisters the same
 * listener. Any result for request 12340 makes the presenter reload.
 */
package com.tuya.smart.lighting.homepage.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.lighting.sdk.api.IPermissionsLoadOver;
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager;
import com.syteno.stencil.base.fragment.BaseFragment;

import unnamed.HostActivity;
import unnamed.LightingHomePagePresenter;

/**
 * Description: 灯光首页
 */
public class LightingHomePageFragment extends BaseFragment {

    private LightingHomePagePresenter presenter;

    /**
     * Kept in a field so the very same instance can be unregistered in onDestroy; failures are
     * ignored, and success does nothing once the presenter is gone.
     */
    private IPermissionsLoadOver permissionsListener = new IPermissionsLoadOver() {
        @Override
        public void onPermissionsSuccess() {
            if (presenter != null) {
                presenter.onPermissionsLoaded();
            }
        }

        @Override
        public void onPermissionsFailed() {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return presenter == null ? null : presenter.getContentView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HostActivity) {
            // The presenter outlives detach and is cleared only in onDestroy, so a re-attach just
            // passes it the new host.
            if (presenter == null) {
                presenter = new LightingHomePagePresenter((HostActivity) getActivity());
                presenter.init();
            } else {
                presenter.attach((HostActivity) context);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister call in onDestroy, which must pass the same 0L and listener.
        IdentityCacheManager.getInstance().registerProjectPermissions(0L, permissionsListener);
    }

    public static Fragment newInstance() {
        Fragment fragment = new LightingHomePageFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        L.i("LightingHomePageFragment", "onDetach");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.i("LightingHomePageFragment", "onDestroy");
        if (presenter != null) {
            presenter.release();
            // Cleared so a permissions callback that arrives later finds no presenter and does
            // nothing.
            presenter = null;
        }
        IdentityCacheManager.getInstance().unRegisterProjectPermissions(0L, permissionsListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Unlike the area page, the result code is not checked, so a cancelled screen also
        // triggers a reload.
        if (requestCode == 12340) {
            if (presenter != null) {
                presenter.reload();
            }
        }
    }

    @Override
    public String getPageName() {
        return "LightingHomePageFragment";
    }
}
