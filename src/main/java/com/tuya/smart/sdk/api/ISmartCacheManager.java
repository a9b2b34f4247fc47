/*
 * Declares a cache contract for devices, groups, Bluetooth mesh, sig mesh and products, with links
 * from group to devices and from mesh to groups or devices. Typed lookups return wrapper beans,
 * getDeviceRespBean and getGroupRespBean return the raw response beans, and the link lookups come
 * as id sets or wrapper lists. Add, remove and link methods report success as a boolean, and their
 * varargs take several beans or ids in one call. Entity and Relation expose generic storage, each
 * with its own onDestroy beside the outer one.
 */
package com.tuya.smart.sdk.api;

import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.interior.device.bean.GroupRespBean;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.SigMeshBean;
import com.tuya.smart.sdk.bean.cache.CacheObj;
import com.tuya.smart.sdk.bean.cache.wrap.BlueMeshWrapBean;
import com.tuya.smart.sdk.bean.cache.wrap.DeviceWrapBean;
import com.tuya.smart.sdk.bean.cache.wrap.GroupWrapBean;
import com.tuya.smart.sdk.bean.cache.wrap.SigMeshWrapBean;

import java.util.List;
import java.util.Set;

/**
 * The tag is set and read as a plain string, and entity and relation hand out the two generic
 * suites.
 */
public interface ISmartCacheManager {

    /**
     * 设置标识
     */
    void setTag(String tag);

    /**
     * 获取标识
     */
    String getTag();

    /**
     * 获取实体类操作套件
     */
    ISmartCacheManager.Entity entity();

    /**
     * 获取关系类操作套件
     */
    ISmartCacheManager.Relation relation();

    /**
     * 销毁的时候请调用
     */
    void onDestroy();

    /**
     * 添加设备
     */
    boolean addDevice(DeviceRespBean... deviceRespBeans);

    /**
     * 删除设备
     */
    boolean removeDevice(String devId);

    /**
     * 获取设备
     */
    DeviceWrapBean getDevice(String devId);

    /**
     * 获取设备实体
     */
    DeviceRespBean getDeviceRespBean(String devId);

    /**
     * 获取所有设备
     */
    List<DeviceWrapBean> getAllDevice();

    /**
     * 添加群组
     */
    boolean addGroup(GroupRespBean... groupRespBeans);

    /**
     * 删除群组
     */
    boolean removeGroup(String groupId);

    /**
     * 获取群组
     */
    GroupWrapBean getGroupBean(String groupId);

    /**
     * 获取群组实体
     */
    GroupRespBean getGroupRespBean(String groupId);

    /**
     * 将设备添加进群
     */
    boolean addDeviceIntoGroup(String groupId, String... devIds);

    /**
     * 将设备从群里移除
     */
    boolean removeDeviceFromGroup(String groupId, String... devIds);

    /**
     * 通过群获取设备id集合
     */
    Set<String> getDeviceIdListByGroupId(String groupId);

    /**
     * 通过群获取设备集合
     */
    List<DeviceWrapBean> getDeviceListByGroupId(String groupId);

    /**
     * 添加mesh
     */
    boolean addBlueMesh(BlueMeshBean... bleMeshBeans);

    /**
     * 移除mesh
     */
    boolean removeBlueMesh(String meshId);

    /**
     * 获取蓝牙MESH
     */
    BlueMeshWrapBean getBlueMesh(String meshId);

    /**
     * 添加群到mesh
     */
    boolean addGroupIntoMesh(String meshId, String... groupIds);

    /**
     * 从mesh移除群
     */
    boolean removeGroupFromMesh(String meshId, String... groupIds);

    /**
     * 通过mesh获取群id集合
     */
    Set<String> getGroupIdListByMeshId(String meshId);

    /**
     * 通过mesh获取群集合
     */
    List<GroupWrapBean> getGroupListByMeshId(String meshId);

    /**
     * 将设备添加到mesh
     */
    boolean addDeviceIntoMesh(String meshId, String... devIds);

    /**
     * 将设备从mesh移除
     */
    boolean removeDeviceFromMesh(String meshId, String... devIds);

    /**
     * 通过mesh获取设备id集合
     */
    Set<String> getDeviceIdListByMeshId(String meshId);

    /**
     * 通过mesh获取设备集合
     */
    List<DeviceWrapBean> getDeviceListByMeshId(String meshId);

    /**
     * 添加sig mesh
     */
    boolean addSigMesh(SigMeshBean... sigMeshBeans);

    /**
     * 移除sig mesh
     */
    boolean removeSigMesh(String meshId);

    /**
     * 获取sig mesh 信息
     */
    SigMeshWrapBean getSigMesh(String meshId);

    /**
     * 添加产品信息
     */
    boolean addProduct(ProductBean... productBeans);

    /**
     * 移除产品信息
     */
    boolean removeProduct(String productId);

    /**
     * 获取产品信息
     */
    ProductBean getProduct(String productId);

    /**
     * 实体类操作套件
     */
    interface Entity {
        /**
         * 添加实体类
         */
        <T> boolean put(int id, String key, T value);

        /**
         * 移除实体类
         */
        <T> boolean remove(int id, String key);

        /**
         * 获取实体类
         */
        <T> CacheObj<T> get(int id, String key);

        /**
         * 获取type下的所有keys
         */
        Set<String> getKeys(int id);

        /**
         * 清楚type下所有实体
         */
        <T> boolean clear(int id);

        /**
         * Teardown for the entity suite alone. Entries are addressed by an int id, which getKeys
         * and clear call a type, plus a string key, and get returns a CacheObj wrapper rather than
         * the bare value.
         */
        void onDestroy();
    }

    /**
     * 关系类操作套件
     */
    interface Relation {

        /**
         * 添加关联对象
         */
        boolean put(int id, String groupId, int subId, String... deviceId);

        /**
         * 移除关联对象
         */
        boolean remove(int id, String groupId, int subId, String... deviceId);

        /**
         * 获取关联对象
         */
        Set<String> get(int id, String groupId, int subId);

        /**
         * 获取groupId的所有keys
         */
        Set<String> getKeys(int id, String groupId, int subId);

        /**
         * 清除groupId下所有关联的对象
         */
        boolean clear(int id, String groupId);

        /**
         * 清除指定类型的关联对象
         */
        boolean clear(int id, int subId);

        /**
         * Teardown for the relation suite alone. Links are addressed by id, groupId and subId and
         * hold sets of string ids, clear by groupId drops everything under that group, and clear
         * by subId drops every link of that sub type.
         */
        void onDestroy();
    }

}
