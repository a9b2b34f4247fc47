/*
 * Wraps one device id as a lazy, read-only view over two cache entries: the device record and the
 * product record that the device's product id points to. Each getter loads the entry it needs
 * through the device plugin's smart cache manager, reads one field, and returns null, zero or
 * false when the entry or any nested part is missing. Product lookups depend on device lookups,
 * because the product id is read from the device record. On top of the raw fields, the class picks
 * an OTA module and derives protocol roles such as ZigBee or infrared sub-device. It also works
 * out local and overall online state, which can build a new wrapper for the node that relays this
 * device's traffic and evaluate that node recursively.
 */
package com.tuya.smart.sdk.bean.cache.wrap;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.interior.api.ITuyaBlePlugin;
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaHardwarePlugin;
import com.tuya.smart.interior.device.ITuyaDevListCacheManager;
import com.tuya.smart.interior.device.bean.CommunicationEnum;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.interior.enums.ActiveEnum;
import com.tuya.smart.interior.hardware.ITuyaHardware;
import com.tuya.smart.sdk.api.ISmartCacheManager;
import com.tuya.smart.sdk.api.cache.CacheType;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.cache.CacheObj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds only the id and two cache handles. Once a handle is non-null it is kept for the life of
 * the wrapper, so later getters read through that same handle and do not query the cache manager
 * again for that entry.
 */
public class DeviceWrapBean {
    private final String deviceId;
    /**
     * Stays null until the cache manager returns an entry for this id. While it is null,
     * getDeviceRespBean retries the lookup on every call.
     */
    private CacheObj<DeviceRespBean> deviceCacheObj;
    /**
     * Can only be filled once a product id is known, which means a device entry must already have
     * been found.
     */
    private CacheObj<ProductBean> productCacheObj;

    public DeviceWrapBean(String deviceId) {
        this.deviceId = deviceId;
        ISmartCacheManager smartCacheManager = getDeviceCache();
        if (smartCacheManager != null) {
            // The device entry must be fetched first, because getProductId on the next line reads
            // the product id from it.
            deviceCacheObj = smartCacheManager.entity().get(CacheType.DEVICE, deviceId);
            // getProductId goes through getDeviceRespBean, which reuses the handle set just above.
            // If no device entry was found, the id is null and the product lookup is skipped.
            String productId = getProductId();
            if (productId != null) {
                productCacheObj = smartCacheManager.entity().get(CacheType.PRODUCT, productId);
            }
        }
    }

    /**
     * Resolves the cache manager through the plugin registry on every call. It returns null when
     * no device plugin is registered, and every caller treats that as nothing cached.
     */
    private ISmartCacheManager getDeviceCache() {

        ITuyaDevicePlugin tuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (tuyaDevicePlugin != null) {
            return tuyaDevicePlugin.getSmartCacheManager();
        }
        return null;
    }


    /**
     * Fetches the device handle lazily. A miss leaves the field null so the next call tries again.
     * Even with a handle present, the returned content may be null, and every getter below checks
     * for that.
     */
    public DeviceRespBean getDeviceRespBean() {
        if (deviceCacheObj == null) {
            ISmartCacheManager smartCacheManager = getDeviceCache();
            if (smartCacheManager != null) {
                deviceCacheObj = smartCacheManager.entity().get(CacheType.DEVICE, deviceId);
            }
        }

        return deviceCacheObj != null ? deviceCacheObj.content : null;
    }

    /**
     * Needs the product id from the device record. So while no device entry is cached and no
     * product handle has been kept yet, this returns null.
     */
    public ProductBean getProductBean() {
        if (productCacheObj == null) {
            ISmartCacheManager smartCacheManager = getDeviceCache();
            if (smartCacheManager != null) {
                String productId = getProductId();
                if (productId != null) {
                    productCacheObj = smartCacheManager.entity().get(CacheType.PRODUCT, productId);
                }
            }
        }

        return productCacheObj != null ? productCacheObj.content : null;
    }


