/*
 * Drives the launch screen: it stores product-source extras from the launching intent, asks for
 * consent before any SDK starts, then loads the combined configuration and either checks the saved
 * token or logs in by device identity before leaving for the next screen. Control passes through
 * view model observers in a chain: the config result starts login or token checking, a valid token
 * or a finished login requests user info, and user info chooses between a splash ad and
 * navigation. A 100 ms handler loop fills the progress bar and forces navigation at 7000 ms.
 */
package com.garnolio.fj.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.garnolio.fj.App
import com.garnolio.fj.ad.AdShowManager
import com.garnolio.fj.ad.AdTrigger
import com.garnolio.fj.ad.Config
import com.garnolio.fj.ad.adaction.SplashAdStateDelegate
import com.garnolio.fj.common.DeviceIDManager
import com.garnolio.fj.common.SdkConsentManager
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.utils.GlideUtil
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.common.utils.NetworkUtil
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.common.utils.ToastUtil
import com.garnolio.fj.common.utils.getMainHandler
import com.garnolio.fj.config.AppDataManager
import com.garnolio.fj.data.model.remote.AdData
import com.garnolio.fj.data.model.remote.ProductSourceInfo
import com.garnolio.fj.databinding.ActivitySplashBinding
import com.garnolio.fj.ui.dialog.AgreementDialog
import com.garnolio.fj.viewmodel.SplashViewModel
import com.quatetia.adadapter.model.AdEcpmInfo

class SplashActivity : BaseActivity<ActivitySplashBinding, SplashViewModel>(), View.OnClickListener {

  private val TAG = "SplashActivity"
  /**
   * Milliseconds counted by the progress loop, raised by 100 on each tick; only updatePBRunnable
   * changes it.
   */
  private var updatePBTime = 0
  /**
   * Total progress time in milliseconds; when updatePBTime reaches it, goMain runs whatever state
   * login is in.
   */
  private val TIME_MAX = 7000
  /**
   * Sent to loginByIdentity; set from the config result, which falls back to "0" when sys, ad or
   * the id is null.
   */
  private var adId: String? = "0"
  private var adData: AdData? = null
  private var initAllConfigSuccess = false
  /**
   * Lazy, so App.adsViewModel is first read when showSplashAd builds its ad delegate.
   */
  private val adsViewModel by lazy { App.adsViewModel }

  //防抖跳转标志
  private var jumped = false
  /**
   * Kept so that a second showAgreementDialog call can see a dialog that is already visible, and
   * so onDestroy can dismiss it.
   */
  private var agreementDialog: AgreementDialog? = null
  private var loginPollingRunnable: Runnable? = null

  override fun getViewBinding(): ActivitySplashBinding = ActivitySplashBinding.inflate(layoutInflater)
  
