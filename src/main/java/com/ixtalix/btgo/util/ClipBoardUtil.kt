/*
 * Puts the text on the system clipboard as a plain-text clip labelled "text", using the
 * application instance.
 */
package com.ixtalix.btgo.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.ixtalix.btgo.BtgoApplication

object ClipBoardUtil {
    fun copy(text: CharSequence) {
        val manager = BtgoApplication.INSTANCE.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        manager.setPrimaryClip(ClipData.newPlainText("text", text))
    }
}
