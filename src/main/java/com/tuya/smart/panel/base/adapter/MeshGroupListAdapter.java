/*
 * Feeds a RecyclerView one list built from two. The first addData.size() positions show addData
 * with the chosen icon, and the positions after them show foundData with the unchosen icon. Each
 * setter keeps the caller's list object itself and redraws every row. A tap passes the row's
 * position and device to the listener, and onDestroy drops the listener so later taps do nothing.
 */
package com.tuya.smart.panel.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.panel.R;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The mesh group picker's rows: the devices in the group (checked) above the devices that can
 * join it. A tap hands the row's position and device to the listener.
 */
public class MeshGroupListAdapter extends RecyclerView.Adapter<MeshGroupListAdapter.Holder> {

    public interface OnClickSelectListener {
        void onClickSelect(int position, DeviceBean deviceBean);
    }

    private final Context context;
    private OnClickSelectListener listener;
    /**
     * Both lists start empty, so the row count and binding work before any data is set.
     */
    private List<DeviceBean> addData = new ArrayList<>();
    private List<DeviceBean> foundData = new ArrayList<>();

    public MeshGroupListAdapter(Context context, OnClickSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setAddData(List<DeviceBean> addData) {
        this.addData = addData;
        notifyDataSetChanged();
    }

    public void setFoundData(List<DeviceBean> foundData) {
        this.foundData = foundData;
        notifyDataSetChanged();
    }

    public List<DeviceBean> getAddData() {
        return addData;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.bluemesh_item_group_device, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // Example: with 2 added and 3 found devices there are 5 rows. Position 1 binds addData[1]
        // as chosen, and position 4 binds foundData[4-2] = foundData[2] as unchosen.
        final boolean added = position < addData.size();
        final DeviceBean bean = added ? addData.get(position) : foundData.get(position - addData.size());
        holder.name.setText(bean.getName());
        holder.choose.setImageResource(added ? R.drawable.dev_choose_area : R.drawable.dev_unchoose_area);
        holder.offline.setVisibility(bean.isOnline() ? View.GONE : View.VISIBLE);
        // The listener is read at tap time, so after onDestroy the tap is ignored. The position is
        // the one captured when the row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickSelect(position, bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return addData.size() + foundData.size();
    }

    /**
     * After this, rows no longer report taps.
     */
    public void onDestroy() {
        listener = null;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView choose;
        final TextView name;
        final TextView offline;

        Holder(View itemView) {
            super(itemView);
            choose = itemView.findViewById(R.id.iv_choose);
            name = itemView.findViewById(R.id.tv_device_name);
            offline = itemView.findViewById(R.id.tv_offline);
        }
    }
}
