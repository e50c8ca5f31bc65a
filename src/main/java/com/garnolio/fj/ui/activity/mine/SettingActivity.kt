/*
 * Builds the settings screen: clearing the cache, unbinding the phone, opening the agreements in
 * the external browser, and account cancellation. The cancellation status label follows
 * `AccountCancelManager.isPending()` and is refreshed at setup, on every resume and on return from
 * `CancelAccountActivity`. While a request is pending, the cancel entry offers a revoke dialog
 * instead of opening the cancellation screen. A banner ad is loaded at the bottom once during
 * setup.
 */
package com.garnolio.fj.ui.activity.mine

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.View.OnClickListener
import com.garnolio.fj.App
import com.garnolio.fj.R
import com.garnolio.fj.ad.AdShowManager
import com.garnolio.fj.ad.AdTrigger
import com.garnolio.fj.ad.adaction.BannerAdStateDelegate
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.extensions.openExternalBrowser
import com.garnolio.fj.common.utils.AccountCancelManager
import com.garnolio.fj.common.utils.ToastUtil
import com.garnolio.fj.databinding.ActivitySettingBinding
import com.garnolio.fj.dialog.TipDialog
import com.garnolio.fj.viewmodel.mine.SettingViewModel

class SettingActivity : BaseActivity<ActivitySettingBinding, SettingViewModel>(), OnClickListener {
    /**
     * Request code compared in `onActivityResult` to detect the return from
     * `CancelAccountActivity`.
     */
    private val REQUEST_CANCEL_ACCOUNT = 100

    private val adsViewModel by lazy {
        App.adsViewModel
    }

    override fun getViewBinding(): ActivitySettingBinding {
        return ActivitySettingBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<SettingViewModel> {
        return SettingViewModel::class.java
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        super.initData()
        setupWindowInsetsForTopBar()
        binding.title.text = "我的设置"
        binding.cleanCache.setOnClickListener {
            showDialog()
        }
        binding.unbindPhone.setOnClickListener {
            // Unbinding is only offered when a phone number is cached. Otherwise a toast is shown
            // and nothing is launched.
            if (TextUtils.isEmpty(App.instance.userInfo.phone)) {
                ToastUtil.showMessage("您还未绑定手机")
                return@setOnClickListener
            }
            startActivity(Intent(this, UnbindPhoneActivity::class.java))
        }
        binding.cancelAccount.setOnClickListener {
            // A pending request is never submitted twice from here; the user is offered to revoke
            // it instead.
            if (AccountCancelManager.isPending()) {
                showRevokeDialog()
                return@setOnClickListener
            }
            startActivityForResult(
                Intent(this, CancelAccountActivity::class.java),
                REQUEST_CANCEL_ACCOUNT
            )
        }
        binding.userAgreement.setOnClickListener {
            openExternalBrowser(getString(R.string.user_agreement_url))
        }
        binding.privacyAgreement.setOnClickListener {
            openExternalBrowser(getString(R.string.privacy_policy_url))
        }
        refreshCancelAccountState()

        // The banner uses the general VIP flag, unlike the comic list, which passes the comic VIP
        // flag.
        AdShowManager.showBannerAd(
            this,
            binding.bannerAdView,
            object : BannerAdStateDelegate(
                adsViewModel,
                AdTrigger.SETTING_BOTTOM.value
            ) {},
            App.isVip
        )
    }

    /**
     * Refreshing here also picks up changes made on other screens while this one was in the
     * background.
     */
    override fun onResume() {
        super.onResume()
        refreshCancelAccountState()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The status is refreshed for any result code, because the user may back out of
        // cancellation without submitting.
        if (requestCode == REQUEST_CANCEL_ACCOUNT) {
            refreshCancelAccountState()
        }
    }

    override fun onClick(v: View?) {}

    /**
     * The label is shown only while a request is pending and is hidden in all other cases. GONE
     * removes its space from the layout.
     */
    private fun refreshCancelAccountState() {
        if (AccountCancelManager.isPending()) {
            binding.cancelAccountStatus.text = "注销申请中"
            binding.cancelAccountStatus.visibility = View.VISIBLE
            return
        }
        binding.cancelAccountStatus.visibility = View.GONE
    }

    private fun showRevokeDialog() {
        // The remaining day count is read once, when the dialog is built, and placed in the
        // message text.
        val remainDays = AccountCancelManager.getRemainDays()
        val tipDialog = TipDialog(
            this,
            "注销账号",
            "您已提交注销申请，账号将在剩余 $remainDays 天未登录的情况下完成注销。\n\n确定要撤销注销申请吗？",
            "撤销注销"
        )
        tipDialog.setTipListener(object : TipDialog.TipListener {
            override fun sure() {
                // Revoking updates the label at once, without waiting for the next resume.
                AccountCancelManager.revoke()
                refreshCancelAccountState()
                ToastUtil.showMessage("已撤销注销申请")
            }

            override fun close() {
            }
        })
        tipDialog.show()
    }

    fun showDialog() {
        val tipDialog = TipDialog(
            this,
            "提示",
            "是否清理缓存"
        )
        tipDialog.setTipListener(
            object : TipDialog.TipListener {
                override fun sure() {
                    // The loading dialog is shown before the runnable starts on a new thread, so
                    // the clearing work runs off the main thread while the dialog is visible.
                    loadingDialog.show()
                    Thread(ClearCacheRunnable(this@SettingActivity)).start()
                }

                override fun close() {
                }
            }
        )
        tipDialog.show()
    }
}
