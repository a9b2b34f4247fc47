package androidx.recyclerview.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecyclerViewTest {

    static class TextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<String> items = new ArrayList<>();
        final List<String> clicked = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setHeight(40);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(items.get(position));
            holder.itemView.setOnClickListener(v -> clicked.add(items.get(holder.getAdapterPosition())));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    @Test
    public void rowsShowInOrderAndTakeClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        TextAdapter adapter = new TextAdapter();
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.items.addAll(Arrays.asList("a", "b", "c"));
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, list.getChildCount());
        assertEquals("c", ((TextView) list.getChildAt(2)).getText().toString());
        assertTrue(list.getChildAt(2).getTop() > list.getChildAt(1).getTop());
        list.getChildAt(1).performClick();
        assertEquals(Arrays.asList("b"), adapter.clicked);

        adapter.items.remove(0);
        adapter.notifyItemRemoved(0);
        assertEquals(2, list.getChildCount());
        assertEquals("b", ((TextView) list.getChildAt(0)).getText().toString());
    }
}
