/*
 * Converts EndpointUser to and from a JSON object holding a single required UserId string. Reading
 * skips unknown keys and fails on a null or missing UserId; writing emits only that key.
 */
package com.obleno.core.analytics.internal.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class EndpointUserJsonAdapter(moshi: Moshi) : JsonAdapter<EndpointUser>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("UserId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "userId")

    override fun fromJson(reader: JsonReader): EndpointUser {
        var userIdParsed: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null fails at once instead of being stored, so userIdParsed can be
                    // null after the loop only when the key never appeared; a repeated key keeps
                    // its last value.
                    userIdParsed =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "userId",
                            "UserId",
                            reader
                        )
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // If UserId never appeared, the read fails with a missing-property error naming both the
        // property and its JSON key.
        return userIdParsed?.let {
            EndpointUser(it)
        } ?: throw Util.missingProperty("userId", "UserId", reader)
    }

    override fun toJson(writer: JsonWriter, value_: EndpointUser?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("UserId")
        stringAdapter.toJson(writer, value_.userId)
        writer.endObject()
    }

    override fun toString(): String {
        // 34 matches the output length: 21 for the prefix, 12 for EndpointUser and 1 for the
        // closing parenthesis.
        val sb = StringBuilder(34)
        sb.append("GeneratedJsonAdapter(").append("EndpointUser").append(')')
        return sb.toString()
    }

}
