/*
 * Collects a route to open. The context and the route name or URL are fixed when it is built. The
 * extras and request code are set through chained calls, each of which returns this.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * A route to open: the context, the route name or URL, its extras and request code.
 */
public class RouteBuilder {
    final Context context;
    final String url;
    /**
     * Created empty and only merged into, so extras from several calls add up; a later value for
     * the same key replaces the earlier one.
     */
    final Bundle extras = new Bundle();
    /**
     * Stays 0 unless setRequestCode is called.
     */
    int requestCode;

    public RouteBuilder(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public RouteBuilder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public RouteBuilder putExtras(Bundle bundle) {
        // A null bundle is skipped.
        if (bundle != null) {
            extras.putAll(bundle);
        }
        return this;
    }

    /**
     * Same as putExtras.
     */
    public RouteBuilder withExtras(Bundle bundle) {
        return putExtras(bundle);
    }

    public RouteBuilder putParam(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    /**
     * Same as putParam.
     */
    public RouteBuilder putString(String key, String value) {
        return putParam(key, value);
    }
}
