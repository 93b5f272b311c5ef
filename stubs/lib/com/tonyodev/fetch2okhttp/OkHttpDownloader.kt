// Stand-in for Fetch2's OkHttpDownloader (com.tonyodev.fetch2okhttp), not the real library:
// written from this app's calls. Both downloader types fetch the file in one stream.
package com.tonyodev.fetch2okhttp

import com.tonyodev.fetch2core.Downloader
import java.io.File
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request

class OkHttpDownloader @JvmOverloads constructor(
    override val fileDownloaderType: Downloader.FileDownloaderType = Downloader.FileDownloaderType.SEQUENTIAL,
    okHttpClient: OkHttpClient? = null
) : Downloader {
    private val client = okHttpClient ?: OkHttpClient()

    /**
     * Unlike Fetch2, whose downloaders only open the connection and leave writing the file to
     * Fetch, this stub fetches and writes the whole file itself.
     */
    override fun download(url: String, file: File, onProgress: (downloaded: Long, total: Long) -> Unit) {
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
            val body = response.body ?: throw IOException("No body for $url")
            val total = body.contentLength()
            file.absoluteFile.parentFile?.mkdirs()
            val part = File(file.path + ".part")
            body.byteStream().use { input ->
                part.outputStream().use { output ->
                    val buffer = ByteArray(16 * 1024)
                    var done = 0L
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        done += n
                        onProgress(done, total)
                    }
                    if (total >= 0 && done != total) throw IOException("Got $done of $total bytes from $url")
                }
            }
            if (file.exists() && !file.delete() || !part.renameTo(file)) throw IOException("Cannot write $file")
        }
    }
}
