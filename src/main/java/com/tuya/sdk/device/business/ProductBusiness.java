/*
 * Fetches base and extended product data for the product ids of a list of devices in one batched
 * network call, then merges the two results into ProductBean objects. getProductBean collects the
 * unique ids and builds one sub-request per endpoint with productBaseList and productExtList. It
 * sends both through apiBatch under the home id. On success, parseData reads and merges the
 * responses on a background task and hands the merged list to the callback; a batch failure goes
 * straight to onError.
 */
package com.tuya.sdk.device.business;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.bean.ApiBean;
import com.tuya.smart.android.network.bean.ApiResponeBean;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.lighting.sdk.bean.ProductExtBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ProductBusiness extends Business {
    /**
     * Sub-call API names; parseData matches each batch response's api field against these two
     * constants to tell the two responses apart.
     */
    public static final String API_LIGHTING_PRODUCT_BASE_LIST = "tuya.m.cl.product.base.list";
    public static final String API_LIGHTING_PRODUCT_EXT_LIST = "tuya.m.cl.product.ext.list";

    public void getProductBean(final long homeId, List<? extends DeviceRespBean> devs, final ITuyaResultCallback<List<ProductBean>> callback) {
        List<ApiBean> list = new ArrayList<>();
        // A set drops repeated product ids, so devices that share a product cause one lookup: pids
        // A, A, B become a two-element array of A and B, in no fixed order.
        Set<String> pids = new HashSet<>();
        Iterator<? extends DeviceRespBean> devIterator = devs.iterator();

        while(devIterator.hasNext()) {
            DeviceRespBean dev = devIterator.next();
            pids.add(dev.getProductId());
        }

        // Both sub-requests carry the same id array. The order they are added in does not matter,
        // because parseData merges only after it has read every response.
        ApiBean apiProduct = this.productBaseList(homeId, pids.toArray());
        list.add(apiProduct);
        ApiBean apiExt = this.productExtList(homeId, pids.toArray());
        list.add(apiExt);
        this.apiBatch(homeId, list, new ResultListener<ArrayList<ApiResponeBean>>() {
            public void onFailure(BusinessResponse response, ArrayList<ApiResponeBean> bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }

            }

            // AsyncTask.execute moves parsing off the listener's thread, so the callback's
            // onSuccess runs on that background thread while onError runs directly on the
            // listener's thread.
            public void onSuccess(BusinessResponse response, final ArrayList<ApiResponeBean> bizResult, String apiName) {
                AsyncTask.execute(new Runnable() {
                    public void run() {
                        ProductBusiness.this.parseData(homeId, bizResult, callback);
                    }
                });
            }
        });
    }

    /**
     * Builds the result in two passes: the first reads each batch response, the second copies
     * extension fields onto matching products.
     */
    private void parseData(long homeId, ArrayList<ApiResponeBean> bizResult, ITuyaResultCallback<List<ProductBean>> callback) {
        List<ProductBean> retList = new ArrayList<>();
        List<ProductExtBean> productExts = null;
        Iterator<ApiResponeBean> resultIterator = bizResult.iterator();

        // The outer loop body runs only once, because it ends with an unconditional return.
        while(true) {
            while(resultIterator.hasNext()) {
                ApiResponeBean bean = resultIterator.next();

                try {
                    String result = bean.getResult();
                    String api = bean.getApi();
                    // apiIndex stays -1 for any api name other than the two constants, so such a
                    // response matches no case in the second switch and is ignored.
                    byte apiIndex = -1;
                    // The hash comparison only narrows the case; equals confirms the exact name
                    // before an index is set.
                    switch(api.hashCode()) {
                        case 687308349:
                            if (api.equals(API_LIGHTING_PRODUCT_BASE_LIST)) {
                                apiIndex = 0;
                            }
                            break;
                        case 1674178409:
                            if (api.equals(API_LIGHTING_PRODUCT_EXT_LIST)) {
                                apiIndex = 1;
                            }
                    }

                    switch(apiIndex) {
                        case 0:
                            // If the base response is missing or its parse throws, retList stays
                            // the empty list created above and the callback still reports success.
                            retList = JSONObject.parseArray(result, ProductBean.class);
                            if (retList == null) {
                                retList = Collections.emptyList();
                            }

                            Iterator<ProductBean> productIterator = retList.iterator();

                            while(productIterator.hasNext()) {
                                ProductBean productBean = productIterator.next();
                                // Every product is stamped with the t value of the response it
                                // came from.
                                productBean.setResptime(bean.getT());
                            }

                            L.d("Business", "product list: " + retList.size());
                            break;
                        case 1:
                            productExts = JSONObject.parseArray(result, ProductExtBean.class);
                    }
                } catch (Exception e) {
                    // A failed parse of one response is printed and skipped; the loop goes on to
                    // the other response.
                    e.printStackTrace();
                }
            }

            // Merging is skipped when no extension data arrived, so the products keep only the
            // fields from the base list.
            if (productExts != null && !productExts.isEmpty()) {
                Iterator<ProductBean> retIterator = retList.iterator();

                nextProduct:
                while(retIterator.hasNext()) {
                    ProductBean productBean = retIterator.next();
                    // For each product the extension list is scanned from the start. The first
                    // entry whose id equals the product id supplies four fields, then the scan
                    // stops and the next product begins. TextUtils.equals treats two nulls as
                    // equal, and products with no match are left unchanged.
                    Iterator<ProductExtBean> extIterator = productExts.iterator();

                    while(true) {
                        ProductExtBean productExt;
                        do {
                            if (!extIterator.hasNext()) {
                                continue nextProduct;
                            }

                            productExt = extIterator.next();
                        } while(!TextUtils.equals(productExt.id, productBean.getId()));

                        productBean.setSchemaInfo(productExt.schemaInfo);
                        productBean.setShortcut(productExt.shortcut);
                        productBean.setsSchema(productExt.sSchema);
                        productBean.setStandard(productExt.standard);
                        break;
                    }
                }
            }

            if (callback != null) {
                callback.onSuccess(retList);
            }
            return;
        }
    }

    /**
     * Wraps the given sub-requests in one tuya.m.api.batch.invoke request scoped to homeId; the
     * response is parsed as a list of ApiResponeBean, one per sub-call, and handed to listener.
     */
    public void apiBatch(long homeId, List<ApiBean> apis, Business.ResultListener<ArrayList<ApiResponeBean>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.api.batch.invoke", "1.0");
        apiParams.putPostData("apis", apis);
        apiParams.setGid(homeId);
        apiParams.setSessionRequire(true);
        this.asyncArrayList(apiParams, ApiResponeBean.class, listener);
    }

    private ApiBean productBaseList(long homeId, Object[] productIds) {
        ApiParams apiParams = new ApiParams(API_LIGHTING_PRODUCT_BASE_LIST, "1.0");
        apiParams.setSessionRequire(true);
        // The ids are sent as a productIds array inside an offsetKey object; getProductIdsParam
        // builds a new object on each call, so the log line gets a separate one.
        apiParams.putPostData("offsetKey", this.getProductIdsParam(productIds));
        L.i("Business", "apiName:tuya.m.cl.product.base.list   params:" + this.getProductIdsParam(productIds));
        return new ApiBean(apiParams);
    }

    private ApiBean productExtList(long homeId, Object[] productIds) {
        ApiParams apiParams = new ApiParams(API_LIGHTING_PRODUCT_EXT_LIST, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("offsetKey", this.getProductIdsParam(productIds));
        return new ApiBean(apiParams);
    }

    private JSONObject getProductIdsParam(Object[] productIds) {
        JSONObject param = new JSONObject();
        param.put("productIds", productIds);
        return param;
    }
}
