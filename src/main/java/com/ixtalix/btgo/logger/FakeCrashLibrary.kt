package com.ixtalix.btgo.logger

/**
 * Fake crash reporting class
 */
internal class FakeCrashLibrary private constructor() {

    /**
     * Runs on any instantiation, including through reflection, so the class stays a pure static
     * holder.
     */
    init {
        throw AssertionError("No instances.")
    }

    companion object {

        /**
         * All three functions are no-ops, so forwarded logs are discarded.
         */
        fun log(priority: Int, tag: String?, message: String) {
             //Don't actually do anything
        }

        fun logWarning(t: Throwable) {
            // Don't actually do anything
        }

        fun logError(t: Throwable) {
            // Don't actually do anything
        }
    }
}
