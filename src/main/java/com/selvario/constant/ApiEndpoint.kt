/*
 * Keeps the backend paths together.
 */
package com.selvario.constant

/** Backend paths, relative to the base URL of the API client. */
object ApiEndpoint {
    /**
     * As a const, it is inlined and can be used in annotations.
     */
    const val ZOOM_GENERATE_SIGNATURE = "api/zoom/generate-signature"
}
