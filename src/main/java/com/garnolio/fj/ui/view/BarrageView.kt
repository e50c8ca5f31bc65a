/*
 * The comic details screen's bullet-comment layer: a plain, transparent View.
 */
package com.garnolio.fj.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

class BarrageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr)
