/*
 * Robolectric tests that drive the app from MainActivity. Each test starts home with a chosen
 * stored phone, where empty means logged out, taps views, and checks the next started intent:
 * either LoginActivity or UniqueActivity naming an expected fragment. Screens are then built from
 * those captured intents, so a test follows the same path as a user.
 */
package com.draradex.zhengxinxiaobao

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.draradex.zhengxinxiaobao.login.LoginActivity
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Every feature, started from the launcher activity as the app joins its screens. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @After
    fun closeDatabase() {
        // Without the reset the next test would get this closed database back from
        // getInstanceAllowMain.
        UserDatabase.instance?.close()
        UserDatabase.instance = null
    }

    /**
     * buildActivity only creates the controller, and the phone is written before setup() runs
     * onCreate through onResume, so home starts in the given login state.
     */
    private fun home(phone: String = "") = buildActivity(MainActivity::class.java).also {
        ZxxbPreference.init(RuntimeEnvironment.getApplication())
        ZxxbPreference.get().setPhone(phone)
    }.setup()

    private fun tap(a: Activity, id: Int) = a.findViewById<View>(id).performClick()

    private fun type(a: Activity, id: Int, text: String) = a.findViewById<EditText>(id).setText(text)

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /** The header's name and avatar, on the home screen (R.id.account) or the account page (R.id.nick). */
    private fun header(a: Activity, id: Int) = text(a, id) to shadowOf(a.findViewById<ImageView>(R.id.avatar).drawable).createdFromResId

    /** Taps id and checks that it opened login, or else UniqueActivity with fragment. */
    private fun opens(a: Activity, id: Int, fragment: Class<*>? = null): Intent {
        tap(a, id)
        // This pops the oldest started intent not yet read, so each opens call consumes one; if
        // the tap started nothing it is null and the next line throws.
        val intent = shadowOf(a).nextStartedActivity
        assertEquals((if (fragment == null) LoginActivity::class else UniqueActivity::class).java.name,
            intent.component!!.className)
        // For login the expected value is null, so this also checks that no FRAGMENT extra was
        // sent.
        assertEquals(fragment?.name, intent.getStringExtra(UniqueActivity.FRAGMENT))
        return intent
    }

    private fun show(intent: Intent) = buildActivity(UniqueActivity::class.java, intent).setup()

    @Test
    fun homeShowsCountersAndLoginState() {
        var a = home().get()
        assertEquals(a.getString(R.string.generating_report_x, "0"), text(a, R.id.generating))
        assertEquals(a.getString(R.string.complete_report_x, "0"), text(a, R.id.completed))
        assertEquals("登录" to R.drawable.zxxb_ic_default_avatar, header(a, R.id.account))
        val home = home("13812345678")
        a = home.get()
        // The name is built from the last four digits: "13812345678" gives "用户5678".
        assertEquals("用户5678" to R.drawable.zxxb_ic_avatar_male, header(a, R.id.account))
        assertEquals("13812345678", text(a, R.id.phone))
        type(a, R.id.phone, "139")
        // Text typed into the phone field survives pause and resume, so home does not overwrite it
        // from the stored phone on resume.
        home.pause().resume()
        assertEquals("139", text(a, R.id.phone))
    }

    @Test
    fun entriesOpenLoginWhenLoggedOut() {
        val a = home().get()
        // Logged out, these four entries lead to login, while tools opens its screen anyway.
        for (id in listOf(R.id.info, R.id.generating, R.id.completed, R.id.query)) opens(a, id)
        val tools = show(opens(a, R.id.tools, ZxxbToolsFragment::class.java)).get()
        // The tools fragment's root view is a TextView holding its title.
        assertEquals("工具", (tools.supportFragmentManager.fragments[0].view as TextView).text)
    }

    @Test
    fun entriesOpenTheirScreensWhenLoggedIn() {
        val a = home("13812345678").get()
        opens(a, R.id.info, ZxxbMineFragment::class.java)
        opens(a, R.id.tools, ZxxbToolsFragment::class.java)
        opens(a, R.id.generating, MyReportFragment::class.java)
        opens(a, R.id.completed, MyReportFragment::class.java)
        tap(a, R.id.query)
        // Logged in, query answers with this region toast.
        assertEquals("暂不支持该地区", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun queryNeedsNameIdNumberAndPhone() {
        val a = home().get()
        // Each call overwrites all three fields, so one case cannot carry into the next; idcard
        // and phone are filled with that many '1's.
        fun enabled(name: String, idcard: Int, phone: Int): Boolean {
            type(a, R.id.name, name)
            type(a, R.id.idcard, "1".repeat(idcard))
            type(a, R.id.phone, "1".repeat(phone))
            return a.findViewById<View>(R.id.query).isEnabled
        }
        // A space-only name, 17 id digits or 10 phone digits each disable query, while 18 and 11
        // digits with a real name enable it.
        assertEquals(listOf(true, false, false, false), listOf(enabled("张三", 18, 11),
            enabled(" ", 18, 11), enabled("张三", 17, 11), enabled("张三", 18, 10)))
    }

    @Test
    fun cardBackgroundFollowsCardHeight() {
        val a = home().get()
        // Idling the main looper lets layout and any posted work run, so the heights below are
        // set.
        shadowOf(a.mainLooper).idle()
        val card = a.findViewById<View>(R.id.mineCard).measuredHeight
        assertTrue(card > 0)
        // The expected height is half the card plus 40dp in pixels: a 300px card at density 2
        // gives 150 + 80 = 230.
        assertEquals(card / 2 + (40 * a.resources.displayMetrics.density).toInt(),
            a.findViewById<View>(R.id.mineCardBg).height)
    }

    @Test
    fun loginStoresAPhoneOfElevenCharacters() {
        val home = home()
        val login = buildActivity(LoginActivity::class.java, opens(home.get(), R.id.info)).setup().get()
        // Both an empty phone and a ten-character phone are refused and leave the stored phone
        // empty.
        for (phone in listOf("", "1381234567")) {
            type(login, R.id.phone, phone)
            tap(login, R.id.login)
            assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())
            assertEquals("", ZxxbPreference.get().getPhone())
        }
        type(login, R.id.phone, "13812345678")
        tap(login, R.id.login)
        assertTrue(login.isFinishing)
        // Resuming makes home read the stored phone again, so it now shows the new login.
        home.pause().resume()
        assertEquals("用户5678" to R.drawable.zxxb_ic_avatar_male, header(home.get(), R.id.account))
    }

    @Test
    fun accountPageFollowsLoginAndOpensItsRows() {
        val mine = show(opens(home("13812345678").get(), R.id.info, ZxxbMineFragment::class.java))
        val a = mine.get()
        assertEquals("用户5678" to R.drawable.zxxb_ic_avatar_male, header(a, R.id.nick))
        tap(a, R.id.share)
        val chooser = shadowOf(a).nextStartedActivity
        // The share tap starts a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf("应用分享", Intent.ACTION_SEND, "text/plain", "一起来使用征信小报吧！"), listOf(
            chooser.getCharSequenceExtra(Intent.EXTRA_TITLE), share.action, share.type, share.getStringExtra(Intent.EXTRA_TEXT)))
        opens(a, R.id.settings, WrapperSettingsFragment::class.java)
        opens(a, R.id.feedBack, ZxxbFeedbackFragment::class.java)
        ZxxbPreference.get().setPhone("")
        // Clearing the phone behind the page's back and then resuming makes it redraw as logged
        // out.
        mine.pause().resume()
        assertEquals("登录" to R.drawable.zxxb_ic_default_avatar, header(a, R.id.nick))
        // Logged out, each of these rows leads to login instead.
        for (id in listOf(R.id.login, R.id.share, R.id.feedBack, R.id.settings)) opens(a, id)
        ZxxbPreference.get().setPhone("13800001234")
        // Setting the visibility hint alone, without a resume, also refreshes the nickname from
        // the new phone.
        a.supportFragmentManager.fragments[0].userVisibleHint = true
        assertEquals("用户1234", text(a, R.id.nick))
    }

    @Test
    fun settingsOpenItsRowsAndLogOut() {
        val home = home("13812345678")
        val mine = show(opens(home.get(), R.id.info, ZxxbMineFragment::class.java))
        val intent = opens(mine.get(), R.id.settings, WrapperSettingsFragment::class.java)
        val a = show(intent).get()
        // The logout row is shown only while logged in.
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.logout).visibility)
        opens(a, R.id.resetPsd, ZxxbResetPwdFragment::class.java)
        opens(a, R.id.aboutUs, ZxxbAboutUsFragment::class.java)
        tap(a, R.id.logout)
        assertEquals("", ZxxbPreference.get().getPhone())
        assertTrue(a.isFinishing)
        mine.pause().resume()
        home.pause().resume()
        assertEquals(listOf("登录", "登录"), listOf(text(mine.get(), R.id.nick), text(home.get(), R.id.account)))
        // Reusing the same intent after logout builds a fresh settings screen, with logout hidden
        // and its rows leading to login.
        val loggedOut = show(intent).get()
        assertEquals(View.GONE, loggedOut.findViewById<View>(R.id.logout).visibility)
        for (id in listOf(R.id.resetPsd, R.id.aboutUs)) opens(loggedOut, id)
    }
}
