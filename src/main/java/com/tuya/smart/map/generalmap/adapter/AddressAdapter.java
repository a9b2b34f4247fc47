/*
 * Lists address results in a RecyclerView, one row per TuyaLatLonAddress showing its address text.
 * setAddresses swaps in a new list and redraws every row, and until it is called the list is
 * empty. A tap on a row passes that row's address object to the listener given to the constructor.
 */
package com.tuya.smart.map.generalmap.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.map.bean.TuyaLatLonAddress;

import java.util.List;

import unnamed.MapResource;

public class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface AddressItemClickListener{
        void onAddressClick(TuyaLatLonAddress address);
    }

    private AddressItemClickListener itemClickListener;

    /**
     * The caller's list itself is kept, not a copy; null means zero rows.
     */
    private List<TuyaLatLonAddress> addresses;

    public AddressAdapter(AddressItemClickListener listener){
        this.itemClickListener = listener;
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from inflateViewHolder, so the cast holds.
        AddressViewHolder addressViewHolder = (AddressViewHolder) holder;
        bindItemView(addressViewHolder, position);
    }

    public AddressViewHolder inflateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(MapResource.layout.recycler_item_map, parent, false);
        return new AddressViewHolder(view);
    }

    public void bindItemView(AddressViewHolder addressViewHolder, int position) {
        // position is within the list because getItemCount reports its size.
        addressViewHolder.addressText.setText(addresses.get(position).getAddress());
    }

    @Override
    public int getItemCount() {
        return addresses != null ? addresses.size() : 0;
    }

    public void setAddresses(List<TuyaLatLonAddress> addresses) {
        this.addresses = addresses;
        notifyDataSetChanged();
    }

    class AddressViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {

        private final TextView addressText;

        AddressViewHolder(View view) {
            super(view);
            addressText = (TextView) view.findViewById(MapResource.id.tv_addreess);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            ViewTrackerAgent.onClick(v);
            // getLayoutPosition returns -1 (RecyclerView.NO_POSITION) for a row that is not laid
            // out, and the check skips that case; the listener may also be null.
            int position = getLayoutPosition();
            if (itemClickListener != null && position >= 0) {
                itemClickListener.onAddressClick(addresses.get(position));
            }
        }
    }

}
