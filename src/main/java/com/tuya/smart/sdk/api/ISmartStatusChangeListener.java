/*
 * Callback handed the previous and new value of a watched entry.
 */
package com.tuya.smart.sdk.api;

public interface ISmartStatusChangeListener<T> {
    void onChange(T oldValue,T newValue);
}
