/* Image loading through Glide, with a callback once the image is set. */
package com.garnolio.fj.common.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

object GlideUtil {
    /**
     * onReady runs only on a successful load; a failure is logged with the URL and the Glide
     * message.
     */
    fun loadImage(ctx: Context, url: String, imageView: ImageView, onReady: () -> Unit) {
        Glide.with(ctx).load(url).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean
            ): Boolean {
                LogUtil.e("GlideUtil", "load failed: $url ${e?.message}")
                // Returning false leaves the failure to Glide's normal handling of the target.
                return false
            }

            override fun onResourceReady(
                resource: Drawable, model: Any, target: Target<Drawable>?,
                dataSource: DataSource, isFirstResource: Boolean
            ): Boolean {
                // This runs before Glide hands the drawable to the target. Returning false lets
                // the target set it into imageView as usual.
                onReady()
                return false
            }
        }).into(imageView)
    }
}
