/*
 * Shows feature items in a RecyclerView, drawing the first row as a header and every later row as
 * a feature card. setItems replaces the backing list and forces a full rebind. getItemViewType
 * picks the layout from the position, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills the title. onBindViewHolder also shows or hides the second text line
 * depending on whether the item's content is empty.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.login.base.bean.ExperienceFeatureItemBean;

import java.util.ArrayList;

public class ExperienceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only this list is ever shown; setItems copies elements into it, so later edits to the
     * caller's list appear only after another setItems call.
     */
    private ArrayList<ExperienceFeatureItemBean> items = new ArrayList<>();
    private Context context;

    public ExperienceAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null argument clears the adapter to zero rows instead of failing.
     */
    public void setItems(ArrayList<ExperienceFeatureItemBean> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 comes only from position 0, so exactly one header is inflated per list.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.login_item_experience_head, parent, false);
            return new HeadViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.login_item_experience_feature, parent, false);
            return new FeatureViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The bean at position 0 fills the header; a null bean skips binding and leaves the
        // recycled holder's earlier text in place.
        ExperienceFeatureItemBean item = items.get(position);
        if (holder instanceof FeatureViewHolder) {
            if (item != null) {
                FeatureViewHolder featureViewHolder = (FeatureViewHolder) holder;
                featureViewHolder.title.setText(item.getTitle());
                // Visibility is set in both branches because holders are recycled; without the
                // GONE branch, a row with empty content could keep another item's text.
                if (!TextUtils.isEmpty(item.getContent())) {
                    featureViewHolder.content.setVisibility(View.VISIBLE);
                    featureViewHolder.content.setText(item.getContent());
                } else {
                    featureViewHolder.content.setVisibility(View.GONE);
                }
            }
        } else if (holder instanceof HeadViewHolder) {
            if (item != null) {
                HeadViewHolder headViewHolder = (HeadViewHolder) holder;
                headViewHolder.title.setText(item.getTitle());
                if (!TextUtils.isEmpty(item.getContent())) {
                    headViewHolder.subtitle.setVisibility(View.VISIBLE);
                    headViewHolder.subtitle.setText(item.getContent());
                } else {
                    headViewHolder.subtitle.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        // Example: setItems with four items gives four rows, as types 0, 1, 1, 1.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    class FeatureViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView content;

        public FeatureViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_feature_title);
            content = itemView.findViewById(R.id.tv_feature_content);
        }
    }

    public class HeadViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView subtitle;
        public HeadViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_experience_title);
            subtitle = itemView.findViewById(R.id.tv_experience_subtitle);
        }
    }
}
