/*
 * Asks for consent to the user agreement and privacy policy. Agreeing stores the consent before the
 * listener's sure() runs; refusing opens a second dialog where refusing again calls close() and
 * agreeing acts as on the first one.
 */
package com.garnolio.fj.ui.dialog

import android.app.Dialog
import android.content.Context
import com.garnolio.fj.common.SdkConsentManager
import com.garnolio.fj.databinding.DialogAgreement2Binding
import com.garnolio.fj.databinding.DialogAgreementBinding

class AgreementDialog(context: Context) : Dialog(context) {

    interface DialogListener {
        fun sure()
        fun close()
    }

    private val binding = DialogAgreementBinding.inflate(layoutInflater)
    private var dialogListener: DialogListener? = null

    init {
        setContentView(binding.root)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setCancelable(false)
        binding.sure.setOnClickListener {
            dismiss()
            agree()
        }
        binding.close.setOnClickListener {
            dismiss()
            showSecondDialog()
        }
    }

    fun setDialogListener(listener: DialogListener) {
        dialogListener = listener
    }

    private fun agree() {
        SdkConsentManager.setAgreed(context, true)
        dialogListener?.sure()
    }

    private fun showSecondDialog() {
        val second = Dialog(context)
        val binding2 = DialogAgreement2Binding.inflate(layoutInflater)
        second.setContentView(binding2.root)
        second.window?.setBackgroundDrawableResource(android.R.color.transparent)
        second.setCancelable(false)
        binding2.sure.setOnClickListener {
            second.dismiss()
            agree()
        }
        binding2.close.setOnClickListener {
            second.dismiss()
            dialogListener?.close()
        }
        second.show()
    }
}
