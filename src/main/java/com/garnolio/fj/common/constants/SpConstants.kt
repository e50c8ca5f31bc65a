/*
 * Holds the string keys under which values are saved and read through SpUtil;
 * AccountCancelManager, for example, keeps its cooling-off flag and timestamp under the two
 * cancel-account keys. Entries are found by the string value, not the constant name, so renaming a
 * constant is harmless but changing a value leaves earlier saved data unreachable.
 */
package com.garnolio.fj.common.constants

object SpConstants {
    const val KEY_LOGIN = "LOGIN"
    const val KEY_LOOK_ADS = "LOOK_ADS"
    const val KEY_FIRST_LOOK_ADS = "FIRST_LOOK_ADS"
    const val KEY_VIP = "VIP"
    const val KEY_TOKEN = "TOKEN"
    const val KEY_COUPON_SHOW = "KEY_COUPON_SHOW"
    const val KEY_COUPON_TIME = "KEY_COUPON_TIME"
    /**
     * Several values, such as this one and the risk and user keys below, differ from their
     * constant names, and two constants with the same string would read and write the same entry.
     */
    const val KEY_LANGUAGE = "language"
    const val KEY_CACHE_TIME = "cache_time"//缓存时间
    const val KEY_THEME_MODE = "theme_mode"
    const val KEY_FIRST_OPEN = "KEY_FIRST_OPEN"
    const val KEY_SUB_CHANNEL_ID = "KEY_SUB_CHANNEL_ID"
    const val KEY_USER_OPEN_TIME = "KEY_USER_OPEN_TIME"
    const val KEY_USER_LOOK_COUNT = "KEY_USER_LOOK_COUNT"

    const val KEY_CHANNEL = "KEY_CHANNEL"
    const val KEY_TASK_GUIDE = "KEY_TASK_GUIDE"
    const val BOX_ID="BOX_ID"

    const val BARRAGE_SPEED: String="BARRAGE_SPEED"
    const val BARRAGE_TEXTSIZE: String="BARRAGE_TEXTSIZE"
    const val BARRAGE_ALPHA: String="BARRAGE_ALPHA"
    const val BARRAGE_LINENUM: String="BARRAGE_LINENUM"
    const val TEENAGER: String="TEENAGER"

    const val KEY_RISK_ID: String="RISK_ID"
    const val KEY_RISK_STATUS: String="RISK_STATUS"
    const val KEY_USER_INFO = "user_info"
    const val KEY_USER_ID = "user_id"

    // 是否首次启动应用
    const val KEY_IS_FIRST_LAUNCH = "is_first_launch"

    // 账户注销申请提交时间戳（毫秒）
    const val KEY_CANCEL_ACCOUNT_TIME = "KEY_CANCEL_ACCOUNT_TIME"
    // 是否处于注销申请冷静期
    const val KEY_CANCEL_ACCOUNT_PENDING = "KEY_CANCEL_ACCOUNT_PENDING"
    // OAID 缓存
    const val KEY_CACHED_OAID = "KEY_CACHED_OAID"
    // UMID 缓存
    const val KEY_CACHED_UMID = "KEY_CACHED_UMID"


}
