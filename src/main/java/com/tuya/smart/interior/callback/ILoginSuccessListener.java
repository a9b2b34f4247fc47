/*
 * A single callback with no arguments, run to report a successful login.
 */
package com.tuya.smart.interior.callback;

public interface ILoginSuccessListener {
    void loginSuccess();
}
