package com.selvario.common.handler.image

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.toAwtImage
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

suspend fun convertToByteArray(image: Any): ByteArray {
    // The picked ImageBitmap is drawn onto an opaque image, since JPEG takes no alpha channel.
    val source = (image as ImageBitmap).toAwtImage()
    val image = BufferedImage(source.width, source.height, BufferedImage.TYPE_INT_RGB)
    image.graphics.drawImage(source, 0, 0, null)
    val outputStream = ByteArrayOutputStream()
    ImageIO.write(image, "jpeg", outputStream)
    return outputStream.toByteArray()
}
