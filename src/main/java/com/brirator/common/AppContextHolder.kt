package com.brirator.common

import android.app.Application
import oversea.com.android.app.core.base.CoreApplication

/**
 * Hands the running application to code that has no Context of its own.
 */
object AppContextHolder {

    fun get(): AppContextHolder = this

    fun getApplication(): Application? = CoreApplication.getInstance()
}
