package com.tuya.smart.login.sdk.bridge.exception

/**
 * description : Login模块桥接层异常
 */
class BridgeException(message: String) :
    Exception("LoginSdk Bridge: ===> $message")
