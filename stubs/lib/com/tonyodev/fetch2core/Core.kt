// Stand-in for Fetch2's core types (com.tonyodev.fetch2core, com.tonyodev.fetch2:fetch2core), not
// the real library: written from this app's calls.
package com.tonyodev.fetch2core

import java.io.File

/** A callback with one result, called on the main thread. */
fun interface Func<R> {
    fun call(result: R)
}

/** Moves the bytes of a download. */
interface Downloader {
    enum class FileDownloaderType { SEQUENTIAL, PARALLEL }

    val fileDownloaderType: FileDownloaderType

    /**
     * Downloads [url] into [file] on the calling thread, reporting (bytes so far, total or -1) to
     * [onProgress]; throws on any failure.
     */
    fun download(url: String, file: File, onProgress: (downloaded: Long, total: Long) -> Unit)
}

/** A byte range of a download (this stand-in uses one block per download). */
class DownloadBlock(val downloadId: Int, val blockPosition: Int, val startByte: Long, val endByte: Long, val downloadedBytes: Long)
