/*
 * Wraps Timber so that each log level takes its tag from the simple name of the receiver's runtime
 * class. Each level comes in two forms. One takes a message and an optional throwable and turns
 * the message into a string with toString, so a null message is logged as "null". The other takes
 * a lambda that builds the message. The tag is set in the same expression as the log call it
 * applies to.
 */
package cz.quatano.logger

import timber.log.Timber

// Each log is tagged with the simple class name of the receiver
inline fun<reified T: Any> T.logDebug(message: Any?, error: Throwable? = null) = Timber.tag(this::class.java.simpleName).d(error, message.toString())
/**
 * The lambda is invoked at once, before Timber gets the message, so it runs on every call and not
 * only when a log is written.
 */
inline fun<reified T: Any> T.logDebug(crossinline message: () -> Any?) = Timber.tag(this::class.java.simpleName).d(message.invoke().toString())

inline fun<reified T: Any> T.logWarn(message: Any?, error: Throwable? = null) = Timber.tag(this::class.java.simpleName).w(error, message.toString())
inline fun<reified T: Any> T.logWarn(crossinline message: () -> Any?) = Timber.tag(this::class.java.simpleName).w(message.invoke().toString())

inline fun<reified T: Any> T.logError(message: Any?, error: Throwable? = null) = Timber.tag(this::class.java.simpleName).e(error, message.toString())
inline fun<reified T: Any> T.logError(crossinline message: () -> Any?) = Timber.tag(this::class.java.simpleName).e(message.invoke().toString())

inline fun<reified T: Any> T.logInfo(message: Any?, error: Throwable? = null) = Timber.tag(this::class.java.simpleName).i(error, message.toString())
inline fun<reified T: Any> T.logInfo(crossinline message: () -> Any?) = Timber.tag(this::class.java.simpleName).i(message.invoke().toString())

inline fun<reified T: Any> T.logVerbose(message: Any?, error: Throwable? = null) = Timber.tag(this::class.java.simpleName).v(error, message.toString())
inline fun<reified T: Any> T.logVerbose(crossinline message: () -> Any?) = Timber.tag(this::class.java.simpleName).v(message.invoke().toString())
