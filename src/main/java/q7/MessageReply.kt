package q7

/** Takes the raw reply to one call on a message channel; the messaging side calls reply once per call. */
interface MessageReply {
    /**
     * The message may be null; ChannelReplyHandler treats null as a failed connection.
     */
    fun reply(message: Any?)
}
