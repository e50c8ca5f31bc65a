/*
 * Grid adapter of comics with ad slots: a comic row shows cover and name, a null row is an ad slot
 * whose container is handed to OnItemClickListener.addAdsView. A tap on any row reports its position.
 */
package com.garnolio.fj.ui.adapter.comic

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garnolio.fj.R
import com.garnolio.fj.data.model.remote.ComicData
import com.garnolio.fj.databinding.ItemComicBinding

/**
 * The view type comes only from whether an entry is null, so the list alone fixes which rows are
 * ads. setData and addData only change the list and call no notify method, so the caller must tell
 * the adapter about the change.
 */
class ComicClassAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
        fun addAdsView(adsView: ViewGroup)
    }

    private class ComicHolder(val binding: ItemComicBinding) : RecyclerView.ViewHolder(binding.root)
    private class AdHolder(val container: FrameLayout) : RecyclerView.ViewHolder(container)

    /**
     * Public and mutable, and read by index in getItemViewType and onBindViewHolder, so list
     * positions are adapter positions.
     */
    val list: MutableList<ComicData?> = ArrayList()
    private var onItemClickListener: OnItemClickListener? = null

    fun setData(data: List<ComicData?>) {
        list.clear()
        list.addAll(data)
    }

    fun addData(data: List<ComicData?>) {
        list.addAll(data)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    override fun getItemCount(): Int = list.size

    /**
     * For example, [comic, null, comic] gives the view types 0, 1, 0.
     */
    override fun getItemViewType(position: Int): Int = if (list[position] == null) TYPE_AD else TYPE_COMIC

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_AD) {
            // The ad container is built in code rather than inflated; its width fills the cell and
            // its height follows whatever ad view is added to it.
            val container = FrameLayout(context)
            container.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return AdHolder(container)
        }
        // attachToParent is false because RecyclerView adds the row itself.
        return ComicHolder(ItemComicBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        if (holder is AdHolder) {
            // An ad slot keeps the ad it got; a recycled one is not filled again.
            if (holder.container.childCount == 0) onItemClickListener?.addAdsView(holder.container)
        } else if (holder is ComicHolder && item != null) {
            holder.binding.name.text = item.name
            Glide.with(context).load(item.cover).placeholder(R.drawable.cover_placeholder).into(holder.binding.cover)
        }
        // The position is read at tap time through bindingAdapterPosition, so it stays right after
        // items move; the listener is also looked up at tap time. Ad rows get the same click
        // handler.
        holder.itemView.setOnClickListener { onItemClickListener?.onItemClick(it, holder.bindingAdapterPosition) }
    }

    companion object {
        private const val TYPE_COMIC = 0
        private const val TYPE_AD = 1
    }
}
