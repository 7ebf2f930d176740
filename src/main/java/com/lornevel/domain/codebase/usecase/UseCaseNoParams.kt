/*
 * Lets use cases that take Unit be invoked with empty parentheses, passing Unit on.
 */
package com.lornevel.domain.codebase.usecase

abstract class UseCaseNoParams<out T> : UseCase<T, Unit>() {

    suspend operator fun invoke(): T = super.invoke(Unit)
}
