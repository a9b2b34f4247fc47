package com.tuya.smart.appshell.model;

import com.tuya.smart.appshell.config.TabConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The home host's tabs, in order.
 */
public class TabModule {
    public List<TabConfig> tabList = new ArrayList<>();
}
