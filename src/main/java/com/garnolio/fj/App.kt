/*
 * Sets up process-wide state when the app starts and keeps it current as activities and the whole
 * process move between foreground and background. onCreate stores the singleton first, then
 * installs the crash callback, lifecycle observers, consent-gated device SDKs, the floating-button
 * action and WebView and refresh-layout defaults. The companion getters read through that
 * singleton and SharedPreferences, so they only work after onCreate has run. Process onStart and
 * onStop pair up the network listener, the interstitial timer and the open/close reports.
 * initADSDK is started by callers and hands back control only through its success callback.
 */
package com.garnolio.fj

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.quatetia.adadapter.AdManager
import com.quatetia.adadapter.config.AdConfig
import com.quatetia.adadapter.config.AdPlatformType
import com.quatetia.adadapter.config.PlacementID
import com.quatetia.adadapter.listener.AdSdkInitCallback
import com.github.gzuliyujiang.oaid.DeviceIdentifier
import com.garnolio.fj.ad.Config
import com.garnolio.fj.ad.IntersTimer
import com.garnolio.fj.common.DeviceIDManager
import com.garnolio.fj.common.SdkConsentManager
import com.garnolio.fj.common.constants.BehaviorTrigger
import com.garnolio.fj.common.utils.CrashHandler
import com.garnolio.fj.common.utils.CrashInfo
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.common.utils.TimeUtil
import com.garnolio.fj.config.GlobalFabManager
import com.garnolio.fj.data.model.remote.user.UserInfoData
import com.garnolio.fj.data.repository.SystemRepository
import com.garnolio.fj.ui.activity.MainActivity
import com.garnolio.fj.viewmodel.MainViewModel
import com.garnolio.fj.viewmodel.ads.AdsViewModel
import com.garnolio.fj.viewmodel.login.LoginViewModel
import com.garnolio.fj.viewmodel.system.SystemViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.umeng.commonsdk.UMConfigure
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking

/**
 * Owns its own ViewModelStore, so ViewModels built with ViewModelProvider(this) share one app-wide
 * scope, and is registered with ProcessLifecycleOwner so onStart and onStop describe the whole
 * process.
 */
class App : Application(), ViewModelStoreOwner, DefaultLifecycleObserver {
    companion object {
        /**
         * Assigned at the start of onCreate; any companion getter that reads instance before then
         * throws UninitializedPropertyAccessException.
         */
        lateinit var instance: App
            private set

        /**
         * Becomes true only in the success branch of initADSDK and is never set back to false in
         * this class.
         */
        var initAdSdkSuccess = false
        /**
         * Gates the openApp report and the interstitial timer in onStart; this class only reads
         * it.
         */
        var hasEnterMain = false
        var isChangeUserInfo = false

        /**
         * Volatile so a write from the lifecycle callbacks is seen by readers on other threads; it
         * starts as true, so the app counts as foreground before any activity has started.
         */
        @Volatile
        var appForeground = true
            private set

        /**
         * Number of started but not yet stopped activities; it decides appForeground in the
         * activity callbacks.
         */
        private val startedActivityCount = AtomicInteger(0)

        val isForeground: Boolean
            get() = appForeground

        /**
         * Returns the activity that was resumed last, or null after it pauses or is destroyed.
         */
        val currentActivity: Activity?
            get() = instance.currentActivity

        val adsViewModel: AdsViewModel
            get() = instance.adsViewModel

        val loginViewModel: LoginViewModel
            get() = instance.loginViewModel

        /**
         * Membership here means comic-module membership only.
         */
        val isVip: Boolean
            get() {
                return isComicVip
            }

        // 是否是会员
        val isComicVip: Boolean
            get() {
                // True only when the parsed expiry is strictly later than now; an expiry equal to
                // the current millisecond already counts as expired.
                return if (TimeUtil.getDate(instance.userInfo.comicModuleExpiry) > System.currentTimeMillis()) true
                else false
            }

        // 小说是否是会员
        val isNovelVip: Boolean
            get() {
                return if (TimeUtil.getDate(instance.userInfo.novelModuleExpiry) > System.currentTimeMillis()) true
                else false
            }

        // 视频是否是会员
        val isShortVideoVip: Boolean
            get() {
                return if (TimeUtil.getDate(instance.userInfo.dramaModuleExpiry) > System.currentTimeMillis()) true
                else false
            }

        // 是否没有封禁
        val isNoRisk: Boolean
            get() {
                // A missing key falls back to "0", so no stored status counts as not risky; any
                // other stored string makes this false.
                return SpUtil.getString(instance.applicationContext, "RISK_STATUS", "0") == "0"
            }

        val token: String
        get() {
            // A blank cached token is reloaded from preferences on each read; once the field holds
            // a non-blank value, later changes in preferences are not picked up.
            if (instance.token.isBlank()){
                instance.token = SpUtil.getString(instance.applicationContext, "TOKEN", "")
            }
            return instance.token
        }

        val channel: String
            get() {
                // A stored channel wins only when it is non-empty; null or "" falls back to the
                // packaged string resource.
                return SpUtil.getString(instance.applicationContext,"KEY_CHANNEL", null).takeIf { !it.isNullOrEmpty() } ?: instance.resources.getString(R.string.channel)
            }

        val subChannelId: String
            get() {
                // Same rule as channel: a non-empty stored sub-channel id, otherwise the resource
                // value.
                return SpUtil.getString(instance.applicationContext,"KEY_SUB_CHANNEL_ID", null).takeIf { !it.isNullOrEmpty() } ?: instance.resources.getString(R.string.sub_channel_id)
            }
    }

