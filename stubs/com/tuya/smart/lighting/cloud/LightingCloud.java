// Stands in for the lighting part of the cloud API (projects, areas, groups, devices, permissions,
// mesh local ids): a module of the in-process cloud replacement, started from the seed's "lighting" section.
package com.tuya.smart.lighting.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.network.cloud.CloudError;
import com.tuya.smart.android.network.cloud.CloudServer;
import com.tuya.smart.lamp.LampSide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the lighting part of the cloud API: projects, areas, groups, group packs,
 * devices of a project, permissions, mesh local ids. State starts from the "lighting" section of
 * the seed file and lives in memory. {@link #call} answers one request by API name.
 */
public class LightingCloud implements CloudServer.Module {

    private static LightingCloud current;

    public final Map<Long, JSONObject> projects = new LinkedHashMap<>();
    public final Map<Long, JSONObject> areas = new LinkedHashMap<>();
    public final Map<Long, JSONObject> groups = new LinkedHashMap<>();
    public final Map<String, JSONObject> groupPacks = new LinkedHashMap<>();
    public final Map<String, JSONObject> devices = new LinkedHashMap<>();
    public final List<String> permissions = new ArrayList<>();
    public final Map<String, JSONObject> meshes = new HashMap<>();
    /** Local ids handed out per mesh. */
    private final Map<String, List<Integer>> allocatedLocalIds = new HashMap<>();
    private final Map<String, Long> currentProjectByUser = new HashMap<>();
    private JSONArray projectConfigs = new JSONArray();
    private JSONArray regions = new JSONArray();
    private long nextId = 9000;

    /** The lighting cloud of the running server. */
    public static synchronized LightingCloud current() {
        CloudServer.get();
        return current;
    }

    @Override
    public void register(final CloudServer server) {
        synchronized (LightingCloud.class) {
            current = this;
        }
        // The lighting section of the seed is copied through a JSON round trip and then held only
        // in these in-memory maps, so changes last only as long as the process. The real cloud
        // keeps this state on its servers.
        load(JSON.parseObject(server.seed().getJSONObject("lighting").toJSONString()));
        for (final String api : APIS) {
            server.on(api, r -> call(api, r.data, r.user()));
        }
    }

    private void load(JSONObject seed) {
        for (Object o : seed.getJSONArray("projects")) {
            JSONObject p = (JSONObject) o;
            JSONArray pAreas = (JSONArray) p.remove("areas");
            projects.put(p.getLong("projectId"), p);
            for (Object a : pAreas) {
                JSONObject area = (JSONObject) a;
                area.put("projectId", p.getLong("projectId"));
                areas.put(area.getLong("areaId"), area);
            }
        }
        for (Object o : seed.getJSONArray("groups")) {
            JSONObject g = (JSONObject) o;
            groups.put(g.getLong("id"), g);
        }
        for (Object o : seed.getJSONArray("groupPacks")) {
            JSONObject g = (JSONObject) o;
            groupPacks.put(g.getString("groupPackId"), g);
        }
        for (Object o : seed.getJSONArray("devices")) {
            JSONObject d = (JSONObject) o;
            devices.put(d.getString("devId"), d);
        }
        for (Object o : seed.getJSONArray("permissions")) {
            permissions.add((String) o);
        }
        JSONObject m = seed.getJSONObject("meshes");
        for (String meshId : m.keySet()) {
            meshes.put(meshId, m.getJSONObject(meshId));
        }
        projectConfigs = seed.getJSONArray("projectConfigs");
        regions = seed.getJSONArray("regions");
    }

    /** The API names this class answers. */
    public static final String[] APIS = {
            "tuya.m.lighting.project.create", "tuya.m.lighting.project.list", "tuya.m.lighting.project.get",
            "tuya.m.lighting.project.update", "tuya.m.lighting.project.delete", "tuya.m.lighting.project.validation",
            "tuya.m.lighting.project.switch", "tuya.m.lighting.project.config.list", "tuya.m.lighting.region.list",
            "tuya.m.lighting.user.password.key", "tuya.m.lighting.permission.list", "tuya.m.lighting.area.list",
            "tuya.m.lighting.area.get", "tuya.m.lighting.area.group.list", "tuya.m.lighting.area.device.list",
            "tuya.m.lighting.area.device.summary", "tuya.m.lighting.area.master.group.join",
            "tuya.m.lighting.area.device.transfer", "tuya.m.lighting.area.dp.publish",
            "tuya.m.lighting.project.device.category", "tuya.m.cl.device.get", "tuya.m.device.sub.get",
            "tuya.m.lighting.group.get", "tuya.m.lighting.group.pack.get", "tuya.m.device.group.add",
            "tuya.m.device.group.dev.update", "tuya.m.device.mesh.dev.list", "tuya.m.device.ble.mesh.local.id.alloc",
            "tuya.m.device.remove"
    };

    /**
     * Answers one request of the signed-in user. Returns what goes into the response's result;
     * throws CloudError for a refused request.
     */
    public synchronized Object call(String api, JSONObject post, JSONObject user) {
        switch (api) {
            case "tuya.m.lighting.project.create": {
                String name = post.getString("name");
                if (!permissions.contains("PROJECT_ADD")) {
                    throw new CloudError("NO_PERMISSION", "No permission to add a project");
                }
                if (name == null || name.trim().isEmpty() || name.length() > 50) {
                    throw new CloudError("PARAM_ILLEGAL", "Project name must be 1 to 50 characters");
                }
                JSONObject p = new JSONObject();
                p.put("projectId", nextId++);
                p.put("name", name);
                p.put("projectType", post.getIntValue("projectType"));
                for (String k : new String[]{"leaderName", "leaderMobile", "detail", "regionLocationId"}) {
                    p.put(k, post.getString(k));
                }
                projects.put(p.getLong("projectId"), p);
                return p;
            }
            case "tuya.m.lighting.project.list":
                return new JSONArray(new ArrayList<Object>(projects.values()));
            case "tuya.m.lighting.project.get":
                return project(post.getLongValue("projectId"));
            case "tuya.m.lighting.project.update": {
                JSONObject p = project(post.getLongValue("projectId"));
                for (String k : new String[]{"name", "leaderName", "leaderMobile", "detail", "regionLocationId"}) {
                    if (post.get(k) != null) {
                        p.put(k, post.getString(k));
                    }
                }
                return true;
            }
            case "tuya.m.lighting.project.delete": {
                long projectId = post.getLongValue("projectId");
                project(projectId);
                checkPassword(user, post.getString("password"));
                projects.remove(projectId);
                areas.values().removeIf(a -> a.getLongValue("projectId") == projectId);
                return true;
            }
            case "tuya.m.lighting.user.password.key":
                checkPassword(user, post.getString("password"));
                return Long.toHexString(Double.doubleToLongBits(Math.random()));
            case "tuya.m.lighting.project.validation": {
                project(post.getLongValue("projectId"));
                for (Object o : projectConfigs) {
                    JSONObject c = (JSONObject) o;
                    if (c.getIntValue("projectType") == post.getIntValue("projectType")) {
                        JSONObject v = new JSONObject();
                        v.put("projectType", c.getIntValue("projectType"));
                        v.put("conditions", c.getJSONObject("validationConditions"));
                        return v;
                    }
                }
                throw new CloudError("PARAM_ILLEGAL", "Unknown project type");
            }
            case "tuya.m.lighting.project.switch":
                project(post.getLongValue("projectId"));
                currentProjectByUser.put(user.getString("uid"), post.getLongValue("projectId"));
                return true;
            case "tuya.m.lighting.project.config.list":
                return projectConfigs;
            case "tuya.m.lighting.region.list":
                return regions;
            case "tuya.m.lighting.permission.list":
                project(post.getLongValue("projectId"));
                return new JSONArray(new ArrayList<Object>(permissions));
            case "tuya.m.lighting.area.list": {
                long projectId = post.getLongValue("projectId");
                project(projectId);
                JSONArray list = new JSONArray();
                for (JSONObject a : areas.values()) {
                    if (a.getLongValue("projectId") == projectId) {
                        list.add(areaOut(a));
                    }
                }
                return list;
            }
            case "tuya.m.lighting.area.get":
                return areaOut(area(post.getLongValue("areaId")));
            case "tuya.m.lighting.area.group.list": {
                long areaId = area(post.getLongValue("areaId")).getLongValue("areaId");
                JSONArray list = new JSONArray();
                for (JSONObject g : groups.values()) {
                    if (g.getLongValue("areaId") == areaId) {
                        list.add(g);
                    }
                }
                return list;
            }
            case "tuya.m.lighting.area.device.list":
                return areaDevicePage(post);
            case "tuya.m.lighting.area.device.summary":
                return summary(areaDevices(area(post.getLongValue("areaId")).getLongValue("areaId"), null), false);
            case "tuya.m.lighting.project.device.category": {
                long projectId = post.getLongValue("projectId");
                project(projectId);
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject d : devices.values()) {
                    JSONObject a = areas.get(d.getLongValue("areaId"));
                    if (a != null && a.getLongValue("projectId") == projectId) {
                        list.add(d);
                    }
                }
                return summary(list, true);
            }
            case "tuya.m.lighting.area.master.group.join": {
                long areaId = area(post.getLongValue("areaId")).getLongValue("areaId");
                List<String> ok = new ArrayList<>();
                List<String> failed = new ArrayList<>();
                for (Object id : post.getJSONArray("devIds")) {
                    JSONObject d = devices.get(String.valueOf(id));
                    if (d != null && d.getLongValue("areaId") == areaId && d.getBooleanValue("online")) {
                        d.put("masterGroupJoinStatus", 1);
                        ok.add(d.getString("devId"));
                    } else {
                        failed.add(String.valueOf(id));
                    }
                }
                return transferResult(ok, failed, post.getBooleanValue("local"));
            }
            case "tuya.m.lighting.area.device.transfer": {
                JSONObject target = area(post.getLongValue("areaId"));
                List<String> ok = new ArrayList<>();
                List<String> failed = new ArrayList<>();
                for (Object id : post.getJSONArray("devIds")) {
                    JSONObject d = devices.get(String.valueOf(id));
                    JSONObject from = d == null ? null : areas.get(d.getLongValue("areaId"));
                    if (from != null && from.getLongValue("projectId") == target.getLongValue("projectId")) {
                        d.put("areaId", target.getLongValue("areaId"));
                        for (JSONObject g : groups.values()) {
                            g.getJSONArray("devIds").remove(d.getString("devId"));
                        }
                        ok.add(d.getString("devId"));
                    } else {
                        failed.add(String.valueOf(id));
                    }
                }
                return transferResult(ok, failed, false);
            }
            case "tuya.m.lighting.area.dp.publish": {
                long areaId = area(post.getLongValue("areaId")).getLongValue("areaId");
                JSONObject dps = JSON.parseObject(post.getString("dps"));
                int n = 0;
                for (JSONObject d : areaDevices(areaId, null)) {
                    if (d.getBooleanValue("online")) {
                        // Publishing writes the data points straight into each online lamp record
                        // through the in-process lamp side, and the count of online lamps is
                        // returned. The real cloud sends the data points to the lamps over the
                        // network.
                        LampSide.getInstance().apply(d.getString("devId"), dps);
                        n++;
                    }
                }
                return n;
            }
            case "tuya.m.cl.device.get":
            case "tuya.m.device.sub.get": {
                JSONObject d = device(post.getString("devId"));
                JSONObject info = new JSONObject();
                info.put("devId", d.getString("devId"));
                info.put("name", d.getString("name"));
                info.put("meshId", d.getString("meshId"));
                info.put("productId", d.getString("productId"));
                info.put("online", d.getBooleanValue("online"));
                JSONObject a = areas.get(d.getLongValue("areaId"));
                info.put("areaName", a == null ? null : a.getString("name"));
                return info;
            }
            case "tuya.m.device.remove": {
                if (!permissions.contains("DEVICE_DEL")) {
                    throw new CloudError("NO_PERMISSION", "No permission to remove a device");
                }
                String devId = device(post.getString("devId")).getString("devId");
                devices.remove(devId);
                for (JSONObject g : groups.values()) {
                    g.getJSONArray("devIds").remove(devId);
                }
                return true;
            }
            case "tuya.m.lighting.group.get":
                return post.get("groupId") != null ? group(post.getLongValue("groupId"))
                        : localGroup(post.getString("meshId"), post.getString("localId"));
            case "tuya.m.lighting.group.pack.get": {
                JSONObject pack = groupPacks.get(post.getString("groupPackId"));
                if (pack == null) {
                    throw new CloudError("GROUP_PACK_NOT_EXIST", "The group pack does not exist");
                }
                JSONObject out = new JSONObject(new LinkedHashMap<>(pack));
                JSONArray list = new JSONArray();
                for (Object id : pack.getJSONArray("groupIds")) {
                    JSONObject g = groups.get(((Number) id).longValue());
                    if (g != null) {
                        list.add(g);
                    }
                }
                out.put("groups", list);
                return out;
            }
            case "tuya.m.device.mesh.dev.list": {
                String meshId = post.getString("meshId");
                JSONArray list = new JSONArray();
                for (JSONObject d : devices.values()) {
                    if (meshId != null && meshId.equals(d.getString("meshId"))) {
                        list.add(d);
                    }
                }
                return list;
            }
            case "tuya.m.device.group.add": {
                String meshId = post.getString("meshId");
                if (!meshes.containsKey(meshId)) {
                    throw new CloudError("MESH_NOT_EXIST", "The mesh does not exist");
                }
                JSONObject g = new JSONObject();
                g.put("id", nextId++);
                g.put("name", post.getString("name"));
                g.put("meshId", meshId);
                g.put("productId", post.getString("productId"));
                g.put("localId", post.getString("localId"));
                g.put("areaId", post.getLongValue("areaId"));
                g.put("devIds", meshDevices(meshId, post.getJSONArray("devIds")));
                groups.put(g.getLong("id"), g);
                return g.getLong("id");
            }
            case "tuya.m.device.group.dev.update": {
                JSONObject g = post.get("groupId") != null ? group(post.getLongValue("groupId"))
                        : localGroup(post.getString("meshId"), post.getString("localId"));
                g.put("devIds", meshDevices(g.getString("meshId"), post.getJSONArray("devIds")));
                return true;
            }
            case "tuya.m.device.ble.mesh.local.id.alloc":
                return allocLocalId(post.getString("meshId"));
            default:
                throw new CloudError("API_NOT_EXIST", "Unknown API " + api);
        }
    }

    /** Finds the device's record; the lamp side changes its data points here. */
    public synchronized JSONObject deviceRecord(String devId) {
        return devices.get(devId);
    }

    /** The user record keeps the MD5-Base64 of the password. */
    private void checkPassword(JSONObject user, String password) {
        if (password == null || !MD5Util.md5AsBase64(password).equals(user.getString("password"))) {
            throw new CloudError("PASSWORD_WRONG", "The password is wrong");
        }
    }

    private JSONObject project(long projectId) {
        JSONObject p = projects.get(projectId);
        if (p == null) {
            throw new CloudError("PROJECT_NOT_EXIST", "The project does not exist");
        }
        return p;
    }

    private JSONObject area(long areaId) {
        JSONObject a = areas.get(areaId);
        if (a == null) {
            throw new CloudError("AREA_NOT_EXIST", "The area does not exist");
        }
        return a;
    }

    private JSONObject group(long groupId) {
        JSONObject g = groups.get(groupId);
        if (g == null) {
            throw new CloudError("GROUP_NOT_EXIST", "The group does not exist");
        }
        return g;
    }

    private JSONObject localGroup(String meshId, String localId) {
        for (JSONObject g : groups.values()) {
            if (localId != null && localId.equals(g.getString("localId")) && meshId != null && meshId.equals(g.getString("meshId"))) {
                return g;
            }
        }
        throw new CloudError("GROUP_NOT_EXIST", "The group does not exist");
    }

    private JSONObject device(String devId) {
        JSONObject d = devId == null ? null : devices.get(devId);
        if (d == null) {
            throw new CloudError("DEVICE_NOT_EXIST", "The device does not exist");
        }
        return d;
    }

    private JSONObject areaOut(JSONObject a) {
        JSONObject out = new JSONObject();
        out.put("areaId", a.getLongValue("areaId"));
        out.put("name", a.getString("name"));
        out.put("deviceCount", areaDevices(a.getLongValue("areaId"), null).size());
        return out;
    }

    private List<JSONObject> areaDevices(long areaId, String category) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject d : devices.values()) {
            if (d.getLongValue("areaId") == areaId && (category == null || category.equals(d.getString("category")))) {
                list.add(d);
            }
        }
        return list;
    }

    /** A page of limit devices from the cursor offsetKey (the 1-based position of its first device). */
    private JSONObject areaDevicePage(JSONObject post) {
        long areaId = area(post.getLongValue("areaId")).getLongValue("areaId");
        String tag = post.getString("tag");
        List<JSONObject> all = areaDevices(areaId, tag == null || tag.isEmpty() ? null : tag);
        int limit = Math.max(1, post.getIntValue("limit"));
        int from;
        try {
            from = Math.max(0, Integer.parseInt(post.getString("offsetKey")) - 1);
        } catch (NumberFormatException e) {
            throw new CloudError("PARAM_ILLEGAL", "Bad cursor");
        }
        int to = Math.min(all.size(), from + limit);
        JSONObject page = new JSONObject();
        page.put("devices", new JSONArray(new ArrayList<Object>(all.subList(Math.min(from, to), to))));
        page.put("total", all.size());
        page.put("end", to >= all.size());
        page.put("offsetKey", String.valueOf(to + 1));
        return page;
    }

    private JSONArray summary(List<JSONObject> list, boolean withOnline) {
        Map<String, JSONObject> byCategory = new LinkedHashMap<>();
        for (JSONObject d : list) {
            String c = d.getString("category");
            JSONObject s = byCategory.get(c);
            if (s == null) {
                s = new JSONObject();
                s.put("category", c);
                s.put("name", d.getString("categoryName"));
                byCategory.put(c, s);
            }
            String countKey = withOnline ? "total" : "count";
            s.put(countKey, s.getIntValue(countKey) + 1);
            if (withOnline && d.getBooleanValue("online")) {
                s.put("online", s.getIntValue("online") + 1);
            }
        }
        return new JSONArray(new ArrayList<Object>(byCategory.values()));
    }

    private JSONObject transferResult(List<String> ok, List<String> failed, boolean local) {
        JSONObject cloud = new JSONObject();
        cloud.put("success", ok);
        cloud.put("failed", local ? new ArrayList<String>() : failed);
        JSONObject out = new JSONObject();
        out.put("updateDevicesByCloudResult", cloud);
        JSONArray filterGroups = new JSONArray();
        if (local && !failed.isEmpty()) {
            JSONObject fg = new JSONObject();
            fg.put("bindErrorDeviceBeans", failed);
            filterGroups.add(fg);
        }
        out.put("filterGroups", filterGroups);
        return out;
    }

    private List<String> meshDevices(String meshId, JSONArray devIds) {
        List<String> list = new ArrayList<>();
        if (devIds != null) {
            for (Object id : devIds) {
                JSONObject d = devices.get(String.valueOf(id));
                if (d == null || !meshId.equals(d.getString("meshId"))) {
                    throw new CloudError("DEVICE_NOT_IN_MESH", "Device " + id + " is not in the mesh");
                }
                list.add(String.valueOf(id));
            }
        }
        return list;
    }

    /**
     * Hands out the lowest free local id of the mesh, as hex; ids held by its groups are taken.
     * A mesh has localIdCapacity ids.
     */
    private String allocLocalId(String meshId) {
        JSONObject mesh = meshes.get(meshId);
        if (mesh == null) {
            throw new CloudError("MESH_NOT_EXIST", "The mesh does not exist");
        }
        List<Integer> used = allocatedLocalIds.get(meshId);
        if (used == null) {
            used = new ArrayList<>();
            allocatedLocalIds.put(meshId, used);
        }
        for (JSONObject g : groups.values()) {
            String localId = g.getString("localId");
            if (meshId.equals(g.getString("meshId")) && localId != null) {
                int n = Integer.parseInt(localId, 16) - 0x4000;
                if (!used.contains(n)) {
                    used.add(n);
                }
            }
        }
        for (int n = 0; n < mesh.getIntValue("localIdCapacity"); n++) {
            if (!used.contains(n)) {
                used.add(n);
                return Integer.toHexString(n);
            }
        }
        throw new CloudError("NO_AVAILABLE_LOCAL_ID", "No local id left in the mesh");
    }
}
