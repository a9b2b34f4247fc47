/*
 * Tab title, getter name and position; position defaults to -1.
 */
package com.tuya.dynamic.dynamicstyle.beans;

public class TabConfigBean {
    public String title;
    public String tabGetter;
    public int position = -1;
}
