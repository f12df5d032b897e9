/*
 * Acts as the home screen. One onClick routes the account area, the tools link, the two report
 * counters and the query button; it reads the stored phone from ZxxbPreference and sends users
 * without one to LoginActivity before opening any UniqueActivity-hosted fragment. onCreate
 * initialises ZxxbPreference before any click or onResume reads it, wires the listeners and keeps
 * the query button disabled until the form looks complete. onResume refreshes the account label,
 * avatar and phone field from the stored phone, so a login or logout done elsewhere shows on
 * return.
 */
package com.draradex.zhengxinxiaobao

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.draradex.apparms.Launcher
import com.draradex.apparms.utils.ToastUtil
import com.draradex.apparms.utils.ValidationWatcher
import com.draradex.apparms.widget.dialog.SmartDialog
import com.draradex.zhengxinxiaobao.login.LoginActivity

class MainActivity : BaseActivity(), View.OnClickListener {

    /**
     * An empty stored phone is the logged-out signal here. Every branch except tools checks it
     * first and opens LoginActivity instead of the target. Both report counters open the same
     * MyReportFragment, and a logged-in query only shows a toast.
     */
    override fun onClick(v: View?) {
        val phone = ZxxbPreference.get().getPhone()
        when (v?.id) {
            R.id.info -> {
                if (phone.isEmpty()) {
                    Launcher.with(this, LoginActivity::class.java)
                        .execute()
                } else {
                    UniqueActivity.launcher(this,
                        ZxxbMineFragment::class.java).execute()
                }
            }
            R.id.tools -> {
                UniqueActivity.launcher(this,
                    ZxxbToolsFragment::class.java).execute()
            }
            R.id.generating -> {
                if (phone.isEmpty()) {
                    Launcher.with(this, LoginActivity::class.java)
                        .execute()
                } else {
                    UniqueActivity.launcher(this,
                        MyReportFragment::class.java).execute()
                }
            }
            R.id.completed -> {
                if (phone.isEmpty()) {
                    Launcher.with(this, LoginActivity::class.java)
                        .execute()
                } else {
                    UniqueActivity.launcher(this,
                        MyReportFragment::class.java).execute()
                }
            }
            R.id.query -> {
                if (phone.isEmpty()) {
                    Launcher.with(this,
                        LoginActivity::class.java).execute()
                } else {
                    ToastUtil.showToast("暂不支持该地区")
                }
            }
        }
    }

    private fun showPayDialog() {
        val controller = ZxxbMessageConfirmController(this).setPositive("确认并支付",
            object : ZxxbMessageConfirmController.OnConfirmClickListener {
                override fun onConfirm(dialog: SmartDialog) {
                    showItemSelector(payTypes)
                    dialog.dismiss()
                }
            }).setNegative("取消")
            .cancelVisible(true)
        SmartDialog.solo(this)
            .setCustomViewController(controller)
            .show()
        controller.setContentView(layoutInflater.inflate(R.layout.zxxb_view_query, null))
    }

    /**
     * Index order matters: showItemSelector maps picker index 0 to showWeChat and index 1 to
     * showAliPay, so reordering this array swaps which app opens.
     */
    private var payTypes = arrayOf("微信", "支付宝")

