package com.evmeza.xiua.toktik

import android.content.Context
import android.content.Intent
import com.evmeza.xiua.activty.SimplePlayer

/**
 * Plays one dynamic wallpaper of the bundled list: the player page given that item's title and
 * video.
 */
class TikTok2Activity : SimplePlayer() {

    companion object {
        fun start(context: Context, index: Int) {
            // Rereads the asset list on every start. An index outside the list throws here.
            val item = BizhiRepository.getTikTokList(context)[index]
            context.startActivity(
                Intent(context, TikTok2Activity::class.java)
                    .putExtra("title", item.title)
                    .putExtra("url", item.videoUrl)
            )
        }
    }
}
