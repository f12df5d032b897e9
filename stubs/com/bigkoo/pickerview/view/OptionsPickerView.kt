// Stand-in for Android-PickerView, which no registry here serves.
package com.bigkoo.pickerview.view

import android.app.Dialog
import android.graphics.Color
import android.widget.LinearLayout
import android.widget.LinearLayout.LayoutParams
import android.widget.TextView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder

/** Lists the first list's items in a dialog, the first in the centre colour; a tap picks one. */
class OptionsPickerView<T>(private val builder: OptionsPickerBuilder) {
    private var items = emptyList<T>()

    /**
     * Only options1Items is kept: the other two lists are ignored, and a pick reports 0 for them,
     * unlike the library, which shows them as linked further wheels.
     */
    fun setPicker(options1Items: List<T>, options2Items: List<T>?, options3Items: List<T>?) {
        items = options1Items
    }

    fun show() {
        val dialog = Dialog(builder.context)
        val list = LinearLayout(builder.context)
        list.orientation = LinearLayout.VERTICAL
        list.setBackgroundColor(builder.dividerColor)
        for ((index, item) in items.withIndex()) {
            list.addView(TextView(builder.context).apply {
                text = item.toString()
                setBackgroundColor(Color.WHITE)
                setTextColor(if (index == 0) builder.centerColor else builder.outColor)
                setLineSpacing(0f, builder.spacing)
                setOnClickListener { v ->
                    dialog.dismiss()
                    builder.listener.onOptionsSelect(index, 0, 0, v)
                }
            }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                .apply { topMargin = if (index > 0) 1 else 0 })
        }
        dialog.setContentView(list)
        dialog.show()
    }
}
