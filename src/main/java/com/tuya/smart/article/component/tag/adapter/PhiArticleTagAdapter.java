/*
 * Shows article tags as clickable text chips in a RecyclerView. In collapsed mode it lists at most
 * the first four tags, and in expanded mode it lists all of them. updateData fills both backing
 * lists from one input. The isExpand flag decides which list getItemCount and onBindViewHolder
 * read, so the two must stay in step. Clicking a chip flips the selected flag on the shared
 * ArticleTag object, redraws every row and then reports the position to the optional listener.
 */
package com.tuya.smart.article.component.tag.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.article.core.data.model.ArticleTag;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources;

public class PhiArticleTagAdapter extends RecyclerView.Adapter<PhiArticleTagAdapter.ArticleTagViewHolder> {
    private Context context;
    private int layoutId;
    private List<ArticleTag> mDataList = new ArrayList<>();
    /**
     * Holds the first four entries of mDataList, or all of them when there are four or fewer, as
     * references to the same ArticleTag objects.
     */
    private List<ArticleTag> mCollapseDataList = new ArrayList<>();
    private boolean isExpand = false;
    private OnTagItemClickListener onTagItemClickListener;

    public PhiArticleTagAdapter(Context context, int layoutResId) {
        this.context = context;
        this.layoutId = layoutResId;
    }

    public void setOnTagItemClickListener(OnTagItemClickListener onTagItemClickListener) {
        this.onTagItemClickListener = onTagItemClickListener;
    }

    public void updateData(List<ArticleTag> dataList) {
        mDataList.clear();
        mCollapseDataList.clear();
        mDataList.addAll(dataList);
        // For 6 tags the collapsed list gets items 0 to 3; for 3 tags it gets all three. A null
        // dataList throws at addAll after both lists have already been cleared.
        if (mDataList.size() <= 4) {
            mCollapseDataList.addAll(mDataList);
        } else {
            //仅展示四个
            for (int i = 0; i < 4; i++) {
                mCollapseDataList.add(mDataList.get(i));
            }
        }
        notifyDataSetChanged();
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
        notifyDataSetChanged();
    }

    @Override
    public ArticleTagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View childView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ArticleTagViewHolder(childView);
    }

    @Override
    public void onBindViewHolder(final ArticleTagViewHolder holder, final int position) {
        ArticleTag item;
        if (isExpand) {
            item = mDataList.get(position);
        } else {
            item = mCollapseDataList.get(position);
        }
        // Selection state lives on the ArticleTag itself, so each rebind reflects the latest
        // toggle.
        if (item.isSelect()) {
            holder.tvTag.setBackgroundResource(AppResources.Drawables.phi_tag_selected);
            holder.tvTag.setTextColor(context.getResources().getColor(AppResources.Colors.white));
        } else {
            holder.tvTag.setBackgroundResource(AppResources.Drawables.phi_tag_normal);
            holder.tvTag.setTextColor(Color.parseColor("#606060"));
        }
        holder.tvTag.setText(item.getName());
        holder.tvTag.setTag(item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Reads from the full list in both modes. The collapsed list holds the first four
                // items in the same order, so a position from either mode names the same object.
                ArticleTag data = mDataList.get(position);
                data.setSelect(!data.isSelect());
                notifyDataSetChanged();
                if (null != onTagItemClickListener) {
                    onTagItemClickListener.onTagClicked(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Must pick the same list as onBindViewHolder so positions never run past the list being
        // read.
        if (isExpand) {
            return mDataList.size();
        } else {
            return mCollapseDataList.size();
        }
    }

    public interface OnTagItemClickListener {
        void onTagClicked(int position);
    }

    public class ArticleTagViewHolder extends RecyclerView.ViewHolder {

        TextView tvTag;

        public ArticleTagViewHolder(View itemView) {
            super(itemView);
            tvTag = itemView.findViewById(AppResources.IdResources.tv_tag);
        }
    }
}
