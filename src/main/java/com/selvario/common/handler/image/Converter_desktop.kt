package com.selvario.common.handler.image

import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

suspend fun convertToByteArray(image: Any): ByteArray {
    // Throws ClassCastException unless the argument is a BufferedImage.
    val image = image as BufferedImage
    val outputStream = ByteArrayOutputStream()
    ImageIO.write(image, "jpeg", outputStream)
    return outputStream.toByteArray()
}
