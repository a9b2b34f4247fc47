/*
 * Checks that LoginActivity and RegisterActivity open CountryListActivity for a result and show
 * the country that comes back. pick() clicks the country field and checks the request. It then
 * opens the list from the request intent, taps the row that starts with the wanted name and hands
 * the list's result back to the calling screen.
 */
package com.tuya.smart.login.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.example.light.R;
import com.tuya.smart.country.select.activity.CountryListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** The country picker, from login and registration. */
public class LoginCountryPickerTest extends LoginTestBase {
    /** Opens the picker from the screen, taps the country and hands the result back. */
    private void pick(Activity screen, int countryView, String country) {
        click(screen, countryView);
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // The picker must be requested with code 1 and with the need_filter extra set.
        assertEquals(1, request.requestCode);
        assertTrue(request.intent.getBooleanExtra("need_filter", false));
        // next() is called once to move past the started intent; the list is opened from the
        // request intent instead.
        next();
        CountryListActivity list = follow(CountryListActivity.class, request.intent);
        ListView rows = list.findViewById(R.id.lv_country);
        int row = -1;
        // Every row is checked: the filtered list must hold no China row, and the last row
        // starting with the wanted name is the one tapped.
        for (int i = 0; i < rows.getCount(); i++) {
            assertFalse(rows.getItemAtPosition(i).toString().startsWith("China"));
            if (rows.getItemAtPosition(i).toString().startsWith(country)) {
                row = i;
            }
        }
        shadowOf(rows).performItemClick(row);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        Intent data = shadowOf(list).getResultIntent();
        // Robolectric does not return the result itself, so RESULT_OK and the list's data are
        // delivered by hand and idle() lets the screen update its label.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, data);
        idle();
    }

    @Test
    public void loginGetsThePickedCountry() {
        LoginActivity login = launch(LoginActivity.class);
        // Before any pick, the login screen shows United States +1.
        assertEquals("United States +1", text(login, R.id.tv_login_country));
        pick(login, R.id.tv_login_country, "United Kingdom");
        assertEquals("United Kingdom +44", text(login, R.id.tv_login_country));
    }

    @Test
    public void registrationGetsThePickedCountry() {
        RegisterActivity register = launch(RegisterActivity.class);
        pick(register, R.id.tv_register_country, "Germany");
        assertEquals("Germany +49", text(register, R.id.tv_register_country));
    }
}
