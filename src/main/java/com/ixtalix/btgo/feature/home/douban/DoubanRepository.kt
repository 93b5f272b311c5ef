/*
 * Fetches the now-playing page for one city with Jsoup and turns each list entry into a
 * DoubanListItem. The blocking request and parsing run on the IO dispatcher, and any exception
 * comes back as a Resource.Error instead of reaching the caller.
 */
package com.ixtalix.btgo.feature.home.douban

import com.ixtalix.btgo.Constants
import com.ixtalix.btgo.network.Resource
import com.ixtalix.btgo.util.UserAgent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup

class DoubanRepository {

    suspend fun list(): Resource<List<DoubanListItem>> {
        return withContext(Dispatchers.IO) {
            val items: MutableList<DoubanListItem> = mutableListOf()
            try {
                // Each now-playing entry carries its movie details as data-* attributes
                val doc = Jsoup.connect("${Constants.DOUBAN_URL}cinema/nowplaying/shanghai/")
                    .followRedirects(true)
                    .timeout(15 * 1000)
                    .userAgent(UserAgent.getRadomPcUserAgent())
                    .get()
                doc.select(".lists > li").forEach {
                    // dataset() keys each data-* attribute by its name without the prefix, so
                    // data-score is read as "score".
                    val dataMap = it.dataset()
                    val img = it.selectFirst("img")
                    // The detail link is built from the entry's subject id, not read from a link
                    // on the page.
                    val item = DoubanListItem(
                        title = dataMap["title"],
                        link = "${Constants.DOUBAN_URL}subject/${dataMap["subject"]}/?from=playing_poster",
                        image = img?.attr("src"),
                        score = dataMap["score"],
                        star = dataMap["star"],
                        release = dataMap["release"],
                        duration = dataMap["duration"],
                        region = dataMap["region"],
                        director = dataMap["director"],
                        actors = dataMap["actors"],
                        votecount = dataMap["votecount"]
                    )
                    // Entries without a title are dropped, so the list can be shorter than the
                    // page's entries, or empty, and still count as success.
                    if (!item.title.isNullOrBlank()) {
                        items.add(item)
                    }
                }
                return@withContext Resource.Success(items)
            } catch (e: Exception) {
                return@withContext Resource.Error(e)
            }
        }
    }

}