    /**
     * Nothing in this class clears the store, so ViewModels kept in it live as long as the
     * process.
     */
    private val appViewModelStore = ViewModelStore()
    override val viewModelStore: ViewModelStore
        get() = appViewModelStore

    /**
     * Lazy, so the ViewModel is created on first access, which can be through the companion
     * getter.
     */
    private val adsViewModel: AdsViewModel by lazy {
        ViewModelProvider(this).get(AdsViewModel::class.java)
    }
    private val systemViewModel: SystemViewModel by lazy {
        ViewModelProvider(this).get(SystemViewModel::class.java)
    }
    private val loginViewModel: LoginViewModel by lazy {
        ViewModelProvider(this).get(LoginViewModel::class.java)
    }
    private val mainViewModel: MainViewModel by lazy {
        ViewModelProvider(this).get(MainViewModel::class.java)
    }

    /**
     * Cache behind the companion token getter, which fills it from preferences when blank.
     */
    var token: String = ""
    var userInfo: UserInfoData = UserInfoData()
    var imei: String? = ""
    var recordsId: String = ""

    // 网络状态跟踪变量
    private var wasNetworkConnected: Boolean = true
    
    // 当前前台Activity
    private var currentActivity: Activity? = null
    
    // 网络回调
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    override fun onCreate() {
        super<Application>.onCreate()
        // Must come before initCrashHandler, initDeviceSdk and initGlobalFab, because the channel
        // getter and other companion getters they use go through instance.
        instance = this

        LogUtil.d("start -> ${System.currentTimeMillis()}")

        // 初始化全局崩溃拦截器
        initCrashHandler()

        // 使用ProcessLifecycleOwner监听应用进入前台/后台
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        
        // 注册Activity生命周期回调
        registerActivityLifecycle()

        // 如果用户已同意协议，初始化设备 SDK
        if (SdkConsentManager.hasAgreed(this)) {
            // Consent is checked here and again inside initDeviceSdk, so the same method can also
            // be called later, once the user agrees.
            initDeviceSdk()
        }

        // 初始化全局悬浮按钮管理器
        initGlobalFab()

        // onCreate runs in every process of the app; each non-main process gets its own WebView
        // data directory suffix, because processes cannot share one.
        val processName = getProcessName()
        if (packageName != processName) {
            WebView.setDataDirectorySuffix(processName)
        }

        // 全局初始化
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            //全局设置（优先级最低） 最顶部的刷新页面
            MaterialHeader(this)
        }
        // Both creators ignore the context they are given and build the header and footer with the
        // Application context.
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            //指定为经典Footer
            ClassicsFooter(this)
        }
    }

    /**
     * 初始化全局悬浮按钮管理器
     */
    private fun initGlobalFab() {
        // Sets MainActivity.goVip before launching, so MainActivity can see it once it starts;
        // NEW_TASK is needed because the launch comes from the Application context, not from an
        // Activity.
        GlobalFabManager.setOnFabClickListener {
            LogUtil.d("GlobalFab", "悬浮按钮被点击")
            MainActivity.goVip = true
            val intent = Intent(this, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            
            // 埋点：全局悬浮按钮点击
            mainViewModel.behaviorAdd(
                behaviorType = BehaviorTrigger.COMIC_CLICK_FLOAT_BTN.value,
                targetType = "other",
                triggerType = "userClick",
                dataType = "other",
                content = "全局会员悬浮球点击",
                reserved3 = "全局会员悬浮球点击",
                reserved4 = "",
                targetPage = "other",
                targetStorage = ""
            )
        }
    }

    /**
     * 用户同意协议后初始化设备 SDK
     */
    fun initDeviceSdk() {
        // Returns before touching any device SDK when the user has not agreed.
        if (!SdkConsentManager.hasAgreed(this)) {
            LogUtil.d("App", "initDeviceSdk -> 用户尚未同意协议，跳过设备SDK初始化")
            return
        }
        LogUtil.d("App", "initDeviceSdk -> 用户已同意协议，初始化设备SDK")
        DeviceIdentifier.register(this)
        // Pre-initialises the analytics SDK with the resolved channel, so a stored channel
        // override takes effect here.
        UMConfigure.preInit(this, resources.getString(R.string.um_appkey), channel)
        DeviceIDManager.startCollectDeviceId()
    }

    /**
     * 注册Activity生命周期监听，追踪当前前台Activity
     */
    private fun registerActivityLifecycle() {
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            
            // Counting covers overlapping transitions: A starts (1), B starts (2), A stops (1), so
            // the app stays foreground; it goes to background only when B stops (0).
            override fun onActivityStarted(activity: Activity) {
                startedActivityCount.incrementAndGet()
                appForeground = true
            }

            override fun onActivityResumed(activity: Activity) {
                LogUtil.d("onActivityResumed -> ${activity.localClassName}")
                // Set on resume and cleared on pause or destroy only when it is the same activity,
                // so a late pause from the previous activity does not clear the new one.
                currentActivity = activity
            }

            override fun onActivityPaused(activity: Activity) {
                if (currentActivity == activity) {
                    currentActivity = null
                }
            }

            override fun onActivityStopped(activity: Activity) {
                // Resetting to 0 keeps the counter from going negative if stops ever outnumber
                // starts.
                if (startedActivityCount.decrementAndGet() <= 0) {
                    startedActivityCount.set(0)
                    appForeground = false
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                if (currentActivity == activity) {
                    currentActivity = null
                }
            }
        })
    }

    /**
     * 初始化崩溃拦截器
     */
    private fun initCrashHandler() {
        // One repository instance is created here and captured by the crash callback for every
        // report.
        val systemRepository = SystemRepository()
        val crashHandler = CrashHandler.getInstance()

        // 初始化崩溃处理器
        crashHandler.init(this)

        // Runs when the crash handler catches an exception; it logs the name and the stack trace,
        // then reports the crash.
        crashHandler.setCrashReportCallback { crashInfo ->
            LogUtil.e("CrashHandler", "捕获到异常: ${crashInfo.exceptionName}")
            LogUtil.e("CrashHandler", crashInfo.stackTrace)

            // 上报崩溃日志
            val version =
                crashInfo.appInfo["versionCode"] ?: "unknown"
            // runBlocking makes the crashing thread wait until reportCrash returns; the version
            // falls back to "unknown" when appInfo has no versionCode.
            runBlocking { reportCrash(systemRepository, crashInfo, version) }
        }
    }

    /**
     * 注册网络监听
     */
    private fun registerNetworkCallback() {
        // Called on every process onStart and paired with unregisterNetworkCallback in onStop, so
        // the callback is held only while the app is in the foreground.
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val mainHandler = Handler(Looper.getMainLooper())

        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                LogUtil.d("Network", "网络已连接")
                // 网络恢复时立即更新状态
                wasNetworkConnected = true
            }

            // Changes the flag only on a move from connected to lost, so repeated onLost calls for
            // other networks do nothing further.
            override fun onLost(network: Network) {
                LogUtil.d("Network", "网络连接中断")
                // 只有在之前是连接状态时才更新状态
                if (wasNetworkConnected) {
                    wasNetworkConnected = false
                    
                    // 仅记录网络状态，不触发任何UI交互
                    mainHandler.post {
                        // 不做任何UI更新
                    }
                }
            }
        }

        // Listens only for networks that have the internet capability.
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        connectivityManager.registerNetworkCallback(
            request,
            networkCallback!!
        )
    }

    /**
     * 取消网络监听
     */
    private fun unregisterNetworkCallback() {
        // Does nothing when no callback is held; the field is cleared even if unregistering
        // throws, so the next onStart registers a fresh one.
        networkCallback?.let {
            val connectivityManager =
                getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            try {
                connectivityManager.unregisterNetworkCallback(it)
            } catch (e: Exception) {
                LogUtil.e("Network", "取消网络监听失败: ${e.message}")
            }
            networkCallback = null
        }
    }

    /**
     * 应用进入前台
     */
    override fun onStart(owner: LifecycleOwner) {
        // ProcessLifecycleOwner sends this once, when the first activity starts after the process
        // was in the background.
        super.onStart(owner)
        LogUtil.d("App", "应用进入前台 hasEnterMain: $hasEnterMain currentActivity: ${currentActivity?.localClassName}")

        // 注册网络监听
        registerNetworkCallback()

        // The token getter may load the token from preferences here; both steps run only after the
        // main screen has been entered with a non-blank token.
        if (hasEnterMain && Companion.token.isNotBlank()) {
            systemViewModel.openApp()
            IntersTimer.start()
        }
    }

    /**
     * 应用进入后台
     */
    override fun onStop(owner: LifecycleOwner) {
        // ProcessLifecycleOwner sends this a short delay after the last activity stops, so a
        // configuration change does not count as going to the background.
        super.onStop(owner)
        LogUtil.d("App", "应用进入后台")

        // 取消网络监听
        unregisterNetworkCallback()

        // 应用从前台退到后台，取消定时器
        IntersTimer.cancel()
        // closeApp runs on every background move, whether or not openApp ran in the matching
        // onStart.
        systemViewModel.closeApp()
    }

    /**
     * 初始化广告SDK
     */
    fun initADSDK(callback: () -> Unit) {
        LogUtil.d("ADSDK init", "initADSDK -> ${System.currentTimeMillis()}")
        // TAKU is passed both inside the config and to AdManager.init directly, and every
        // placement comes from Config.
        val config = AdConfig(
            AdPlatformType.TAKU,
            PlacementID(
                appId = Config.appId,
                appKey = Config.appKey,
                rewardAd = Config.rewardPlacementID,
                insertAd = Config.insertAdId,
                feedAd = Config.feedPlacementID,
                bannerAd = Config.bannerAdId,
                splashAd = Config.splashAdId,
                csjSplashAd = Config.csjSplashAdId,
            )
        )

        try {
            AdManager.init(
                this,
                AdPlatformType.TAKU,
                config,
                object : AdSdkInitCallback {
                    // The caller's callback runs only here; on failure it is never called, and
                    // initAdSdkSuccess stays false.
                    override fun onSuccess() {
                        initAdSdkSuccess = true
                        callback()
                    }

                    override fun onFail(message: String?) {
                        LogUtil.d("ADSDK init", "onFail -> $message")
                    }
                }
            )
        } catch (e: Exception) {
            // An exception thrown during init is printed and logged, and neither the callback nor
            // the flag changes.
            e.printStackTrace()
            LogUtil.d("init exception: ${e.message}  ${System.currentTimeMillis()}")
        }
    }

    private suspend fun reportCrash(
        systemRepository: SystemRepository,
        crashInfo: CrashInfo,
        version: String
    ) {
        systemRepository.reportCrash(crashInfo.exceptionName, crashInfo.stackTrace, version)
    }

    /**
     * 初始化WebView预热（在子线程中进行）
     */
    private fun preloadWebView() {
        // 使用线程在后台预热WebView
        Thread {
            // Creates a throwaway WebView on a new thread; any exception from building it is
            // caught and logged, so the thread ends without crashing the app.
            try {
                // 简单的WebView创建以预热渲染引擎
                WebView(applicationContext)
                LogUtil.d("App", "WebView preloaded successfully")
            } catch (e: Exception) {
                LogUtil.e("App", "WebView preload failed: ${e.message}")
            }
        }.start()
    }

    /**
     * 初始化友盟统计SDK配置
     */
    fun initUMConfigure() {
        // 在单独的线程中执行友盟配置相关的操作
        Thread {
            // 设置用户隐私政策授权状态为已同意
            UMConfigure.submitPolicyGrantResult(this, true)
            // 初始化友盟SDK，设置渠道号
            UMConfigure.init(
                this,
                resources.getString(R.string.um_appkey),
                channel,
                UMConfigure.DEVICE_TYPE_PHONE,
                null
            )
        }.start()
    }
}
