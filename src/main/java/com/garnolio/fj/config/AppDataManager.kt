/* Process-wide data loaded at start: the product source info and the system part of the config. */
package com.garnolio.fj.config

import com.garnolio.fj.data.model.remote.ProductSourceInfo
import com.garnolio.fj.data.model.remote.SystemInfoData

object AppDataManager {
    @Volatile
    private var productSourceInfo: ProductSourceInfo? = null

    @Volatile
    var systemInfoData: SystemInfoData? = null

    fun getProductSourceInfo(): ProductSourceInfo? = productSourceInfo

    fun setProductSourceInfo(info: ProductSourceInfo?) {
        productSourceInfo = info
    }
}
