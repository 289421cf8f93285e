/*
 * Unpacks a per-OS archive, read as a classpath resource, into a "kcef-bundle" directory under
 * FileKit's files directory, then calls the caller's callback. Both entry points pick the resource
 * by OS, copy it to a temporary zip, and extract it with unzipWin on Windows or unzip elsewhere.
 * initialize1 brackets its work with a processing.txt marker and treats any existing destination
 * as done. initialize takes an exclusive lock on init.lock so that only one process extracts, and
 * checks for a finished bundle both before and after getting the lock. openFileExplorer opens the
 * files directory in the desktop shell.
 */
package com.selvario.common.utils

import com.midalio.OSName
import com.midalio.getOSName

import io.github.vinceglb.filekit.FileKit
import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.absolutePath
import io.github.vinceglb.filekit.delete
import io.github.vinceglb.filekit.exists
import io.github.vinceglb.filekit.filesDir

import java.awt.Desktop
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.RandomAccessFile
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.nio.channels.FileLock
import java.util.concurrent.TimeoutException
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipInputStream

/**
 * Only Mac and Windows are mapped here, so Linux reaches the throw before any file is touched.
 */
fun initialize1(onSuccess: () -> Unit){
    val bundleResourcePath = when(getOSName()){
        OSName.Mac ->{
            "mac/kcef-bundle.zip"
        }
        OSName.Windows ->{
            "win/kcef-bundle.zip"
        }
        else -> {
            throw UnsupportedOperationException("OS not supported")
        }
    }

    val processingMarker = PlatformFile(FileKit.filesDir, "processing.txt")
    processingMarker.file.createNewFile()
    val destination = PlatformFile(FileKit.filesDir, "kcef-bundle")
    // Existence alone counts as installed here, even if the directory is empty; the marker is
    // removed before returning.
    if (destination.exists()){
        processingMarker.file.delete()
        onSuccess()
        return
    }
    val tempZipFile = PlatformFile(FileKit.filesDir, "kcef-bundle.zip")

    // Get the resource as InputStream
    val resourceAsStream: InputStream = object {}.javaClass.classLoader
        .getResourceAsStream(bundleResourcePath)
        ?: throw IllegalArgumentException("Resource not found: $bundleResourcePath")

    // REPLACE_EXISTING overwrites a zip left behind by an earlier run instead of failing.
    Files.copy(resourceAsStream, tempZipFile.file.toPath(), StandardCopyOption.REPLACE_EXISTING)

    if (getOSName() == OSName.Windows){
        unzipWin(tempZipFile.absolutePath(), destination.file.absolutePath)
    } else{
        unzip(tempZipFile.absolutePath(), destination.file.absolutePath)
    }
    processingMarker.file.delete()
    onSuccess()
}

/**
 * Reads the archive as one forward stream, so entries are written in stored order and each name is
 * resolved under destDir.
 */
fun unzipWin(zipFilePath: String, destDir: String) {
    val buffer = ByteArray(8192)
    ZipInputStream(FileInputStream(zipFilePath).buffered()).use { zipInputStream ->
        var zipEntry: ZipEntry?
        while (zipInputStream.nextEntry.also { zipEntry = it } != null) {
            val newFile = File(destDir, zipEntry!!.name)
            if (zipEntry!!.isDirectory) {
                newFile.mkdirs()
            } else {
                // A file entry may come before its directory entry, so parents are created here
                // too.
                newFile.parentFile.mkdirs()
                newFile.outputStream().buffered().use { fos ->
                    var bytesRead: Int
                    // read returns -1 at the end of the current entry, not the whole archive, so
                    // this loop copies exactly one entry.
                    while (zipInputStream.read(buffer).also { bytesRead = it } > 0) {
                        fos.write(buffer, 0, bytesRead)
                    }
                }
            }
        }
        zipInputStream.closeEntry()
    }
}

/**
 * Uses random-access ZipFile, which reads entries through the archive's central directory.
 */
