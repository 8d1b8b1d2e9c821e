/*
 * Byte array output stream that exposes its live internal buffer.
 */
package io.lines

import java.io.ByteArrayOutputStream

class ExposedByteArrayStream(size: Int) : ByteArrayOutputStream(size){

    fun getBuffer(): ByteArray{
        return buf
    }
}
