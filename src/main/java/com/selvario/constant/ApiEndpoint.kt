package com.selvario.constant

// Backend paths (relative to BASE_URL) that are kept as named constants.
object ApiEndpoint {
    const val ZOOM_GENERATE_SIGNATURE = "api/zoom/generate-signature"
}
