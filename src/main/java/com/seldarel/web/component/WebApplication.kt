/*
 * Registers a WebComponentServiceImpl under the WebNavigator class name when created, and
 * unregisters that name on destroy.
 */
package com.seldarel.web.component

import com.brirator.common.ComponentServiceManager
import com.brirator.common.WebNavigator
import com.seldarel.componentservice.BaseComponentApplication

class WebApplication : BaseComponentApplication() {
    companion object {
        /**
         * Creates one shared instance lazily on first access.
         */
        val application by lazy { WebApplication() }
    }

    override fun onDestroy() {
        ComponentServiceManager.getInstance().unregisterService(WebNavigator::class.java.name)
    }

    override fun onCreate() {
        ComponentServiceManager.getInstance().registerService(
            WebNavigator::class.java.name, WebComponentServiceImpl()
        )
    }

}
