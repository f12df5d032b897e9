/*
 * Shows the account page inside UniqueActivity, with a header and share, feedback and settings
 * rows handled by one click listener. Every click needs a non-blank phone from ZxxbPreference and
 * otherwise opens LoginActivity. The share row opens the system chooser with a plain-text message,
 * while settings and feedback open further UniqueActivity fragments. The header's nickname and
 * avatar are refreshed from the stored phone in both onResume and setUserVisibleHint, so the page
 * catches up after a login or logout.
 */
package com.draradex.zhengxinxiaobao

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.draradex.apparms.Launcher
import com.draradex.apparms.widget.IconTextRow
import com.draradex.zhengxinxiaobao.login.LoginActivity

class ZxxbMineFragment : UniqueActivity.UniFragment(), View.OnClickListener {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.zxxb_fragment_mine, container, false)

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {

    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        requireView().findViewById<LinearLayout>(R.id.login).setOnClickListener(this)
        requireView().findViewById<IconTextRow>(R.id.share).setOnClickListener(this)
        requireView().findViewById<IconTextRow>(R.id.feedBack).setOnClickListener(this)
        requireView().findViewById<IconTextRow>(R.id.settings).setOnClickListener(this)
    }

    companion object{
       var testPhone = "13800000000"
           private set
    }

    /**
     * The login row has no branch in the when. A logged-in user who taps it gets no action, and a
     * logged-out user reaches LoginActivity through the guard.
     */
    override fun onClick(v: View?) {
        if (ZxxbPreference.get().getPhone().isBlank()) {
            Launcher.with(this, LoginActivity::class.java)
                .execute()
            return
        }

       when (v?.id) {
            R.id.share->{
                val share = Intent(Intent.ACTION_SEND)

                share.type = "text/plain"
                share.putExtra(Intent.EXTRA_TEXT, "一起来使用征信小报吧！")

                // createChooser shows the app picker every time, even if the user has set a
                // default app for text shares.
                startActivity(Intent.createChooser(share, "应用分享"))
            }
           R.id.settings -> {
               UniqueActivity.launcher(this, WrapperSettingsFragment::class.java).execute()
           }
           R.id.feedBack -> {
               UniqueActivity.launcher(this, ZxxbFeedbackFragment::class.java).execute()
           }
        }
    }

    override fun onResume() {
        super.onResume()
        setUserInfo()
    }

    /**
     * Shows the fixed prefix plus the last four characters of the phone (12345678901 gives 8901)
     * with the male avatar. With no phone, it shows the login text and the default avatar.
     */
    private fun setUserInfo(){
        val phone = ZxxbPreference.get().getPhone()
        if (phone.isNotBlank()) {
            requireView().findViewById<TextView>(R.id.nick).text = "用户" + phone.substring(phone.length - 4)
            requireView().findViewById<ImageView>(R.id.avatar).setImageResource(R.drawable.zxxb_ic_avatar_male)
        } else {
            requireView().findViewById<TextView>(R.id.nick).text = "登录"
            requireView().findViewById<ImageView>(R.id.avatar).setImageResource(R.drawable.zxxb_ic_default_avatar)
        }
    }

    /**
     * Refreshes the header when a host makes the fragment visible without a resume. isAdded skips
     * calls made before the fragment is attached.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isAdded) {
            setUserInfo()
        }
    }
}
