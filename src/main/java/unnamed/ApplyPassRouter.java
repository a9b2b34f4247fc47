package unnamed;

import android.content.Context;

/**
 * After an account passes (login, a passed application), the app goes home and closes the rest.
 */
public class ApplyPassRouter {
    public static void open(Context context) {
        Router.open(Router.builder(context, "home").putParam("killOther", "true"));
    }
}
