/*
 * Caches rendered page bitmaps by page index in two soft-referenced maps, one for low quality
 * bounded by maxSize and one for high quality bounded by three, each evicting its least recently
 * used entry. Every method is synchronized on the instance, and a get returns null when a page was
 * never stored or its bitmap was reclaimed.
 */
package com.selvario.common.handler.pdfrender

import androidx.compose.ui.graphics.ImageBitmap
import java.lang.ref.SoftReference
import java.util.LinkedHashMap

/**
 * SoftReference-based cache with separate low and high quality entries and LRU access order.
 */
class PageCache(
    private val maxSize: Int = 10
) {
    /**
     * Access order true moves each read entry to the end, so the first key is always the least
     * recently used one.
     */
    private val lowQualityCache = LinkedHashMap<Int, SoftReference<ImageBitmap>>(maxSize, 0.75f, true)
    private val highQualityCache = LinkedHashMap<Int, SoftReference<ImageBitmap>>(3, 0.75f, true)

    @Synchronized
    fun getLow(index: Int): ImageBitmap? {
        val ref = lowQualityCache[index] ?: return null
        val bitmap = ref.get()
        // A cleared reference is dropped so the stale key stops occupying a slot.
        if (bitmap == null) {
            lowQualityCache.remove(index)
        }
        return bitmap
    }

    @Synchronized
    fun putLow(index: Int, bitmap: ImageBitmap) {
        // Evicts least recently used entries until a slot is free; for example, ten of ten entries
        // becomes nine before the new put.
        while (lowQualityCache.size >= maxSize) {
            val firstKey = lowQualityCache.keys.firstOrNull()
            if (firstKey != null) lowQualityCache.remove(firstKey)
        }
        lowQualityCache[index] = SoftReference(bitmap)
    }

    @Synchronized
    fun getHigh(index: Int): ImageBitmap? {
        val ref = highQualityCache[index] ?: return null
        val bitmap = ref.get()
        if (bitmap == null) {
            highQualityCache.remove(index)
        }
        return bitmap
    }

    @Synchronized
    fun putHigh(index: Int, bitmap: ImageBitmap) {
        while (highQualityCache.size >= 3) {
            val firstKey = highQualityCache.keys.firstOrNull()
            if (firstKey != null) highQualityCache.remove(firstKey)
        }
        highQualityCache[index] = SoftReference(bitmap)
    }

    /**
     * Evicts all high-quality bitmaps except the one for [keepIndex].
     * @param keepIndex the page whose high-quality bitmap is kept.
     */
    @Synchronized
    fun clearHighExcept(keepIndex: Int) {
        highQualityCache.keys.filter { it != keepIndex }.forEach {
            highQualityCache.remove(it)
        }
    }

    @Synchronized
    fun clear() {
        lowQualityCache.clear()
        highQualityCache.clear()
    }
}
