/*
 * Builds an ApiParams for each of three cloud calls, posts baseCode, and for the list call also
 * posts the page and tag ids. Each request goes out asynchronously through one shared Business,
 * and its answer is parsed into the given model class. The private Listener adapter then hands the
 * result to the caller's listener, or maps a failure to an error code and message.
 * cancelAllRequest tears down that shared Business.
 */
package com.tuya.smart.article.framework.data.source;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.article.core.data.model.ArticleBaseInfo;
import com.tuya.smart.article.core.data.model.ArticleTagList;
import com.tuya.smart.article.core.data.model.PhilipArticleData;
import com.tuya.smart.article.core.data.source.ArticleDataSource;
import com.tuya.smart.article.core.data.source.DataSourceResultListener;

import java.util.List;

/**
 * Article data from the cloud API: the knowledge base info, the article pages and the tags.
 */
public class HttpArticleDataSource implements ArticleDataSource {
    public static final String API_ARTICLE_BASE_INFO = "smart.article.base.info.get";
    public static final String API_ARTICLE_LIST = "smart.article.list.get";
    public static final String API_ARTICLE_TAG_LIST = "smart.article.tag.list.get";
    /**
     * One API version covers all three calls, so changing it changes every request.
     */
    private static final String VERSION = "1.0";

    /**
     * There is a single instance per data source, shared by every request, so cancelAllRequest
     * acts on every request made through it.
     */
    private final Business business = new Business();

    @Override
    public void getArticleBaseInfo(String baseCode, DataSourceResultListener<ArticleBaseInfo> resultListener) {
        ApiParams params = new ApiParams(API_ARTICLE_BASE_INFO, VERSION);
        params.putPostData("baseCode", baseCode);
        business.asyncRequest(params, ArticleBaseInfo.class, new Listener<>(resultListener));
    }

    @Override
    public void getArticleList(String page, String baseCode, List<Long> tagList,
                               DataSourceResultListener<PhilipArticleData> resultListener) {
        ApiParams params = new ApiParams(API_ARTICLE_LIST, VERSION);
        // The page is sent as the given string, for example "1"; no parsing or range check happens
        // here.
        params.putPostData("pageNo", page);
        params.putPostData("baseCode", baseCode);
        // The list object itself is put in as the value, and null or empty lists are not filtered
        // out here.
        params.putPostData("tagIds", tagList);
        business.asyncRequest(params, PhilipArticleData.class, new Listener<>(resultListener));
    }

    @Override
    public void getArticleTagList(String baseCode, DataSourceResultListener<ArticleTagList> resultListener) {
        ApiParams params = new ApiParams(API_ARTICLE_TAG_LIST, VERSION);
        params.putPostData("baseCode", baseCode);
        business.asyncRequest(params, ArticleTagList.class, new Listener<>(resultListener));
    }

    /**
     * Drops the answers still due.
     */
    @Override
    public void cancelAllRequest() {
        business.onDestroy();
    }

    /**
     * Adapts the network callback to the data source listener. On success it drops the response
     * and API name; on failure it keeps only the error code and message.
     */
    private static class Listener<T> implements Business.ResultListener<T> {
        private final DataSourceResultListener<T> resultListener;

        Listener(DataSourceResultListener<T> resultListener) {
            this.resultListener = resultListener;
        }

        @Override
        public void onFailure(BusinessResponse response, T result, String apiName) {
            // On failure the result argument is ignored.
            resultListener.onFailure(response.getErrorCode(), response.getErrorMsg());
        }

        @Override
        public void onSuccess(BusinessResponse response, T result, String apiName) {
            resultListener.onSuccess(result);
        }
    }
}
