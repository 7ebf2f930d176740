/*
 * Use case base whose output is always wrapped in Result of T.
 */
package com.lornevel.domain.codebase.usecase

import com.lornevel.domain.codebase.result.Result

abstract class UseCaseResult<out T, in Params> : UseCase<Result<T>, Params>()
