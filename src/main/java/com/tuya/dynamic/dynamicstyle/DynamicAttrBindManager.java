/*
 * Applies a style tree of AttrBean nodes onto an existing view hierarchy. startParse picks the
 * tree for a page from the caller's TYDynamicPageName annotation. parse then finds each node's
 * view under the current parent, recurses into the node's children first, and afterwards applies
 * the node's own attributes through the helpers in a fixed order. Later helpers overwrite what
 * earlier ones set, so that order decides which gravity and which background win. RecyclerView and
 * ViewPager nodes defer their children until rows attach or pages are laid out, because those
 * child views do not exist yet when parse runs.
 */
package com.tuya.dynamic.dynamicstyle;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tuya.dynamic.dynamicstyle.beans.AttrBean;
import com.tuya.dynamic.dynamicstyle.service.TYDynamicPageName;
import com.tuya.dynamic.dynamicstyle.utils.StringUtils;
import com.tuya.dynamic.dynamicstyle.utils.TransformUtil;

import java.util.List;

import unnamed.Logger;

/**
 * 解析json配置和跟控件的绑定
 */
public class DynamicAttrBindManager {

    private static final String TAG = DynamicAttrBindManager.class.getSimpleName();

    /**
     * The lookup key is the annotation value when one is present. The bean found for it is applied
     * from rootView with no sibling list, and a null bean ends parse at once.
     */
    public static void startParse(Object object, Context context, View rootView) {
        TYDynamicPageName tyDynamicPageName = object.getClass().getAnnotation(TYDynamicPageName.class);
        String styleKey = "";
        if (tyDynamicPageName != null) {
            styleKey = tyDynamicPageName.value();
        }
        parse(ComponentManager.getInstance(context.getApplicationContext()).getAttrBeanByName(styleKey), context, rootView, null);
    }