  override fun getViewModelClass(): Class<SplashViewModel> = SplashViewModel::class.java

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // 在Activity创建时就处理Intent
    handleIncomingIntent(intent)
  }
  
  /**
   * 处理传入的Intent，提取productSourceInfo参数
   */
  private fun handleIncomingIntent(intent: Intent?) {
    LogUtil.d(TAG, "handleIncomingIntent -> $intent")
    // A null intent is only logged; a non-null intent produces source info only when it carries
    // "sourceType".
    intent?.let { receivedIntent ->
      // 检查是否包含productSourceInfo参数
      if (receivedIntent.hasExtra("sourceType")) {
        // Each missing extra becomes an empty string, so an intent with only "sourceType" still
        // replaces the stored info with mostly empty fields.
        val productSourceInfo = ProductSourceInfo(
          sourceType = receivedIntent.getStringExtra("sourceType") ?: "",
          currentType = receivedIntent.getStringExtra("currentType") ?: "",
          sourceChannelId = receivedIntent.getStringExtra("sourceChannelId") ?: "",
          sourceSubChannelId = receivedIntent.getStringExtra("sourceSubChannelId") ?: "",
          productCommission = receivedIntent.getStringExtra("productCommission") ?: ""
        )
        LogUtil.d(TAG, "productSourceInfo: $productSourceInfo")
        // 立即将商品来源信息存储到AppDataManager
        AppDataManager.setProductSourceInfo(productSourceInfo)
      }
    } ?: run {
      LogUtil.e(TAG, "Received null intent")
    }
  }

  /**
   * Consent gates everything: device SDK init, the config request and the progress loop start only
   * through startAppInit, either at once or from the dialog's sure callback.
   */
  override fun initData() {
    LogUtil.d(TAG, "initData -> ")
    
    // 检查是否已经同意用户协议和隐私政策
    if (SdkConsentManager.hasAgreed(this)) {
      // 用户已同意，直接开始常规初始化
      startAppInit()
    } else {
      // 用户未同意，弹出协议弹窗
      showAgreementDialog()
    }
  }
  
  /**
   * 开始应用初始化（用户已同意协议后）
   */
  private fun startAppInit() {
    // The device SDK is initialised before the config request; the progress loop's first tick runs
    // 100 ms later and then reschedules itself.
    LogUtil.d(TAG, "startAppInit -> 用户已同意协议，开始初始化")
    App.instance.initDeviceSdk()
    viewModel.loadAllConfiguration()
    getMainHandler().postDelayed(updatePBRunnable, 100)
  }
  
  /**
   * 显示协议弹窗
   */
  private fun showAgreementDialog() {
    // 避免重复创建弹窗
    if (agreementDialog?.isShowing == true) {
      return
    }
    
    // A new dialog and listener are built on every call that passes the isShowing check, replacing
    // the stored reference.
    agreementDialog = AgreementDialog(this).apply {
      setDialogListener(object : AgreementDialog.DialogListener {
        override fun sure() {
          // 用户同意协议，开始常规初始化
          startAppInit()
        }

        override fun close() {
          // 用户拒绝协议，退出应用
          exitApp()
        }
      })
    }
    agreementDialog?.show()
  }
  
  /**
   * 退出应用（用户拒绝服务协议时调用）
   */
  private fun exitApp() {
    LogUtil.d(TAG, "exitApp -> 用户拒绝服务协议，退出应用")
    // The progress callback is removed first, so a pending tick cannot call goMain and start
    // another activity while the app is closing; finish() is the fallback if finishAffinity
    // throws, and killProcess then ends the process.
    getMainHandler().removeCallbacks(updatePBRunnable)
    try {
      finishAffinity()
    } catch (ex: Exception) {
      finish()
    }
    android.os.Process.killProcess(android.os.Process.myPid())
  }

  private fun startLogin() {
    // The boxId argument is ignored here; triggerLogin later reads the box id back from
    // DeviceIDManager, after handleLogin has also waited for the OAID.
    DeviceIDManager.getBoxIdAsync(object : DeviceIDManager.SmRiskListener {
      override fun getBoxId(boxId: String) {
        handleLogin()
      }
    })
  }

  override fun initObserver() {
    // 0. ALL_CONFIG 聚合接口结果
    viewModel.allConfigResult.observe(this) { data ->
      LogUtil.d(TAG, "systemInfoResult: $data")
      // Runs once per config emission: it applies the ad config, starts ad SDK init, records the
      // ad data and id, and then begins either login or token checking.
      initAllConfigSuccess = true
      data.sys?.ad?.let { Config.setAdConfig(it) }
      App.instance.initADSDK {
        LogUtil.d(TAG, "adSdk init success...")
      }
      adData = data.advertisement
      adId = data.sys?.ad?.id ?: "0"
      SpUtil.putInt(this, "LOOK_ADS", 1)
      data.advertisement?.openScreenImage?.let {
        // The logo is hidden only when the image callback fires, so it stays visible when no
        // open-screen image is supplied.
        GlideUtil.loadImage(this, it, binding.loadImg) {
          binding.logo.visibility = View.GONE
        }
      }
      // 开屏阶段自动登录
      val token = App.token
      LogUtil.d(TAG, "token: $token")
      // An empty token goes to identity login, which ends in loginResult; otherwise loginValid
      // reports through loginValidResult.
      if (token.isEmpty()) {
        // 登录
        startLogin()
      } else {
        // token 能否使用校验
        viewModel.loginValid()
      }
    }

    // 2. 登录有效性校验 - 如果返回true,执行登录有效返回逻辑;如果返回false,执行登录逻辑
    viewModel.loginValidResult.observe(this) { data ->
      LogUtil.d(TAG, "loginValidResult: $data")
      // A valid token skips login and goes straight to openApp and user info; an invalid one is
      // cleared and falls back to identity login.
      if (data.valid) {
        viewModel.openApp()
        viewModel.findUserInfo()
        if (data.isInitUmid) {
          try {
            DeviceIDManager.initUMConfigure()
          } catch (e: Exception) {
            LogUtil.e(TAG, "initUMConfigure error: ${e.message}")
          }
        }
      } else {
        viewModel.clearToken()
        startLogin()
      }
    }

    // 3. 登录结果
    viewModel.loginResult.observe(this) { data ->
      LogUtil.d(TAG, "loginResult: $data")
      // The first-open flag is cleared only after a login result arrives, not after token
      // validation.
      SpUtil.putBoolean(this, "KEY_FIRST_OPEN", false)
      // 开启首页
      viewModel.openApp()
      // 获取用户信息
      viewModel.findUserInfo()
      // 获取商品来源信息
      viewModel.fetchProductSourceInfo()
      // 登录成功后初始化友盟SDK
      if (data.umInit) {
        // Any exception from UM init is discarded, so the channel handling below still runs.
        try {
          DeviceIDManager.initUMConfigure()
        } catch (_: Exception) {}
      }
      //渠道信息存储
      data.let {
        // Channel ids are stored only when non-empty, so an empty value in the result leaves any
        // earlier stored channel in place.
        if (!it.channelId.isNullOrEmpty()) {
          SpUtil.putString(this, "KEY_CHANNEL", it.channelId)
          LogUtil.d(TAG, "channel saved: ${it.channelId}")
        }
        if (!it.subChannelId.isNullOrEmpty()) {
          SpUtil.putString(this, "KEY_SUB_CHANNEL_ID", it.subChannelId)
          LogUtil.d(TAG, "subChannelId saved: ${it.subChannelId}")
        }
      }
    }

    // 4. 商品来源信息接收结果
    viewModel.productSourceInfoResult.observe(this) { productSourceInfo ->
      LogUtil.d(TAG, "productSourceInfoResult: $productSourceInfo")
      // 存储商品来源信息到AppDataManager,供后续使用
      AppDataManager.setProductSourceInfo(productSourceInfo)
    }

    // 5. 获取用户信息
    viewModel.userInfoResult.observe(this) { data ->
      LogUtil.d(TAG, "userInfoResult: $data")
      LogUtil.d(TAG, "isNoRisk : ${App.isNoRisk}")
      // User info is the last step of both login paths: App.isNoRisk chooses the splash ad,
      // otherwise navigation happens at once.
      if (App.isNoRisk) {
        showSplashAd()
      } else {
        goMain()
      }
    }

    // 6. 打开应用结果
    viewModel.openAppResult.observe(this) {
      LogUtil.d(TAG, "openAppResult: $it")
    }

    // 失败
    viewModel.errorState.observe(this) {
      LogUtil.d(TAG, "errorState: $it")
    }
  }

  /**
   * Each tick adds 100 ms and sets progress to updatePBTime / 70 with integer division, for
   * example 3500 gives 50; at 7000 the progress is 100 and goMain runs instead of another post.
   */
  private val updatePBRunnable: Runnable = object : Runnable {
    override fun run() {
      updatePBTime += 100
      binding.progressBar.progress = updatePBTime / (TIME_MAX / 100)
      if (updatePBTime >= TIME_MAX) {
        goMain()
      } else {
        getMainHandler().postDelayed(this, 100)
      }
    }
  }

