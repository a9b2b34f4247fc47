package com.tuya.smart.lighting.baselib.base;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * A project screen's view model with its request state: loading, done, or failed with a message.
 */
public class LightingProjectBaseViewModel extends ViewModel {

    public static final int STATE_LOADING = 0;
    public static final int STATE_SUCCESS = 1;
    public static final int STATE_FAIL = 2;

    public final MutableLiveData<Integer> state = new MutableLiveData<>();
    public final MutableLiveData<String> failMessage = new MutableLiveData<>();

    protected void loading() {
        state.postValue(STATE_LOADING);
    }

    protected void success() {
        state.postValue(STATE_SUCCESS);
    }

    protected void fail(String message) {
        failMessage.postValue(message);
        state.postValue(STATE_FAIL);
    }
}
