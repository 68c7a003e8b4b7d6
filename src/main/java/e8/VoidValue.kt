package e8

/** The one value that a successful call with nothing to return delivers. */
enum class VoidValue {
    /**
     * A single constant: every void success delivers this same object.
     */
    INSTANCE
}
