/*
 * Delivers a possibly null typed result, or an error code and message.
 */
package com.tuya.smart.lighting.project.api.callback

interface IProjectDataCallback<in T> {
    fun onSuccess(result: T?)

    fun onError(errorCode: String?, errorMessage: String?)
}
