/*
 * Tracks an account cancellation request as a pending flag plus a submit timestamp in SpUtil
 * storage, and counts down a seven-day cooling-off period from that timestamp. submit sets both
 * values, revoke clears both, and getRemainDays reads them.
 */
package com.garnolio.fj.common.utils

import android.content.Context

import com.garnolio.fj.App
import com.garnolio.fj.common.constants.SpConstants

object AccountCancelManager {

    /** 冷静期天数 */
    const val COOLING_DAYS = 7

    private fun getContext(): Context {
        return App.instance.applicationContext
    }

    /** 是否处于注销申请冷静期内 */
    fun isPending(): Boolean {
        return SpUtil.getBoolean(getContext(), SpConstants.KEY_CANCEL_ACCOUNT_PENDING, false)
    }

    /** 获取提交注销申请的时间戳（毫秒），未申请为 0 */
    fun getSubmitTime(): Long {
        return SpUtil.getLong(getContext(), SpConstants.KEY_CANCEL_ACCOUNT_TIME, 0L)
    }

    /** 提交注销申请，开始冷静期 */
    fun submit() {
        SpUtil.putBoolean(getContext(), SpConstants.KEY_CANCEL_ACCOUNT_PENDING, true)
        SpUtil.putLong(getContext(), SpConstants.KEY_CANCEL_ACCOUNT_TIME, System.currentTimeMillis())
    }

    /** 撤销注销申请 */
    fun revoke() {
        SpUtil.putBoolean(getContext(), SpConstants.KEY_CANCEL_ACCOUNT_PENDING, false)
        SpUtil.remove(getContext(), SpConstants.KEY_CANCEL_ACCOUNT_TIME)
    }

    /**
     * 计算冷静期剩余天数
     * - 未申请注销：返回 COOLING_DAYS（默认值，表示完整冷静期）
     * - 已申请：冷静期天数减去已过去的整天数，最少为 1
     */
    fun getRemainDays(): Int {
        if (!isPending()) return COOLING_DAYS
        val elapsed = System.currentTimeMillis() - getSubmitTime()
        // Whole elapsed days are truncated, so a request submitted 2.5 days ago gives 7 − 2 = 5.
        // After 8 days the result is −1, which is raised to 1, so it never drops below 1 while the
        // request is pending.
        return (COOLING_DAYS - elapsed / (24 * 60 * 60 * 1000L)).coerceAtLeast(1L).toInt()
    }

}
