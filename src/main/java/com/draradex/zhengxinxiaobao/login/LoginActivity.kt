/*
 * A tap on login either saves the typed phone as the login and closes, going back to the screen
 * that opened it, or shows a toast and stays.
 */
package com.draradex.zhengxinxiaobao.login

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView

import com.draradex.apparms.utils.ToastUtil
import com.draradex.zhengxinxiaobao.BaseActivity
import com.draradex.zhengxinxiaobao.R
import com.draradex.zhengxinxiaobao.ZxxbPreference

/**
 * Stores the typed phone as the login. Under 11 characters, the home form's rule, it is refused.
 */
class LoginActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.zxxb_activity_login)
        findViewById<TextView>(R.id.login).setOnClickListener {
            val phone = findViewById<EditText>(R.id.phone).text.toString()
            // Only length counts: 10 characters such as "1381234567" are refused and 11 are
            // accepted, digits or not.
            if (phone.length > 10) {
                ZxxbPreference.get().setPhone(phone)
                finish()
            } else {
                ToastUtil.showToast("请输入正确的手机号")
            }
        }
    }
}