private fun handleLogin() {
  // Every path ends in triggerLogin(0): on OAID failure UM is initialised and a umid is requested
  // first, and login goes ahead whether that succeeds or fails.
  DeviceIDManager.getOaidAsync(object : DeviceIDManager.OaidListener {
    override fun onSuccess(oaid: String) {
      LogUtil.d(TAG, "getOaidAsync: $oaid")
      triggerLogin(0)
    }

    override fun onError(errorMsg: String?) {
      LogUtil.d(TAG, "getOaidAsync: $errorMsg")
      DeviceIDManager.initUMConfigure()
      DeviceIDManager.getUmidAsync(object : DeviceIDManager.UmidListener {
        override fun onSuccess(umid: String) {
          LogUtil.d(TAG, "getAsyncUmid: $umid")
          triggerLogin(0)
        }

        override fun onError(errorMsg: String) {
          LogUtil.d(TAG, "getUmidAsync: $errorMsg")
          triggerLogin(0)
        }
      })
    }
  })
}

  internal fun triggerLogin(loginType: Int) {
    // The three ids are logged only as present or absent; only boxId and adId reach
    // loginByIdentity, and loginType is only logged.
    val oaid = DeviceIDManager.getOaid() ?: ""
    val umid = DeviceIDManager.umid ?: ""
    val boxId = DeviceIDManager.getBoxId() ?: ""
    LogUtil.d(
      TAG,
      "triggerLogin source=${loginType} oaid=${oaid.isNotEmpty()} umid=${umid.isNotEmpty()} boxId=${boxId.isNotEmpty()}"
    )
    viewModel.loginByIdentity(boxId, adId ?: "0", true)
  }

  private fun goMain() {
    LogUtil.d(TAG, "goMain -> ")
    // The bar is filled and the loop stopped before the network check; with no network a toast
    // shows and the loop starts again 2000 ms later, so the check runs again at its limit.
    binding.progressBar.progress = 100
    getMainHandler().removeCallbacks(updatePBRunnable)
    if (!NetworkUtil.isNetworkAvailable(applicationContext)) {
      ToastUtil.showMessage("网络未连接")
      getMainHandler().postDelayed(updatePBRunnable, 2000)
      return
    }
    // jumped is set only after the network check passes, so an offline call does not block a later
    // one; once it is set, later calls from ad callbacks return here.
    if (jumped) return // 防止重复跳转
    jumped = true
    selectGender()
    finish()
  }

  private fun showSplashAd() {
    LogUtil.d(TAG, "showSplashAd")
    // The ad outcome decides navigation: load failure, show failure and close each call goMain,
    // while show success stops the progress loop so the 7000 ms limit cannot cut off a visible ad.
    AdShowManager.showSplashAd(
      this,
      binding.openAds,
      object : SplashAdStateDelegate(
        adsViewModel,
        AdTrigger.LOAD_SPLASH.value
      ) {
        override fun onLoadSuccess(ecpmInfo: AdEcpmInfo?) {
          super.onLoadSuccess(ecpmInfo)
          // Null ecpm info returns right after super, so only the log below is skipped.
          ecpmInfo ?: return
          LogUtil.d(TAG, "loadSuccess: $ecpmInfo")
        }

        override fun onLoadFail(errMsg: String) {
          super.onLoadFail(errMsg)
          LogUtil.d(TAG, "loadFail")
          AdShowManager.preRewardAd(this@SplashActivity)
          goMain()
        }

        override fun onShowSuccess(ecpmInfo: AdEcpmInfo?) {
          super.onShowSuccess(ecpmInfo)
          // With null ecpm info the progress loop keeps running, so the 7000 ms limit can still
          // navigate away during the ad.
          ecpmInfo ?: return
          LogUtil.d(TAG, "showSuccess: $ecpmInfo")
          binding.progressBar.visibility = View.GONE
          binding.logo.visibility = View.GONE
          getMainHandler().removeCallbacks(updatePBRunnable)
          AdShowManager.preRewardAd(this@SplashActivity)
        }

        override fun onShowFail(errMsg: String) {
          super.onShowFail(errMsg)
          LogUtil.d(TAG, "showFail: $errMsg")
          goMain()
        }

        override fun onAdClick(ecpmInfo: AdEcpmInfo?) {
          super.onAdClick(ecpmInfo)
          LogUtil.d(TAG, "clickAd")
        }

        override fun onAdClose(closeType: Int, ecpmInfo: AdEcpmInfo?) {
          super.onAdClose(closeType, ecpmInfo)
          LogUtil.d(TAG, "onAdClose")
          goMain()
        }
      }
    )
  }

  private fun selectGender() {
    // With KEY_COUPON_SHOW set, the TEENAGER flag picks the teenager main screen or the normal
    // main screen; otherwise gender selection opens.
    if (SpUtil.getBoolean(this, "KEY_COUPON_SHOW")) {
      if (SpUtil.getBoolean(this, "TEENAGER", false)) {
         startActivity(Intent(this, TeenagerMainActivity::class.java))
         return
      }
      startActivity(Intent(this, MainActivity::class.java))
      return
    }
    startActivity(Intent(this, GenderSelectActivity::class.java))
  }

  override fun onClick(v: View) {
  }

  override fun shouldShowGlobalFab(): Boolean = false

  override fun onDestroy() {
    super.onDestroy()
    // Removing the loop stops any tick from touching the binding or calling goMain after destroy;
    // the DeviceIDManager listeners are cleared as well.
    getMainHandler().removeCallbacks(updatePBRunnable)
    agreementDialog?.dismiss()
    agreementDialog = null
    DeviceIDManager.cleanListener()
    loginPollingRunnable?.let { getMainHandler().removeCallbacks(it) }
  }
}
