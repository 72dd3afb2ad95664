/*
 * Registers the app's Glide module with Glide's default settings, since it overrides nothing; the
 * annotation marks it for Glide's annotation processing.
 */
package com.calrovex.bookgangapurchase.common

import com.bumptech.glide.annotation.GlideModule

@GlideModule
class AppGlideModule : com.bumptech.glide.module.AppGlideModule() {
}
