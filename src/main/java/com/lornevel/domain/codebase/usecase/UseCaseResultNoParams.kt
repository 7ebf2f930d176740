/*
 * Result-returning use case with Unit params, callable with empty parentheses because invoke
 * passes Unit to the base.
 */
package com.lornevel.domain.codebase.usecase

import com.lornevel.domain.codebase.result.Result

abstract class UseCaseResultNoParams<out T> : UseCase<Result<T>, Unit>() {

    suspend operator fun invoke(): Result<T> = super.invoke(Unit)
}
