// Stand-in for ImagePicker (not the real library): builds the system gallery or camera intent; the picked image's Uri comes back as the result data.
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore

class ImagePicker {
    companion object {
        /** Result code of a failed pick; the message is in the result's [EXTRA_ERROR]. */
        const val RESULT_ERROR = 64
        const val EXTRA_ERROR = "extra.error"

        @JvmStatic
        fun with(activity: Activity): Builder = Builder(activity)

        @JvmStatic
        fun getError(data: Intent?): String = data?.getStringExtra(EXTRA_ERROR) ?: "Unknown Error!"
    }

    class Builder(private val activity: Activity) {
        private var camera = false

        fun galleryOnly(): Builder = apply { camera = false }

        fun cameraOnly(): Builder = apply { camera = true }

        /** Hands the intent to launch (e.g. with an ActivityResultLauncher) to [onResult]. */
        fun createIntent(onResult: (Intent) -> Unit) {
            onResult(
                if (camera) Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                else Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*")
            )
        }
    }
}
