package com.tuya.smart.lighting.project.func.api;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The project service: offers to create a project; the message of the outcome goes to onResult.
 */
public abstract class AbsProjectServiceApi {

    public abstract void showProjectChooseDialog(Activity owner, Function1<String, Unit> onResult);
}
