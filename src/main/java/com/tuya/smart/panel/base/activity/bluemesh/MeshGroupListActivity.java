/*
 * Screen for choosing mesh devices for a group. startAdd opens it with no group id and startEdit
 * opens it with one. onCreate sets up the toolbar, views, adapter and presenter. The presenter
 * then drives the screen through the view interface: loading state, device lists, refresh, title,
 * confirm state and finishing. Back, confirm and list selection taps go back to the presenter.
 * Subclasses change the behaviour mainly by overriding initPresenter.
 */
package com.tuya.smart.panel.base.activity.bluemesh;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.PanelRouter;
import com.tuya.smart.panel.base.adapter.MeshGroupListAdapter;
import com.tuya.smart.panel.base.presenter.IMeshGroupListPresenter;
import com.tuya.smart.panel.base.presenter.bluemesh.MeshGroupDeviceListPresenter;
import com.tuya.smart.panel.base.view.IMeshGroupDeviceListView;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.theme.TyTheme;
import com.tuya.smart.uispecs.component.toolbar.ToolbarIcon;
import com.tuya.smart.uispecs.component.util.TextViewDrawableShader;
import com.tuya.smart.utils.WidgetUtils;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.utils.PreferencesGlobalUtil;

import java.util.ArrayList;
import java.util.List;

public class MeshGroupListActivity extends BaseActivity implements IMeshGroupDeviceListView, MeshGroupListAdapter.OnClickSelectListener {
    public static final String EXTRA_PRODUCT_ID = "extra_product_id";
    public static final String EXTRA_MESH_ID = "meshId";
    public static final String EXTRA_GROUP_ID = PanelRouter.EXTRA_GROUP_ID;
    public static final String EXTRA_VENDOR_ID = "extra_vendor_id";
    private static final String TAG = "MeshGroupListActivity";
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected MeshGroupListAdapter mGroupDeviceAdapter;
    protected IMeshGroupListPresenter mGroupDeviceListPresenter;
    protected RecyclerView mGroupListView;
    protected RelativeLayout mEmptyList;
    /**
     * The toolbar save button. updateAddDeviceList and setConfimBtnClickable enable or disable it.
     */
    protected TextView btnConfim;

    public static void startAdd(Context context, String productId, String meshId, String vendorId) {
        Intent intent = new Intent(context, MeshGroupListActivity.class);
        intent.putExtra(EXTRA_PRODUCT_ID, productId);
        intent.putExtra(EXTRA_MESH_ID, meshId);
        intent.putExtra(EXTRA_VENDOR_ID, vendorId);
        context.startActivity(intent);
    }

