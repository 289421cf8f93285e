/*
 * Desktop zoom setup; the body is empty, so calling it has no effect.
 */
package com.selvario.common.handler.event

fun initiateZoom() {
}
