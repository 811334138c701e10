/*
 * Parses the JSON arrays bundled in assets into beans. Each file is read and parsed in full on
 * every call, with no caching. The dynamic list always comes from one fixed asset, while image
 * lists take the asset path from the caller.
 */
package com.evmeza.xiua.toktik

import android.content.Context
import com.evmeza.xiua.entity.ImgBean
import com.evmeza.xiua.entity.TiktokBean
import org.json.JSONArray
import org.json.JSONObject

/**
 * The wallpaper and avatar lists bundled as JSON arrays in the assets.
 */
object BizhiRepository {

    /**
     * Reads the whole asset as text, parses one top-level array and maps each object in index
     * order. A missing file throws IOException. A missing key throws JSONException, because
     * getString does not return defaults.
     */
    private fun <T> read(context: Context, path: String, item: (JSONObject) -> T): List<T> {
        val array = JSONArray(context.assets.open(path).bufferedReader().use { it.readText() })
        return (0 until array.length()).map { item(array.getJSONObject(it)) }
    }

    /**
     * Item i of this list is what TikTok2Activity.start looks up by index.
     */
    fun getTikTokList(context: Context): List<TiktokBean> = read(context, "动态/壁纸.json") {
        TiktokBean(it.getString("title"), it.getString("coverImgUrl"), it.getString("videoUrl"))
    }

    fun getImgList(context: Context, path: String): List<ImgBean> = read(context, path) {
        ImgBean(it.getString("smallUrl"), it.getString("sourceUrl"))
    }
}
