/*
 * Process-wide cache facade that stores devices, groups, meshes and products in an entity store
 * and keeps parent-to-child id links in a relation store. Each add method derives a string key
 * from the bean and puts it under its cache type. The RespBean and product getters cast the stored
 * content back, while the wrap-bean getters only build a wrapper from the id. Relation methods map
 * a group or mesh id to sets of device or group ids, and the list getters turn those ids into
 * wrappers. setTag and onDestroy are forwarded to both stores.
 */
package com.tuya.sdk.device.cache;

import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.interior.device.bean.GroupRespBean;
import com.tuya.smart.sdk.api.ISmartCacheManager;
import com.tuya.smart.sdk.api.cache.CacheType;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.SigMeshBean;
import com.tuya.smart.sdk.bean.cache.CacheObj;
import com.tuya.smart.sdk.bean.cache.wrap.BlueMeshWrapBean;
import com.tuya.smart.sdk.bean.cache.wrap.DeviceWrapBean;
import com.tuya.smart.sdk.bean.cache.wrap.GroupWrapBean;
import com.tuya.smart.sdk.bean.cache.wrap.SigMeshWrapBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

// Cache type codes: 1 device, 2 group, 3 blue mesh, 4 sig mesh (also used for mesh relations), 5 product.
public class SmartCacheManager implements ISmartCacheManager {

    /**
     * Both stores are created once with the singleton and exposed through entity() and relation(),
     * so callers can reach them directly as well as through the typed helpers below.
     */
    private final SmartCacheEntityManager entity;
    private final SmartCacheRelationManager relation;

    private SmartCacheManager() {
        entity = new SmartCacheEntityManager();
        relation = new SmartCacheRelationManager();
    }

    /**
     * Holder-class idiom: the instance is created when getInstance first touches Holder, and class
     * initialization makes that creation happen once even under concurrent first calls.
     */
    private static class Holder {
        static SmartCacheManager instance = new SmartCacheManager();
    }

    public static SmartCacheManager getInstance() {
        return Holder.instance;
    }

    @Override
    public Entity entity() {
        return entity;
    }

    @Override
    public Relation relation() {
        return relation;
    }

    @Override
    public boolean addDevice(DeviceRespBean... devices) {
        // Null or empty input returns false. Otherwise every device is put, keyed by getDevId,
        // even after a failure. The result is true only if all puts succeeded, e.g. three devices
        // whose second put fails still store the first and third and return false.
        if (devices != null && devices.length > 0) {
            boolean result = true;
            for (DeviceRespBean device : devices) {
                if (!entity().put(CacheType.DEVICE, device.getDevId(), device)) {
                    result = false;
                }
            }

            return result;
        }

        return false;
    }

    @Override
    public boolean removeDevice(String devId) {
        return entity().remove(CacheType.DEVICE, devId);
    }

    @Override
    public DeviceRespBean getDeviceRespBean(String devId) {
        CacheObj obj = entity().get(CacheType.DEVICE, devId);
        if (obj != null) {
            return (DeviceRespBean) obj.content;
        }
        return null;
    }

    @Override
    public DeviceWrapBean getDevice(String devId) {
        // Builds a new wrapper from the id alone without checking the cache, so the result is
        // never null, even for an id that was never added.
        return new DeviceWrapBean(devId);
    }

    @Override
    public List<DeviceWrapBean> getAllDevice() {
        // Returns an empty list, not null, when there are no device keys; the null check on each
        // wrap never drops an entry because getDevice always returns an object.
        Set<String> keys = entity().getKeys(CacheType.DEVICE);
        List<DeviceWrapBean> result = new ArrayList<>();
        if (keys != null && keys.size() > 0) {
            for (String key : keys) {
                DeviceWrapBean wrap = getDevice(key);
                if (wrap != null) {
                    result.add(wrap);
                }
            }
        }
        return result;
    }

    @Override
    public boolean addGroup(GroupRespBean... groups) {
        if (groups != null && groups.length > 0) {
            boolean result = true;
            for (GroupRespBean group : groups) {
                // The group id is turned into its string form for the key, e.g. an id of 42 is
                // stored under "42"; removeGroup and getGroupRespBean must be passed that same
                // string.
                if (!entity().put(CacheType.GROUP, String.valueOf(group.getId()), group)) {
                    result = false;
                }
            }

            return result;
        }
        return false;
    }

    @Override
    public boolean removeGroup(String groupId) {
        return entity().remove(CacheType.GROUP, groupId);
    }

    @Override
    public GroupRespBean getGroupRespBean(String groupId) {
        CacheObj obj = entity().get(CacheType.GROUP, groupId);
        if (obj != null) {
            return (GroupRespBean) obj.content;
        }
        return null;
    }

    @Override
    public GroupWrapBean getGroupBean(String groupId) {
        return new GroupWrapBean(groupId);
    }

    @Override
    public boolean addBlueMesh(BlueMeshBean... meshBeans) {
        if (meshBeans != null && meshBeans.length > 0) {
            boolean result = true;
            for (BlueMeshBean bean : meshBeans) {
                // Blue mesh beans are keyed by String.valueOf of their mesh id, the same text
                // removeBlueMesh expects.
                if (!entity().put(CacheType.BLUE_MESH, String.valueOf(bean.getMeshId()), bean)) {
                    result = false;
                }
            }

            return result;
        }
        return false;
    }

    @Override
    public boolean removeBlueMesh(String meshId) {
        return entity().remove(CacheType.BLUE_MESH, meshId);
    }

    @Override
    public BlueMeshWrapBean getBlueMesh(String meshId) {
        return new BlueMeshWrapBean(meshId);
    }

