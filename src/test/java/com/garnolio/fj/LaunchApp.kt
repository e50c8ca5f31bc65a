package com.garnolio.fj

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Not a test: starts the app as a device would, with Robolectric as the host and the backend stand-in on 127.0.0.1.
 *   mvn -q test -Dtest=LaunchApp [-Dlaunch.taps=sure,...] [-Dlaunch.idleMs=8000]
 * Prints each screen (activity and visible dialog) it reaches and saves a PNG of each under target/screens/,
 * showing the screen once it has settled;
 * launch.taps are view ids tapped in order on the dialog or screen in front.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LaunchApp {
    private val app = RuntimeEnvironment.getApplication()
    private val alive = ArrayList<Activity>()
    private var shown = 0
    private var last = ""
    private var changedAt = 0L

    @Test
    fun launch() {
        println("BACKEND: ${TestSupport.backend.baseUrl()}")
        TestSupport.installManifestProviders()
        TestSupport.online()
        val taps = System.getProperty("launch.taps", "").split(',').map { it.trim() }.filter { it.isNotEmpty() }
        val idleMs = System.getProperty("launch.idleMs", "8000").toLong()
        start(app.packageManager.getLaunchIntentForPackage(app.packageName) ?: error("no LAUNCHER activity"))
        settle(idleMs)
        for (name in taps) {
            val id = app.resources.getIdentifier(name, "id", app.packageName)
            val view = frontDialog()?.findViewById<View>(id) ?: front()?.findViewById(id)
            if (id == 0 || view == null) { println("TAP $name: no such view in front"); continue }
            println("TAP $name")
            view.performClick()
            settle(idleMs)
        }
    }

    private fun start(intent: Intent) {
        val cls = intent.component?.className
        if (cls == null) { println("EXTERNAL: $intent"); return }
        @Suppress("UNCHECKED_CAST")
        alive += Robolectric.buildActivity(Class.forName(cls) as Class<out Activity>, intent).setup().get()
    }

    private fun front(): Activity? = alive.lastOrNull { !it.isFinishing && !it.isDestroyed }

    private fun frontDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** Lets the app run, following the activities it starts and printing each new front screen, until [idleMs] pass unchanged. */
    private fun settle(idleMs: Long) {
        changedAt = System.currentTimeMillis()
        while (System.currentTimeMillis() - changedAt < idleMs) {
            TestSupport.idleUntil(100) { false }
            while (true) start(shadowOf(app).nextStartedActivity ?: break)
            report()
        }
        if (shown > 0) snap(shown)
    }

    private fun report() {
        val activity = front()
        val dialog = frontDialog()
        val screen = "${activity?.javaClass?.simpleName ?: "(no activity: the app has ended)"}" +
            (dialog?.let { " + dialog ${it.javaClass.simpleName}" } ?: "") +
            (if (activity?.window?.decorView?.findViewWithTag<View>("anythink_placeholder")?.isShown == true) " + ad" else "")
        if (screen == last) return
        last = screen
        changedAt = System.currentTimeMillis()
        val png = if (dialog != null || activity != null) snap(++shown) else null
        println("SCREEN: $screen${png?.let { " png=$it" } ?: ""}")
    }

    /** Saves the dialog in front, or else the front activity, as target/screens/[n].png. */
    private fun snap(n: Int) = frontDialog()?.let { TestSupport.save(it.window!!.decorView, "target/screens/$n.png") }
        ?: front()?.let { TestSupport.save(it, "target/screens/$n.png") }
}