    public static void parse(AttrBean attrBean, Context context, View parent, final List<AttrBean> allAttrChildren) {
        if (attrBean == null) {
            return;
        }
        // The view is looked up first by the componentId tag, which DynamicPageBindManager sets on
        // each component's root view. Only then is it looked up by the resource id resolved from
        // viewId.
        String viewId = attrBean.viewId;
        int viewResId = TransformUtil.transformId(viewId, context);
        View view = parent.findViewWithTag(attrBean.componentId);
        if (view == null) {
            view = parent.findViewById(viewResId);
        }
        // A node whose viewId names no view under parent is dropped together with its whole
        // subtree. A node with an empty viewId and no tag match styles parent itself instead.
        if (view == null && StringUtils.isNotEmpty(attrBean.viewId)) {
            Logger.e(TAG, "can't find view by id " + viewId);
            return;
        }
        if (view != null) {
            parent = view;
        }
        if (parent == null) {
            return;
        }
        // Rows of a RecyclerView are created later, so child nodes are applied to each row as it
        // attaches. Every row gets the full child list, and a row that attaches again is styled
        // again. Each parse call on this node registers one more listener.
        if (parent instanceof RecyclerView) {
            //处理递归
            ((RecyclerView) parent).addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    if (attrBean.children != null) for (AttrBean childBean : attrBean.children) {
                        parse(childBean, context, view, attrBean.children);
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {

                }
            });
        } else if (parent instanceof ViewPager) {
            // The bean is stored on the pager as a keyed tag only when viewId resolved to a
            // non-zero id.
            if (viewResId != 0) parent.setTag(viewResId, attrBean);
            final View finalParent = parent;
            // Pages exist only after layout, so every layout change applies the child nodes again
            // to each current page, including pages that were already styled.
            parent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    for (int i = 0; i < ((ViewPager) finalParent).getChildCount(); i++) {
                        View view = ((ViewPager) finalParent).getChildAt(i);
                        if (attrBean.children != null) for (AttrBean childBean : attrBean.children) {
                            parse(childBean, context, view, attrBean.children);
                        }
                    }
                }
            });
        } else {
            // Plain views: children are searched beneath the view just found, so each child's
            // lookup is limited to that subtree.
            if (attrBean.children != null && attrBean.children.size() > 0) {
                for (AttrBean childBean : attrBean.children) {
                    parse(childBean, context, parent, attrBean.children);
                }
            }
        }
        //处理属性
        parseTextsize(context, attrBean, parent);
        // parseTextColor and parseSelectorTextColor exclude each other. The first returns when
        // selectFontColor is set, and the second returns when it is not.
        parseTextColor(context, attrBean, parent);
        parseSrc(context, attrBean, parent);
        parseBackground(context, attrBean, parent);
        parsePadding(parent, attrBean, context);
        parseMargin(parent, attrBean, context);
        parseWeight(parent, attrBean, context);
        parseVisiable(attrBean, parent);
        // Must stay after parseTextsize, which centers the text whenever fontSize is set, so that
        // an explicit textAlign wins.
        parseTextAlign(attrBean, parent);
        parseSelectorTextColor(context, attrBean, parent);
        // parseBorderRadius and then parseSelectorBackGround each replace the background set
        // before them, so the selector background, when configured, is the one that remains.
        parseBorderRadius(context, attrBean, parent);
        parseSelectorBackGround(context, attrBean, parent);
        //处理外部自定义属性
        CustomAttrParseManager.getInstance(context).parseCustomAttr(context, attrBean.customAttribute, parent);
    }

    /**
     * Hex colors of exactly 7 or 9 characters, such as #FF0000 or #80FF0000, become a flat
     * background color. Anything else, including a short form like #F00, is resolved first as a
     * color resource and, when that yields 0, as a drawable resource.
     */
    private static void parseBackground(Context context, AttrBean attrBean, View parent) {
        if (StringUtils.isNotEmpty(attrBean.background)) {
            String background = attrBean.background;
            if (background.startsWith("#") && (background.length() == 7 || background.length() == 9)) {
                parent.setBackgroundColor(Color.parseColor(background));
            } else {
                int color = TransformUtil.transformColor(background, context);
                if (color != 0) {
                    parent.setBackgroundResource(color);
                } else {
                    int src = TransformUtil.transformDrawableToInt(background, context);
                    parent.setBackgroundResource(src);
                }
            }

        }
    }

    /**
     * Runs for every node: hidden true gives GONE, and otherwise the view is made VISIBLE even if
     * the layout had hidden it.
     */
    private static void parseVisiable(AttrBean attrBean, View parent) {
        parent.setVisibility(attrBean.hidden ? View.GONE : View.VISIBLE);
    }

    /**
     * Only ImageViews are touched, and a null drawable from TransformUtil leaves the current image
     * in place.
     */
    private static void parseSrc(Context context, AttrBean attrBean, View parent) {
        boolean isImage = parent instanceof ImageView;
        if (!isImage) {
            return;
        }
        if (StringUtils.isNotEmpty(attrBean.src)) {
            Drawable drawable = TransformUtil.transformDrawable(attrBean.src, context);
            if (drawable != null && isImage) {
                ((ImageView) parent).setImageDrawable(drawable);
            }
        }
    }

    /**
     * A color that resolves to 0 is skipped, so fully transparent black (#00000000 parses to 0)
     * cannot be set through this path.
     */
    private static void parseTextColor(Context context, AttrBean attrBean, View parent) {
        if (!StringUtils.isEmpty(attrBean.selectFontColor)) {
            //有selectFontColor说明有selctor处理,有选择器就可以对fontColor做处理
            return;
        }
        if (parent instanceof TextView) {
            if (!StringUtils.isEmpty(attrBean.fontColor)) {
                int color = parseColor(context, attrBean.fontColor);
                if (color != 0) {
                    ((TextView) parent).setTextColor(color);
                }
            }
        }
    }

    /**
     * Strings starting with # go to Color.parseColor, which throws IllegalArgumentException for
     * malformed hex. Any other string is treated as a color resource name.
     */
    private static int parseColor(Context context, String color) {
        int resultColor;
        if (color.startsWith("#")) {
            resultColor = Color.parseColor(color);
        } else {
            resultColor = TransformUtil.transformResColor(color, context);
        }
        return resultColor;
    }

    /**
     * Needs fontColor as the fallback color. ColorStateList uses the first state set that matches,
     * so the empty set must stay last. A selected-and-enabled or a checked TextView shows
     * selectFontColor, and every other state shows fontColor. For example, a selected but disabled
     * view falls through to fontColor.
     */
    private static void parseSelectorTextColor(Context context, AttrBean attrBean, View parent) {
        if (StringUtils.isEmpty(attrBean.selectFontColor)) {
            return;
        }
        if (StringUtils.isEmpty(attrBean.fontColor)) {
            Logger.e(TAG, "styleConfig.json must set textcolor");
            return;
        }
        //需先解析完毕 defaultColor 与 selctColor
        if (parent instanceof TextView) {
            int defaultColor = parseColor(context, attrBean.fontColor);
            int selectColor = parseColor(context, attrBean.selectFontColor);
            int[] colors = new int[]{selectColor, selectColor, defaultColor};
            int[][] states = new int[3][];
            states[0] = new int[]{android.R.attr.state_selected, android.R.attr.state_enabled};
            states[1] = new int[]{android.R.attr.state_checked};
            states[2] = new int[]{};
            ColorStateList colorStateList = new ColorStateList(states, colors);
            ((TextView) parent).setTextColor(colorStateList);
        }
    }

    /**
     * The converted value is applied as pixels. Any non-empty fontSize also centers the text, even
     * when the size is not positive.
     */
    private static void parseTextsize(Context context, AttrBean attrBean, View parent) {
        if (parent instanceof TextView) {
            if (!StringUtils.isEmpty(attrBean.fontSize)) {
                float textSize = TransformUtil.transformDimen(attrBean.fontSize, context);
                if (textSize > 0) {
                    ((TextView) parent).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
                ((TextView) parent).setGravity(Gravity.CENTER);
            }
        }
    }

    /**
     * An unrecognised value, such as justify, leaves gravity at LEFT.
     */
    private static void parseTextAlign(AttrBean attrBean, View parent) {
        if (StringUtils.isEmpty(attrBean.textAlign)) {
            return;
        }
        if (parent instanceof TextView) {
            int gravity = Gravity.LEFT;
            switch (attrBean.textAlign) {
                case "left":
                    gravity = Gravity.LEFT;
                    break;
                case "right":
                    gravity = Gravity.RIGHT;
                    break;
                case "center":
                    gravity = Gravity.CENTER;
                    break;
            }
            ((TextView) parent).setGravity(gravity);
        }
    }

    /**
     * Builds a rectangle from the shape fields: radius sets all four corners and solidColor fills
     * it. A stroke is added only when boxColor is set, and its width from boxWidth is truncated to
     * whole pixels, so 2.7 becomes 2. Colors follow the same rule as parseColor: a # prefix means
     * hex, anything else is a resource name.
     */
    private static GradientDrawable createDrawable(Context context, AttrBean.Shape attrShape) {
        GradientDrawable drawable = new GradientDrawable();
        if (StringUtils.isNotEmpty(attrShape.radius)) {
            float radius = TransformUtil.transformDimen(attrShape.radius, context);
            drawable.setCornerRadius(radius);
        }
        if (StringUtils.isNotEmpty(attrShape.solidColor)) {
            int color;
            if (attrShape.solidColor.startsWith("#")) {
                //颜色直接
                color = Color.parseColor(attrShape.solidColor);
            } else {
                //颜色资源
                color = TransformUtil.transformResColor(attrShape.solidColor, context);
            }
            drawable.setColor(color);
        }
        if (StringUtils.isNotEmpty(attrShape.boxColor)) {
            float boxWidth = TransformUtil.transformDimen(attrShape.boxWidth, context);
            int color;
            if (attrShape.boxColor.startsWith("#")) {
                //颜色直接
                color = Color.parseColor(attrShape.boxColor);
            } else {
                //颜色资源
                color = TransformUtil.transformResColor(attrShape.boxColor, context);
            }
            drawable.setStroke((int) boxWidth, color);
        }
        return drawable;
    }

    /**
     * Runs only when borderRadius is set. It replaces any background from parseBackground with a
     * rounded shape that reuses background as its fill, plus the border when borderColor is set.
     */
    private static void parseBorderRadius(Context context, AttrBean attrBean, View parent) {
        if (StringUtils.isEmpty(attrBean.borderRadius)) {
            return;
        }
        AttrBean.Shape attrShape = new AttrBean.Shape();
        attrShape.radius = attrBean.borderRadius;
        attrShape.boxColor = attrBean.borderColor;
        attrShape.boxWidth = attrBean.borderWidth;
        attrShape.solidColor = attrBean.background;
        parent.setBackground(createDrawable(context, attrShape));
    }

    /**
     * Needs background as the unselected fill. The selected and activated states share one
     * drawable built from selectBackground, with the same corners and border. The empty state set
     * is added last because StateListDrawable takes the first match.
     */
    private static void parseSelectorBackGround(Context context, AttrBean attrBean, View parent) {
        if (StringUtils.isEmpty(attrBean.selectBackground)) {
            return;
        }
        if (StringUtils.isEmpty(attrBean.background)) {
            Logger.e(TAG, "styleConfig.json must set background");
            return;
        }
        AttrBean.Shape defaultShape = new AttrBean.Shape();
        defaultShape.radius = attrBean.borderRadius;
        defaultShape.boxColor = attrBean.borderColor;
        defaultShape.boxWidth = attrBean.borderWidth;
        defaultShape.solidColor = attrBean.background;
        //默认背景
        GradientDrawable defaultDrawable = createDrawable(context, defaultShape);

        AttrBean.Shape selectShape = new AttrBean.Shape();
        selectShape.radius = attrBean.borderRadius;
        selectShape.boxColor = attrBean.borderColor;
        selectShape.boxWidth = attrBean.borderWidth;
        selectShape.solidColor = attrBean.selectBackground;
        GradientDrawable selectDrawable = createDrawable(context, selectShape);

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selectDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_activated}, selectDrawable);
        stateListDrawable.addState(new int[]{}, defaultDrawable);
        parent.setBackground(stateListDrawable);
    }

    /**
     * Starts from the view's current padding, so sides left unset keep their values; setting only
     * paddingLeft changes just the left side. A non-empty padding applies to all four sides and
     * ignores the per-side fields. Converted values are truncated to int pixels.
     */
    private static void parsePadding(View parent, AttrBean attrBean, Context context) {
        int left = parent.getPaddingLeft();
        int right = parent.getPaddingRight();
        int top = parent.getPaddingTop();
        int bottom = parent.getPaddingBottom();
        if (StringUtils.isNotEmpty(attrBean.padding)) {
            left = (int) TransformUtil.transformDimen(attrBean.padding, context);
            parent.setPadding(left, left, left, left);
        } else {
            if (StringUtils.isNotEmpty(attrBean.paddingLeft)) {
                left = (int) TransformUtil.transformDimen(attrBean.paddingLeft, context);
            }
            if (StringUtils.isNotEmpty(attrBean.paddingRight)) {
                right = (int) TransformUtil.transformDimen(attrBean.paddingRight, context);
            }
            if (StringUtils.isNotEmpty(attrBean.paddingTop)) {
                top = (int) TransformUtil.transformDimen(attrBean.paddingTop, context);
            }
            if (StringUtils.isNotEmpty(attrBean.paddingBottom)) {
                bottom = (int) TransformUtil.transformDimen(attrBean.paddingBottom, context);
            }
            parent.setPadding(left, top, right, bottom);
        }
    }

    /**
     * Acts only when the layout params carry margins, as inside a LinearLayout or FrameLayout;
     * otherwise margins are ignored. As in parsePadding, a uniform margin wins over the per-side
     * values. setLayoutParams is called again so the change takes effect in the next layout.
     */
    private static void parseMargin(View parent, AttrBean attrBean, Context context) {
        ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            int left = ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin;
            int right = ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin;
            int top = ((ViewGroup.MarginLayoutParams) layoutParams).topMargin;
            int bottom = ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
            if (StringUtils.isNotEmpty(attrBean.margin)) {
                left = (int) TransformUtil.transformDimen(attrBean.margin, context);
                ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(left, left, left, left);
                parent.setLayoutParams(layoutParams);
            } else {
                if (StringUtils.isNotEmpty(attrBean.marginLeft)) {
                    left = (int) TransformUtil.transformDimen(attrBean.marginLeft, context);
                }
                if (StringUtils.isNotEmpty(attrBean.marginRight)) {
                    right = (int) TransformUtil.transformDimen(attrBean.marginRight, context);
                }
                if (StringUtils.isNotEmpty(attrBean.marginTop)) {
                    top = (int) TransformUtil.transformDimen(attrBean.marginTop, context);
                }
                if (StringUtils.isNotEmpty(attrBean.marginBottom)) {
                    bottom = (int) TransformUtil.transformDimen(attrBean.marginBottom, context);
                }
                ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(left, top, right, bottom);
                parent.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Any positive flex, whether 1 or 3, sets a weight of exactly 1.0, and only when the view sits
     * directly in a LinearLayout with LinearLayout params.
     */
    private static void parseWeight(View parent, AttrBean attrBean, Context context) {
        if (attrBean.flex <= 0) {
            return;
        }
        View parentView = (View) parent.getParent();
        if (parentView instanceof LinearLayout) {
            ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) layoutParams).weight = 1.0f;
                parent.setLayoutParams(layoutParams);
            }
        }
    }
}
