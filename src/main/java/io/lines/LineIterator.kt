/*
 * Iterates over the lines of the source's reader, which is cast to BufferedReader. hasNext reads
 * one line ahead and caches it, and next hands out that cached line and clears it.
 */
package io.lines

import java.io.BufferedReader
import java.util.NoSuchElementException

class LineIterator(val source: MapEffect) : Iterator<String> {

    private var nextLine: String? = null
    private var finished: Boolean = false

    override fun hasNext(): Boolean {
        if (nextLine == null && !finished) {
            nextLine = (source.reader as BufferedReader).readLine()
            if (nextLine == null) {
                // Once the reader reports end of input, no further reads are attempted.
                finished = true
            }
        }
        return nextLine != null
    }

    override fun next(): String {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        val answer = nextLine
        nextLine = null
        return answer!!
    }
}
