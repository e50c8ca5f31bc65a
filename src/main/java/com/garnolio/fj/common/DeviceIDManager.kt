/*
 * Collects the device identifiers the app sends with its requests and logins: the OAID (from the
 * OAID library), the Umeng umid and the box id (ANDROID_ID, or a generated UUID where that is not a
 * valid id). Valid values are cached in SpUtil storage; nothing is read or returned without consent.
 */
package com.garnolio.fj.common

import android.content.Context
import com.garnolio.fj.App
import com.garnolio.fj.common.constants.SpConstants
import com.garnolio.fj.common.utils.DeviceUtil
import com.garnolio.fj.common.utils.IMEIUtils
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.common.utils.getMainHandler
import com.github.gzuliyujiang.oaid.DeviceIdentifier
import com.github.gzuliyujiang.oaid.IGetter
import com.umeng.commonsdk.UMConfigure
import java.util.UUID

/**
 * Every read and write below goes through consent: without agreement the getters return null, and
 * the async calls report an error or an empty value instead of collecting anything.
 */
object DeviceIDManager {
    interface SmRiskListener {
        fun getBoxId(boxId: String)
    }

    interface OaidListener {
        fun onSuccess(oaid: String)
        fun onError(errorMsg: String?)
    }

    interface UmidListener {
        fun onSuccess(umid: String)
        fun onError(errorMsg: String)
    }

    private const val TAG = "DeviceIDManager"
    private const val UMID_TRIES = 6
    private const val UMID_RETRY_MS = 500L

    @Volatile
    private var oaidListener: OaidListener? = null
    @Volatile
    private var umidListener: UmidListener? = null

    private val context: Context
        get() = App.instance.applicationContext

    private fun agreed() = SdkConsentManager.hasAgreed(context)

    /**
     * Returns the stored value only when consent is given and DeviceUtil.isValidIdentity accepts
     * it, so an entry that is absent or fails that check counts as not collected yet.
     */
    private fun cached(key: String): String? =
        if (agreed()) SpUtil.getString(context, key).takeIf { DeviceUtil.isValidIdentity(it) } else null

    val umid: String?
        get() = cached(SpConstants.KEY_CACHED_UMID)

    fun getOaid(): String? = cached(SpConstants.KEY_CACHED_OAID)

    /**
     * A cached valid box id wins, so the id stays fixed across launches once stored. Otherwise the
     * device id is used if valid, or else a fresh random UUID, and the chosen value is stored
     * under BOX_ID so later calls read it back from the cache.
     */
    fun getBoxId(): String? {
        if (!agreed()) return null
        cached(SpConstants.BOX_ID)?.let { return it }
        val boxId = DeviceUtil.getDeviceId(context).takeIf { DeviceUtil.isValidIdentity(it) }
            ?: UUID.randomUUID().toString()
        SpUtil.putString(context, SpConstants.BOX_ID, boxId)
        return boxId
    }

    /**
     * getBoxId is called here only so that it stores the box id. An OAID request goes out only
     * when no valid one is cached, and oaidListener may be null at this point, so the result is
     * just cached.
     */
    fun startCollectDeviceId() {
        if (!agreed()) return
        App.instance.imei = IMEIUtils.getIMEI()
        getBoxId()
        if (getOaid() == null) requestOaid()
    }

    fun getBoxIdAsync(listener: SmRiskListener) {
        // Answers on the caller's thread before returning; without consent the listener gets an
        // empty string rather than null.
        listener.getBoxId(getBoxId() ?: "")
    }

    fun getOaidAsync(listener: OaidListener) {
        getOaid()?.let { return listener.onSuccess(it) }
        if (!agreed()) return listener.onError("未同意隐私协议")
        // There is a single listener slot, so a second call made before the result arrives
        // replaces the first listener, and only the latest one is answered.
        oaidListener = listener
        requestOaid()
    }

    private fun requestOaid() {
        DeviceIdentifier.getOAID(context, object : IGetter {
            override fun onOAIDGetComplete(result: String) {
                // The listener is taken and the slot cleared before the call, so each result is
                // delivered at most once.
                val listener = oaidListener
                oaidListener = null
                // Only a valid OAID is stored, so getOaid can return it later without a new
                // request; an invalid one is reported and not kept.
                if (DeviceUtil.isValidIdentity(result)) {
                    SpUtil.putString(context, SpConstants.KEY_CACHED_OAID, result)
                    listener?.onSuccess(result)
                } else {
                    listener?.onError("无效的OAID")
                }
            }

            override fun onOAIDGetError(error: Exception) {
                LogUtil.d(TAG, "oaid error: ${error.message}")
                val listener = oaidListener
                oaidListener = null
                listener?.onError(error.message)
            }
        })
    }

    fun getUmidAsync(listener: UmidListener) {
        umid?.let { return listener.onSuccess(it) }
        if (!agreed()) return listener.onError("未同意隐私协议")
        // Polling starts at once on the caller's thread; later attempts run on the main looper.
        umidListener = listener
        pollUmid(1)
    }

    // The umid arrives some time after Umeng's init, so it is read again a few times.
    private fun pollUmid(attempt: Int) {
        // If cleanListener emptied the slot in the meantime, polling stops here without a
        // callback.
        val listener = umidListener ?: return
        val id = UMConfigure.getUMIDString(context)
        // With UMID_TRIES 6 and UMID_RETRY_MS 500, attempt 1 runs at once and attempts 2 to 6
        // follow 500 ms apart, so a missing umid is reported after about 2.5 s. A valid umid is
        // cached before the listener hears of it.
        when {
            DeviceUtil.isValidIdentity(id) -> {
                SpUtil.putString(context, SpConstants.KEY_CACHED_UMID, id)
                umidListener = null
                listener.onSuccess(id)
            }
            attempt >= UMID_TRIES -> {
                umidListener = null
                listener.onError("umid 获取失败")
            }
            else -> getMainHandler().postDelayed({ pollUmid(attempt + 1) }, UMID_RETRY_MS)
        }
    }

    fun initUMConfigure() {
        App.instance.initUMConfigure()
    }

    /**
     * With both slots empty, a running umid poll stops at its next attempt and an OAID result
     * still gets cached, but neither one reaches a listener.
     */
    fun cleanListener() {
        oaidListener = null
        umidListener = null
    }
}
