// Stand-in for the maker's apparms library, which no registry serves.
package com.draradex.apparms

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.Fragment

class Launcher private constructor(private val activity: Activity, target: Class<*>) {

    private val intent = Intent(activity, target)

    fun putExtra(name: String, value: String) = apply { intent.putExtra(name, value) }

    fun execute() = activity.startActivity(intent)

    companion object {
        fun with(activity: Activity, target: Class<*>) = Launcher(activity, target)

        fun with(fragment: Fragment, target: Class<*>) = Launcher(fragment.requireActivity(), target)
    }
}
