// Stand-in for the maker's apparms library, which no registry serves.
package com.draradex.apparms.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** A clickable row: the label is android:text, an icon, where given, android:drawableStart. */
class IconTextRow(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    init {
        isClickable = true
    }
}
