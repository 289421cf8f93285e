/*
 * Synthesises a short answer chime as 16-bit mono PCM and plays it through the Java Sound API. The
 * samples are built and played on a daemon thread, so the call returns at once and a chime still
 * sounding never keeps the JVM alive.
 */
package com.selvario.video.test

import javax.sound.sampled.AudioFormat
import javax.sound.sampled.AudioSystem
import kotlin.concurrent.thread
import kotlin.math.PI
import kotlin.math.sin

/**
 * Plays a short generated tone for an answer: two rising notes when it is right, one low note when
 * it is wrong. It plays on its own thread, so the click that asks for it is not held up.
 */
fun testSoundPlayer(isCorrect: Boolean) {
    val notes = if (isCorrect) listOf(880.0, 1320.0) else listOf(220.0)
    thread(isDaemon = true, name = "test-sound") {
        val sampleRate = 44100f
        // Each note lasts 0.15 s: 44100 × 0.15 gives 6615 samples. At two bytes a sample, a right
        // answer fills 26460 bytes and a wrong one 13230.
        val samplesPerNote = (sampleRate * 0.15f).toInt()
        val pcm = ByteArray(samplesPerNote * notes.size * 2)
        notes.forEachIndexed { n, frequency ->
            for (i in 0 until samplesPerNote) {
                // A linear fade-out keeps each note from ending in a click.
                val fade = 1.0 - i.toDouble() / samplesPerNote
                // The sine is scaled to 0.4 of full 16-bit range and then faded, so the peak stays
                // near 13107 and never overflows a short.
                val sample = (sin(2 * PI * frequency * i / sampleRate) * fade * 0.4 * Short.MAX_VALUE).toInt()
                // Low byte first, then high byte, as the little-endian format below expects
                // (bigEndian = false).
                val at = (n * samplesPerNote + i) * 2
                pcm[at] = sample.toByte()
                pcm[at + 1] = (sample shr 8).toByte()
            }
        }
        // Any failure to open or write the line, such as a machine with no audio device, is
        // swallowed, and the chime is simply not heard.
        runCatching {
            val format = AudioFormat(sampleRate, 16, 1, true, false)
            AudioSystem.getSourceDataLine(format).apply {
                open(format)
                start()
                write(pcm, 0, pcm.size)
                drain()
                close()
            }
        }
    }
}
