package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.bean.CountryBean;

import java.io.InputStream;
import java.util.List;
import java.util.Scanner;

/**
 * The bundled country list (assets/countries.json), read once.
 */
public class CountryListHelper {
    private static List<CountryBean> countries;

    public static synchronized List<CountryBean> getCountries(Context context) {
        if (countries == null) {
            try (InputStream in = context.getAssets().open("countries.json");
                 Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                countries = JSON.parseArray(scanner.next(), CountryBean.class);
            } catch (Exception e) {
                throw new IllegalStateException("countries.json", e);
            }
        }
        return countries;
    }
}
