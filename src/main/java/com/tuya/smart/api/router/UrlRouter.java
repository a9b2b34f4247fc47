/*
 * A thin static facade over the router that builds a route from a context, URL and bundle and
 * opens a route, passing back the router's boolean result.
 */
package com.tuya.smart.api.router;

import android.content.Context;
import android.os.Bundle;

import unnamed.RouteBuilder;
import unnamed.Router;

public class UrlRouter {
    public static RouteBuilder makeBuilder(Context context, String url, Bundle bundle) {
        return Router.build(context, url, bundle);
    }

    public static boolean execute(RouteBuilder builder) {
        return Router.open(builder);
    }

    /**
     * A shortcut with no bundle, which wraps the URL in a fresh builder.
     */
    public static boolean execute(Context context, String url) {
        return Router.open(new RouteBuilder(context, url));
    }
}
