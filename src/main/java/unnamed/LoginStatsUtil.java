package unnamed;

/**
 * When the user last logged in; logout forgets it.
 */
public class LoginStatsUtil {
    public static void onLoginSuccess() {
        LocalStorage.put("login_success_time", String.valueOf(System.currentTimeMillis()));
    }

    public static void reset() {
        LocalStorage.put("login_success_time", "");
    }

    public static void clear() {
        reset();
    }
}
