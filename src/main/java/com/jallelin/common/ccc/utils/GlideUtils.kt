/*
 * Wraps Glide so a caller can load any model Glide accepts into an ImageView with one call,
 * choosing a scaling or bitmap transformation and an optional fallback image. Each public method
 * builds a request from the view's context and sets the fallback as the placeholder, fallback and
 * error image. It then starts the load with into, which binds it to that view. The circle and
 * round helpers all pass through loadTransform, which also draws the fallback through the same
 * transformation.
 */
package com.jallelin.common.ccc.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.request.RequestOptions

object GlideUtils {

    /**
     * [errorDefaultRes]  resourceId
     */
    @JvmOverloads
    fun load(url: Any?, imageView: ImageView?, @DrawableRes errorDefaultRes: Int? = null) {
        // A null view ends the call quietly, so no load is attempted and nothing is thrown.
        imageView ?: return
        imageView.context ?: return
        val params = Glide.with(imageView.context)
                .load(url)
        // One resource covers all three states: while loading, for a null url, and after a failed
        // load.
        errorDefaultRes?.let {
            params.placeholder(errorDefaultRes)
                    .fallback(errorDefaultRes)
                    .error(errorDefaultRes)
        }
        params
            .fitCenter()
            .into(imageView)
    }

    @JvmOverloads
    fun loadCrop(url: Any?,
                 imageView: ImageView,
                 overrideSize: Int? = null,
                 errorDrawable: Drawable? = null,
                 @DrawableRes errorDefaultRes: Int? = null
    ) {
        val requestParam = Glide.with(imageView.context)
            .load(url)
            .centerCrop()
        // A single override value sets both width and height, so an overrideSize of 200 requests a
        // 200 by 200 target before centerCrop fills it.
        overrideSize?.let { requestParam.override(it) }
        // The let block yields the builder, which is non-null, so run executes only when
        // errorDefaultRes is null; when both are given, the resource wins and errorDrawable is
        // ignored.
        errorDefaultRes?.let {
            requestParam.placeholder(errorDefaultRes)
                    .fallback(errorDefaultRes)
                    .error(errorDefaultRes)
        } ?: run {
            errorDrawable?.let {
                requestParam.placeholder(it)
                        .fallback(it)
                        .error(it)
            }
        }
        requestParam.into(imageView)
    }

    @JvmOverloads
    fun loadTransform(
            url: Any?,
            loadTransform: BitmapTransformation,
            imageView: ImageView,
            errorDrawable: Drawable? = null,
            @DrawableRes errorDefaultRes: Int? = null
    ) {
        val params = Glide.with(imageView.context)
            .load(url)
            .transform(loadTransform)
        errorDefaultRes?.let {
            params.placeholder(it)
                .fallback(it)
                .error(it)
                .thumbnail(getTransform(imageView.context, it, loadTransform))
        } ?: run {
            // errorDrawable and its transformed thumbnail apply only when no resource id was
            // passed.
            errorDrawable?.let {
                params.placeholder(it)
                    .fallback(it)
                    .error(it)
                    .thumbnail(getTransform(imageView.context, errorDrawable, loadTransform))
            }
        }
        params.into(imageView)

    }

    /**
     * Builds a request that is never started on its own; it runs only as the thumbnail, and its
     * model may be a resource id or a drawable, hence Any?.
     */
    private fun getTransform(context: Context, url: Any?, loadTransform: BitmapTransformation): RequestBuilder<Drawable> {
        return Glide.with(context).load(url).transform(loadTransform)
    }

    @JvmOverloads
    fun loadCircle(url: Any?,
                   imageView: ImageView,
                   errorDrawable: Drawable? = null,
                   @DrawableRes errorDefaultRes: Int? = null
    ) {
        // Going through loadTransform gives the fallback image the circle crop as well.
        loadTransform(url, CircleGlideTransform(), imageView, errorDrawable, errorDefaultRes)
    }

    @JvmOverloads
    fun loadRound(url: Any?, imageView: ImageView, errorDrawable: Drawable? = null, @DrawableRes errorDefaultRes: Int? = null) {
        loadTransform(url, RoundGlideTransform(), imageView, errorDrawable, errorDefaultRes)
    }

    @JvmOverloads
    fun loadRound(url: Any?, imageView: ImageView, round: Float, errorDrawable: Drawable? = null, @DrawableRes errorDefaultRes: Int? = null) {
        // The single radius is used for all four corners.
        loadTransform(url, RoundGlideTransform(round, round, round, round, false), imageView, errorDrawable, errorDefaultRes)
    }

    @JvmOverloads
    fun loadRound(
        url: Any?, roundLeftTop: Float, roundRightTop: Float,
            roundRightBottom: Float, roundLeftBottom: Float, imageView: ImageView, errorDrawable: Drawable? = null, @DrawableRes errorDefaultRes: Int? = null
    ) {
        // The radii are forwarded in the order received: left-top, right-top, right-bottom,
        // left-bottom.
        loadTransform(url, RoundGlideTransform(roundLeftTop, roundRightTop, roundRightBottom, roundLeftBottom, false), imageView, errorDrawable, errorDefaultRes)
    }

    fun loadCover(url: String?, imageView: ImageView) {
        // The view's own scale type is set as well, so the view crops the same way the request
        // does.
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // frame asks Glide's video decoder for a single frame, so a video url shows a still cover
        // image.
        val option = RequestOptions().frame(4000000).centerCrop()
        Glide.with(imageView.context)
            .load(url)
            .apply(option)
            .into(imageView)
    }
}
