/*
 * A plain modal dialog with a spinning progress bar, shown while work runs in the background.
 */
package com.garnolio.fj.dialog

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

class LoadingDialog(context: Context) : Dialog(context) {
    init {
        setContentView(ProgressBar(context))
        setCancelable(false)
    }
}
