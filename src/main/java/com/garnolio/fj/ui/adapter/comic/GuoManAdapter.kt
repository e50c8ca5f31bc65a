/*
 * Grid adapter of comics (cover and name); a tap reports the row's position.
 */
package com.garnolio.fj.ui.adapter.comic

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garnolio.fj.R
import com.garnolio.fj.data.model.remote.ComicData
import com.garnolio.fj.databinding.ItemComicBinding

/**
 * A single view type over a list with no nulls; each row shows a cover loaded by Glide and a name.
 */
class GuoManAdapter(private val context: Context) : RecyclerView.Adapter<GuoManAdapter.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    class ViewHolder(val binding: ItemComicBinding) : RecyclerView.ViewHolder(binding.root)

    private val list: MutableList<ComicData> = ArrayList()
    private var onItemClickListener: OnItemClickListener? = null

    /**
     * Returns the backing list itself, not a copy, so changes made through it alter what is shown
     * but don't notify the adapter.
     */
    fun getList(): MutableList<ComicData> = list

    /**
     * Neither setData nor addData calls a notify method; the caller must do that.
     */
    fun setData(data: List<ComicData>) {
        list.clear()
        list.addAll(data)
    }

    fun addData(data: List<ComicData>) {
        list.addAll(data)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemComicBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.binding.name.text = item.name
        Glide.with(context).load(item.cover).placeholder(R.drawable.cover_placeholder).into(holder.binding.cover)
        // The position is read when the tap happens, so it follows items that moved since binding.
        holder.itemView.setOnClickListener { onItemClickListener?.onItemClick(it, holder.bindingAdapterPosition) }
    }
}
