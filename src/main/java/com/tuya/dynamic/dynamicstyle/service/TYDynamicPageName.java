/*
 * Annotation kept at runtime on types, giving a page name string that can be read by reflection.
 */
package com.tuya.dynamic.dynamicstyle.service;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface TYDynamicPageName {
    String value();
}
