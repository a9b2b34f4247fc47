/*
 * Two groups of public string constants with no state or methods: short keys that name panel
 * screens, and keys for intent extras that carry ids, a name and a type.
 */
package com.tuya.smart.panel.base;

public class PanelRouter {

    public static final String ACTIVITY_RN = "rn";
    public static final String ACTIVITY_MORE = "more";
    public static final String ACTIVITY_PANEL = "panel";
    public static final String ACTIVITY_GROUP = "group";
    public static final String ACTIVITY_DEVICE_INFO = "device_info";
    public static final String ACTIVITY_PANEL_MORE = "panel_more";
    public static final String ACTIVITY_DEV_BASE_INFO = "dev_base_info";
    public static final String ACTIVITY_GROUP_SHARE_EDIT = "group_share_edit";
    public static final String ACTIVITY_DEVICES_CONFIG_INFO = "lighting_devices_config_info";
    public static final String ACTIVITY_FAULT_REPORT = "lighting_repair_fault_report";
    public static final String ACTIVITY_NOT_SHARE_SUPPORT_HELP = "not_share_support_help";

    /**
     * MeshGroupListActivity reuses this value as its own group id extra key, so changing it also
     * changes the key that its startEdit writes the long group id under.
     */
    public static final String EXTRA_GROUP_ID = "extra_group_id";
    public static final String EXTRA_PANEL_DEV_ID = "extra_panel_dev_id";
    public static final String EXTRA_PANEL_GROUP_ID = "extra_panel_group_id";
    public static final String EXTRA_PANEL_NAME = "extra_panel_name";
    public static final String EXTRA_PANEL_MORE_TYPE = "extra_panel_more_type";

}
