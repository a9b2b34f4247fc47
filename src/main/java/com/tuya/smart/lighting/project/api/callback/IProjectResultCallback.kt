/*
 * Signals completion without a result, or an error code and message.
 */
package com.tuya.smart.lighting.project.api.callback

interface IProjectResultCallback {
    fun onSuccess()

    fun onError(errorCode: String?, errorMessage: String?)
}
