/*
 * Base for suspending operations: invoking the object simply runs the subclass's doWork with the
 * given params.
 */
package com.lornevel.domain.codebase.usecase

abstract class UseCase<out T, in Params> {

    suspend operator fun invoke(params: Params): T = doWork(params)

    protected abstract suspend fun doWork(params: Params): T
}
