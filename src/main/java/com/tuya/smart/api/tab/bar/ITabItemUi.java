package com.tuya.smart.api.tab.bar;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A tab bar item: an icon over a title, both following the item's selected state.
 */
public interface ITabItemUi {
    void setTitle(String title);

    void setIconResources(int normalRes, int selectedRes);

    void setIconDrawable(Drawable drawable);

    void setTitleColors(int normalColor, int selectedColor);

    View getContentView();
}
