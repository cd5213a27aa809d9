/*
 * Fetches the UMeng component service from ComponentServiceManager once, on first access, and
 * casts it; later reads reuse that instance.
 */
package com.seldarel.web.component

import com.brirator.common.ComponentServiceManager
import com.brirator.common.UMengComponentService

class WebComponentServiceManager {
    companion object {
        val uMengComponentService: UMengComponentService by lazy {
            ComponentServiceManager.getInstance()
                .getService(UMengComponentService::class.java.name) as UMengComponentService
        }

    }
}
