/*
 * Answers a confirm or cancel choice; each gets a parameter and returns a flag.
 */
package com.tuya.smart.uispecs.component.dialog;

public interface BooleanConfirmAndCancelListener {
    boolean onConfirm(Object param);

    boolean onCancel(Object param);
}
