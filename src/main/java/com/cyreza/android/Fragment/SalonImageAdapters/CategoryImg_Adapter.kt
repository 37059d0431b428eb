/*
 * Lists Categoryimg names as tappable tiles with one highlighted selection. A tap calls
 * onItemClick, paints the tile red, stores its position in positi and rebinds all rows, and
 * bindItems then repaints every other row neutral.
 */
package com.cyreza.android.Fragment.SalonImageAdapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.cyreza.android.R

class CategoryImg_Adapter(val userlist: ArrayList<Categoryimg>) :
    RecyclerView.Adapter<CategoryImg_Adapter.ViewHolder>() {
    /**
     * Receives the adapter position and the tapped item; while it is null a tap only restyles the
     * tile.
     */
    var onItemClick: ((pos: Int, categoryimg: Categoryimg) -> Unit?)? = null
    /**
     * Selected position; because it starts at 0, the first row keeps its layout's own colours
     * until another tile is tapped.
     */
    var positi: Int = 0
    fun RefreshData() {


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_category_salonimages, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return userlist.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val itemPos = userlist[position]
        holder.bindItems(itemPos)

    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        init {
            // Views are looked up once per holder and captured by the click lambda below.
            val layout = itemView.findViewById<View>(R.id.linearBackground) as LinearLayout
            val textview_ = itemView.findViewById<View>(R.id.txt_) as TextView
            // highlight the tapped category after notifying the listener
            itemView.setOnClickListener {
                onItemClick?.invoke(adapterPosition, userlist[adapterPosition])
                layout.setBackgroundResource(R.drawable.bg_category_salon_imagered)
                textview_.setTextColor(Color.parseColor("#ffffff"))
                positi = adapterPosition
                // The full rebind is what clears the old highlight: moving from 2 to 5 sets positi
                // to 5, so bindItems repaints row 2 neutral.
                notifyDataSetChanged()
            }
        }

        fun bindItems(categoryimg: Categoryimg) {

            val cartname = itemView.findViewById<View>(R.id.txt_) as TextView
            cartname.text = categoryimg.name
            // only the last tapped category stays highlighted
            if (adapterPosition != positi) {
                itemView.findViewById<View>(R.id.linearBackground).setBackgroundResource(R.color.shimmer_color)
                cartname.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorPrimaryText))
            }

        }
    }
}
