package com.tuya.dynamic.dynamicstyle.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.regex.Pattern;

/**
 * 获取资源
 **/

public class TransformUtil {

    /**
     * 获取ID
     *
     * @param value
     * @param context
     * @return
     */
    public static int transformId(String value, Context context) {
        // Returns 0 without a lookup when StringUtils reports the value as empty. getIdentifier
        // also returns 0 for unknown names.
        if (StringUtils.isEmpty(value))
            return 0;
        return context.getResources().getIdentifier(value, "id", context.getPackageName());
    }

    /**
     * 获取颜色ID
     *
     * @param value
     * @param context
     * @return
     */
    public static int transformColor(String value, Context context) {
        return context.getResources().getIdentifier(value, "color", context.getPackageName());
    }

    /**
     * 获取颜色值
     *
     * @param value
     * @param context
     * @return
     */
    public static int transformResColor(String value, Context context) {
        int color = transformColor(value, context);
        // 0 means no color resource has that name. It is returned as-is instead of being resolved.
        if (color == 0)
            return color;
        return context.getResources().getColor(color);
    }

    /**
     * 获取尺寸
     *
     * @param value
     * @param context
     * @return
     */
    public static float transformDimen(String value, Context context) {
        // Digit-only strings are treated as dp, so "12" at density 2.0 gives 24. Anything else,
        // such as "1.5", is looked up as a dimen resource, whose value is already in pixels; an
        // empty value or an unknown name gives 0.
        if (StringUtils.isEmpty(value)) {
            return 0;
        } else if (isNumeric(value)) {
            return dp2px(context, Integer.parseInt(value));
        } else {
            int dimen = context.getResources()
                    .getIdentifier(value, "dimen", context.getPackageName());

            return dimen == 0 ? 0 : context.getResources().getDimension(dimen);
        }
    }

    public static int transformDrawableToInt(String value, Context context){
        return context.getResources().getIdentifier(value, "drawable", context.getPackageName());

    }

    /**
     * 获取drawable
     * @param value
     * @param context
     * @return
     */
    public static Drawable transformDrawable(String value, Context context) {
        int draw = context.getResources().
                getIdentifier(value, "drawable", context.getPackageName());
        // Unknown drawable names yield null instead of a lookup failure.
        if (draw == 0) {
            return null;
        }
        return context.getResources().getDrawable(draw);
    }

    public static int transformAnim(String value, Context context) {
        return context.getResources().
                getIdentifier(value, "anim", context.getPackageName());
    }

    public static int transformString(String value, Context context) {
        return context.getResources().
                getIdentifier(value, "string", context.getPackageName());
    }

    /**
     * Allows digits only, so signs and decimal points fail the match.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 10 dp at density 1.5 gives 15, and 16 dp at 2.75 gives 44.
        return Math.round(dpValue * scale);
    }

}
