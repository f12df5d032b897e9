/*
 * Shows the settings screen inside UniqueActivity and sends the about, reset-password and logout
 * rows to one click handler. The logout row is visible only while ZxxbPreference holds a non-blank
 * phone. Every click first checks that same phone and sends logged-out users to LoginActivity.
 * Logging out clears the stored phone and calls finish(), so screens that read the phone in
 * onResume, such as MainActivity and ZxxbMineFragment, show the logged-out state.
 */
package com.draradex.zhengxinxiaobao

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.draradex.apparms.Launcher
import com.draradex.apparms.widget.IconTextRow
import com.draradex.zhengxinxiaobao.login.LoginActivity

class WrapperSettingsFragment : UniqueActivity.UniFragment(), View.OnClickListener {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.wrapper_fragment_settings, container, false)

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {
    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        requireView().findViewById<IconTextRow>(R.id.aboutUs).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.logout).setOnClickListener(this)
        requireView().findViewById<IconTextRow>(R.id.resetPsd).setOnClickListener(this)
        setUserInfo()
    }

    /**
     * Visibility is set only here, during view setup and not on resume, so it reflects the login
     * state when the screen was built.
     */
    private fun setUserInfo() {
        if (ZxxbPreference.get().getPhone().isNotBlank()) {
            requireView().findViewById<TextView>(R.id.logout).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.logout).visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        // Even aboutUs requires a login, because this guard runs before the clicked id is checked.
        if (ZxxbPreference.get().getPhone().isBlank()) {
            Launcher.with(this, LoginActivity::class.java)
                .execute()
            return
        }

        when (v?.id) {
            R.id.resetPsd -> {
                UniqueActivity.launcher(this, ZxxbResetPwdFragment::class.java).execute()
            }
            R.id.aboutUs -> {
                UniqueActivity.launcher(this, ZxxbAboutUsFragment::class.java).execute()
            }
            R.id.logout -> {
                // An empty phone is the logged-out state that every screen checks, so clearing it
                // is the whole logout.
                ZxxbPreference.get().setPhone("")
                finish()
            }
        }
    }
}
