package app.channel

/** The error of a failed call on a channel: its code, its optional details and its message. */
class ReplyError(@JvmField val code: String, @JvmField val details: String?, override val message: String): Throwable(message)
