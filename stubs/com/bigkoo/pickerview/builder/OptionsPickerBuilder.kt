// Stand-in for Android-PickerView, which no registry here serves.
package com.bigkoo.pickerview.builder

import android.content.Context
import android.graphics.Color

import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView

class OptionsPickerBuilder(val context: Context, val listener: OnOptionsSelectListener) {
    var centerColor = Color.BLACK
    var outColor = Color.GRAY
    var dividerColor = Color.LTGRAY
    var spacing = 1f

    // The items form a plain list, not a wheel: nothing wraps around.
    fun setCyclic(cyclic1: Boolean, cyclic2: Boolean, cyclic3: Boolean) = this
    fun setTextColorCenter(color: Int) = apply { centerColor = color }
    fun setTextColorOut(color: Int) = apply { outColor = color }
    fun setDividerColor(color: Int) = apply { dividerColor = color }
    fun setLineSpacingMultiplier(multiplier: Float) = apply { spacing = multiplier }
    fun <T> build() = OptionsPickerView<T>(this)
}
