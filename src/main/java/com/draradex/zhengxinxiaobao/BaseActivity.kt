package com.draradex.zhengxinxiaobao

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.draradex.apparms.utils.ToastUtil

/** Base of the app's activities: gives ToastUtil the application context. */
open class BaseActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ToastUtil.init(applicationContext)
    }
}
