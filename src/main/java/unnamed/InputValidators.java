/*
 * Static checks for login input: regex tests for integers and usernames, email and length checks,
 * a country-code allow list read from the country selection service, and removal of a
 * dash-separated prefix.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.country.select.api.service.CountrySelectService;

import java.util.regex.Pattern;

public final class InputValidators {

    /**
     * Accepts an optional leading minus and at least one digit: "-12" and "007" match, while ""
     * and "1.5" do not.
     */
    static Pattern integerPattern = Pattern.compile("^-?[0-9]\\d*$");
    static Pattern digitsPattern = Pattern.compile("[0-9]*");
    /**
     * Because isUsernameValid uses matches(), the whole string must be 6 to 20 letters, digits,
     * underscores or dashes.
     */
    static Pattern usernamePattern = Pattern.compile("^[a-zA-Z0-9_-]{6,20}");

    public static boolean isInteger(String s) {
        return integerPattern.matcher(s).matches();
    }

    public static boolean isCountryAllowed(Context context, String countryCode) {
        CountrySelectService service = ServiceManager.getInstance().getService(CountrySelectService.class.getName());
        if (null != service) {
            String codeArray = service.getAllowedPhoneCodes(context);
            if (!TextUtils.isEmpty(codeArray)) {
                // Each entry is compared exactly as split, so a space after a comma becomes part
                // of that entry; a missing service, empty list or null countryCode gives false.
                String[] codeStrArray = codeArray.split(",");
                if (codeStrArray.length > 0) {
                    for (String s : codeStrArray) {
                        if (null != countryCode && countryCode.equals(s)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public static String stripCountryPrefix(String username) {
        if (TextUtils.isEmpty(username)) {
            return "";
        }
        int index = username.indexOf("-");
        // Only the text after the first dash is kept: "86-13800000000" gives "13800000000", and
        // input without a dash comes back unchanged.
        return (0 <= index) ? username.substring(index + 1) : username;
    }

    public static boolean isEmail(String username) {
        // Only checks that both characters appear somewhere, so "a.b@c" passes.
        return !TextUtils.isEmpty(username) && username.contains("@") && username.contains(".");
    }

    public static boolean isUsernameValid(String username) {
        return usernamePattern.matcher(username).matches();
    }

    public static boolean isLengthInRange(int minLength, int maxLength, String str) {
        if (maxLength <= 0) {
            return false;
        }

        if (minLength < 0) {
            return false;
        }

        // Both bounds are inclusive; a zero or negative maximum, or a negative minimum, always
        // fails.
        return (str.length() >= minLength && str.length() <= maxLength);
    }
}
