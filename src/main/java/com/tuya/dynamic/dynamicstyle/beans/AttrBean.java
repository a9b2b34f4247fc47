/*
 * Plain data holder for one view's style, including flex weight, margins, padding, colors, font,
 * border, visibility and ids. Children of the same type form an attribute tree. All members are
 * public fields with no checks, and sizes and colors are kept as strings.
 */
package com.tuya.dynamic.dynamicstyle.beans;

import java.util.HashMap;
import java.util.List;

public class AttrBean {
    public int flex;
    /**
     * Each child is another AttrBean, so nesting has no fixed depth; null unless set.
     */
    public List<AttrBean> children;

    public String margin;
    public String marginTop;
    public String marginLeft;
    public String marginRight;
    public String marginBottom;

    public String padding;
    public String paddingTop;
    public String paddingLeft;
    public String paddingRight;
    public String paddingBottom;

    public String background;
    public String selectBackground;
    public String fontSize;
    public String fontColor;
    public String selectFontColor;
    public String textAlign;
    public String borderColor;
    public String borderWidth;
    public String borderRadius;


    /**
     * Defaults to false, so a bean is shown unless this is set.
     */
    public boolean hidden = false;
    /**
     * Free-form map for attributes that have no dedicated field; null unless set.
     */
    public HashMap<String, Object> customAttribute;
    public String viewId;

    public String componentId;
    public String src;

    /**
     * Shape values kept as strings: corner radius, border width and color, and fill color.
     */
    public static class Shape {

        public String radius;

        public String boxWidth;
        public String boxColor;


        public String solidColor;
    }


}
