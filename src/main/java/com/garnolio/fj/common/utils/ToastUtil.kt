/* Short toasts on the application context, shown from the main looper. */
package com.garnolio.fj.common.utils

import android.widget.Toast
import com.garnolio.fj.App

object ToastUtil {
    fun showMessage(text: String) {
        getMainHandler().post { Toast.makeText(App.instance, text, Toast.LENGTH_SHORT).show() }
    }
}
