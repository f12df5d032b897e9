// Stand-in for the maker's apparms library, which no registry serves.
package com.draradex.apparms.utils

import android.content.Context
import android.widget.Toast

object ToastUtil {

    private lateinit var context: Context

    fun init(context: Context) {
        this.context = context
    }

    fun showToast(text: String) = Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}
