/*
 * onSuccess, onError and onFinished return the same instance, so calls chain; onSuccess and
 * onError run their block only on the matching variant, onFinished always.
 */
package com.lornevel.domain.codebase.result

/**
 * The outcome of an operation: its data, or the error that stopped it.
 */
sealed class Result<out T> {

    data class Success<out T>(val data: T) : Result<T>()

    /**
     * Typed Result<Nothing>, which the out variance lets pass as any Result<T>.
     */
    data class Error(val error: ErrorResult) : Result<Nothing>()

    /**
     * Null both for an Error and for a Success whose data is null.
     */
    fun getOrNull(): T? = (this as? Success)?.data

    inline fun onSuccess(block: (T) -> Unit): Result<T> {
        if (this is Success) block(data)
        return this
    }

    inline fun onError(block: (ErrorResult) -> Unit): Result<T> {
        if (this is Error) block(error)
        return this
    }

    companion object {
        fun <T> success(data: T): Result<T> = Success(data)

        fun error(error: ErrorResult): Result<Nothing> = Error(error)

        fun error(code: ErrorCode, throwable: Throwable? = null): Result<Nothing> =
            Error(ErrorResult(code = code, throwable = throwable))
    }
}

/**
 * Runs [block] whatever the outcome.
 */
inline fun <T> Result<T>.onFinished(block: () -> Unit): Result<T> {
    block()
    return this
}
