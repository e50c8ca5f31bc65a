package com.garnolio.fj

import android.app.Activity
import android.content.ContentProvider
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.os.Looper
import android.view.View
import backend.BackendServer
import com.garnolio.fj.common.SdkConsentManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/** What the host does for the app under Robolectric, shared by the tests and LaunchApp. */
object TestSupport {
    /** The backend stand-in on a free 127.0.0.1 port; the app reaches it through api.base.url. */
    val backend: BackendServer by lazy {
        BackendServer.start(0).also { System.setProperty("api.base.url", it.baseUrl()) }
    }

    /** Robolectric 4.18 creates no manifest <provider>: create them as the OS would (after Application.onCreate). */
    fun installManifestProviders() {
        val app = RuntimeEnvironment.getApplication()
        @Suppress("DEPRECATION")
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        for (p in info.providers.orEmpty()) {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(p.name) as Class<out ContentProvider>, p.authority)
        }
    }

    /** Runs the main looper, its clock keeping pace with real time, until [done] holds or [timeoutMs] passes. */
    fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            looper.idle()
            if (done()) return true
            Thread.sleep(20)
            looper.idleFor(Duration.ofMillis(20))
        }
        looper.idle()
        return done()
    }

    /** Robolectric's default network has no capabilities: give it internet access, as a device online has. */
    fun online() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NET_CAPABILITY_INTERNET) }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    fun agree(ctx: Context) = SdkConsentManager.setAgreed(ctx, true)

    fun save(activity: Activity, path: String): File = save(activity.window.decorView, path)

    /** Draws [view] (laid out at 720x1280 if it has no size yet) into a PNG. */
    fun save(view: View, path: String): File {
        if (view.width == 0 || view.height == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST))
            view.layout(0, 0, view.measuredWidth.coerceAtLeast(1), view.measuredHeight.coerceAtLeast(1))
        }
        val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bmp))
        val file = File(path).absoluteFile
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
