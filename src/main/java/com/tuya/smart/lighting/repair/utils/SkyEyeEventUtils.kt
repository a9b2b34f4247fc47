/*
 * Sends a fault-report statistics event, keyed by device id, through the registered StatService.
 */
package com.tuya.smart.lighting.repair.utils

import com.tuya.smart.api.MicroContext
import com.tuya.smart.statapi.StatService

/**
 * @description 故障上报埋点
 */
object SkyEyeEventUtils {

    /**
     * Looked up once, when the object is initialised. If no service is found, every call does
     * nothing.
     */
    private val service: StatService? =
        MicroContext.getServiceManager().findServiceByInterface(StatService::class.java.name)

    @JvmStatic
    fun sendFaultReportEvent(devId: String) {
        service?.let {
            val map: MutableMap<String, String> = HashMap()
            map["device_id"] = devId
            service.event("ty_TpUzK7jdLzb6pcsgHRyLAW29Ahc6w7Z9", map)
        }
    }


}
