package com.brirator.common

import android.content.Context
import com.google.gson.Gson
import com.syvovan.commonmodel.model.User

/**
 * The signed-in user of the tools screens, kept as JSON in the private preferences file "user".
 */
class UserRepository private constructor(context: Context) {

    private val prefs = context.applicationContext.getSharedPreferences("user", Context.MODE_PRIVATE)

    fun getUser(): User? = prefs.getString(KEY_USER, null)?.let { Gson().fromJson(it, User::class.java) }

    fun saveUser(user: User) {
        prefs.edit().putString(KEY_USER, Gson().toJson(user)).apply()
    }

    fun clearUser() {
        prefs.edit().remove(KEY_USER).apply()
    }

    // A membership is valid until its expiry time; no user means no membership.
    fun isMemberValid(): Boolean {
        val user = getUser() ?: return false
        return user.vipExpireTime > System.currentTimeMillis()
    }

    companion object {
        private const val KEY_USER = "user"

        @Volatile
        private var instance: UserRepository? = null

        fun getInstance(context: Context): UserRepository =
            instance ?: synchronized(this) { instance ?: UserRepository(context).also { instance = it } }
    }
}
