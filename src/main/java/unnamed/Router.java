/*
 * Keeps two static name tables, one of screen classes and one of modules, filled by register; a
 * later register under the same name replaces the earlier entry. Every navigate, open, openUrl,
 * openPage and route call builds or takes a RouteBuilder and hands it to open(RouteBuilder). That
 * method turns the URL into a route name plus extras, tries the modules first and then the
 * screens, and starts the chosen screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tuya.smart.android.base.TuyaSmartSdk;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's one router. A route name opens the screen or module registered under it; an http(s)
 * URL opens the web screen ("tuyaweb") on it; "scheme://name?key=value" opens the route name with
 * the query as string extras. "killOther" = "true" closes every other screen.
 */
public class Router {
    private static final Map<String, Class<? extends Activity>> screens = new HashMap<>();
    /**
     * A name in this table wins over the same name in screens, because open looks here first.
     */
    private static final Map<String, ModuleApp> modules = new HashMap<>();

    public static void register(String name, Class<? extends Activity> screen) {
        screens.put(name, screen);
    }

    public static void register(String name, ModuleApp module) {
        modules.put(name, module);
    }

    public static RouteBuilder builder(Context context, String url) {
        return new RouteBuilder(context, url);
    }

    public static RouteBuilder build(Context context, String url, Bundle bundle) {
        return new RouteBuilder(context, url).putExtras(bundle);
    }

    public static RouteBuilder buildUrl(Context context, String url) {
        return new RouteBuilder(context, url);
    }

    public static void navigate(Context context, String url, Bundle bundle) {
        open(build(context, url, bundle));
    }

    public static void openUrl(Context context, String url, Bundle bundle) {
        open(build(context, url, bundle));
    }

    public static void open(Context context, String url) {
        open(new RouteBuilder(context, url));
    }

    /**
     * Uses the application as context, so open adds FLAG_ACTIVITY_NEW_TASK and never asks for a
     * result.
     */
    public static void openPage(String url, Bundle bundle) {
        open(build(ServiceManager.getApplication(), url, bundle));
    }

    public static void navigate(RouteBuilder builder) {
        open(builder);
    }

    public static void route(RouteBuilder builder) {
        open(builder);
    }

    /**
     * Tells the app's modules, through the event bus, that something happened.
     */
    public static void sendEvent(String event) {
        TuyaSmartSdk.getEventBus().post(event);
    }

    public static boolean open(RouteBuilder builder) {
        String name = builder.url;
        // Works on a copy so the "Uri" and query values added below stay out of the builder's own
        // bundle.
        Bundle extras = new Bundle(builder.extras);
        if (name.startsWith("http://") || name.startsWith("https://")) {
            extras.putString("Uri", name);
            name = "tuyaweb";
        } else if (name.contains("://")) {
            Uri uri = Uri.parse(name);
            name = uri.getHost();
            for (String key : uri.getQueryParameterNames()) {
                extras.putString(key, uri.getQueryParameter(key));
            }
        }
        Context context = builder.context != null ? builder.context : ServiceManager.getApplication();
        ModuleApp module = modules.get(name);
        if (module != null) {
            module.route(context, name, extras, builder.requestCode);
            return true;
        }
        Class<? extends Activity> screen = screens.get(name);
        if (screen == null) {
            Logger.e("Router", "no route: " + name);
            return false;
        }
        Intent intent = new Intent(context, screen).putExtras(extras);
        // Only the string "true" counts; these flags make the new screen start a fresh task.
        boolean killOther = "true".equals(extras.getString("killOther"));
        if (killOther) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        // A result is asked for only from an Activity with a positive request code; otherwise the
        // request code is dropped.
        if (context instanceof Activity && builder.requestCode > 0) {
            ((Activity) context).startActivityForResult(intent, builder.requestCode);
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        // Runs after startActivity, so the new screen is requested before the others are closed.
        if (killOther) {
            ActivityStackUtil.finishAll();
        }
        return true;
    }
}
