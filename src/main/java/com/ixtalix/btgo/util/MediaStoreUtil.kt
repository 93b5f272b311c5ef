/*
 * saveImageByUrl downloads an image with a new OkHttpClient, decodes it into a Bitmap and passes
 * it to saveImageByBitmap. saveImageByBitmap inserts a MediaStore image row and writes the
 * compressed image into it. Both do their work on Dispatchers.IO, log failures through Timber and
 * answer false rather than throwing.
 */
package com.ixtalix.btgo.util

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.provider.MediaStore
import com.ixtalix.btgo.feature.base.enums.ImageMimeEnum
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber

/**
 * Saves images to the gallery through MediaStore; each call answers whether the image was saved.
 */
object MediaStoreUtil {

    suspend fun saveImageByBitmap(
        bitmap: Bitmap,
        context: Context,
        mime: ImageMimeEnum,
        displayName: String,
        title: String,
        description: String
    ): Boolean = withContext(Dispatchers.IO) {
        try {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
                put(MediaStore.Images.Media.TITLE, title)
                put(MediaStore.Images.Media.DESCRIPTION, description)
                put(MediaStore.Images.Media.MIME_TYPE, mime.mime)
            }
            val resolver = context.contentResolver
            // A null uri means MediaStore refused the row, so nothing is written.
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                ?: return@withContext false
            // Compresses at quality 100 in the given format. A stream that cannot be opened
            // answers false, and otherwise the result of compress is returned.
            resolver.openOutputStream(uri)?.use { bitmap.compress(mime.format, 100, it) } ?: false
        } catch (e: Exception) {
            Timber.e(e)
            false
        }
    }

    suspend fun saveImageByUrl(
        url: String,
        context: Context,
        mime: ImageMimeEnum,
        displayName: String,
        title: String,
        description: String
    ): Boolean {
        val bitmap = withContext(Dispatchers.IO) {
            try {
                // A missing body, or bytes that do not decode, give a null bitmap, and the save
                // then ends with false.
                OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                    response.body?.byteStream()?.let { BitmapFactory.decodeStream(it) }
                }
            } catch (e: Exception) {
                Timber.e(e)
                null
            }
        } ?: return false
        return saveImageByBitmap(bitmap, context, mime, displayName, title, description)
    }
}
