/*
 * Builds a page body from configured components. generatePage looks up the ComponentBean for the
 * caller's TYDynamicPageName key and finds the LinearLayout container. For each component item it
 * instantiates a class by reflection, starts it against the hosting Activity or Fragment, adds its
 * view to the chosen parent and records it on the container. The caller object must be a
 * LifecycleActivity or a Fragment, since getInflater and startComponent cast to one of the two.
 * Component root views are tagged with their componentId, the tag DynamicAttrBindManager.parse
 * searches for first.
 */
package com.tuya.dynamic.dynamicstyle;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleObserver;

import com.tuya.dynamic.dynamicstyle.beans.ComponentBean;
import com.tuya.dynamic.dynamicstyle.service.IComponentService;
import com.tuya.dynamic.dynamicstyle.service.IDynamicPageService;
import com.tuya.dynamic.dynamicstyle.service.TYDynamicPageName;
import com.tuya.dynamic.dynamicstyle.utils.StringUtils;
import com.tuya.dynamic.dynamicstyle.utils.TransformUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.LifecycleActivity;
import unnamed.Logger;

public class DynamicPageBindManager {
    public static String DEFAULT_CONTAINERID = "dynamic_container";
    private static String TAG = "DynamicComponent";


    public static void generatePage(Context context, View rootView, Object object) {
        TYDynamicPageName tyDynamicPageName = object.getClass().getAnnotation(TYDynamicPageName.class);

        String styleKey = "";
        if (tyDynamicPageName != null) {
            styleKey = tyDynamicPageName.value();
        }

        // Nothing is built when no components are loaded or the page key has no entry. A container
        // that is not a LinearLayout, including one that is not found at all, throws instead.
        HashMap<String, ComponentBean> componentMap = ComponentManager.getInstance(context.getApplicationContext()).getComponentBeans();
        if (componentMap == null) {
            return;
        }
        if (!componentMap.containsKey(styleKey)) {
            return;
        }

        Logger.info(TAG, "json key:" + styleKey);
        ComponentBean componentBean = componentMap.get(styleKey);
        String container = componentBean.containerId;

        int containerId = TransformUtil.transformId(StringUtils.isEmpty(container) ? DEFAULT_CONTAINERID : container, context);
        View contentView = rootView.findViewById(containerId);
        if (!(contentView instanceof LinearLayout)) {
            throw new RuntimeException("container must be LinearLayout");
        }
        if (object instanceof IDynamicPageService) {
            ((IDynamicPageService) object).setRefreshEnable(componentBean.refreshEnable);
            ((IDynamicPageService) object).setLoadMoreEnable(componentBean.loadMoreEnable);
        }
        //线性布局,已经过滤判断
        LinearLayout linearLayout = (LinearLayout) contentView;
        List<ComponentBean.ComponentItem> componentItems = componentBean.components;
        if (componentItems == null) {
            Logger.e(TAG, styleKey + " components is empty");
            return;
        }
        for (ComponentBean.ComponentItem componentItem : componentItems) {
            try {
                // Parent choice: an explicit parentViewid wins, then position sticky or scroll
                // selects the fixed app-bar layouts. Any other value, or a lookup that finds
                // nothing, falls back to the container.
                LinearLayout parent = null;
                if (StringUtils.isNotEmpty(componentItem.parentViewid)) {
                    parent = rootView.findViewById(TransformUtil.transformId(componentItem.parentViewid, context));
                } else if ("sticky".equals(componentItem.position)) {
                    parent = rootView.findViewById(R.id.ll_appbar_tab_container);
                } else if ("scroll".equals(componentItem.position)) {
                    parent = rootView.findViewById(R.id.ll_appbar_scroll);
                }
                if (parent == null) {
                    parent = linearLayout;
                }
                String className = componentItem.className;
                // A positive templateId is appended to the class name, so com.example.Card with
                // templateId 2 loads com.example.Card2. The same templateId is also passed to the
                // constructor.
                if (componentItem.templateId > 0) {
                    className += componentItem.templateId;
                }
                // The class must declare a public constructor taking Context, LayoutInflater,
                // ViewGroup and int. Objects that do not implement IComponentService are created
                // but never added.
                Class componentClass = Class.forName(className);
                Object componentObject = componentClass.getConstructor(Context.class, LayoutInflater.class, ViewGroup.class, int.class).newInstance(context, DynamicPageBindManager.getInflater(object), parent, componentItem.templateId);
                if (componentObject instanceof IComponentService) {
                    //启动和初始化组件的生命周期
                    startComponent(object, (IComponentService) componentObject, componentItem, parent);
                    //保存已创建的组件
                    recordComponent((IComponentService) componentObject, linearLayout);
                }
            } catch (ClassNotFoundException e) {
                // Reflection failures are printed and only skip this item, and the loop goes on
                // with the next component.
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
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
     * Activity 取其 LayoutInflater,否则按 Fragment 取
     */
    public static LayoutInflater getInflater(Object object) {
        return object instanceof LifecycleActivity ? ((Activity) object).getLayoutInflater() : ((Fragment) object).getLayoutInflater();
    }

    /**
     * Registers the component's lifecycle observer, if it has one, on the host's lifecycle. It
     * also hands over the host's launch data: Intent extras for an Activity, arguments for a
     * Fragment, either of which may be null. The setters run before onComponentCreated, so the
     * component has its bundle, extra data and page getter when it is created. getView is read
     * only afterwards.
     */
    private static void startComponent(Object object, IComponentService componentService, ComponentBean.ComponentItem componentConfig, LinearLayout parent) {
        Bundle bundle;
        if (object instanceof LifecycleActivity) {
            LifecycleObserver componentLifecycle = componentService.getLifecycleObserver();
            if (componentLifecycle != null) {
                ((LifecycleActivity) object).getLifecycle().addObserver(componentLifecycle);
            }
            bundle = ((LifecycleActivity) object).getIntent().getExtras();
        } else {
            LifecycleObserver componentLifecycle = componentService.getLifecycleObserver();
            if (componentLifecycle != null) {
                ((Fragment) object).getLifecycle().addObserver(componentLifecycle);
            }
            bundle = ((Fragment) object).getArguments();
        }
        if (object instanceof IDynamicPageService.IPagerGetter) {
            componentService.setIDynamicPageGetter(((IDynamicPageService.IPagerGetter) object));
        }
        componentService.setBundle(bundle);
        componentService.setExtraData(componentConfig.extraData);
        componentService.onComponentCreated();
        View root = componentService.getView();
        // This tag lets DynamicAttrBindManager.parse find the component by componentId before
        // falling back to a view id.
        if (StringUtils.isNotEmpty(componentConfig.componentId)) {
            root.setTag(componentConfig.componentId);
        }
        parent.addView(root);
    }

    /**
     * Components accumulate in a list stored on the page container under container_tag_key. It is
     * always the container, even when the view went into another parent, and repeated generatePage
     * calls keep appending to the same list.
     */
    private static void recordComponent(IComponentService componentService, ViewGroup layout) {
        Object object = layout.getTag(R.id.container_tag_key);
        List<IComponentService> components;
        if (object != null) {
            components = (List<IComponentService>) object;
        } else {
            components = new ArrayList<>();
        }
        components.add(componentService);
        layout.setTag(R.id.container_tag_key, components);
    }

}
