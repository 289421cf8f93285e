/*
 * Runs one countdown coroutine on the main dispatcher and holds it in job, so that start and stop
 * can cancel it.
 */
package com.selvario.common.handler.time

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A countdown on the UI thread: onTick gets the remaining milliseconds at the start and after every interval,
 * onFinish runs once the duration is used up. Starting again replaces the running countdown.
 */
class Timer : ITimer {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var job: Job? = null

    override fun startTimer(duration: Long, interval: Long, onTick: (Long) -> Unit, onFinish: () -> Unit) {
        job?.cancel()
        job = scope.launch {
            var remaining = duration
            // Each pass ticks first and then waits at most the remaining time: duration 1000 with
            // interval 300 ticks at 1000, 700, 400 and 100, waits 300, 300, 300 and 100, then
            // finishes. A duration of 0 or less finishes at once with no tick. interval must be
            // positive for the loop to end.
            while (remaining > 0) {
                onTick(remaining)
                delay(minOf(interval, remaining))
                remaining -= interval
            }
            onFinish()
        }
    }

    /**
     * A stopped countdown does not call onFinish.
     */
    override fun stopTimer() {
        job?.cancel()
        job = null
    }
}
