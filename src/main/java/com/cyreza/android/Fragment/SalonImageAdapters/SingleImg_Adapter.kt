/*
 * Fills a grid of image tiles, one per Categoryimg, inflating list_item_grid_salonimg for each row
 * and having Glide load the item's address into the img_ view on every bind.
 */
package com.cyreza.android.Fragment.SalonImageAdapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import com.cyreza.android.R

class SingleImg_Adapter
    (val userlist: ArrayList<Categoryimg>) : RecyclerView.Adapter<SingleImg_Adapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_grid_salonimg, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return userlist.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemPos = userlist[position]
        holder.bindItems(itemPos)
    }

    class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Loading into the same ImageView on each rebind replaces the request for its earlier
         * item, since Glide tracks one request per target view.
         */
        fun bindItems(categoryimg: Categoryimg) { Glide.with(itemView.context).load(categoryimg.address).into(itemView.findViewById<ImageView>(R.id.img_)) }
    }
}
