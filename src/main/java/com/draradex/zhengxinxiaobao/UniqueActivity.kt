/*
 * Hosts a single UniFragment chosen at launch: launcher() puts the fragment class's full name
 * under the FRAGMENT extra, and onCreate builds that class through the fragment manager's factory
 * and adds it over android.R.id.content. UniFragment hands its subclasses the host's intent extras
 * during onCreate, and gives them a hook once the activity is created.
 */
package com.draradex.zhengxinxiaobao

import android.app.Activity
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.draradex.apparms.Launcher

/**
 * Shows the one UniFragment whose class it was launched with.
 */
class UniqueActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a recreation the fragment manager has restored the fragment already.
        if (savedInstanceState == null) {
            // A missing FRAGMENT extra throws at the !!. The named class needs the no-argument
            // constructor that the default factory calls, which each subclass gets by passing only
            // a layout.
            supportFragmentManager.beginTransaction().add(android.R.id.content, supportFragmentManager
                .fragmentFactory.instantiate(classLoader, intent.getStringExtra(FRAGMENT)!!)).commit()
        }
    }

    /** layout, where given, is the view it shows. */
    abstract class UniFragment(layout: Int = 0) : Fragment(layout) {

        open fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {}

        open fun onPostActivityCreated(savedInstanceState: Bundle?) {}

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            onCreateWithExtras(savedInstanceState, activity?.intent?.extras)
        }

        override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)
            onPostActivityCreated(savedInstanceState)
        }

        /**
         * Closes the whole host activity, not just this fragment, and does nothing while detached.
         */
        fun finish() = activity?.finish()
    }

    companion object {
        const val FRAGMENT = "fragment"

        fun launcher(activity: Activity, fragment: Class<out UniFragment>) =
            Launcher.with(activity, UniqueActivity::class.java).putExtra(FRAGMENT, fragment.name)

        fun launcher(fragment: Fragment, target: Class<out UniFragment>) = launcher(fragment.requireActivity(), target)
    }
}
