package a2

import p8.ReplyCallback

/** Hands the one result of a call to its callback. */
object ChannelSender {
    /** A plain value is the result of a successful call. */
    @JvmStatic
    fun sendValue(value: Any, callback: ReplyCallback) = sendResult(value, callback)

    /** Hands a ready-made result, such as a wrapped failure, to the callback as it is. */
    @JvmStatic
    fun sendResult(result: Any, callback: ReplyCallback) = callback.onResult(result)
}
