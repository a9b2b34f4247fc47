/*
 * Lists the components to place in one container, with flags for whether refresh and load-more
 * start enabled; both default to true.
 */
package com.tuya.dynamic.dynamicstyle.beans;

import java.util.HashMap;
import java.util.List;

public class ComponentBean {
    public List<ComponentItem> components;
    public String containerId;

    public boolean refreshEnable = true;
    public boolean loadMoreEnable = true;

    /**
     * One entry with class name, id, template id, parent view id, extras and position.
     */
    public static class ComponentItem {
        public String className;
        public String componentId;
        public int templateId;
        public String parentViewid;
        public HashMap<String, Object> extraData;
        public String position;
    }
}
