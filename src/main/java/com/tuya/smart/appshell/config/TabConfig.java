package com.tuya.smart.appshell.config;

/**
 * One tab of the app's tab configuration: the ITabGetter class that supplies it and its name.
 */
public class TabConfig {
    public String tabGetter;
    public String name;
}
