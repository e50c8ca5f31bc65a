/*
 * A two-button message dialog: each button dismisses it and calls its method of the TipListener.
 */
package com.garnolio.fj.dialog

import android.app.Dialog
import android.content.Context
import com.garnolio.fj.databinding.DialogTipBinding

/**
 * title and content are required, while both button labels have default texts. Every text is set
 * once, in init.
 */
class TipDialog(
    context: Context,
    title: String,
    content: String,
    sureText: String = "确定",
    closeText: String = "取消"
) : Dialog(context) {

    interface TipListener {
        fun sure()
        fun close()
    }

    /**
     * Property initializers and init run in declaration order, so the binding exists before init
     * uses it. It comes from the dialog's own layoutInflater.
     */
    private val binding = DialogTipBinding.inflate(layoutInflater)
    private var tipListener: TipListener? = null

    init {
        setContentView(binding.root)
        // The transparent window background means only the layout's own background shows around
        // the content.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        binding.title.text = title
        binding.content.text = content
        binding.sure.text = sureText
        binding.close.text = closeText
        binding.sure.setOnClickListener {
            // The dialog dismisses before the callback runs. With no listener set, a tap only
            // closes it.
            dismiss()
            tipListener?.sure()
        }
        binding.close.setOnClickListener {
            dismiss()
            tipListener?.close()
        }
    }

    /**
     * Only one listener is held; each call replaces the previous one.
     */
    fun setTipListener(listener: TipListener) {
        tipListener = listener
    }
}
