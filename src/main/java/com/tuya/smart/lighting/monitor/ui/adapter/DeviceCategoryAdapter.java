/*
 * Adapts a list of categories to RecyclerView rows. Each row is a single TextView whose text is
 * formatted from the category's name, total and online count.
 */
package com.tuya.smart.lighting.monitor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.lighting.monitor.ui.R;
import com.tuya.smart.lighting.sdk.bean.CategoryInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of device categories: name, device count and online count.
 */
public class DeviceCategoryAdapter extends RecyclerView.Adapter<DeviceCategoryAdapter.Holder> {

    private final Context context;
    private final List<CategoryInfo> list;

    public DeviceCategoryAdapter(Context context, List<CategoryInfo> list) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount returns 0 rather than throwing. A
        // non-null list is kept by reference, so later changes to it show once the adapter is
        // notified.
        this.list = list == null ? new ArrayList<CategoryInfo>() : list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item layout's root must be a TextView, because the inflated view is cast to one
        // directly.
        return new Holder((TextView) LayoutInflater.from(context).inflate(R.layout.lighting_item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CategoryInfo info = list.get(position);
        holder.text.setText(context.getString(R.string.lighting_category_item, info.getName(), info.getTotal(), info.getOnline()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row's TextView so binding doesn't look it up again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
