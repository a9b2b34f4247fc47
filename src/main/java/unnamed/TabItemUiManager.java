/*
 * A single shared manager builds TabItemUi objects and supplies the title colours those items
 * start with. Each item is a vertical LinearLayout with an icon above a centred title. Icon and
 * title colour are both state lists, so an item changes its look when the selected state reaches
 * its views. TabUiFactory hands on to these same methods.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.api.tab.bar.ITabItemUi;

/**
 * Makes the home host's tab bar items and holds their default title colours.
 */
public class TabItemUiManager {

    private static final TabItemUiManager INSTANCE = new TabItemUiManager();

    public static TabItemUiManager getInstance() {
        return INSTANCE;
    }

    public ITabItemUi createTabItemUi(Context context) {
        return new TabItemUi(context);
    }

    /**
     * Both colours are opaque ARGB constants, and every new item starts with them.
     */
    public int getNormalTitleColor() {
        return 0xFF8A8A8A;
    }

    public int getSelectedTitleColor() {
        return 0xFF1E6FD9;
    }

    private static class TabItemUi implements ITabItemUi {
        private final Context context;
        private final LinearLayout root;
        private final ImageView icon;
        private final TextView title;

        TabItemUi(Context context) {
            this.context = context;
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER);
            icon = new ImageView(context);
            title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            // The 64 by 64 size is in raw pixels, not dp.
            root.addView(icon, new LinearLayout.LayoutParams(64, 64));
            root.addView(title);
            // Setting the defaults here gives an item selected-state title colours even if the
            // caller never sets any.
            setTitleColors(INSTANCE.getNormalTitleColor(), INSTANCE.getSelectedTitleColor());
        }

        @Override
        public void setTitle(String text) {
            title.setText(text);
        }

        @Override
        public void setIconResources(int normalRes, int selectedRes) {
            setIconDrawable(TabDrawableHelper.createStateListDrawable(context, normalRes, selectedRes));
        }

        @Override
        public void setIconDrawable(Drawable drawable) {
            icon.setImageDrawable(drawable);
        }

        @Override
        public void setTitleColors(int normalColor, int selectedColor) {
            // The selected colour is listed first because the first matching state set wins; the
            // empty set is the fallback.
            title.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                    new int[]{selectedColor, normalColor}));
        }

        @Override
        public View getContentView() {
            return root;
        }
    }
}
