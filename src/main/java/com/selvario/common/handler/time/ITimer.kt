/*
 * Contract for a timer started with a duration and tick interval, reporting ticks and finish
 * through callbacks.
 */
package com.selvario.common.handler.time

interface ITimer {


    fun startTimer(
        duration: Long,
        interval: Long,
        onTick: (Long) -> Unit,
        onFinish: () -> Unit
    )


    fun stopTimer()
}
