package com.tuya.smart.article.framework;

import com.tuya.smart.article.core.data.source.DataSourceResultListener;

import unnamed.ObservableData;

/**
 * Publishes a data source answer on a view model's observable: the result, or null on failure.
 */
public class ObservableResultListener<T> implements DataSourceResultListener<T> {
    private final ObservableData<T> data;

    public ObservableResultListener(ObservableData<T> data) {
        this.data = data;
    }

    @Override
    public void onSuccess(T result) {
        data.setValue(result);
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        data.setValue(null);
    }
}