fun unzip(zipFilePath: String, destDir: String) {
    val zipFile = ZipFile(zipFilePath)
    val destDirFile = File(destDir)
    val buffer = ByteArray(8192)

    zipFile.entries().asSequence().forEach { entry ->
        val outFile = File(destDirFile, entry.name)

        if (entry.isDirectory) {
            outFile.mkdirs()
        } else {

            // The safe call covers an entry whose File has no parent.
            outFile.parentFile?.mkdirs()

            zipFile.getInputStream(entry).buffered().use { input ->
                outFile.outputStream().buffered().use { output ->
                    var bytesRead: Int
                    while (input.read(buffer).also { bytesRead = it } > 0) {
                        output.write(buffer, 0, bytesRead)
                    }
                }
            }
        }
        // Runs for every entry, directories included, so each extracted path gets the executable
        // bit.
        outFile.setExecutable(true)
    }

    zipFile.close()
}


/**
 * Nothing happens if the files directory does not exist.
 */
fun openFileExplorer(){
    val folderPath = File(FileKit.filesDir.absolutePath())
    if (folderPath.exists()) {
        Desktop.getDesktop().open(folderPath)
    }

}


suspend fun initialize(onSuccess: () -> Unit) {
    val bundleResourcePath = when (getOSName()) {
        OSName.Mac -> "mac/kcef-bundle.zip"
        OSName.Windows -> "win/kcef-bundle.zip"
        OSName.Linux -> "linux/kcef-bundle.zip"
        else -> {
            throw UnsupportedOperationException("OS not supported")
        }
    }
    val destination = PlatformFile(FileKit.filesDir, "kcef-bundle")

    // Fast path: only a non-empty directory counts as installed, so an empty directory or a plain
    // file falls through to extraction.
    if (destination.exists() && destination.file.isDirectory) {
        if (destination.file.listFiles()?.isNotEmpty() == true) {
            onSuccess()
            return
        }
    }

    val initLockFile = PlatformFile(FileKit.filesDir, "init.lock")
    var initLockChannel: FileLock? = null
    val randomAccessFile = RandomAccessFile(initLockFile.absolutePath(), "rw")

    try {

        // tryLock returns null immediately when another process holds the lock, rather than
        // blocking.
        initLockChannel = randomAccessFile.channel.tryLock()

        if (initLockChannel == null) {
            // Another process holds the lock; wait for it to finish extracting
            var attempts = 0
            // Waits at most 121 rounds of 500 ms, about 60.5 seconds, for the lock holder to release
            // the lock before giving up.
            while (attempts <= 120) {
                initLockChannel = randomAccessFile.channel.tryLock()
                if (initLockChannel != null) {
                    break
                }
                Thread.sleep(500)
                attempts++
            }
            if (initLockChannel == null) {
                throw TimeoutException("Initialization timeout")
            }
        }

        // Checked again under the lock, because a process we waited on may have finished the
        // extraction in the meantime.
        if (destination.exists() && destination.file.isDirectory) {
            if (destination.file.listFiles()?.isNotEmpty() == true) {
                onSuccess()
                return
            }
        }

        // Clears an empty directory or a stray file so that the new extraction starts from
        // nothing.
        if (destination.exists()) {
            destination.file.deleteRecursively()
        }

        val tempZipFile = PlatformFile(FileKit.filesDir, "kcef-bundle.zip")

        // Get the resource as InputStream
        val resourceAsStream: InputStream =
            object {}.javaClass.classLoader.getResourceAsStream(bundleResourcePath)
                ?: throw IllegalArgumentException("Resource not found: $bundleResourcePath")

        Files.copy(resourceAsStream, tempZipFile.file.toPath(), StandardCopyOption.REPLACE_EXISTING)

        if (getOSName() == OSName.Windows) {
            unzipWin(tempZipFile.absolutePath(), destination.file.absolutePath)
        } else {
            unzip(tempZipFile.absolutePath(), destination.file.absolutePath)
        }

        // The temporary zip is removed only on the success path.
        tempZipFile.file.delete()
        onSuccess()

    } catch (e: Exception) {
        e.printStackTrace()
        // Cleanup on error
        if (initLockChannel != null) {
            destination.file.deleteRecursively()
        }
        throw e
    } finally {
        // Cleanup errors are printed but not thrown, so they never replace the exception rethrown
        // from the catch block.
        try {
            initLockChannel?.release()
            randomAccessFile.close()
            initLockFile.delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