    @Override
    public boolean addSigMesh(SigMeshBean... meshBeans) {
        if (meshBeans != null && meshBeans.length > 0) {
            boolean result = true;
            for (SigMeshBean bean : meshBeans) {
                if (!entity().put(CacheType.SIG_MESH, String.valueOf(bean.getMeshId()), bean)) {
                    result = false;
                }
            }

            return result;
        }
        return false;
    }

    @Override
    public boolean removeSigMesh(String meshId) {
        return entity().remove(CacheType.SIG_MESH, meshId);
    }

    @Override
    public SigMeshWrapBean getSigMesh(String meshId) {
        return new SigMeshWrapBean(meshId);
    }

    @Override
    public boolean addProduct(ProductBean... products) {
        if (products != null && products.length > 0) {
            boolean result = true;
            for (ProductBean bean : products) {
                // Products are keyed by String.valueOf of getId, and getProduct and removeProduct
                // look them up with that same string.
                if (!entity().put(CacheType.PRODUCT, String.valueOf(bean.getId()), bean)) {
                    result = false;
                }
            }

            return result;
        }
        return false;
    }

    @Override
    public boolean removeProduct(String productId) {
        return entity().remove(CacheType.PRODUCT, productId);
    }

    @Override
    public ProductBean getProduct(String productId) {
        CacheObj obj = entity().get(CacheType.PRODUCT, productId);
        if (obj != null) {
            return (ProductBean) obj.content;
        }
        return null;
    }

    @Override
    public boolean addDeviceIntoGroup(String groupId, String... devIds) {
        // A relation is addressed by parent type, parent id and child type; here the group is the
        // parent and the given device ids are its children.
        return relation().put(CacheType.GROUP, groupId, CacheType.DEVICE, devIds);
    }

    @Override
    public boolean removeDeviceFromGroup(String groupId, String... devIds) {
        return relation().remove(CacheType.GROUP, groupId, CacheType.DEVICE, devIds);
    }

    @Override
    public Set<String> getDeviceIdListByGroupId(String groupId) {
        return relation().get(CacheType.GROUP, groupId, CacheType.DEVICE);
    }

    @Override
    public List<DeviceWrapBean> getDeviceListByGroupId(String groupId) {
        // Unlike getAllDevice, this returns null rather than an empty list when the group has no
        // device ids, so callers must check for null.
        Set<String> list = getDeviceIdListByGroupId(groupId);
        if (list != null && list.size() > 0) {
            List<DeviceWrapBean> result = new LinkedList<>();
            if (list != null && list.size() > 0) {
                for (String key : list) {
                    DeviceWrapBean wrap = getDevice(key);
                    if (wrap != null) {
                        result.add(wrap);
                    }
                }
            }
            return result;
        }
        return null;
    }

    @Override
    public boolean addDeviceIntoMesh(String meshId, String... devIds) {
        return relation().put(CacheType.SIG_MESH, meshId, CacheType.DEVICE, devIds);
    }

    @Override
    public boolean removeDeviceFromMesh(String meshId, String... devIds) {
        return relation().remove(CacheType.SIG_MESH, meshId, CacheType.DEVICE, devIds);
    }

    @Override
    public Set<String> getDeviceIdListByMeshId(String meshId) {
        return relation().get(CacheType.SIG_MESH, meshId, CacheType.DEVICE);
    }

    @Override
    public List<DeviceWrapBean> getDeviceListByMeshId(String meshId) {
        // Returns null when the mesh has no linked device ids; otherwise the list follows the
        // set's iteration order.
        Set<String> list = getDeviceIdListByMeshId(meshId);
        if (list != null && list.size() > 0) {
            List<DeviceWrapBean> result = new LinkedList<>();
            for (String key : list) {
                DeviceWrapBean wrap = getDevice(key);
                if (wrap != null) {
                    result.add(wrap);
                }
            }
            return result;
        }
        return null;
    }

    @Override
    public boolean addGroupIntoMesh(String meshId, String... groupIds) {
        return relation().put(CacheType.SIG_MESH, meshId, CacheType.GROUP, groupIds);
    }

    @Override
    public boolean removeGroupFromMesh(String meshId, String... groupIds) {
        // String.valueOf turns a null meshId into the text "null" here, while the other mesh
        // relation methods pass the id unchanged.
        return relation().remove(CacheType.SIG_MESH, String.valueOf(meshId), CacheType.GROUP, groupIds);
    }

    @Override
    public Set<String> getGroupIdListByMeshId(String meshId) {
        return relation().get(CacheType.SIG_MESH, meshId, CacheType.GROUP);
    }

    @Override
    public List<GroupWrapBean> getGroupListByMeshId(String meshId) {
        // Group wrappers come from getGroupBean, which never returns null, so every id in the set
        // yields one entry.
        Set<String> list = getGroupIdListByMeshId(meshId);
        if (list != null && list.size() > 0) {
            List<GroupWrapBean> result = new LinkedList<>();
            for (String key : list) {
                GroupWrapBean wrap = getGroupBean(key);
                if (wrap != null) {
                    result.add(wrap);
                }
            }
            return result;
        }
        return null;
    }

    @Override
    public String getTag() {
        // The tag is read from the entity store only; setTag writes both stores, so the two agree
        // as long as tags are set through this class.
        return entity.getTag();
    }

    @Override
    public void setTag(String tag) {
        entity.setTag(tag);
        relation.setTag(tag);
    }

    @Override
    public void onDestroy() {
        // The entity store is destroyed before the relation store.
        if (entity != null) entity.onDestroy();
        if (relation != null) relation.onDestroy();
    }
}
