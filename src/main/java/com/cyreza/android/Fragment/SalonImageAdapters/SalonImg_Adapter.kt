/*
 * Drives a mixed list held as MutableList<Any> and picks a layout per row from the item's class:
 * adapter_salon_imgs, adapter_progress or adapter_default. Every layout is wrapped in
 * ImageViewHolder, whose init installs a three-column grid of SingleImg_Adapter tiles. addData
 * appends a batch and addProgress appends a marker row, and each announces only the rows it
 * inserted.
 */
package com.cyreza.android.Fragment.SalonImageAdapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyreza.android.R

class SalonImg_Adapter /* salon image sections; the view type depends on the item's class */
    (context: Context, mData: MutableList<Any>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var TYPE_VIEW = 0
    var context: Context = context
    var mData: MutableList<Any> = mData
    private val TYPE_LOADING = 1

    // Type codes: CategoryHeading maps to 0 and Categoryimg to 1. Any other object, such as the
    // Int added by addProgress, maps to -1, which onCreateViewHolder sends to adapter_default.
    override fun getItemViewType(position: Int): Int {
        if (mData[position] is CategoryHeading) {
            return TYPE_VIEW
        } else if (mData[position] is Categoryimg) {
            return TYPE_LOADING
        }
        return -1
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder?
        if (viewType == TYPE_VIEW) {
            val v =
                LayoutInflater.from(parent.context).inflate(R.layout.adapter_salon_imgs, parent, false)
            viewHolder = ImageViewHolder(v)
        } else if (viewType == TYPE_LOADING) {
            val v =
                LayoutInflater.from(parent.context).inflate(R.layout.adapter_progress, parent, false)
            viewHolder = ImageViewHolder(v)
        } else {
            val v =
                LayoutInflater.from(parent.context).inflate(R.layout.adapter_default, parent, false)
            viewHolder = ImageViewHolder(v)
        }
        return viewHolder
    }

    override fun getItemCount(): Int {
        return if (mData.isNotEmpty()) {
            mData.size
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (mData[position] == 0) {
            val fleet = mData[position] as Categoryimg
            val viewHolder = holder as ImageViewHolder
        }

        when (holder.itemViewType) {
        }
    }


    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun showDetails() {
        }

        private val recyclerView: RecyclerView

        init {
            // Each holder builds its nested grid once, when it is created, not on each bind; the
            // context used is the outer adapter's.
            recyclerView = itemView.findViewById(R.id.recycle_images)
            recyclerView.layoutManager = GridLayoutManager(context, 3)
            // Eight Categoryimg entries built from fixed strings fill each nested grid.
            val userList = ArrayList<Categoryimg>()
            userList.add(Categoryimg("name","address"))
            userList.add(Categoryimg("name","address"))
            userList.add(Categoryimg("name","address"))
            userList.add(Categoryimg("name","address"))
            userList.add(Categoryimg("name","address"))
            userList.add(Categoryimg("name","address"))
            userList.add(Categoryimg("name","address"))
            userList.add(Categoryimg("name","address"))


            recyclerView.adapter = SingleImg_Adapter(userList)


        }
    }


    // append items to the end of the list
    fun addData(mutableList: MutableList<Any>) {
        // Size is read before addAll, so it is the index of the first new row; with 4 rows and 3
        // added, rows 4 to 6 are announced.
        val position = this.mData.size
        this.mData.addAll(mutableList)
        notifyItemRangeInserted(position, mutableList.size)
    }


    fun addProgress() {

        // Nothing is added to an empty list; otherwise the Int 1 goes at the end and falls to the
        // default view type.
        if (mData.isNotEmpty()) {
            mData.add(1)
            notifyItemInserted(mData.size - 1)
        }
    }
}
