// Stand-in for the Alibaba feedback SDK's FeedbackAPI (com.alibaba.sdk.android.feedback.impl),
// not the real SDK: written from this app's calls. The feedback service is outside this build,
// so this keeps what the app hands it and says so in a Toast when the feedback page is asked for.
package com.alibaba.sdk.android.feedback.impl

import android.app.Application
import android.widget.Toast
import org.json.JSONObject

object FeedbackAPI {
    var application: Application? = null
        private set
    /** The extra info last given, sent with feedback by the real service. */
    var appExtInfo: JSONObject? = null
        private set
    /** How often the feedback page was asked for. */
    var openCount = 0
        private set

    /** The real SDK also takes the feedback service's app key and secret. */
    @JvmStatic
    fun init(application: Application) {
        this.application = application
    }

    @JvmStatic
    fun setAppExtInfo(info: JSONObject?) {
        appExtInfo = info
    }

    @JvmStatic
    fun openFeedbackActivity() {
        openCount++
        application?.let { Toast.makeText(it, "反馈服务暂不可用", Toast.LENGTH_SHORT).show() }
    }
}
