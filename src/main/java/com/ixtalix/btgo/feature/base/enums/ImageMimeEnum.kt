package com.ixtalix.btgo.feature.base.enums

import android.graphics.Bitmap

/**
 * Image types the gallery saves, with the format each is compressed in.
 */
enum class ImageMimeEnum(val mime: String, val format: Bitmap.CompressFormat) {
    JPEG("image/jpeg", Bitmap.CompressFormat.JPEG),
    PNG("image/png", Bitmap.CompressFormat.PNG)
}
