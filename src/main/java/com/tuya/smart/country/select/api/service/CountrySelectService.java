package com.tuya.smart.country.select.api.service;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.base.bean.CountryBean;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.country.select.api.bean.CountryData;

import java.util.List;
import java.util.Locale;

import unnamed.CountryListHelper;
import unnamed.LocalStorage;
import com.example.light.R;

/**
 * The countries an account can belong to: the bundled list, the one last used to log in and
 * the one of the device's locale. Countries are keyed by their two-letter abbreviation.
 */
public class CountrySelectService {
    private static final CountrySelectService INSTANCE = new CountrySelectService();

    public static CountrySelectService getInstance() {
        return INSTANCE;
    }

    /**
     * The country last used to log in, else the locale's, else the first of the list.
     */
    public CountryData getCurrentCountry(Context context) {
        String key = getLoginCountryAbbr(context);
        if (TextUtils.isEmpty(key) || find(key) == null) {
            key = getLocaleCountryAbbr(context);
        }
        CountryBean bean = find(key);
        if (bean == null) {
            bean = getCountries().get(0);
        }
        return new CountryData(name(bean), bean.getCode(), "");
    }

    /**
     * The abbreviation of the country last used to log in, or "" when none was stored.
     */
    public String getLoginCountryAbbr(Context context) {
        String name = LocalStorage.getString("countryName");
        String code = LocalStorage.getString("phoneCode");
        for (CountryBean bean : getCountries()) {
            if (bean.getCode().equals(code) && (TextUtils.equals(name, bean.getEnglish())
                    || TextUtils.equals(name, bean.getChinese()))) {
                return bean.getAbbr();
            }
        }
        return "";
    }

    /**
     * The abbreviation of the locale's country.
     */
    public String getLocaleCountryAbbr(Context context) {
        return Locale.getDefault().getCountry();
    }

    /**
     * The phone codes accounts may be registered under, comma-separated.
     */
    public String getAllowedPhoneCodes(Context context) {
        return context.getString(R.string.login_allowed_country_codes);
    }

    /**
     * The name of the country with this abbreviation, or "".
     */
    public String getCountryName(String abbr) {
        CountryBean bean = find(abbr);
        return bean == null ? "" : name(bean);
    }

    /**
     * The phone code of the country with this abbreviation, or "".
     */
    public String getPhoneCode(String abbr) {
        CountryBean bean = find(abbr);
        return bean == null ? "" : bean.getCode();
    }

    public List<CountryBean> getCountries() {
        return CountryListHelper.getCountries(unnamed.ServiceManager.getApplication());
    }

    private CountryBean find(String abbr) {
        for (CountryBean bean : getCountries()) {
            if (bean.getAbbr().equalsIgnoreCase(abbr)) {
                return bean;
            }
        }
        return null;
    }

    private static String name(CountryBean bean) {
        return TyCommonUtil.isZh(unnamed.ServiceManager.getApplication()) ? bean.getChinese() : bean.getEnglish();
    }
}
