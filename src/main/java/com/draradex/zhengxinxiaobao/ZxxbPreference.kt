package com.draradex.zhengxinxiaobao

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's stored settings. The phone number is the login: "" means logged out.
 */
object ZxxbPreference {
    private lateinit var preferences: SharedPreferences

    fun init(context: Context) {
        preferences = context.getSharedPreferences("zxxb", Context.MODE_PRIVATE)
    }

    fun get() = this

    fun getPhone(): String = preferences.getString("phone", "")!!

    fun setPhone(phone: String) = preferences.edit().putString("phone", phone).apply()
}
