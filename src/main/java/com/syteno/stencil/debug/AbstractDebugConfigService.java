package com.syteno.stencil.debug;

import unnamed.AppEnv;

/**
 * Debug settings of the app; getAppEnv() is the server environment chosen.
 */
public abstract class AbstractDebugConfigService {
    public abstract AppEnv getAppEnv();
}
