/*
 * Bottom-anchored, full-width dialog that shows one grid cell per entry in the platform map. A tap
 * is reported back as the platform type plus its ServiceComponent. The layout, column count and
 * adapter are set up in onCreate, while the click listener is held in a field set separately.
 */
package com.dratetor.react.component.kt.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.GridView

import com.dratetor.react.component.share.R
import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.protocol.function.share.SharePlatformType

class ShareDialog(context: Context, private var data: Map<SharePlatformType, ServiceComponent>) :
    Dialog(context, R.style.dialogstyle) {

    interface ItemClickListener {
        fun onItemClick(type: SharePlatformType, serviceComponent: ServiceComponent)
    }

    private var itemClickListener: ItemClickListener? = null

    fun setItemClickListener(itemClickListener: ItemClickListener?) {
        this.itemClickListener = itemClickListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_dialog)
        initSize()

        // Columns equal the entry count, capped at 6. For example, 3 platforms give 3 columns, and
        // 8 platforms give 6 columns over two rows.
        if (data.size < MAX_COLUMN) {
            findViewById<GridView>(R.id.grid_view)!!.numColumns = data.size
        } else {
            findViewById<GridView>(R.id.grid_view)!!.numColumns = MAX_COLUMN
        }

        val adapter = ShareGridViewAdapter(context, data)
        findViewById<GridView>(R.id.grid_view)!!.adapter = adapter
        findViewById<GridView>(R.id.grid_view)!!.onItemClickListener =
            object : AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    val item = adapter.getItem(position)
                    val type = item?.type
                    // The adapter rebuilds the item from the map's key order, and the map is then
                    // indexed again by that type. If no listener is set, the tap is ignored.
                    data[type]?.let {
                        itemClickListener?.onItemClick(type!!, it)
                    }
                }
            }
    }

    private fun initSize() {
        val dialogWindow = window!!
        val lp = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.gravity = Gravity.BOTTOM
        dialogWindow.attributes = lp
    }

    /**
     * Reapplies the window width and gravity after a screen change. Nothing inside the dialog
     * calls it.
     */
    fun onScreenChange() {
        initSize()
    }

    companion object {
        private const val MAX_COLUMN = 6
    }
}
