/*
 * Grid adapter that maps each position to a key of the platform map and renders that key's icon
 * and title via ShareItemFactory. Position order follows the map's key iteration order, so the
 * grid and the dialog's click lookup agree only while that order is stable.
 */
package com.dratetor.react.component.kt.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.dratetor.react.component.kt.model.ShareItem
import com.dratetor.react.component.share.R
import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.protocol.function.share.SharePlatformType

class ShareGridViewAdapter(
    private val context: Context,
    private val data: Map<SharePlatformType, ServiceComponent>?
) : BaseAdapter() {

    override fun getCount(): Int {
        // A null map counts as empty, giving 0 cells.
        data?.let {
            return it.size
        }
        return 0
    }

    override fun getItem(position: Int): ShareItem? {
        // The keys are copied to an array on every call. A null map passes null to the factory,
        // which throws.
        val keys: Array<out SharePlatformType>? = data?.keys?.toTypedArray()
        return ShareItemFactory.create(keys?.get(position))
    }

    /**
     * Every item reports id 0, so ids cannot tell cells apart.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        var holder: ViewHolder
        // Views are recycled. A new row is inflated only when none is passed in, and its holder is
        // kept in the tag so reused rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item, parent, false)
            holder = ViewHolder()
            holder.imageView = convertView.findViewById<ImageView>(R.id.imageView)
            holder.textView = convertView.findViewById<TextView>(R.id.textView)
            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }
        getItem(position)?.let { holder.imageView!!.setImageResource(it.iconRes) }
        getItem(position)?.let { holder.textView?.setText(it.titleRes) }
        return convertView
    }

    class ViewHolder {
        var imageView: ImageView? = null
        var textView: TextView? = null
    }
}
