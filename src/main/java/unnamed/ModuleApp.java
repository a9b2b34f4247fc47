package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * A module that opens its own pages for the route names it is registered under.
 */
public abstract class ModuleApp {
    public abstract void route(Context context, String actionName, Bundle data, int requestCode);
}
