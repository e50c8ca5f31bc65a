/*
 * Walks the user through requesting account cancellation. If a phone number is bound, the user
 * must first complete `UnbindPhoneActivity`, which is started for a result; a user without a phone
 * goes straight to the confirmation dialog. Confirming calls `AccountCancelManager.submit()` and
 * shows a result dialog. Either button on that dialog finishes with `RESULT_OK`, which the
 * settings screen uses to refresh its pending-cancellation status.
 */
package com.garnolio.fj.ui.activity.mine

import android.content.Intent
import android.text.TextUtils
import com.garnolio.fj.App
import com.garnolio.fj.R
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.utils.AccountCancelManager
import com.garnolio.fj.databinding.ActivityCancelAccountBinding
import com.garnolio.fj.dialog.TipDialog
import com.garnolio.fj.viewmodel.mine.SettingViewModel

class CancelAccountActivity : BaseActivity<ActivityCancelAccountBinding, SettingViewModel>() {

    /**
     * Request code matched in `onActivityResult` to recognise the return from
     * `UnbindPhoneActivity`.
     */
    private val REQUEST_UNBIND_PHONE = 200

    override fun getViewBinding(): ActivityCancelAccountBinding {
        return ActivityCancelAccountBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<SettingViewModel> {
        return SettingViewModel::class.java
    }

    override fun initData() {
        binding.topView.title.text = "注销账号"
        binding.notice.text = getString(R.string.cancel_account_notice)

        binding.apply.setOnClickListener {
            // 未绑定手机号直接提交申请，否则先跳转到解绑手机号页面
            if (TextUtils.isEmpty(App.instance.userInfo.phone)) {
                showSubmitConfirmDialog()
                return@setOnClickListener
            }

            startActivityForResult(
                Intent(this, UnbindPhoneActivity::class.java),
                REQUEST_UNBIND_PHONE
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 解绑成功后进入提交弹窗
        if (requestCode == REQUEST_UNBIND_PHONE && resultCode == RESULT_OK) {
            // Clears the cached phone locally so the rest of the app sees the account as unbound
            // without reloading user info.
            App.instance.userInfo.phone = ""
            showSubmitConfirmDialog()
        }
    }

    /**
     * Closing the dialog leaves the screen open, so the user can tap the apply button again.
     */
    private fun showSubmitConfirmDialog() {
        val dialog = TipDialog(
            this,
            "注销账号",
            getString(R.string.prompt11),
            "提交申请"
        )

        dialog.setTipListener(object : TipDialog.TipListener {
            override fun sure() {
                // 用户点击确定 -> 提交注销申请
                AccountCancelManager.submit()
                // The result dialog opens right after the `submit()` call returns.
                showResultDialog()
            }

            override fun close() {
                // 用户点击取消 -> 不执行任何操作
            }
        })
        dialog.show()
    }

    private fun showResultDialog() {
        val tipDialog = TipDialog(
            this,
            "提示",
            getString(R.string.prompt12),
            "确定",
            "取消"
        )
        tipDialog.setTipListener(object : TipDialog.TipListener {
            // Both buttons lead to the same finish, so the caller gets `RESULT_OK` whichever one
            // is pressed.
            override fun close() {
                finishWithResult()
            }

            override fun sure() {
                finishWithResult()
            }
        })
        tipDialog.show()
    }

    private fun finishWithResult() {
        setResult(RESULT_OK)
        finish()
    }
}
