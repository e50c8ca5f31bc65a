/* The signed-in user: bound phone, membership expiries ("yyyy-MM-dd HH:mm:ss") and risk status ("0" = none). */
package com.garnolio.fj.data.model.remote.user

data class UserInfoData(
    var phone: String? = "",
    val comicModuleExpiry: String? = null,
    val novelModuleExpiry: String? = null,
    val dramaModuleExpiry: String? = null,
    val riskStatus: String? = "0"
)
