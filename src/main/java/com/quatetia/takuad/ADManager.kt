/*
 * Sets up the ad SDK once per process. The first call stores the config, applies local strategy,
 * logging and privacy settings, and then calls init and start. Later calls return at once and keep
 * the first config.
 */
package com.quatetia.takuad

import android.content.Context
import com.anythink.core.api.ATSDK
import com.quatetia.takuad.config.SdkConfig

object ADManager {
    private const val TAG = "ADManager"

    /** sdk 配置信息存储 */
    var sdkConfig: SdkConfig? = null
    private var isSdkInit = false

    /**
     * 初始化广告sdk
     *
     * @param context 上下文
     * @param sdkConfig sdk配置信息
     */
    fun initAdSdk(context: Context, sdkConfig: SdkConfig) {
        if (isSdkInit) {
            return
        }
        // Stored before init so IntersAdManager.load can read insertId from it; it stays null
        // until this method runs.
        this.sdkConfig = sdkConfig
        isSdkInit = true
        // 本地策略文件初始化
        ATSDK.setLocalStrategyAssetPath(context.applicationContext, "localStrategy")

        // 打开TopOn聚合SDK log
        ATSDK.setNetworkLogDebug(true)

        // 设置合规项，在ATSDK.init之前调用
        // 个性化推荐广告开关
        ATSDK.setPersonalizedAdStatus(1)
        // 禁止上传设备信息
        ATSDK.deniedUploadDeviceInfo(
                "imei",
                "mac",
                "wifi_name",
                "imsi",
                "oaid",
                "android_id",
                "s_c",
                "it_src")
        ATSDK.init(context, sdkConfig.appId, sdkConfig.appKey)
        ATSDK.start()
    }

}
