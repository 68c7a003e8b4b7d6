package p8

/**
 * Hears the one result of a call: the value of a successful call, or a FailureWrapper holding the
 * error of a failed one.
 */
fun interface ReplyCallback {
    /**
     * The result is never null; a failure arrives as a value, not thrown.
     */
    fun onResult(result: Any)
}
