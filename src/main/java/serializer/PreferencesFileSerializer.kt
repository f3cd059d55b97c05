/*
 * Adapts DataStore's stream-based Serializer to PreferencesSerializer, which works on okio types.
 * Each call wraps the given java.io stream in a buffered okio source or sink.
 */
package serializer

import androidx.datastore.core.Serializer
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesSerializer
import okio.buffer
import okio.sink
import okio.source
import java.io.InputStream
import java.io.OutputStream

/**
 * Reads and writes a preferences file for a stream-based data store, in the format of
 * PreferencesSerializer.
 */
class PreferencesFileSerializer : Serializer<Preferences> {

    override val defaultValue: Preferences
        get() = PreferencesSerializer.defaultValue

    override suspend fun readFrom(input: InputStream): Preferences =
        PreferencesSerializer.readFrom(input.source().buffer())

    override suspend fun writeTo(t: Preferences, output: OutputStream) {
        val sink = output.sink().buffer()
        PreferencesSerializer.writeTo(t, sink)
        // Pushes the bytes still held in the buffer out to output; the stream itself stays open.
        sink.flush()
    }
}
