package com.fs.android.lianhe.view

import android.widget.TextView

/** Click on the player's video/audio switch ([EmptyControlVideo.getPlayType]). */
fun interface OnChangePlayTypeListener {
    fun onclick(textView: TextView)
}
