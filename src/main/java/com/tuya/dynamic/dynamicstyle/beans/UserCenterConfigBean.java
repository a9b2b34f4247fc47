/*
 * Entry with title, tag, icon name, height and route; position defaults to -1.
 */
package com.tuya.dynamic.dynamicstyle.beans;

public class UserCenterConfigBean {
    public String title;
    public String tag;
    public int position = -1;
    public String iconName;
    public int height;
    public String route;
}
