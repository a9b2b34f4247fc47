/*
 * Lazily creates one shared proxy. Each getLoginSdk call looks up the IBizManager implementation
 * registered with MicroServiceManager under that interface's class name, casts it, and throws
 * BridgeException when none is found.
 */
package com.tuya.smart.login.sdk.bridge.proxy

import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.login.sdk.api.IBizManager
import com.tuya.smart.login.sdk.bridge.exception.BridgeException

/**
 * description : 注意Java里的静态字段和方法在Kotlin中也是通过companion object修饰的
 */
class TYLoginSdkProxy private constructor() {

    companion object {

        private var instance: TYLoginSdkProxy? = null

        @JvmStatic
        fun getInstance(): TYLoginSdkProxy {
            if (instance == null) {
                synchronized(this) {
                    // Checked again inside the lock so concurrent first calls build only one
                    // instance.
                    if (instance == null) {
                        instance = TYLoginSdkProxy()
                    }
                }
            }
            return instance!!
        }
    }

    fun getLoginSdk(): IBizManager {
        return MicroServiceManager.getInstance()!!
            .findServiceByInterface(IBizManager::class.java.name) as IBizManager?
            ?: throw BridgeException("can not found IBizManager impl class")
    }
}
