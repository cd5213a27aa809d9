/*
 * Forwards a statistics event, given by id and a string map, to the shared UMeng component
 * service.
 */
package com.seldarel.web.component

import java.util.HashMap

class WebComponentManager {

    companion object {
        fun statistics(id: String, map: HashMap<String, String>) {
            WebComponentServiceManager.uMengComponentService.statistics(id, map)
        }
    }
}
