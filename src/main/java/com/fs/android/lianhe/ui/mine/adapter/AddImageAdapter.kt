/*
 * Shows picked media as thumbnails in a RecyclerView, followed by one add-image tile while fewer
 * than selectMax items are chosen. The row count and the view type both depend on the list size:
 * the position equal to the size is the add tile, and every earlier position is a picture. Taps
 * are not acted on here but forwarded through OnItemClick as a code plus the bound position.
 * remove and removeAll change the shared public list and notify the view so the rows stay in step
 * with it.
 */
package com.fs.android.lianhe.ui.mine.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.fs.android.lianhe.R
import com.jallelin.common.ccc.utils.GlideUtils
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.luck.picture.lib.entity.LocalMedia

class AddImageAdapter(
    private val context: Context,
    val list: MutableList<LocalMedia>? = null
) :
    RecyclerView.Adapter<AddImageAdapter.ViewHolder>() {
    private var onItemClick: OnItemClick? = null

    /**
     * Maximum number of pictures; nothing in this class changes it, so it stays 1 and a single
     * picture hides the add tile.
     */
    private var selectMax = 1
    private val TYPE_ADD_IMAGE = 1001
    private val TYPE_PICTURE = 1002


    /**
     * With selectMax 1, an empty list gives 1 row (only the add tile), and one picture gives 1 row
     * with no add tile; a null list throws at the !!.
     */
    override fun getItemCount(): Int {
        return if (list!!.size < selectMax) {
            //如果已选择图片没有达到最大张数，则在最后一张显示添加图片按钮，多+1张
            list.size + 1
        } else {
            list.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (isShowAddItem(position)) {
            TYPE_ADD_IMAGE
        } else {
            TYPE_PICTURE
        }
    }

    fun removeAll() {
        list?.clear()
        notifyDataSetChanged()
    }

    /**
     * Ignores NO_POSITION and indexes at or past the list size; any exception during removal is
     * printed and swallowed.
     */
    fun remove(position: Int) {
        if (position != RecyclerView.NO_POSITION) {
            try {
                if (list!!.size > position) {
                    list?.removeAt(position)
                    notifyItemRemoved(position)
                    // Rebinds the shifted rows so their click listeners capture the new positions;
                    // when the size drops to selectMax - 1, the add tile returns at the end and is
                    // announced as an insert.
                    notifyItemRangeChanged(position, list!!.size);
                    // 删掉后未满，末尾重新出现添加按钮
                    if (list.size == selectMax - 1) notifyItemInserted(list.size)
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.listitem_add_image, viewGroup, false)

        return ViewHolder(view)
    }

    /**
     * 创建ViewHolder
     */
    class ViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val ivAddImg: ImageView = view.findViewById(R.id.iv_add_image)
        val ivDefaultImg: ImageView = view.findViewById(R.id.iv_default_image)
        val deleteImg: ImageView = view.findViewById(R.id.iv_delete)
    }

    /**
     * 该位置是否为添加图片按钮
     */
    private fun isShowAddItem(position: Int): Boolean {
        // True only for the slot one past the last picture, which exists only while getItemCount
        // adds it.
        return position == list!!.size
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        //显示继续添加的图标
        if (getItemViewType(position) == TYPE_ADD_IMAGE) {
            viewHolder.deleteImg.visibility = GONE
            viewHolder.ivAddImg.visibility = VISIBLE
            viewHolder.ivDefaultImg.visibility = GONE
        } else {
            viewHolder.ivAddImg.visibility = GONE
            viewHolder.ivDefaultImg.visibility = VISIBLE
            viewHolder.deleteImg.visibility = VISIBLE
            val errorDrawable: Drawable? = ContextCompat.getDrawable(context, R.mipmap.ic_pic_add)
            GlideUtils.loadRound(list!![position].path, viewHolder.ivDefaultImg, 0f, errorDrawable, 0)
        }
        //点击事件
        viewHolder.ivAddImg.setOnSingleClickListener {
            onItemClick?.onResult(1, position)
        }
        viewHolder.deleteImg.setOnSingleClickListener {
            onItemClick?.onResult(2, position)

        }
        viewHolder.ivDefaultImg.setOnSingleClickListener {
            onItemClick?.onResult(3, position)
        }

    }

    fun setOnItemClick(onClick: OnItemClick) {
        onItemClick = onClick

    }

    /**
     * Receives the tap code and the position the row was bound at.
     */
    interface OnItemClick {
        fun onResult(type: Int, position: Int)
    }
}
