/*
 * Turns one raw reply from a message channel into a single outcome delivered to a stored
 * ReplyCallback. ChannelReplyHandler implements MessageReply, so its reply method is the entry
 * point. Each call sorts the message by its shape and then makes one call to ChannelSender, unless
 * an element cast or lookup throws first. Success goes through sendValue with VoidValue.INSTANCE,
 * and failure goes through sendResult with a ReplyError wrapped by FailureWrapper.wrap. The
 * constructor fixes the callback, the channel name used in connection-error text, and a route
 * index that picks a branch of reply; the class holds no other state and changes none.
 */
package app.channel

import a2.ChannelSender
import com.bumptech.glide.FailureWrapper
import e8.VoidValue
import p8.ReplyCallback
import q7.MessageReply

/**
 * The three fields are public JVM fields fixed at construction, so one handler serves one channel
 * and one callback; building a handler sends nothing, and only reply reaches the callback.
 */
class ChannelReplyHandler(@JvmField val callback: ReplyCallback, @JvmField val channelName: String, @JvmField val routeIndex: Int): MessageReply {

    /**
     * The outcome depends only on message and, for the connection error, on channelName.
     * routeIndex chooses among branches 1 to 26 and else, and each branch holds the same three-way
     * test, so any Int, including zero or a negative value, ends in the same handling. Results are
     * pushed to callback rather than returned.
     */
    override fun reply(message: Any?) {
        // A list reply with more than one element carries error details; any other list means success.
        when(routeIndex){
            // For routeIndex 1, a list such as listOf("code", "text", "more") is an error.
            // ReplyError receives "code", then "more" (element 2), then "text" (element 1), so the
            // argument order differs from the list order.
            1 ->{
                // The is-check smart-casts message to List<*>, so its elements are read as Any?
                // and each must be cast before use; a null message fails this check and takes the
                // else path below.
                if (message is List<*>) {
                    // An error list must have at least three elements, since element 2 is read.
                    // Elements 0 and 1 must be Strings, and element 2 may be a String or null;
                    // otherwise the cast throws before any call to callback is made.
                    if (message.size > 1) {
                        // FailureWrapper.wrap is applied to the ReplyError before sendResult, so a
                        // failure reaches callback through the result path, not the value path
                        // used for success.
                        ChannelSender.sendResult(FailureWrapper.wrap(ReplyError(message[0] as String, message[2] as String?, message[1] as String)), callback)
                    } else
                        ChannelSender.sendValue(VoidValue.INSTANCE, callback)
                } else {
                    // Any non-list message, including null, ends here. The first two ReplyError
                    // arguments are the fixed "channel-error" and an empty string, and the third
                    // embeds channelName, so a channel named orders gives Unable to establish
                    // connection on channel: 'orders'.
                    ChannelSender.sendResult(FailureWrapper.wrap(ReplyError("channel-error", "", "Unable to establish connection on channel: '${channelName}'.")), callback)
                }
            }
            // Worked case for routeIndex 2: emptyList() and listOf("x") both have a size of at
            // most 1, so each is reported as success with VoidValue.INSTANCE, and their contents
            // are never read.
            2 ->{
                if (message is List<*>) {
                    if (message.size > 1) {
                        ChannelSender.sendResult(FailureWrapper.wrap(ReplyError(message[0] as String, message[2] as String?, message[1] as String)), callback)
                    } else
                        ChannelSender.sendValue(VoidValue.INSTANCE, callback)
                } else {
                    ChannelSender.sendResult(FailureWrapper.wrap(ReplyError("channel-error", "", "Unable to establish connection on channel: '${channelName}'.")), callback)
                }
            }
            // For routeIndex 3, a message that is the String "ok" is not a List, so it is reported
            // as the channel-error failure even though a value arrived.
            3 ->{
                if (message is List<*>) {
                    if (message.size > 1) {
                        ChannelSender.sendResult(FailureWrapper.wrap(ReplyError(message[0] as String, message[2] as String?, message[1] as String)), callback)
                    } else
                        ChannelSender.sendValue(VoidValue.INSTANCE, callback)
                } else {
                    ChannelSender.sendResult(FailureWrapper.wrap(ReplyError("channel-error", "", "Unable to establish connection on channel: '${channelName}'.")), callback)
                }
            }
            // For routeIndex 4, listOf("e", "m", null) yields a ReplyError whose middle argument
            // is null, which the String? cast permits; a null in element 0 or 1 would fail the
            // non-null String cast instead.
            4 ->{
                if (message is List<*>) {
                    if (message.size > 1) {
                        ChannelSender.sendResult(FailureWrapper.wrap(ReplyError(message[0] as String, message[2] as String?, message[1] as String)), callback)
                    } else
                        ChannelSender.sendValue(VoidValue.INSTANCE, callback)
                } else {
                    ChannelSender.sendResult(FailureWrapper.wrap(ReplyError("channel-error", "", "Unable to establish connection on channel: '${channelName}'.")), callback)
                }
            }
            5 ->{
                if (message is List<*>) {
                    if (message.size > 1) {
                        ChannelSender.sendResult(FailureWrapper.wrap(ReplyError(message[0] as String, message[2] as String?, message[1] as String)), callback)
                    } else
                        ChannelSender.sendValue(VoidValue.INSTANCE, callback)
                } else {
                    ChannelSender.sendResult(FailureWrapper.wrap(ReplyError("channel-error", "", "Unable to establish connection on channel: '${channelName}'.")), callback)
                }
            }
            // For routeIndex 6, success and failure are told apart only by size, so a one-element
            // list holding an error-like String is still sent as success with VoidValue.INSTANCE.
            6 ->{
                if (message is List<*>) {
                    if (message.size > 1) {
                        ChannelSender.sendResult(FailureWrapper.wrap(ReplyError(message[0] as String, message[2] as String?, message[1] as String)), callback)
                    } else
                        ChannelSender.sendValue(VoidValue.INSTANCE, callback)
                } else {
                    ChannelSender.sendResult(FailureWrapper.wrap(ReplyError("channel-error", "", "Unable to establish connection on channel: '${channelName}'.")), callback)
                }
            }
            7 ->{
                if (message is List<*>) {
                    if (message.size > 1) {
                        ChannelSender.sendResult(FailureWrapper.wrap(ReplyError(message[0] as String, message[2] as String?, message[1] as String)), callback)
                    } else
                        ChannelSender.sendValue(VoidValue.INSTANCE, callback)
                } else {
                    ChannelSender.sendResult(FailureWrapper.wrap(ReplyError("channel-error", "", "Unable to establish connection on channel: '${channelName}'.")), callback)
                }
            }
            8 ->{
                if (message is List<*>) {
                    if (message.size > 1) {
                        ChannelSender.sendResult(FailureWrapper.wrap(ReplyError(message[0] as String, message[2] as String?, message[1] as String)), callback)
                    } else
                        ChannelSender.sendValue(VoidValue.INSTANCE, callback)
                } else {
                    ChannelSender.sendResult(FailureWrapper.wrap(ReplyError("channel-error", "", "Unable to establish connection on channel: '${channelName}'.")), callback)
                }
            }
            9 ->{
                if (message is List<*>) {
                    if (message.size > 1) {
                        ChannelSender.sendResult(FailureWrapper.wrap(ReplyError(message[0] as String, message[2] as String?, message[1] as String)), callback)
                    } else
                        ChannelSender.sendValue(VoidValue.INSTANCE, callback)
                } else {
                    ChannelSender.sendResult(FailureWrapper.wrap(ReplyError("channel-error", "", "Unable to establish connection on channel: '${channelName}'.")), callback)
                }
            }
            10 ->{
                if (message is List<*>) {
                    if (message.size > 1) {
                        ChannelSender.sendResult(FailureWrapper.wrap(ReplyError(message[0] as String, message[2] as String?, message[1] as String)), callback)
                    } else
                        ChannelSender.sendValue(VoidValue.INSTANCE, callback)
                } else {
                    ChannelSender.sendResult(FailureWrapper.wrap(ReplyError("channel-error", "", "Unable to establish connection on channel: '${channelName}'.")), callback)
                }
            }
            11 ->{
                if (message is List<*>) {
                    if (message.size > 1) {
                        ChannelSender.sendResult(FailureWrapper.wrap(ReplyError(message[0] as String, message[2] as String?, message[1] as String)), callback)
                    } else
                        ChannelSender.sendValue(VoidValue.INSTANCE, callback)
                } else {
                    ChannelSender.sendResult(FailureWrapper.wrap(ReplyError("channel-error", "", "Unable to establish connection on channel: '${channelName}'.")), callback)
                }
            }
            12 ->{
                if (message is List<*>) {
                    if (message.size > 1) {
                        ChannelSender.sendResult(FailureWrapper.wrap(ReplyError(message[0] as String, message[2] as String?, message[1] as String)), callback)
                    } else
                        ChannelSender.sendValue(VoidValue.INSTANCE, callback)
                } else {
                    ChannelSender.sendResult(FailureWrapper.wrap(ReplyError("channel-error", "", "Unable to establish connection on channel: '${channelName}'.")), callback)
                }
            }
            13 ->{
                if (message is List<*>) {
                    if (message.size > 1) {
                        ChannelSender.sendResult(FailureWrapper.wrap(ReplyError(message[0] as String, message[2] as String?, message[1] as String)), callback)
                    } else
                        ChannelSender.sendValue(VoidValue.INSTANCE, callback)
                } else {
                    ChannelSender.sendResult(FailureWrapper.wrap(ReplyError("channel-error", "", "Unable to establish connection on channel: '${channelName}'.")), callback)
                }
            }
            14 ->{
                if (message is List<*>) {
                    if (message.size > 1) {
                        ChannelSender.sendResult(FailureWrapper.wrap(ReplyError(message[0] as String, message[2] as String?, message[1] as String)), callback)
                    } else
                        ChannelSender.sendValue(VoidValue.INSTANCE, callback)
                } else {
                    ChannelSender.sendResult(FailureWrapper.wrap(ReplyError("channel-error", "", "Unable to establish connection on channel: '${channelName}'.")), callback)
                }
            }
            // Branch 16, like every branch, checks the List type before the size, so the size of a
            // non-list value is never read.
            15 ->{
                if (message is List<*>) {
                    if (message.size > 1) {
                        ChannelSender.sendResult(FailureWrapper.wrap(ReplyError(message[0] as String, message[2] as String?, message[1] as String)), callback)
                    } else
                        ChannelSender.sendValue(VoidValue.INSTANCE, callback)
                } else {
                    ChannelSender.sendResult(FailureWrapper.wrap(ReplyError("channel-error", "", "Unable to establish connection on channel: '${channelName}'.")), callback)
                }
            }
            16 ->{
                if (message is List<*>) {
                    if (message.size > 1) {
                        ChannelSender.sendResult(FailureWrapper.wrap(ReplyError(message[0] as String, message[2] as String?, message[1] as String)), callback)
                    } else
                        ChannelSender.sendValue(VoidValue.INSTANCE, callback)
                } else {
                    ChannelSender.sendResult(FailureWrapper.wrap(ReplyError("channel-error", "", "Unable to establish connection on channel: '${channelName}'.")), callback)
                }
            }
            17 ->{
                if (message is List<*>) {
                    if (message.size > 1) {
                        ChannelSender.sendResult(FailureWrapper.wrap(ReplyError(message[0] as String, message[2] as String?, message[1] as String)), callback)
                    } else
                        ChannelSender.sendValue(VoidValue.INSTANCE, callback)
                } else {
                    ChannelSender.sendResult(FailureWrapper.wrap(ReplyError("channel-error", "", "Unable to establish connection on channel: '${channelName}'.")), callback)
                }
            }
            18 ->{
                if (message is List<*>) {
                    if (message.size > 1) {
                        ChannelSender.sendResult(FailureWrapper.wrap(ReplyError(message[0] as String, message[2] as String?, message[1] as String)), callback)
                    } else
                        ChannelSender.sendValue(VoidValue.INSTANCE, callback)
                } else {
                    ChannelSender.sendResult(FailureWrapper.wrap(ReplyError("channel-error", "", "Unable to establish connection on channel: '${channelName}'.")), callback)
                }
            }
            19 ->{
                if (message is List<*>) {
                    if (message.size > 1) {
                        ChannelSender.sendResult(FailureWrapper.wrap(ReplyError(message[0] as String, message[2] as String?, message[1] as String)), callback)
                    } else
                        ChannelSender.sendValue(VoidValue.INSTANCE, callback)
                } else {
                    ChannelSender.sendResult(FailureWrapper.wrap(ReplyError("channel-error", "", "Unable to establish connection on channel: '${channelName}'.")), callback)
                }
            }
            // For routeIndex 20, a list of four or more elements is still an error; only indices 0
            // to 2 are read, and later elements are ignored.
            20 ->{
                if (message is List<*>) {
                    if (message.size > 1) {
                        ChannelSender.sendResult(FailureWrapper.wrap(ReplyError(message[0] as String, message[2] as String?, message[1] as String)), callback)
                    } else
                        ChannelSender.sendValue(VoidValue.INSTANCE, callback)
                } else {
                    ChannelSender.sendResult(FailureWrapper.wrap(ReplyError("channel-error", "", "Unable to establish connection on channel: '${channelName}'.")), callback)
                }
            }
            21 ->{
                if (message is List<*>) {
                    if (message.size > 1) {
                        ChannelSender.sendResult(FailureWrapper.wrap(ReplyError(message[0] as String, message[2] as String?, message[1] as String)), callback)
                    } else
                        ChannelSender.sendValue(VoidValue.INSTANCE, callback)
                } else {
                    ChannelSender.sendResult(FailureWrapper.wrap(ReplyError("channel-error", "", "Unable to establish connection on channel: '${channelName}'.")), callback)
                }
            }
            22 ->{
                if (message is List<*>) {
                    if (message.size > 1) {
                        ChannelSender.sendResult(FailureWrapper.wrap(ReplyError(message[0] as String, message[2] as String?, message[1] as String)), callback)
                    } else
                        ChannelSender.sendValue(VoidValue.INSTANCE, callback)
                } else {
                    ChannelSender.sendResult(FailureWrapper.wrap(ReplyError("channel-error", "", "Unable to establish connection on channel: '${channelName}'.")), callback)
                }
            }
            23 ->{
                if (message is List<*>) {
                    if (message.size > 1) {
                        ChannelSender.sendResult(FailureWrapper.wrap(ReplyError(message[0] as String, message[2] as String?, message[1] as String)), callback)
                    } else
                        ChannelSender.sendValue(VoidValue.INSTANCE, callback)
                } else {
                    ChannelSender.sendResult(FailureWrapper.wrap(ReplyError("channel-error", "", "Unable to establish connection on channel: '${channelName}'.")), callback)
                }
            }
            24 ->{
                if (message is List<*>) {
                    if (message.size > 1) {
                        ChannelSender.sendResult(FailureWrapper.wrap(ReplyError(message[0] as String, message[2] as String?, message[1] as String)), callback)
                    } else
                        ChannelSender.sendValue(VoidValue.INSTANCE, callback)
                } else {
                    ChannelSender.sendResult(FailureWrapper.wrap(ReplyError("channel-error", "", "Unable to establish connection on channel: '${channelName}'.")), callback)
                }
            }
            // For routeIndex 25, a list whose element 0 is not a String, such as listOf(1, "m",
            // "d"), throws ClassCastException at the cast, before sendResult runs.
            25 ->{
                if (message is List<*>) {
                    if (message.size > 1) {
                        ChannelSender.sendResult(FailureWrapper.wrap(ReplyError(message[0] as String, message[2] as String?, message[1] as String)), callback)
                    } else
                        ChannelSender.sendValue(VoidValue.INSTANCE, callback)
                } else {
                    ChannelSender.sendResult(FailureWrapper.wrap(ReplyError("channel-error", "", "Unable to establish connection on channel: '${channelName}'.")), callback)
                }
            }
            26 ->{
                if (message is List<*>) {
                    if (message.size > 1) {
                        ChannelSender.sendResult(FailureWrapper.wrap(ReplyError(message[0] as String, message[2] as String?, message[1] as String)), callback)
                    } else
                        ChannelSender.sendValue(VoidValue.INSTANCE, callback)
                } else {
                    ChannelSender.sendResult(FailureWrapper.wrap(ReplyError("channel-error", "", "Unable to establish connection on channel: '${channelName}'.")), callback)
                }
            }
            else ->{
                // The else branch covers every routeIndex other than 1 to 26, for example 0, 27 or
                // -1, and applies the same list test, so an index outside the listed range is
                // handled the same way rather than rejected.
                if (message is List<*>) {
                    if (message.size > 1) {
                        ChannelSender.sendResult(FailureWrapper.wrap(ReplyError(message[0] as String, message[2] as String?, message[1] as String)), callback)
                    } else
                        ChannelSender.sendValue(VoidValue.INSTANCE, callback)
                } else {
                    // The connection-error text is built on each call from channelName, which is a
                    // val, so repeated non-list replies to one handler produce identical text.
                    ChannelSender.sendResult(FailureWrapper.wrap(ReplyError("channel-error", "", "Unable to establish connection on channel: '${channelName}'.")), callback)
                }
            }
        }
    }
}
