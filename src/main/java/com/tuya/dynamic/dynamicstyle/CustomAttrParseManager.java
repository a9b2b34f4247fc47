/*
 * Singleton holding the ordered list of custom attribute parsers applied to a view. The list
 * starts with a CommonCustomParse. It continues with the classes named in the comma-separated
 * asset customAttr.txt, each built by reflection through its public no-argument constructor, and
 * ends with any parsers registered at runtime. parseCustomAttr hands the same attribute map and
 * view to each parser in list order, so a later parser sees the view after earlier ones have
 * changed it.
 */
package com.tuya.dynamic.dynamicstyle;

import android.content.Context;
import android.view.View;

import com.tuya.dynamic.dynamicstyle.service.ICustomAttrParseService;
import com.tuya.dynamic.dynamicstyle.utils.AssetsParseUtils;
import com.tuya.dynamic.dynamicstyle.utils.CommonCustomParse;
import com.tuya.dynamic.dynamicstyle.utils.StringUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 自定义属性解析器管理器
 */
public class CustomAttrParseManager {
    private static volatile CustomAttrParseManager instance;
    /**
     * List order is the order in which parsers are applied; getAttrParseServices returns this same
     * list, so callers can also change it directly.
     */
    private List<ICustomAttrParseService> attrParseServices = new ArrayList<>();

    private CustomAttrParseManager(Context context) {
        attrParseServices.add(new CommonCustomParse());

        //解析通用属性之后以注册顺序的列表解析
        String customAttr = AssetsParseUtils.getFromAssets(context, "customAttr.txt");
        if (!StringUtils.isNotEmpty(customAttr)) {
            return;
        }

        // Names are split on commas only and not trimmed, so each entry must be a fully qualified
        // class name with no surrounding whitespace; an entry that cannot be loaded or built is
        // printed and skipped.
        String[] splitAttrs = customAttr.split(",");
        for (String customAttrName : splitAttrs) {
            try {
                Class<?> customClass = Class.forName(customAttrName);
                Object customClassObj = customClass.getConstructor().newInstance();
                // A class that builds but does not implement ICustomAttrParseService is dropped
                // without any message.
                if (customClassObj != null && customClassObj instanceof ICustomAttrParseService) {
                    attrParseServices.add((ICustomAttrParseService) customClassObj);
                }
            } catch (ClassNotFoundException | NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the first caller's Context is used to read customAttr.txt.
     */
    public static CustomAttrParseManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CustomAttrParseManager.class) {
                if (instance == null) {
                    instance = new CustomAttrParseManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * There is no duplicate check, so registering the same parser twice makes it run twice on each
     * parse.
     */
    public void registerCustomAttrService(ICustomAttrParseService attrParseService) {
        attrParseServices.add(attrParseService);
    }

    /**
     * List.remove drops only the first equal occurrence, so a parser registered twice stays in the
     * list once.
     */
    public void unRegisterCustomAttrService(ICustomAttrParseService attrParseService) {
        attrParseServices.remove(attrParseService);
    }

    public List<ICustomAttrParseService> getAttrParseServices() {
        return attrParseServices;
    }

    public void parseCustomAttr(Context context, HashMap<String, Object> attrs, View view) {
        // With null attrs no parser runs at all; view is not checked and is passed to each parser
        // as given.
        if (attrs == null) {
            return;
        }
        for (ICustomAttrParseService attrParseService : attrParseServices) {
            attrParseService.parse(context, attrs, view);
        }
    }
}
