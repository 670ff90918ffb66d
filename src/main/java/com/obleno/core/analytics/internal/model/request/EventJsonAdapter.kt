/*
 * Converts Event objects to and from JSON with ten fixed keys through Moshi. EventType and
 * Timestamp are required and may not be null; the other eight are optional, and reading records
 * which of them appeared as cleared bits in an int mask. When all eight appeared, the Event
 * constructor is called directly. Otherwise a reflected Kotlin defaults constructor is looked up
 * once, cached, and given the mask so Event's own defaults fill the absent fields. Writing emits
 * all ten keys in the options order.
 */
package com.obleno.core.analytics.internal.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class EventJsonAdapter(moshi: Moshi) : JsonAdapter<Event>() {

    /**
     * Each key's position is the index selectName returns and, for optional keys, the bit cleared
     * in mask0: Attributes is bit 1, Metrics bit 2, and ClientSdkVersion through Session bits 4 to
     * 9, while EventType (0) and Timestamp (3) get no bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "EventType",
        "Attributes",
        "Metrics",
        "Timestamp",
        "ClientSdkVersion",
        "AppPackageName",
        "AppTitle",
        "AppVersionCode",
        "SdkName",
        "Session"
    )

    /**
     * Used only for the two required String fields; the nullable ones go through
     * nullableStringAdapter.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "eventType")

    /**
     * One adapter serves both Attributes and Metrics; it is requested for a MutableMap of String
     * to Any and cast, unchecked, to the read-only Map type the fields use.
     */
    @Suppress("UNCHECKED_CAST")
    private val attributesAdapter: JsonAdapter<Map<String, Any>> =
        moshi.adapter<Any>(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                Any::class.java
            ),
            emptySet(),
            "attributes"
        ) as JsonAdapter<Map<String, Any>>

    private val nullableStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "clientSdkVersion")

    private val sessionAdapter: JsonAdapter<Session> =
        moshi.adapter(Session::class.java, emptySet(), "session")

    /**
     * Holds the reflected defaults constructor after the first read that needs it; volatile makes
     * the stored reference visible to other threads, and threads racing on the first lookup each
     * store an equivalent constructor.
     */
    @Volatile
    private var cachedConstructor: Constructor<Event>? = null

    override fun fromJson(reader: JsonReader): Event {
        var eventType: String? = null
        var attributes: Map<String, Any>? = null
        var metrics: Map<String, Any>? = null
        var timestamp: String? = null
        var clientSdkVersion: String? = null
        var appPackageName: String? = null
        var appTitle: String? = null
        var appVersionCode: String? = null
        var sdkName: String? = null
        var session: Session? = null
        // Starts with every bit set, and each optional key that appears clears its own bit, so a
        // bit still set tells the defaults constructor to use Event's default for that parameter.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    eventType = stringAdapter.fromJson(reader)
                    // Only an explicit JSON null is rejected here; a missing EventType leaves the
                    // variable null and is caught after the loop.
                    if (eventType == null) {
                        throw Util.unexpectedNull("eventType", "EventType", reader)
                    }
                    continue
                }
                1 -> {
                    attributes = attributesAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null, so a JSON null for
                    // Attributes reaches Event as null rather than being replaced by its default.
                    mask0 = mask0 and 0xfffffffd.toInt()
                    continue
                }
                2 -> {
                    metrics = attributesAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                    continue
                }
                3 -> {
                    timestamp = stringAdapter.fromJson(reader)
                    if (timestamp == null) {
                        throw Util.unexpectedNull("timestamp", "Timestamp", reader)
                    }
                    continue
                }
                4 -> {
                    clientSdkVersion = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                    continue
                }
                5 -> {
                    appPackageName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                    continue
                }
                6 -> {
                    appTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                    continue
                }
                7 -> {
                    appVersionCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                    continue
                }
                8 -> {
                    sdkName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                    continue
                }
                9 -> {
                    session = sessionAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                    continue
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
            }
        }
        reader.endObject()
        // All optional fields present: call the primary constructor directly
        if (mask0 == 0xfffffc09.toInt()) {
            // Both checks are needed here too, because the loop rejects only explicit nulls and
            // not absent keys.
            if (eventType == null) {
                throw Util.missingProperty("eventType", "EventType", reader)
            }
            if (timestamp == null) {
                throw Util.missingProperty("timestamp", "Timestamp", reader)
            }

            return Event(
                eventType = eventType,
                attributes = attributes,
                metrics = metrics,
                timestamp = timestamp,
                clientSdkVersion = clientSdkVersion,
                appPackageName = appPackageName,
                appTitle = appTitle,
                appVersionCode = appVersionCode,
                sdkName = sdkName,
                session = session
            )
        } else {
            // Example: input with only EventType, Timestamp and Attributes leaves mask0 at
            // 0xfffffffd (bit 1 cleared). That differs from 0xfffffc09, where bits 1, 2 and 4 to 9
            // are all clear, so this branch runs and Event supplies defaults for the other seven
            // optional fields.
            val localConstructor: Constructor<Event>? = cachedConstructor
            // The signature is Event's ten parameter types followed by a primitive int for the
            // mask and the marker type of Kotlin defaults constructors; it must match Event's
            // parameter list exactly or getDeclaredConstructor throws.
            val constructor: Constructor<Event> = localConstructor ?: Event::class.java.getDeclaredConstructor(
                String::class.java,
                MutableMap::class.java,
                MutableMap::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Session::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                cachedConstructor = it
            }

            // Required fields are checked inline while building the arguments, and the trailing
            // null fills the marker parameter, which carries no value.
            return constructor.newInstance(
                eventType ?: throw Util.missingProperty("eventType", "EventType", reader),
                attributes,
                metrics,
                timestamp ?: throw Util.missingProperty("timestamp", "Timestamp", reader),
                clientSdkVersion,
                appPackageName,
                appTitle,
                appVersionCode,
                sdkName,
                session,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Event?) {
        value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )

        writer.beginObject()
        writer.name("EventType")
        // Every key is written on each call, and null values are kept or dropped according to the
        // writer's serializeNulls setting.
        stringAdapter.toJson(writer, value_.eventType)
        writer.name("Attributes")
        attributesAdapter.toJson(writer, value_.attributes)
        writer.name("Metrics")
        attributesAdapter.toJson(writer, value_.metrics)
        writer.name("Timestamp")
        stringAdapter.toJson(writer, value_.timestamp)
        writer.name("ClientSdkVersion")
        nullableStringAdapter.toJson(writer, value_.clientSdkVersion)
        writer.name("AppPackageName")
        nullableStringAdapter.toJson(writer, value_.appPackageName)
        writer.name("AppTitle")
        nullableStringAdapter.toJson(writer, value_.appTitle)
        writer.name("AppVersionCode")
        nullableStringAdapter.toJson(writer, value_.appVersionCode)
        writer.name("SdkName")
        nullableStringAdapter.toJson(writer, value_.sdkName)
        writer.name("Session")
        sessionAdapter.toJson(writer, value_.session)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Event)"
    }
}
