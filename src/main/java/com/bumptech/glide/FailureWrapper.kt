package com.bumptech.glide

/** The result of a failed call, holding the error that the callback reads. */
class FailureWrapper(@JvmField val error: Throwable) {
    companion object {
        /**
         * Lets Java callers write FailureWrapper.wrap(error) without naming the companion.
         */
        @JvmStatic
        fun wrap(error: Throwable): FailureWrapper = FailureWrapper(error)
    }
}
