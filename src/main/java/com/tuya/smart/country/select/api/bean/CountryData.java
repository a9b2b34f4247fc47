package com.tuya.smart.country.select.api.bean;

/**
 * A country as the screens show it: its name, phone code and flag picture address.
 */
public class CountryData {
    private final String countryName;
    private final String countryCode;
    private final String countryFlagUrl;

    public CountryData(String countryName, String countryCode, String countryFlagUrl) {
        this.countryName = countryName;
        this.countryCode = countryCode;
        this.countryFlagUrl = countryFlagUrl;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryFlagUrl() {
        return countryFlagUrl;
    }
}
