package com.selvario.common.handler.image

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.toAwtImage
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

suspend fun convertToByteArray(image: Any): ByteArray {
    // The argument is the picked Compose ImageBitmap. JPEG has no alpha, so it is drawn onto an RGB
    // image first.
    val argb = (image as ImageBitmap).toAwtImage()
    val image = BufferedImage(argb.width, argb.height, BufferedImage.TYPE_INT_RGB)
    image.createGraphics().apply { drawImage(argb, 0, 0, java.awt.Color.WHITE, null); dispose() }
    val outputStream = ByteArrayOutputStream()
    ImageIO.write(image, "jpeg", outputStream)
    return outputStream.toByteArray()
}
