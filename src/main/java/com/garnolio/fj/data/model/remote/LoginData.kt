/* Results of identity login and of the token check. */
package com.garnolio.fj.data.model.remote

data class LoginData(
    val token: String = "",
    val umInit: Boolean = false,
    val channelId: String? = null,
    val subChannelId: String? = null
)

data class LoginValidData(val valid: Boolean = false, val isInitUmid: Boolean = false)
