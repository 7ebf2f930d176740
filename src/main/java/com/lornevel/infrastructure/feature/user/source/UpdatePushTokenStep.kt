/*
 * A suspending step that takes Unit and returns without doing any work.
 */
package com.lornevel.infrastructure.feature.user.source

private suspend fun updatePushTokenStep(unit: kotlin.Unit) { Unit }
