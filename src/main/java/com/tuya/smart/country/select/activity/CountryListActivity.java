/*
 * Reads the country list from the shared CountrySelectService, optionally filters it through
 * InputValidators, and shows each country as "name +code" in a plain ListView. The countries list
 * holds the shown rows in the same order as the adapter's names, so a click position indexes
 * straight into it. The chosen country goes back through setResult, and the activity then closes.
 */
package com.tuya.smart.country.select.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tuya.smart.android.base.bean.CountryBean;
import com.tuya.smart.country.select.api.service.CountrySelectService;

import java.util.ArrayList;
import java.util.List;

import unnamed.InputValidators;
import com.example.light.R;

/**
 * The country picker. With "need_filter" it lists only the countries accounts may be registered
 * under. A tap returns the country's name ("COUNTRY_NAME"), phone code ("PHONE_CODE") and flag
 * ("flag_url").
 */
public class CountryListActivity extends Activity {
    /**
     * This runs parallel to the adapter's names, so index i here is row i on screen; both lists
     * must be filled together or clicks will pick the wrong country.
     */
    private final List<CountryBean> countries = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_country_list);
        CountrySelectService service = CountrySelectService.getInstance();
        // This defaults to false, so callers that pass no extra see the whole list.
        boolean filter = getIntent().getBooleanExtra("need_filter", false);
        List<String> names = new ArrayList<>();
        for (CountryBean bean : service.getCountries()) {
            if (!filter || InputValidators.isCountryAllowed(this, bean.getCode())) {
                countries.add(bean);
                // The row text: a country named Germany with code 49 shows as "Germany +49".
                names.add(service.getCountryName(bean.getAbbr()) + " +" + bean.getCode());
            }
        }
        ListView list = findViewById(R.id.lv_country);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            CountryBean bean = countries.get(position);
            Intent data = new Intent();
            data.putExtra("COUNTRY_NAME", service.getCountryName(bean.getAbbr()));
            data.putExtra("PHONE_CODE", bean.getCode());
            // The flag address is always returned empty.
            data.putExtra("flag_url", "");
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
