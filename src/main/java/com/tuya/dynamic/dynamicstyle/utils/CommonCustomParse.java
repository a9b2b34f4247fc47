/*
 * Applies two optional custom attributes to a view. spanCount sets the column count of a grid
 * RecyclerView, and isReverse reverses the order of a LinearLayout's children. An absent key or a
 * view of another type leaves the view untouched.
 */
package com.tuya.dynamic.dynamicstyle.utils;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.dynamic.dynamicstyle.service.ICustomAttrParseService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommonCustomParse implements ICustomAttrParseService {
    @Override
    public void parse(Context context, HashMap<String, Object> item, View view) {
        //解析可滑动的view 数量
        parseRvItemCount(item, view);
        parseLayoutReverse(item,view);
    }

    private void parseRvItemCount(HashMap<String, Object> item, View view) {
        if (item.containsKey("spanCount")) {
            if (view instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) view;
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                // Only a GridLayoutManager has a span count, so a LinearLayoutManager or no
                // manager at all skips the change. The parsed value is truncated, so 2.7 gives 2,
                // and GridLayoutManager rejects a result below 1 with IllegalArgumentException. A
                // key mapped to null throws NullPointerException at toString.
                if (manager instanceof GridLayoutManager) {
                    // Accepts a number (2 or 2.0) or a numeric string. A non-numeric value throws
                    // NumberFormatException.
                    int spanCount = (int) Double.parseDouble(item.get("spanCount").toString());
                    ((GridLayoutManager) manager).setSpanCount(spanCount);
                    recyclerView.setLayoutManager(manager);
                }
            }
        }

    }

    private void parseLayoutReverse(HashMap<String, Object> item, View view) {
        if (item.containsKey("isReverse")) {

            // A Boolean or the string "true"; anything else counts as false.
            if (Boolean.parseBoolean(String.valueOf(item.get("isReverse")))) {
                if (view instanceof LinearLayout){
                    LinearLayout linearLayout = (LinearLayout) view;
                    int itemCount = linearLayout.getChildCount();
                    // Children are copied out before removeAllViews, because getChildAt cannot
                    // reach them once they are removed. Re-adding from the last index turns A, B,
                    // C into C, B, A, and each child keeps its own layout params. Parsing the same
                    // view a second time reverses the children back.
                    List<View> viewList = new ArrayList<>();
                    for (int i = 0;i<itemCount;i++){
                        viewList.add(linearLayout.getChildAt(i));
                    }
                    linearLayout.removeAllViews();
                    for (int i= itemCount-1;i>=0;i--){
                        linearLayout.addView(viewList.get(i));
                    }
                }
            } else {
                return;
            }
        }
    }

}
