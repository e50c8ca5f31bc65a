/*
 * The floating membership button: attach puts a small round "会员" button on an activity's content
 * view; a tap runs the listener set once by App.
 */
package com.garnolio.fj.config

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.garnolio.fj.R

object GlobalFabManager {
    /**
     * One listener serves every button that has been attached. It is read at tap time, so buttons
     * attached before setOnFabClickListener still reach it.
     */
    private var listener: (() -> Unit)? = null

    fun setOnFabClickListener(l: () -> Unit) {
        listener = l
    }

    fun attach(activity: Activity) {
        // An activity without a content frame gets no button.
        val content = activity.findViewById<FrameLayout>(android.R.id.content) ?: return
        val density = activity.resources.displayMetrics.density
        // The button is 48 dp square; at density 3.0 that is 144 px.
        val size = (48 * density).toInt()
        val fab = TextView(activity).apply {
            id = R.id.global_fab
            text = "会员"
            textSize = 12f
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(0xFFFF7A2F.toInt())
            }
            // A tap before any listener is set does nothing.
            setOnClickListener { listener?.invoke() }
        }
        val params = FrameLayout.LayoutParams(size, size, Gravity.END or Gravity.BOTTOM)
        // The button sits in the bottom end corner, 16 dp from the end and 96 dp from the bottom;
        // at density 2.0 these margins are 32 px and 192 px.
        params.setMargins(0, 0, (16 * density).toInt(), (96 * density).toInt())
        content.addView(fab, params)
    }
}
