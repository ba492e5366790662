package app.upload

import okhttp3.MultipartBody

/** A selfie to upload: [items] is the multipart form (allowed_to_use and the image). */
class SelfieUpload(val items: MultipartBody)
