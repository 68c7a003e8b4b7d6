package example

import app.channel.ChannelReplyHandler
import app.channel.ReplyError
import com.bumptech.glide.FailureWrapper

/** Replies to three calls on channel "app.sync" and prints the result that each callback receives. */
fun main() {
    // Three replies: an empty list succeeds, a three-item list fails with its own error, and null
    // fails to connect.
    for (message in listOf(listOf<Any?>(), listOf("bad-request", "Name is empty", null), null)) {
        ChannelReplyHandler({ result ->
            val error = (result as? FailureWrapper)?.error as? ReplyError
            println(if (error == null) "success: ${result.javaClass.simpleName}.$result" else "failure: code=${error.code}, message=${error.message}, details=${error.details?.let { "\"$it\"" }}")
        }, "app.sync", 1).reply(message)
    }
}
