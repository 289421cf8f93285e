/*
 * Keeps every key-value pair in a StateFlow holding an immutable map that is loaded once from the
 * properties file. Reads go to that map; each write rewrites the whole file and then publishes the
 * new map. getData turns the map into per-key flows, and clearCache works on the other files in
 * the same folder.
 */
package com.selvario.localstorage

import io.github.vinceglb.filekit.FileKit
import io.github.vinceglb.filekit.absolutePath
import io.github.vinceglb.filekit.filesDir
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import java.io.File
import java.util.Properties

/**
 * The app's key-value store (session, profile, tokens). Kept in a properties file under
 * FileKit.filesDir, so a session outlives a restart; reads come from memory.
 */
class SLocalStoreRepository(
    private val file: File = File(FileKit.filesDir.absolutePath(), "localstore.properties")
) {
    /**
     * The file is read once, when the store is created. Later changes come only through store.
     */
    private val values = MutableStateFlow(load())

    private fun load(): Map<String, String> {
        val properties = Properties()
        // A missing file gives an empty map.
        if (file.exists()) file.inputStream().use { properties.load(it) }
        return properties.stringPropertyNames().associateWith { properties.getProperty(it) }
    }

    @Synchronized
    private fun store(update: (Map<String, String>) -> Map<String, String>) {
        val map = update(values.value)
        file.parentFile?.mkdirs()
        val properties = Properties()
        properties.putAll(map)
        // The file is written before the map is published. If the write throws, memory keeps the
        // old values.
        file.outputStream().use { properties.store(it, null) }
        values.value = map
    }

    fun getDataSync(key: String): String? = values.value[key]

    /**
     * distinctUntilChanged stops a save of another key, which re-emits the whole map, from
     * repeating this key's unchanged value.
     */
    fun getData(key: String): Flow<String?> = values.map { it[key] }.distinctUntilChanged()

    suspend fun saveData(key: String, value: String) = store { it + (key to value) }

    /** Deletes the files the app cached under filesDir (responses, notes, PDFs); keeps this store and the installed bundle. */
    suspend fun clearCache() {
        val keep = setOf(file.name, "kcef-bundle", "init.lock")
        // deleteRecursively removes subfolders too; with no parent folder, nothing happens.
        file.parentFile?.listFiles()?.filter { it.name !in keep }?.forEach { it.deleteRecursively() }
    }

    suspend fun clear() = store { emptyMap() }
}
