/*
 * Checks how ChannelReplyHandler turns a raw reply into the one result its callback receives: an
 * empty or one-entry list gives VoidValue.INSTANCE, a three-entry list gives a wrapped ReplyError,
 * and null gives a connection failure that names the channel.
 */
package app.channel

import com.bumptech.glide.FailureWrapper
import e8.VoidValue
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ChannelReplyHandlerTest {
    /**
     * Collects every result, so comparing the whole list also checks that exactly one callback
     * arrived.
     */
    private fun results(routeIndex: Int, message: Any?): List<Any> {
        val results = mutableListOf<Any>()
        ChannelReplyHandler({ results.add(it) }, "app.sync", routeIndex).reply(message)
        return results
    }

    /**
     * If the result is not a FailureWrapper holding a ReplyError, a cast throws and the test
     * fails.
     */
    private fun error(result: Any): List<String?> =
        ((result as FailureWrapper).error as ReplyError).let { listOf(it.code, it.message, it.details) }

    @Test
    fun shortListIsSuccess() {
        assertEquals(listOf(VoidValue.INSTANCE), results(1, listOf<Any?>()))
        assertEquals(listOf(VoidValue.INSTANCE), results(2, listOf("done")))
    }

    @Test
    fun errorListCarriesCodeMessageAndDetails() {
        assertEquals(listOf("bad-request", "Name is empty", null), error(results(26, listOf("bad-request", "Name is empty", null)).single()))
    }

    @Test
    fun nonListIsConnectionFailureNamingTheChannel() {
        // Details here are an empty string, not null as in the error-list case.
        assertEquals(listOf("channel-error", "Unable to establish connection on channel: 'app.sync'.", ""), error(results(-1, null).single()))
    }
}
