/*
 * Empties the app's cache directories; meant to run off the main thread. When done it dismisses
 * the activity's loading dialog and says so on the main thread.
 */
package com.garnolio.fj.ui.activity.mine

import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.utils.ToastUtil
import com.garnolio.fj.common.utils.getMainHandler

class ClearCacheRunnable(private val activity: BaseActivity<*, *>) : Runnable {
    override fun run() {
        listOfNotNull(activity.cacheDir, activity.externalCacheDir).forEach { dir ->
            dir.listFiles()?.forEach { it.deleteRecursively() }
        }
        getMainHandler().post {
            activity.loadingDialog.dismiss()
            ToastUtil.showMessage("缓存已清理")
        }
    }
}