    /**
     * Returns false when either the device record or its OTA info is absent, so a missing record
     * never reads as auto-upgrade support.
     */
    public boolean isSupportAutoUpgrade() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null && deviceRespBean.getOtaInfo() != null) {
            return deviceRespBean.getOtaInfo().isSupportAuto();
        }
        return false;
    }


    /**
     * Returns null rather than an empty list when there is no device record or no OTA info.
     */
    public List<Integer> getOtaUpgradeModes() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null && deviceRespBean.getOtaInfo() != null) {
            return deviceRespBean.getOtaInfo().getOtaUpgradeModes();
        }
        return null;
    }

    public Map<String, Long> getDpsTime() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        return deviceRespBean != null ? deviceRespBean.getDpsTime() : null;
    }


    /**
     * Returns 0 when no device record is cached. The same zero default applies to every long or
     * int getter over the device record below.
     */
    public long getSharedTime() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        return deviceRespBean != null ? deviceRespBean.getSharedTime() : 0L;
    }


    public String getParentDevId() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null && deviceRespBean.getDeviceTopo() != null) {
            return deviceRespBean.getDeviceTopo().getParentDevId();
        }
        return null;
    }


    /**
     * Reads the same topology field as getParentDevId and has the same null rules.
     */
    public String getParentId() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null && deviceRespBean.getDeviceTopo() != null) {
            return deviceRespBean.getDeviceTopo().getParentDevId();
        }
        return null;
    }

    public String getDevKey() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        return deviceRespBean != null ? deviceRespBean.getDevKey() : null;
    }


    public String getMac() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        return deviceRespBean != null ? deviceRespBean.getMac() : null;
    }


    public long getDevAttribute() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        return deviceRespBean != null ? deviceRespBean.getDevAttribute() : 0L;
    }


    public Map<String, Object> getSkills() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        return deviceRespBean != null ? deviceRespBean.getSkills() : null;
    }

    public String getDevId() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        return deviceRespBean != null ? deviceRespBean.getDevId() : null;
    }

    public String getName() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        return deviceRespBean != null ? deviceRespBean.getName() : null;
    }

    /**
     * Both the product record and its schema info must exist; if either is missing the result is
     * null.
     */
    public String getSchema() {
        ProductBean productBean = getProductBean();
        if (productBean != null && productBean.getSchemaInfo() != null) {
            return productBean.getSchemaInfo().getSchema();
        }
        return null;
    }

    public String getUi() {
        ProductBean productBean = getProductBean();
        if (productBean != null && productBean.getUiInfo() != null) {
            return productBean.getUiInfo().getUi();
        }

        return null;
    }

    /**
     * The version comes from whichever module getOtaModule selects. For example, with both
     * bluetooth and wifi modules present it is the wifi module's version.
     */
    public String getVerSw() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            OtaModuleBean otaModuleBean = getOtaModule(deviceRespBean);
            if (otaModuleBean != null && otaModuleBean.deviceModule != null) {
                return otaModuleBean.deviceModule.getVerSw();
            }
        }
        return null;
    }

    public String getIconUrl() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        return deviceRespBean != null ? deviceRespBean.getIconUrl() : null;
    }

    public String getProductId() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        return deviceRespBean != null ? deviceRespBean.getProductId() : null;
    }

    public String getUiType() {
        ProductBean productBean = getProductBean();
        if (productBean != null && productBean.getUiInfo() != null) {
            return productBean.getUiInfo().getType();
        }

        return null;
    }

    public String getAppRnVersion() {
        ProductBean productBean = getProductBean();
        if (productBean != null && productBean.getUiInfo() != null) {
            return productBean.getUiInfo().getAppRnVersion();
        }
        return null;
    }

    public boolean getRnFind() {
        ProductBean productBean = getProductBean();
        if (productBean != null && productBean.getUiInfo() != null) {
            return productBean.getUiInfo().getRnFind();
        }
        return false;
    }

    public boolean isSupportGroup() {
        ProductBean productBean = getProductBean();
        if (productBean != null) {
            return productBean.isSupportGroup();
        }
        return false;
    }

    public String getUiPhase() {
        ProductBean productBean = getProductBean();
        if (productBean != null && productBean.getUiInfo() != null) {
            return productBean.getUiInfo().getPhase();
        }
        return null;
    }

    public Map<String, Object> getUiConfig() {
        ProductBean productBean = getProductBean();
        if (productBean != null && productBean.getUiInfo() != null) {
            return productBean.getUiInfo().getUiConfig();
        }
        return null;
    }

    public long getTime() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        return deviceRespBean != null ? deviceRespBean.getActiveTime() : 0L;
    }

    /**
     * Uses the same module selection as getVerSw, so bv, pv and verSw always come from one module.
     */
    public String getBv() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            OtaModuleBean otaModuleBean = getOtaModule(deviceRespBean);
            if (otaModuleBean != null && otaModuleBean.deviceModule != null) {
                return otaModuleBean.deviceModule.getBv();
            }
        }
        return null;
    }

    public String getPv() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            OtaModuleBean otaModuleBean = getOtaModule(deviceRespBean);
            if (otaModuleBean != null && otaModuleBean.deviceModule != null) {
                return otaModuleBean.deviceModule.getPv();
            }
        }
        return null;
    }

    public Map<String, SchemaBean> getSchemaMap() {
        ProductBean productBean = getProductBean();
        if (productBean != null && productBean.getSchemaInfo() != null) {
            return productBean.getSchemaInfo().getSchemaMap();
        }
        return null;
    }

    public Map<String, Object> getDps() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        return deviceRespBean != null ? deviceRespBean.getDps() : null;
    }

    public boolean getIsShare() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        // Returns false when no device record is cached.
        return deviceRespBean != null ? deviceRespBean.getIsShare() : false;
    }

    public String getRuntimeEnv() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        return deviceRespBean != null ? deviceRespBean.getRuntimeEnv() : null;
    }

    /**
     * Returns "v" for a virtual device and "s" otherwise, and null when no device record exists.
     * Callers must handle all three outcomes.
     */
    public String getGwType() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.isVirtual() ? "v" : "s";
        }
        return null;
    }

    public String getLon() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        return deviceRespBean != null ? deviceRespBean.getLon() : null;
    }

    public String getLat() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        return deviceRespBean != null ? deviceRespBean.getLat() : null;
    }

    /**
     * Serialises the shortcut list to a JSON string with fastjson rather than returning the
     * object. It is null when the product, its shortcut block or the list is missing.
     */
    public String getDisplayMessages() {
        ProductBean productBean = getProductBean();
        if (productBean != null && productBean.getShortcut() != null && productBean.getShortcut().getDisplayMsgs() != null) {
            return JSONObject.toJSONString(productBean.getShortcut().getDisplayMsgs());
        }

        return null;
    }

    public String getDisplayDps() {
        ProductBean productBean = getProductBean();
        if (productBean != null && productBean.getShortcut() != null && productBean.getShortcut().getDisplayDps() != null) {
            return JSONObject.toJSONString(productBean.getShortcut().getDisplayDps());
        }
        return null;
    }

    public String getQuickOpDps() {
        ProductBean productBean = getProductBean();
        if (productBean != null && productBean.getShortcut() != null && productBean.getShortcut().getQuickOpDps() != null) {
            return JSONObject.toJSONString(productBean.getShortcut().getQuickOpDps());
        }
        return null;
    }

    /**
     * Returns the ability value that getOtaModule set. That is 0 when there is no device record or
     * OTA info, or when the chosen branch leaves it unset, for example a wifi module with an mcu
     * module present.
     */
    public int getAbility() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            OtaModuleBean otaModuleBean = getOtaModule(deviceRespBean);
            if (otaModuleBean != null) {
                return otaModuleBean.ability;
            }
        }
        return 0;
    }

    /**
     * A virtual device is judged by the product's own wifi flag. A real device is judged by
     * hasWifi, which checks its routing. Example: a ZigBee product whose communication node is a
     * gateway id gives hasWifi false, so this returns true.
     */
    public boolean isZigBeeSubDev() {
        ProductBean productBean = getProductBean();
        if (productBean != null) {
            if (isVirtual()) {
                return productBean.hasZigBee() && !productBean.hasWifi();
            } else {
                return productBean.hasZigBee() && !hasWifi();
            }
        }
        return false;
    }

    /**
     * Uses the same virtual or real split as isZigBeeSubDev, with the infrared flag in place of
     * ZigBee.
     */
    public boolean isInfraredSubDev() {
        ProductBean productBean = getProductBean();
        if (productBean != null) {
            if (isVirtual()) {
                return productBean.hasInfrared() && !productBean.hasWifi();
            } else {
                return productBean.hasInfrared() && !hasWifi();
            }
        }
        return false;
    }

    /**
     * This is the complement of isInfraredSubDev for an infrared product: a given device gets true
     * from exactly one of the two.
     */
    public boolean isInfraredWifi() {
        ProductBean productBean = getProductBean();
        if (productBean != null) {
            if (isVirtual()) {
                return productBean.hasInfrared() && productBean.hasWifi();
            } else {
                return productBean.hasInfrared() && hasWifi();
            }
        }
        return false;
    }

    /**
     * Same rule as the other sub-device checks, applied to the product's 433 flag.
     */
    public boolean is433SubDev() {
        ProductBean productBean = getProductBean();
        if (productBean != null) {
            if (isVirtual()) {
                return productBean.has433() && !productBean.hasWifi();
            } else {
                return productBean.has433() && !hasWifi();
            }
        }
        return false;
    }

    public boolean is433Wifi() {
        ProductBean productBean = getProductBean();
        if (productBean != null) {
            if (isVirtual()) {
                return productBean.has433() && productBean.hasWifi();
            } else {
                return productBean.has433() && hasWifi();
            }
        }
        return false;
    }

    /**
     * Counts the device as on wifi when its communication node equals its own id, meaning traffic
     * is not relayed through another node. TextUtils.equals treats two nulls as equal, so with no
     * device record this returns true.
     */
    private boolean hasWifi() {
        return TextUtils.equals(getCommunicationId(), getDevId());
    }

    public long getAttribute() {
        ProductBean productBean = getProductBean();
        return productBean != null ? productBean.getAttribute() : 0L;
    }

    /**
     * Returns 0 when the product or its shortcut block is missing.
     */
    public int getSwitchDp() {
        ProductBean productBean = getProductBean();
        if (productBean != null && productBean.getShortcut() != null) {
            return productBean.getShortcut().getSwitchDp();
        }
        return 0;
    }

    public List<Integer> getFaultDps() {
        ProductBean productBean = getProductBean();
        if (productBean != null && productBean.getShortcut() != null) {
            return productBean.getShortcut().getFaultDps();
        }
        return null;
    }

    public String getSchemaExt() {
        ProductBean productBean = getProductBean();

        if (productBean != null && productBean.getSchemaInfo() != null) {
            return productBean.getSchemaInfo().getSchemaExt();
        }

        return null;
    }

    /**
     * Returns 0 when no product record is cached.
     */
    public long getI18nTime() {
        ProductBean productBean = getProductBean();
        return productBean != null ? productBean.getI18nTime() : 0L;
    }

    public String getUiName() {
        ProductBean productBean = getProductBean();
        if (productBean != null && productBean.getUiInfo() != null) {
            return productBean.getUiInfo().getName();
        }
        return null;
    }

    public String getLocalKey() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        return deviceRespBean != null ? deviceRespBean.getLocalKey() : null;
    }

    public String getUuid() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        return deviceRespBean != null ? deviceRespBean.getUuid() : null;
    }

    /**
     * Looks up the hardware plugin's record for this device's id. It returns null when the device
     * record, the plugin or the hardware instance is absent.
     */
    public HgwBean getHgwBean() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            ITuyaHardwarePlugin tuyaHardwarePlugin = PluginManager.service(ITuyaHardwarePlugin.class);
            if (tuyaHardwarePlugin != null) {
                ITuyaHardware iTuyaHardware = tuyaHardwarePlugin.getHardwareInstance();
                if (iTuyaHardware != null) {
                    return iTuyaHardware.getDevId(deviceRespBean.getDevId());
                }
            }
        }
        return null;
    }

    /**
     * Reads the flag from the hardware record, not the cached device record. It is false when
     * getHgwBean finds nothing.
     */
    public boolean isEncrypt() {
        HgwBean hgwBean = getHgwBean();
        return hgwBean != null ? hgwBean.isEncrypt() : false;
    }

    public Map<String, Object> getPanelConfig() {
        ProductBean bean = getProductBean();
        return bean != null ? bean.getPanelConfig() : null;
    }

    public String getCategory() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        return deviceRespBean != null ? deviceRespBean.getCategory() : null;
    }

    public String getTimezoneId() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        return deviceRespBean != null ? deviceRespBean.getTimezoneId() : null;
    }

    public String getCadv() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        return deviceRespBean != null ? deviceRespBean.getGatewayVerCAD() : null;
    }

    /**
     * Unlike the sibling checks, the real-device branch calls hasZigBee, which reloads the
     * product, and then hasWifi's routing test.
     */
    public boolean isZigBeeWifi() {
        ProductBean productBean = getProductBean();
        if (productBean != null) {
            if (isVirtual()) {
                return productBean.hasZigBee() && productBean.hasWifi();
            } else {
                return hasZigBee() && hasWifi();
            }
        }
        return false;
    }

    public boolean hasZigBee() {
        ProductBean bean = getProductBean();
        return bean != null ? bean.hasZigBee() : false;
    }


    /**
     * This check does not use the virtual or routing split: it reads only the product's BLE-mesh
     * and wifi flags.
     */
    public boolean isBleMeshWifi() {
        ProductBean productBean = getProductBean();
        return productBean != null && productBean.hasBleMesh() && productBean.hasWifi();
    }


    /**
     * Reads the product's hasBluetooth flag. isSingleBle below reads a separate isBluetooth flag,
     * and getIsLocalOnline uses the two differently.
     */
    public boolean isBluetooth() {
        ProductBean productBean = getProductBean();
        return productBean != null ? productBean.hasBluetooth() : false;
    }


    public boolean isSingleBle() {
        ProductBean productBean = getProductBean();
        return productBean != null ? productBean.isBluetooth() : false;
    }

    /**
     * True when either of the two mesh flags below is set. getIsOnline, getIsLocalOnline and
     * getCommunicationOnline route on this combined check.
     */
    public boolean isBleMesh() {
        return isBlueMesh() || isSigMesh();
    }

    public boolean isBlueMesh() {
        ProductBean productBean = getProductBean();
        return productBean != null ? productBean.hasBlueMesh() : false;
    }

    /**
     * Reads the product's sig-mesh flag. isSigMeshWifi and getIsLocalOnline build on it.
     */
    public boolean isSigMesh() {
        ProductBean productBean = getProductBean();
        return productBean != null ? productBean.hasSigMesh() : false;
    }

    /**
     * Uses the same virtual or real split as the other protocol checks, with the sig-mesh flag.
     */
    public boolean isSigMeshWifi() {
        ProductBean productBean = getProductBean();
        if (productBean != null) {
            if (isVirtual()) {
                return productBean.hasSigMesh() && productBean.hasWifi();
            } else {
                return productBean.hasSigMesh() && hasWifi();
            }
        }
        return false;
    }

    /**
     * Tests bit value 1 of the device's protocol attribute. The next two methods test bit values 2
     * and 4 independently. Example: an attribute of 6 gives false here and true for both
     * hasConfigZigbee and hasConfigSubPieces.
     */
    public boolean hasConfigSigMesh() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        return deviceRespBean != null ? (deviceRespBean.getProtocolAttribute() & 1L) > 0 : false;
    }

    public boolean hasConfigZigbee() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        return deviceRespBean != null ? (deviceRespBean.getProtocolAttribute() & 2L) > 0 : false;
    }

    public boolean hasConfigSubPieces() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        return deviceRespBean != null ? (deviceRespBean.getProtocolAttribute() & 4L) > 0 : false;
    }

    /**
     * Reads the same product flags as isBleMeshWifi but uses hasBlueMesh instead of hasBleMesh.
     */
    public boolean isBlueMeshWifi() {
        ProductBean productBean = getProductBean();
        return productBean != null && productBean.hasBlueMesh() && productBean.hasWifi();
    }

    @Deprecated
    public boolean isWifiDevice() {
        ProductBean productBean = getProductBean();
        return productBean != null ? productBean.isWifi() : false;
    }


    public String getMeshId() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        return deviceRespBean != null ? deviceRespBean.getMeshId() : null;
    }

    public String getNodeId() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        return deviceRespBean != null ? deviceRespBean.getNodeId() : null;
    }

    /**
     * Returns 0 when no device record is cached, and getHomeDisplayOrder below follows the same
     * rule.
     */
    public int getDisplayOrder() {
        DeviceRespBean bean = getDeviceRespBean();
        return bean != null ? bean.getDisplayOrder() : 0;
    }

    public int getHomeDisplayOrder() {
        DeviceRespBean bean = getDeviceRespBean();
        return bean != null ? bean.getHomeDisplayOrder() : 0;
    }

    public long getDpMaxTime() {
        DeviceRespBean bean = getDeviceRespBean();
        return bean != null ? bean.getDpMaxTime() : 0L;
    }

    public long getErrorCode() {
        DeviceRespBean bean = getDeviceRespBean();
        return bean != null ? bean.getErrorCode() : 0L;
    }

    /**
     * Returns false when no device record is cached, so a missing record takes the non-virtual
     * paths in the protocol checks and in getIsOnline.
     */
    public boolean isVirtual() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        return deviceRespBean != null ? deviceRespBean.isVirtual() : false;
    }

    public Map<String, String> getDpName() {
        DeviceRespBean bean = getDeviceRespBean();
        return bean != null ? bean.getDpName() : null;
    }

    /**
     * Builds a one-element list from the selected OTA module. It returns null only when there is
     * no device record or no OTA info. If the module map holds none of the known keys, the list
     * still holds one entry with a null module and upgradeStatus 0.
     */
    public List<DevUpgradeStatus> getDevUpgradeStatus() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            OtaModuleBean module = getOtaModule(deviceRespBean);
            if (module != null) {
                List<DevUpgradeStatus> devUpgradeStatusList = new ArrayList<>();
                DevUpgradeStatus devUpgradeStatus = new DevUpgradeStatus();
                devUpgradeStatus.module = module.moduleName;
                if (module.deviceModule != null){
                    devUpgradeStatus.upgradeStatus = module.deviceModule.getUpgradeStatus();
                }
                devUpgradeStatusList.add(devUpgradeStatus);
                return devUpgradeStatusList;
            }
        }
        return null;
    }

    public String getDeviceCategory() {
        ProductBean productBean = getProductBean();
        return productBean != null ? productBean.getCategory() : null;
    }

    public String getCategoryCode() {
        ProductBean productBean = getProductBean();
        return productBean != null ? productBean.getCategoryCode() : null;
    }


    /**
     * Reads the dp codes from the device-list cache manager by the device's id, not from the
     * cached record. It is null when the record, the plugin or the manager is missing.
     */
    public Map<String, Object> getDpCodes() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            ITuyaDevicePlugin tuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
            if (tuyaDevicePlugin != null) {
                ITuyaDevListCacheManager iTuyaDevListCacheManager = tuyaDevicePlugin.getDevListCacheManager();
                if (iTuyaDevListCacheManager != null) {
                    return iTuyaDevListCacheManager.getDpCodes(deviceRespBean.getDevId());
                }
            }
        }

        return null;
    }

    public String getIp() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        return deviceRespBean != null ? deviceRespBean.getIp() : null;
    }

    /**
     * The ID of the path of the data transmission device
     */
    public String getCommunicationId() {
        // Null when the device record or its communication block is missing. hasWifi, getIsOnline
        // and getIsLocalOnline compare this value with getDevId to decide whether traffic goes
        // through another node.
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null && deviceRespBean.getCommunication() != null) {
            return deviceRespBean.getCommunication().getCommunicationNode();
        }
        return null;
    }

    /**
     * Each of these wrappers checks whether the device's communication modes list contains the
     * given enum type.
     */
    public boolean isHasMqttCommunication() {
        return isHasTypedCommunication(CommunicationEnum.MQTT);
    }

    public boolean isHasLanCommunication() {
        return isHasTypedCommunication(CommunicationEnum.LAN);
    }

    public boolean isHasBleCommunication() {
        return isHasTypedCommunication(CommunicationEnum.BLE);
    }

    public boolean isHasSigmeshCommunication() {
        return isHasTypedCommunication(CommunicationEnum.SIGMESH);
    }

    public boolean isHasHttpCommunication() {
        return isHasTypedCommunication(CommunicationEnum.HTTP);
    }

    public boolean getHasTuyaMeshCommunication() {
        return isHasTypedCommunication(CommunicationEnum.TUYA_MESH);
    }

    /**
     * Returns 0 when the communication block is absent, even if the device record and its protocol
     * attribute exist. getBaseAttribute below follows the same rule.
     */
    public long getProtocolAttribute() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null && deviceRespBean.getCommunication() != null) {
            return deviceRespBean.getProtocolAttribute();
        }
        return 0L;
    }

    public long getBaseAttribute() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null && deviceRespBean.getCommunication() != null) {
            return deviceRespBean.getBaseAttribute();
        }
        return 0L;
    }

    /**
     * A blue-mesh device without BLE-mesh-plus-wifi takes its cloud state from the mesh plugin.
     * Every other device uses the cloud flag in its own cached record.
     */
    public boolean isCloudOnline() {
        if (isBlueMesh() && !isBleMeshWifi()) {
            return isTuyaMeshCloudOnline();
        } else {
            return isOnline();
        }
    }

    /**
     * Checks the conditions in order and stops at the first that decides the result. The earlier
     * checks can only return true, which means a device found online locally is never rejected by
     * the later cloud checks.
     */
    public boolean getIsOnline() {
        if (isVirtual()) {
            return true;
        }

        if (getIsLocalOnline()) {
            return true;
        }

        // A single-BLE or mesh device is reported online whenever its product attribute marks it
        // as low power, whatever its live status.
        if ((isSingleBle() || isBleMesh()) && isLowPowerDevice()) {
            return true;
        }


        // The device's traffic is relayed by another node, so its state depends on that node.
        if (!TextUtils.equals(getCommunicationId(), getDevId())) {
            if (isBleMesh()) {
                return isTuyaMeshCloudOnline();
            } else {
                // Builds a fresh wrapper for the relaying node and evaluates that node's
                // getIsOnline recursively. The device counts as online only when that node is
                // online and the device's own cloud flag is set.
                DeviceWrapBean gatewayWrapBean = new DeviceWrapBean(getCommunicationId());
                return gatewayWrapBean.getIsOnline() && isOnline();
            }
        }

        // Reached only when the device routes through itself, or both ids are null.
        return isCloudOnline();
    }

    /**
     * Reports reachability for one channel type. HTTP always counts as online, MQTT follows
     * isCloudOnline, and any value not listed returns false.
     */
    public boolean getCommunicationOnline(CommunicationEnum communicationEnum) {
        switch (communicationEnum) {
            case LAN:
                ITuyaHardwarePlugin tuyaHardwarePlugin = PluginManager.service(ITuyaHardwarePlugin.class);
                HgwBean hgwBean = null;
                if (tuyaHardwarePlugin != null) {
                    ITuyaHardware iTuyaHardware = tuyaHardwarePlugin.getHardwareInstance();
                    hgwBean = iTuyaHardware.getDevId(getDevId());
                }
                // LAN counts as online only when the hardware record exists and its active value
                // equals the ACTIVED type.
                return hgwBean != null && ActiveEnum.ACTIVED.getType() == hgwBean.getActive();
            case TUYA_MESH:
            case SIGMESH:
                // Both mesh types need a mesh device with a non-empty mesh id. The plugin is then
                // asked by mesh id and node id.
                if (isBleMesh() && !TextUtils.isEmpty(getMeshId())) {
                    return isAllMeshLocalOnline();
                }
                return false;
            case BLE:
                if (isBluetooth()) {
                    return isSingleBleLocalOnline();
                }
                return false;
            case HTTP:
                return true;
            case MQTT:
                return isCloudOnline();
            default:
                return false;
        }
    }


    /**
     * Checks the transports in order. Mesh devices other than sig-mesh-plus-wifi use only the mesh
     * plugin's local status and never reach the checks below.
     */
    public boolean getIsLocalOnline() {
        if (isBleMesh() && !isSigMeshWifi()) {
            return isAllMeshLocalOnline();
        }

        if (isBluetooth()) {
            // A single-BLE device is decided by BLE status alone. For other bluetooth-capable
            // devices, a BLE hit returns true, and a BLE miss falls through to the routing and LAN
            // checks.
            if (isSingleBle()) {
                return isSingleBleLocalOnline();
            }
            if (isSingleBleLocalOnline()) {
                return true;
            }
        }

        // For a relayed device, its own cloud flag must be set first. Only then is the relaying
        // node's getIsLocalOnline evaluated on a new wrapper.
        if (!TextUtils.equals(getCommunicationId(), getDevId())) {
            if (!isOnline()) {
                return false;
            } else {
                DeviceWrapBean gatewayWrapBean = new DeviceWrapBean(getCommunicationId());
                return gatewayWrapBean.getIsLocalOnline();
            }
        }

        ITuyaHardwarePlugin tuyaHardwarePlugin = PluginManager.service(ITuyaHardwarePlugin.class);
        HgwBean hgwBean = null;
        if (tuyaHardwarePlugin != null) {
            ITuyaHardware iTuyaHardware = tuyaHardwarePlugin.getHardwareInstance();
            hgwBean = iTuyaHardware.getDevId(getDevId());
        }

        // When the device routes through itself, the hardware plugin's record decides the result,
        // using the same active test as the LAN case above.
        return hgwBean != null && ActiveEnum.ACTIVED.getType() == hgwBean.getActive();
    }

    /**
     * Selects one OTA module from the device's module map by a fixed priority and records its name
     * and an ability value. This returns null only when OTA info is missing; otherwise it always
     * returns an object.
     */
    private OtaModuleBean getOtaModule(DeviceRespBean deviceRespBean) {
        if (deviceRespBean.getOtaInfo() == null) {
            return null;
        }
        // Each lookup casts the map value to OTAMouldeMap. Keys not present give null and simply
        // drop out of the selection.
        DeviceRespBean.OTAMouldeMap wifi = (DeviceRespBean.OTAMouldeMap) deviceRespBean.getOtaInfo().getOtaModuleMap().get("wifi");
        DeviceRespBean.OTAMouldeMap zigbee = (DeviceRespBean.OTAMouldeMap) deviceRespBean.getOtaInfo().getOtaModuleMap().get("zigbee");
        DeviceRespBean.OTAMouldeMap nbIot = (DeviceRespBean.OTAMouldeMap) deviceRespBean.getOtaInfo().getOtaModuleMap().get("nbIot");
        DeviceRespBean.OTAMouldeMap gprs = (DeviceRespBean.OTAMouldeMap) deviceRespBean.getOtaInfo().getOtaModuleMap().get("gprs");
        DeviceRespBean.OTAMouldeMap subpieces = (DeviceRespBean.OTAMouldeMap) deviceRespBean.getOtaInfo().getOtaModuleMap().get("subpieces");
        DeviceRespBean.OTAMouldeMap bluetooth = (DeviceRespBean.OTAMouldeMap) deviceRespBean.getOtaInfo().getOtaModuleMap().get("bluetooth");
        DeviceRespBean.OTAMouldeMap infrared = (DeviceRespBean.OTAMouldeMap) deviceRespBean.getOtaInfo().getOtaModuleMap().get("infrared");
        DeviceRespBean.OTAMouldeMap mcu = (DeviceRespBean.OTAMouldeMap) deviceRespBean.getOtaInfo().getOtaModuleMap().get("mcu");

        // Fields start as null, null and 0. With none of the known keys present, the object is
        // returned in exactly that state.
        OtaModuleBean otaModuleBean = new OtaModuleBean();

        // Infrared is set first, so any later branch that matches overwrites it. Infrared is kept
        // only when the map holds none of bluetooth, wifi, gprs, subpieces, nbIot or zigbee, and
        // then ability stays 0.
        if (infrared != null) {
            otaModuleBean.moduleName = "infrared";
            otaModuleBean.deviceModule = infrared;
        }

        // Bluetooth outranks the plain wifi branch. With bluetooth and wifi both present, the wifi
        // module is chosen with ability 2. Bluetooth alone gives ability 5.
        if (bluetooth != null) {
            if (wifi != null) {
                otaModuleBean.ability = 2;
                otaModuleBean.moduleName = "wifi";
                otaModuleBean.deviceModule = wifi;
            } else {
                otaModuleBean.ability = 5;
                otaModuleBean.moduleName = "bluetooth";
                otaModuleBean.deviceModule = bluetooth;
            }

        } else if (wifi != null) {
            // Ability 4 is set only when no mcu module is present. Wifi with mcu keeps ability 0
            // but still selects the wifi module.
            if (mcu == null) {
                otaModuleBean.ability = 4;
            }
            otaModuleBean.moduleName = "wifi";
            otaModuleBean.deviceModule = wifi;
        } else if (gprs != null) {
            otaModuleBean.ability = 6;
            otaModuleBean.moduleName = "gprs";
            otaModuleBean.deviceModule = gprs;
        } else if (subpieces != null) {
            otaModuleBean.moduleName = "subpieces";
            otaModuleBean.deviceModule = subpieces;
        } else if (nbIot != null) {
            otaModuleBean.moduleName = "nbIot";
            otaModuleBean.deviceModule = nbIot;
        } else if (zigbee != null) {
            otaModuleBean.moduleName = "zigbee";
            otaModuleBean.deviceModule = zigbee;
        }

        return otaModuleBean;
    }

    /**
     * Matches each module's numeric type against the enum constant's ordinal, so the order of
     * CommunicationEnum constants must stay in step with the type numbers stored in the record.
     */
    private boolean isHasTypedCommunication(CommunicationEnum comunicationType) {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null && deviceRespBean.getCommunication() != null) {
            List<DeviceRespBean.CommunicationModuleT> communicationModuleTList = deviceRespBean.getCommunication().getCommunicationModes();
            for (DeviceRespBean.CommunicationModuleT communicationModuleT : communicationModuleTList) {
                if (communicationModuleT.getType() == comunicationType.ordinal()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads the raw cloud flag from the cached record. Unlike isCloudOnline, it never defers to
     * the mesh plugin.
     */
    private boolean isOnline() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        return deviceRespBean != null ? deviceRespBean.isCloudOnline() : false;
    }

    /**
     * Tests bit 0x1000 of the product attribute. It is false when no product record is cached.
     */
    private boolean isLowPowerDevice() {
        ProductBean productBean = getProductBean();
        return productBean != null ? (productBean.getAttribute() & 0x1000L) != 0L : false;
    }

    /**
     * Asks the mesh plugin for cloud status by mesh id and device id. It is false when the plugin
     * is not registered.
     */
    public boolean isTuyaMeshCloudOnline() {
        ITuyaBlueMeshPlugin tuyaBlueMeshPlugin = PluginManager.service(ITuyaBlueMeshPlugin.class);
        return tuyaBlueMeshPlugin != null && tuyaBlueMeshPlugin.getMeshStatusInstance().getMeshDeviceCloudStatus(getMeshId(), getDevId());
    }

    /**
     * Asks the mesh plugin for local status by mesh id and node id, not by device id.
     */
    private boolean isAllMeshLocalOnline() {
        ITuyaBlueMeshPlugin tuyaBlueMeshPlugin = PluginManager.service(ITuyaBlueMeshPlugin.class);
        return tuyaBlueMeshPlugin != null && tuyaBlueMeshPlugin.getMeshStatusInstance().getMeshDeviceLocalStatus(getMeshId(), getNodeId());
    }

    /**
     * Asks the BLE plugin's manager whether this device id is locally online. It is false when no
     * BLE plugin is registered.
     */
    private boolean isSingleBleLocalOnline() {
        ITuyaBlePlugin iTuyaBlePlugin = PluginManager.service(ITuyaBlePlugin.class);
        return iTuyaBlePlugin != null && iTuyaBlePlugin.getTuyaBleManager().isBleLocalOnline(getDevId());
    }

    /**
     * Result of getOtaModule. ability stays 0 unless the chosen branch sets it, and moduleName and
     * deviceModule stay null when no known key matched.
     */
    public static class OtaModuleBean {
        public DeviceRespBean.OTAMouldeMap deviceModule;
        public int ability;
        public String moduleName;
    }

    /**
     * One entry of getDevUpgradeStatus. upgradeStatus stays 0 when the selected module is null.
     */
    public static class DevUpgradeStatus {
        public String module;
        public int upgradeStatus;
    }


}
