/*
 * Builds a confirm dialog's view: a swappable body stacked over a negative and a positive button.
 * The setters chain and configure the views ahead of time. createView, called by SmartDialog,
 * binds the click handlers, because only then is the dialog known.
 */
package com.draradex.zhengxinxiaobao

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.draradex.apparms.widget.dialog.SmartDialog

/**
 * A dialog body over a negative button, which closes it, and a positive one, which calls its listener.
 */
class ZxxbMessageConfirmController(context: Context) : SmartDialog.ViewController {
    private val body = FrameLayout(context)
    private val negative = Button(context)
    private val positive = Button(context)
    private var listener: OnConfirmClickListener? = null

    fun setPositive(text: String, listener: OnConfirmClickListener) = apply {
        positive.text = text
        this.listener = listener
    }

    fun setNegative(text: String) = apply { negative.text = text }

    fun cancelVisible(visible: Boolean) = apply { negative.visibility = if (visible) View.VISIBLE else View.GONE }

    fun setContentView(view: View) {
        body.removeAllViews()
        body.addView(view)
    }

    /**
     * The views belong to the controller, so createView can run only once: adding them to a second
     * layout while they still have a parent throws.
     */
    override fun createView(dialog: SmartDialog) = LinearLayout(body.context).apply {
        negative.setOnClickListener { dialog.dismiss() }
        // A positive tap leaves the dialog open; the listener is handed the dialog so it can
        // dismiss it.
        positive.setOnClickListener { listener?.onConfirm(dialog) }
        orientation = LinearLayout.VERTICAL
        addView(body)
        addView(negative)
        addView(positive)
    }

    interface OnConfirmClickListener {
        fun onConfirm(dialog: SmartDialog)
    }
}
