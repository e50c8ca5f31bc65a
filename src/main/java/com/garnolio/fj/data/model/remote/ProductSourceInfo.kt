/* Where the app was opened from; sent along with every request as headers once known. */
package com.garnolio.fj.data.model.remote

data class ProductSourceInfo(
    private val sourceType: String = "",
    private val currentType: String = "",
    private val sourceChannelId: String = "",
    private val sourceSubChannelId: String = "",
    private val productCommission: String = ""
) {
    fun getSourceType(): String = sourceType
    fun getCurrentType(): String = currentType
    fun getSourceChannelId(): String = sourceChannelId
    fun getSourceSubChannelId(): String = sourceSubChannelId
    fun getProductCommission(): String = productCommission
}
