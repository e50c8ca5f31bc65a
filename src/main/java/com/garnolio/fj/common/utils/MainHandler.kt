/* The one Handler on the main looper that the app posts its delayed work to. */
package com.garnolio.fj.common.utils

import android.os.Handler
import android.os.Looper

private val sharedMainHandler by lazy { Handler(Looper.getMainLooper()) }

fun getMainHandler(): Handler = sharedMainHandler
