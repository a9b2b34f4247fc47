package com.syteno.stencil.debug;

import unnamed.gvt;

/**
 * Debug settings of the app; a() is the server environment chosen.
 */
public abstract class AbstractDebugConfigService {
    public abstract gvt.a a();
}
