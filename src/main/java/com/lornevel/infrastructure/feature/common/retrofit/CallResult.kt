package com.lornevel.infrastructure.feature.common.retrofit

import com.lornevel.domain.codebase.error.HttpStatusErrorCode
import com.lornevel.domain.codebase.result.ErrorResult
import com.lornevel.domain.codebase.result.Result
import kotlinx.coroutines.CancellationException
import retrofit2.HttpException
import retrofit2.Response
import timber.log.Timber

/**
 * Runs a backend call and turns its response into a Result. A 2xx body goes through
 * [successMapper]; a `Unit` call may answer without a body. Any other status is an error whose
 * code is the matching [HttpStatusErrorCode] (403 is FORBIDDEN), and a call that throws is an
 * error that carries the exception. [errorMessage] is logged and becomes the error's message.
 */
suspend inline fun <reified T, R> callResult(
    serviceCall: suspend () -> Response<T>,
    errorMessage: () -> String,
    successMapper: suspend (T) -> R
): Result<R> {
    val error = try {
        val response = serviceCall()
        val body = response.body() ?: Unit as? T
        if (response.isSuccessful && body != null) return Result.success(successMapper(body))
        ErrorResult(
            code = HttpStatusErrorCode.values().find { it.value == response.code() },
            message = errorMessage(),
            throwable = HttpException(response)
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        ErrorResult(message = errorMessage(), throwable = e)
    }
    Timber.e(error.throwable, error.message)
    return Result.error(error)
}
