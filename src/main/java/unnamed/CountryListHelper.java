/*
 * Parses the bundled countries.json into CountryBean objects on first use and caches the list in a
 * static field.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tuya.dynamic.dynamicstyle.utils.AssetsParseUtils;
import com.tuya.smart.android.base.bean.CountryBean;

import java.util.List;

/**
 * The bundled country list (assets/countries.json), read once.
 */
public class CountryListHelper {
    private static List<CountryBean> countries;

    /**
     * Synchronized so that concurrent first calls parse only once. Later calls ignore the context.
     */
    public static synchronized List<CountryBean> getCountries(Context context) {
        if (countries == null) {
            countries = JSON.parseArray(AssetsParseUtils.getFromAssets(context, "countries.json"), CountryBean.class);
        }
        return countries;
    }
}