    /**
     * Assigned only inside showItemSelector; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var picker : OptionsPickerView<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.zxxb_activity_main)
        // Runs before onResume and any click, and both of those call ZxxbPreference.get().
        ZxxbPreference.init(applicationContext)
        // The counters are filled by passing a fixed zero as the format argument of their string
        // resources.
        findViewById<TextView>(R.id.generating).text = getString(R.string.generating_report_x, "0")
        findViewById<TextView>(R.id.completed).text = getString(R.string.complete_report_x, "0")
        findViewById<ConstraintLayout>(R.id.info).setOnClickListener(this)
        findViewById<TextView>(R.id.tools).setOnClickListener(this)
        findViewById<TextView>(R.id.generating).setOnClickListener(this)
        findViewById<TextView>(R.id.completed).setOnClickListener(this)
        findViewById<TextView>(R.id.query).setOnClickListener(this)
        // All three fields share one watcher, so an edit to any of them re-evaluates the whole
        // form. The query button is enabled only when the name is not blank, the ID field has at
        // least 18 characters and the phone field has at least 11. For example, a 17-character ID
        // keeps the button disabled whatever the other fields hold.
        val watcher = object : ValidationWatcher() {
            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.query).isEnabled = !findViewById<EditText>(R.id.name)
                    .text.isNullOrBlank() &&
                        findViewById<EditText>(R.id.idcard).text.length > 17 &&
                        findViewById<EditText>(R.id.phone).text.length > 10
            }
        }
        findViewById<EditText>(R.id.name).addTextChangedListener(watcher)
        findViewById<EditText>(R.id.idcard).addTextChangedListener(watcher)
        findViewById<EditText>(R.id.phone).addTextChangedListener(watcher)
        // Posted so it runs after layout, when mineCard's measuredHeight is known; read directly
        // in onCreate, that height would still be 0. The background is sized to half the card plus
        // 40dp: a 300px card at density 2.0 gives 150 + 80 = 230px.
        findViewById<CardView>(R.id.mineCard).post(object : Runnable{
            override fun run() {
                val params = findViewById<View>(R.id.mineCardBg).layoutParams
                params.height = ((findViewById<CardView>(R.id.mineCard)
                    .measuredHeight / 2).toFloat()+ TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        40f,
                        resources.displayMetrics
                    )).toInt()
                // Reassigning layoutParams requests a new layout, so the changed height is
                // applied; changing params.height alone would not trigger that.
                findViewById<View>(R.id.mineCardBg).layoutParams = params
            }
        })
    }

    /**
     * Runs on every return to this screen, so a login or logout done in another screen is
     * reflected here. The account label is a fixed prefix followed by the last four characters of
     * the phone: a stored 12345678901 shows as the prefix plus 8901.
     */
    override fun onResume() {
        super.onResume()
        val phone = ZxxbPreference.get().getPhone()
        if (phone.isNotBlank()) {
            UserDatabase.getInstanceAllowMain(this)
                .userDao.getUserByPhone(phone)
            findViewById<TextView>(R.id.account).text =
                "用户" + phone.substring(phone.length - 4)
            findViewById<ImageView>(R.id.avatar).setImageResource(R.drawable.zxxb_ic_avatar_male)
            // The stored phone only fills an empty phone field, so text the user already typed is
            // not overwritten on resume.
            if (findViewById<EditText>(R.id.phone).text.toString().isBlank()) {
                findViewById<EditText>(R.id.phone).setText(phone)
            }
        } else {
            findViewById<ImageView>(R.id.avatar).setImageResource(R.drawable.zxxb_ic_default_avatar)
            findViewById<TextView>(R.id.account).text = "登录"
        }
    }

    /**
     * Builds a new picker on every call and replaces the picker field. The chosen index arrives as
     * options1. The second and third levels are passed null, so only one column shows. Any index
     * other than 0 or 1 does nothing.
     */
    private fun showItemSelector(item: Array<String>){
        picker = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, _, _, _ ->
            when (options1) {
                0 -> showWeChat()
               1-> showAliPay()
            }
        })
            .setCyclic(false, false, false)
            .setTextColorCenter(ContextCompat.getColor(this, R.color.wrapperTextColorTitle))
            .setTextColorOut(ContextCompat.getColor(this, R.color.wrapperTextColorAssist))
            .setDividerColor(ContextCompat.getColor(this, R.color.wrapperColorDivider))
            .setLineSpacingMultiplier(2.2F)
            .build()

        picker.setPicker(item.asList(), null, null)
        picker.show()
    }

    private fun showAliPay(){
        // getLaunchIntentForPackage returns null when the package is not installed, and
        // startActivity then throws. The catch falls back to opening the web address through
        // ACTION_VIEW, which hands it to a browser.
        try {
            val intent = packageManager.getLaunchIntentForPackage("com.eg.android.AlipayGphone")
            startActivity(intent)
        } catch (e: Exception) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://ds.alipay.com/?from=mobileweb")
            startActivity(intent)
        }
    }

    private fun showWeChat(){
        try
        {
            // Names an explicit component with the main action and launcher category, which starts
            // that app's entry screen in its own task. If the app is not installed, startActivity
            // throws ActivityNotFoundException and a toast asks the user to install it.
            val intent = Intent(Intent.ACTION_MAIN)
            val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.component = cmp
            startActivity(intent)
        }
        catch (e: ActivityNotFoundException) {
            ToastUtil.showToast("检查到您手机没有安装微信，请安装后使用该功能")
        }
    }
}
