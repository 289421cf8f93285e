package com.selvario.common.handler.event

actual fun initiateZoom() {
}
