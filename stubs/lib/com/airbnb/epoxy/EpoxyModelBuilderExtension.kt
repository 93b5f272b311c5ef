// Stand-in for Epoxy's EpoxyModelBuilderExtension marker, which the served Epoxy 4.5 does not carry:
// it marks the generated Kotlin builder functions and does nothing else.
package com.airbnb.epoxy

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class EpoxyModelBuilderExtension