    /**
     * The group id is stored as a long, so any reader must use getLongExtra with this key.
     */
    public static void startEdit(Context context, String productId, String meshId, long groupId, String vendorId) {
        Intent intent = new Intent(context, MeshGroupListActivity.class);
        intent.putExtra(EXTRA_PRODUCT_ID, productId);
        intent.putExtra(EXTRA_MESH_ID, meshId);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_VENDOR_ID, vendorId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bluemesh_activity_mesh_group_list);
        // Order matters: initAdapter uses the RecyclerView found in initView. The presenter is
        // created last, so the confirm button, the views and the adapter it may call back into
        // already exist.
        initToolbar();
        initView();
        initAdapter();
        initPresenter();
    }

    @Override
    public void loadStart() {
        // Posted to the view's queue, so the spinner turns on after the current UI work instead of
        // immediately.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
            }
        });
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(getString(com.syteno.stencil.R.string.group_title_select_device));
        setDisplayLeftFirstIcon(ToolbarIcon.BACK, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Toolbar back and the system back button (onBackPressed) both call the
                // presenter's doBack instead of finishing. The presenter can close the screen
                // through finishActivity.
                mGroupDeviceListPresenter.doBack();
            }
        });
        // The returned view is kept so the confirm state can be changed later.
        btnConfim = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                mGroupDeviceListPresenter.doConfirm();
            }
        });
    }

    private void initView() {
        mSwipeRefreshLayout = this.findViewById(R.id.srl_group_edit_container);
        // Pull to refresh is turned off. The spinner is shown only by loadStart and hidden by
        // loadFinish.
        mSwipeRefreshLayout.setEnabled(false);
        mGroupListView = this.findViewById(R.id.lv_group_device_list);
        mEmptyList = this.findViewById(R.id.list_background_tip);
        mEmptyList.setVisibility(View.GONE);
        TextView tvCreateTx = this.findViewById(R.id.tv_group_create_tx);
        tvCreateTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                gotoGroupIntroductionPage();
            }
        });
        TextViewDrawableShader.setDrawable(tvCreateTx,
                new Drawable[]{ContextCompat.getDrawable(this, R.drawable.bluemesh_group_tip_icon), null, null, null},
                ColorStateList.valueOf(TyTheme.INSTANCE.getM4()));
        WidgetUtils.checkNoneContentLayout(this,mPanelTopView,this.getString(com.syteno.stencil.R.string.group_group_list_empty));
    }

    /**
     * Opens the guide page whose URL is stored under group_guide_url, through the web route with
     * the application context. It returns without doing anything when no URL is stored.
     */
    public static void gotoGroupIntroductionPage() {
        String url = PreferencesGlobalUtil.getString("group_guide_url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("Uri", url);
        UrlRouter.execute(UrlRouter.makeBuilder(MicroContext.getApplication(), "tuyaweb", args));
    }

    /**
     * Subclasses override this to create a different presenter. It runs last in onCreate.
     */
    protected void initPresenter() {
        mGroupDeviceListPresenter = new MeshGroupDeviceListPresenter(this, this);
    }

    private void initAdapter() {
        mGroupDeviceAdapter = new MeshGroupListAdapter(this, this);
        mGroupListView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mGroupListView.setAdapter(mGroupDeviceAdapter);
    }

    @Override
    public void loadFinish() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void updateAddDeviceList(List<DeviceBean> foundDeviceList, List<DeviceBean> addDeviceList) {
        // The empty tip appears only when both lists are empty. For example, with no added devices
        // and three found, the list still shows and the adapter gets both lists.
        if (addDeviceList.size() <= 0 && foundDeviceList.size() <= 0) {
            mEmptyList.setVisibility(View.VISIBLE);
            mGroupListView.setVisibility(View.GONE);
        } else {
            mEmptyList.setVisibility(View.GONE);
            mGroupListView.setVisibility(View.VISIBLE);
            mGroupDeviceAdapter.setAddData(addDeviceList);
            mGroupDeviceAdapter.setFoundData(foundDeviceList);
        }

        // Confirm depends only on the added list. With zero added devices it is disabled and drawn
        // in the lighter m1_1 colour, even when found devices are listed.
        if (addDeviceList.isEmpty()) {
            btnConfim.setEnabled(false);
            btnConfim.setTextColor(getResources().getColor(R.color.ty_theme_color_m1_1));
        } else {
            btnConfim.setEnabled(true);
            btnConfim.setTextColor(getResources().getColor(R.color.ty_theme_color_m1));
        }

    }

    @Override
    public void refreshList() {
        if (mGroupDeviceAdapter != null) {
            mGroupDeviceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public List<DeviceBean> getDeviceList() {
        if (mGroupDeviceAdapter == null) return new ArrayList<>();
        // A new list is returned, so callers can add or remove items without changing the
        // adapter's own list; the DeviceBean objects are shared.
        return new ArrayList<>(mGroupDeviceAdapter.getAddData());
    }

    @Override
    public void finishActivity() {
        this.finish();
    }

    @Override
    public void setGroupTitle(String title) {
        setTitle(title);
    }

    @Override
    public void setConfimBtnClickable(boolean enable) {
        // Changes only the enabled state; unlike updateAddDeviceList, it leaves the text colour as
        // it is.
        btnConfim.setEnabled(enable);
    }

    @Override
    public void onClickSelect(int position, DeviceBean deviceBean) {
        mGroupDeviceListPresenter.onClickSelect(position, deviceBean);
    }

    @Override
    public void onBackPressed() {
        mGroupDeviceListPresenter.doBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mGroupDeviceListPresenter.onDestroy();
        mGroupDeviceAdapter.onDestroy();
    }

    @Override
    protected String getPageName() {
        // The page name reported to the base activity; subclasses return their own.
        return TAG;
    }
}
