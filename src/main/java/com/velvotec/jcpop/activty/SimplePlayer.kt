/*
 * Plays the video whose path or URI string comes in the intent, under the given title, with the
 * platform's standard play and seek controls.
 */
package com.velvotec.jcpop.activty

import android.content.Context
import android.widget.MediaController
import com.velvotec.jcpop.R
import com.velvotec.jcpop.base.BaseActivity
import kotlinx.android.synthetic.main.activity_simple_player.*
import org.jetbrains.anko.startActivity

/** Plays a web video or a bundled one (android.resource://...). */
class SimplePlayer : BaseActivity() {

    override fun getContentViewId() = R.layout.activity_simple_player

    override fun init() {
        topbar.setTitle(intent.getStringExtra("title"))
        topbar.addLeftBackImageButton().setOnClickListener { finish() }
        // The controller is attached before playback, so play, pause and seek are available from
        // the first frame.
        videoView.setMediaController(MediaController(this))
        // setVideoPath parses the string as a URI, which is why both web addresses and
        // android.resource ones work.
        videoView.setVideoPath(intent.getStringExtra("path"))
        // Calling start before the video is prepared is fine for VideoView: playback begins once
        // preparing ends.
        videoView.start()
    }

    companion object {
        fun playVideo(context: Context, title: String, path: String) {
            context.startActivity<SimplePlayer>("title" to title, "path" to path)
        }
    }
}
