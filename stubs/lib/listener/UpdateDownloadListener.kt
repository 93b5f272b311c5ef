// Stand-in for UpdateAppUtils' UpdateDownloadListener (package listener), not the real library:
// written from this app's calls. Called on the main thread.
package listener

interface UpdateDownloadListener {
    fun onStart()
    /** Percent 0..100, or -1 while the size is unknown. */
    fun onDownload(progress: Int)
    fun onFinish()
    fun onError(e: Throwable)
}
