// Part of the in-process cloud stand-in: app-wide configuration (experience info, splash ads,
// region gateway domains, common config and agreement URLs, mall entrance). Seed section "app".
package com.tuya.smart.android.network.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class AppApis implements CloudServer.Module {

    @Override
    public void register(CloudServer s) {
        JSONObject app = s.seed().getJSONObject("app");
        s.on("tuya.m.app.experience.get", r -> app.get("experience"));
        s.on("tuya.m.app.ad.list", r -> ads(app.getJSONArray("ads"), JSON.parseObject(r.need("inputJson"))));
        s.on("tuya.apaas.domain.info.get", r -> domains(app.getJSONArray("domains"), r.data.getString("regionCode")));
        s.on("tuya.m.app.common.config.get", r -> app.get("commonConfig"));
        s.on("tuya.m.mall.entrance.show", r -> app.getJSONArray("mallCountries").contains(r.need("countryCode")));
    }

    /** Each ad comes with the image whose shape is closest to the requested screen. */
    private static JSONArray ads(JSONArray seeded, JSONObject screen) {
        double wanted = screen.getDoubleValue("width") / Math.max(1, screen.getDoubleValue("height"));
        JSONArray ads = new JSONArray();
        for (Object o : seeded) {
            JSONObject ad = (JSONObject) o;
            JSONObject best = null;
            for (Object image : ad.getJSONArray("images")) {
                JSONObject candidate = (JSONObject) image;
                if (best == null || distance(candidate, wanted) < distance(best, wanted)) {
                    best = candidate;
                }
            }
            JSONObject answer = new JSONObject();
            answer.put("id", ad.get("id"));
            answer.put("duration", ad.get("duration"));
            answer.put("jumpLink", ad.get("jumpLink"));
            // The cloud's own files (the seed names them on its class path) are served from there.
            answer.put("uri", best == null ? null : AppApis.class.getResource("/" + best.getString("uri")).toString());
            ads.add(answer);
        }
        return ads;
    }

    private static double distance(JSONObject image, double wanted) {
        return Math.abs(image.getDoubleValue("width") / image.getDoubleValue("height") - wanted);
    }

    /** The requested region's gateway (the first one without a region) and the list of all. */
    private static JSONObject domains(JSONArray all, String regionCode) {
        JSONObject answer = new JSONObject();
        for (Object o : all) {
            JSONObject domain = (JSONObject) o;
            if (answer.isEmpty() || domain.getString("regionCode").equalsIgnoreCase(regionCode)) {
                answer.putAll(domain);
            }
        }
        answer.put("allDomain", all);
        return answer;
    }
}
