/*
 * Shows the bound phone number and unbinds it at the backend; success ends the screen with
 * RESULT_OK, a failure is shown and the screen stays.
 */
package com.garnolio.fj.ui.activity.mine

import com.garnolio.fj.App
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.utils.ToastUtil
import com.garnolio.fj.databinding.ActivityUnbindPhoneBinding
import com.garnolio.fj.viewmodel.mine.SettingViewModel

class UnbindPhoneActivity : BaseActivity<ActivityUnbindPhoneBinding, SettingViewModel>() {

    override fun getViewBinding(): ActivityUnbindPhoneBinding = ActivityUnbindPhoneBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<SettingViewModel> = SettingViewModel::class.java

    override fun initObserver() {
        // The loading dialog is shown by the unbind tap and dismissed on every outcome, so it
        // never stays up after a reply.
        viewModel.unbindPhoneResult.observe(this) { success ->
            loadingDialog.dismiss()
            if (success) {
                ToastUtil.showMessage("解绑成功")
                // RESULT_OK tells the screen that opened this one that the phone is no longer
                // bound. A failure sets no result and keeps the screen open.
                setResult(RESULT_OK)
                finish()
            } else {
                ToastUtil.showMessage("解绑失败")
            }
        }
        // Errors show the server's message when there is one, or a fixed failure text otherwise,
        // and the screen stays open for another try.
        viewModel.errorState.observe(this) {
            loadingDialog.dismiss()
            ToastUtil.showMessage(it.msg ?: "解绑失败")
        }
    }

    override fun initData() {
        binding.topView.title.text = "解绑手机"
        // A missing phone number shows the label with nothing after it rather than the word null.
        binding.phone.text = "当前绑定手机号：${App.instance.userInfo.phone ?: ""}"
    }

    override fun initClick() {
        binding.unbind.setOnClickListener {
            // The dialog goes up before the request, so a second tap lands on the dialog's window
            // rather than this button.
            loadingDialog.show()
            viewModel.unbindPhone()
        }
    }
}
