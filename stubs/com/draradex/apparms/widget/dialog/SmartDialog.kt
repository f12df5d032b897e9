// Stand-in for the maker's apparms library, which no registry serves.
package com.draradex.apparms.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View

/** A Dialog showing the view of its controller. */
class SmartDialog private constructor(activity: Activity) {
    private val dialog = Dialog(activity)

    fun setCustomViewController(controller: ViewController) = apply {
        dialog.setContentView(controller.createView(this))
    }

    fun show() = apply { dialog.show() }

    fun dismiss() = dialog.dismiss()

    interface ViewController {
        fun createView(dialog: SmartDialog): View
    }

    companion object {
        fun solo(activity: Activity) = SmartDialog(activity)
    }
}
