package unnamed;

/**
 * The temperature unit the user chose ("℃" or "℉"), kept in the preferences.
 */
public class TemperatureUnitUtil {
    public static void setTempUnit(String unit) {
        LocalStorage.put("temp_unit", unit);
    }
}
