/*
 * Feeds a banner with local drawable resource ids. onCreateHolder builds each page as a full-size,
 * center-cropped ImageView with rounded corners, and onBindView sets its drawable.
 */
package com.fs.android.lianhe.ui.home.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils

class ImageAdapter(imageRes: List<Int>) :
    BannerAdapter<Int, ImageAdapter.ImageHolder>(imageRes) {
    public class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imageView: ImageView

        init {
            // The cast holds because onCreateHolder passes a bare ImageView as the item view.
            this.imageView = view as ImageView
        }
    }

    override fun onBindView(holder: ImageHolder, data: Int, position: Int, size: Int) {
        holder.imageView.setImageResource(data)
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        val imageView: ImageView = ImageView(parent.context)
        val params: ViewGroup.LayoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.setLayoutParams(params)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // The 20f corner radius is applied once per created view, so recycled pages keep it.
        BannerUtils.setBannerRound(imageView, 20f)
        return ImageHolder(imageView)
    }
}
