// Part of the in-process cloud stand-in: the article APIs (knowledge base info, article pages with a
// tag filter, the tag list), answered from the "article" section of the seed file.
package com.tuya.smart.android.network.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Articles are served from seed data read once at registration. A page is cut from the articles
 * carrying any requested tag id, while topList holds every matching top article whatever the page.
 * With pageSize 10 and 23 matches, page 3 gives items 20 to 22 and totalPage 3. A missing or
 * non-numeric pageNo fails with PARAM_ERROR.
 */
public class ArticleApis implements CloudServer.Module {
    private JSONObject base;
    private JSONArray tags;
    private JSONArray articles;
    private int pageSize;

    @Override
    public void register(CloudServer server) {
        JSONObject section = server.seed().getJSONObject("article");
        base = section.getJSONObject("base");
        tags = section.getJSONArray("tags");
        articles = section.getJSONArray("articles");
        pageSize = section.getIntValue("pageSize");
        server.on("smart.article.base.info.get", request -> base);
        server.on("smart.article.list.get", this::articlePage);
        server.on("smart.article.tag.list.get", request -> {
            JSONObject result = new JSONObject();
            result.put("tags", tags);
            return result;
        });
    }

    /** Page pageNo (from 1) of the articles carrying any of tagIds (all articles without tagIds). */
    private Object articlePage(CloudRequest request) {
        int pageNo;
        try {
            pageNo = Integer.parseInt(request.need("pageNo"));
        } catch (NumberFormatException e) {
            pageNo = 0;
        }
        if (pageNo < 1) {
            throw new CloudError("PARAM_ERROR", "pageNo must be a page number from 1");
        }
        JSONArray tagIds = request.data.getJSONArray("tagIds");
        List<JSONObject> matching = new ArrayList<>();
        List<JSONObject> top = new ArrayList<>();
        for (int i = 0; i < articles.size(); i++) {
            JSONObject article = articles.getJSONObject(i);
            if (tagIds != null && !tagIds.isEmpty() && !hasAnyTag(article, tagIds)) {
                continue;
            }
            matching.add(article);
            if (article.getBooleanValue("top")) {
                top.add(article);
            }
        }
        int from = Math.min((pageNo - 1) * pageSize, matching.size());
        JSONObject result = new JSONObject();
        result.put("topList", top);
        result.put("articleList", matching.subList(from, Math.min(from + pageSize, matching.size())));
        result.put("totalPage", (matching.size() + pageSize - 1) / pageSize);
        return result;
    }

    private static boolean hasAnyTag(JSONObject article, JSONArray tagIds) {
        JSONArray own = article.getJSONArray("tagIds");
        for (int i = 0; own != null && i < own.size(); i++) {
            for (int j = 0; j < tagIds.size(); j++) {
                if (own.getLongValue(i) == tagIds.getLongValue(j)) {
                    return true;
                }
            }
        }
        return false;
    }
}
