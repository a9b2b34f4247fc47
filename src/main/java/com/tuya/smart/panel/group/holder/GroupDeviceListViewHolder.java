/*
 * Binds one row of a multi-select device list, showing a HierarchyDataBean's name, icon, checked
 * state, optional right-side switch icon, offline marker and a Bluetooth-only badge. Taps on the
 * check mark and on the whole card both report a checked-state change, while taps on the icon and
 * on the switch report their own events, all through the clickListener inherited from
 * AbsMultiChooseViewHolder. The offline label is read once when the holder is built; everything
 * else is reapplied on every render call.
 */
package com.tuya.smart.panel.group.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.panel.R;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.controller.AbsMultiChooseViewHolder;
import com.tuya.smart.uispecs.component.controller.HierarchyDataBean;

public class GroupDeviceListViewHolder extends AbsMultiChooseViewHolder {

    /**
     * Drawables for the check mark's two states; render picks one from isChecked on every call, so
     * a reused row never keeps the previous item's state.
     */
    private int mUnCheckedDrawable = R.drawable.dev_unchoose_area;
    private int mCheckedDrawable = R.drawable.dev_choose_area;

    private final ImageView checkItemView;
    private final SimpleDraweeView iconImageView;
    private final TextView itemNameView;
    private final TextView offlineView;
    private final View bluetoothIconView;
    private final ImageView switchView;


    /**
     * Root layout of the row; a click anywhere on it toggles selection the same way the check mark
     * does.
     */
    private final View cardView;

    /**
     * Localized offline label, looked up once through the application context so render does not
     * read resources for every row.
     */
    private final String offLineText;

    public GroupDeviceListViewHolder(View itemView) {
        super(itemView);
        checkItemView = itemView.findViewById(R.id.iv_choose);
        iconImageView =  itemView.findViewById(R.id.iv_device_icon);
        itemNameView =  itemView.findViewById(R.id.tv_device_name);
        bluetoothIconView =  itemView.findViewById(R.id.iv_bluetooth_icon);
        offlineView =  itemView.findViewById(R.id.tv_offline);
        switchView =  itemView.findViewById(R.id.iv_switch);
        cardView = itemView.findViewById(R.id.cl_root_view);
        offLineText = MicroContext.getApplication().getResources().getString(R.string.ty_smart_scene_device_offline);

    }

    @Override
    public void render(final HierarchyDataBean areaBean, final int position) {
        itemNameView.setText(areaBean.getName());
        // Type 0 always replaces the icon with the bean's URL; type 1 only does so when the URL is
        // non-empty, so an empty URL leaves the image already shown; any other type leaves the
        // icon untouched.
        if (areaBean.getType() == 0) {
            iconImageView.setImageURI(areaBean.getIconUrl());
        } else if (areaBean.getType() == 1) {
            if(!TextUtils.isEmpty(areaBean.getIconUrl())){
                iconImageView.setImageURI(areaBean.getIconUrl());
            }
        }

        if (areaBean.isChecked()) {
            checkItemView.setImageResource(mCheckedDrawable);
        } else {
            checkItemView.setImageResource(mUnCheckedDrawable);
        }

        // Listeners are set again on each render so they capture the current bean and position
        // rather than those of an item previously bound to this holder.
        checkItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                if (clickListener != null) {
                    clickListener.onCheckedStateChanged(areaBean, position);
                }
            }
        });

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                if (clickListener != null) {
                    clickListener.onCheckedStateChanged(areaBean, position);
                }
            }
        });

        iconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                clickListener.onItemLeftIconClick(areaBean, position);
            }
        });

        // A zero id means no right icon, so the image is only replaced when an id is given; the
        // visibility logic below hides the view in that case.
        if (areaBean.getRightIconResId() != 0) {
            switchView.setImageResource(areaBean.getRightIconResId());
        }

        switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (clickListener != null) {
                    clickListener.onItemRightIconClick(areaBean, position);
                }
            }
        });
        // The label is a bullet followed by the localized offline text; it is set every time but
        // only shown for disabled rows.
        offlineView.setText("\u2022 " + offLineText);
        // Disabled rows are drawn at half opacity, show the offline label and always hide the
        // switch; enabled rows show the switch only when a right icon id is set.
        if (areaBean.isEnable()) {
            itemView.setAlpha(1f);
            offlineView.setVisibility(View.GONE);
            switchView.setVisibility(areaBean.getRightIconResId() != 0 ? View.VISIBLE : View.GONE);
        } else {
            itemView.setAlpha(0.5f);
            offlineView.setVisibility(View.VISIBLE);
            switchView.setVisibility(View.GONE);
        }

        // The tag must hold a ComplexDeviceBean, or the cast throws ClassCastException; its device
        // id is looked up in the SDK's cached data to decide the Bluetooth badge, and a device
        // missing from that cache gets no badge.
        ComplexDeviceBean bean = (ComplexDeviceBean) areaBean.getTag();
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(bean.getDevId());
        if (deviceBean == null) {
            bluetoothIconView.setVisibility(View.GONE);
        } else {
            String communicationId = deviceBean.getCommunicationId();
            // TextUtils.isEmpty counts both null and "" as no id. For example, a sig mesh device
            // with an empty id and isSigMeshWifi false shows the badge, while the same device with
            // wifi hides it.
            boolean communicationIdNull = TextUtils.isEmpty(communicationId);
            // Sig mesh device without a communication id and without wifi
            boolean isBluetoothOnly = deviceBean.isSigMesh() && communicationIdNull && !deviceBean.isSigMeshWifi();
            bluetoothIconView.setVisibility(isBluetoothOnly ? View.VISIBLE : View.GONE);
        }
    }
}
