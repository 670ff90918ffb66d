/*
 * Converts between EndpointLocation objects and JSON objects with the keys City, Country,
 * Latitude, Longitude, PostalCode and Region, using Moshi. Reading walks the object key by key and
 * stores each recognized value with a flag saying the key appeared. It then builds a no-argument
 * EndpointLocation and overwrites all six properties, keeping that instance's own values only for
 * keys that never appeared. Writing emits the same six keys in a fixed order, with one string
 * adapter and one double adapter serving every field.
 */
package com.obleno.core.analytics.internal.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class EndpointLocationJsonAdapter(moshi: Moshi) : JsonAdapter<EndpointLocation>() {
    /**
     * The key order fixes the index selectName returns, from 0 for City to 5 for Region, which the
     * when branches in fromJson rely on, so reordering here means renumbering there.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("City", "Country", "Latitude", "Longitude", "PostalCode", "Region")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "city")

    /**
     * The boxed Double type lets the adapter yield null for a JSON null, which a primitive double
     * could not hold.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "latitude")

    override fun fromJson(reader: JsonReader): EndpointLocation {
        var cityParsed: String? = null
        var countryParsed: String? = null
        var latitudeParsed: Double? = null
        var longitudeParsed: Double? = null
        var postalCodeParsed: String? = null
        var regionParsed: String? = null

        // These flags tell an absent key from one present with a JSON null; both leave the parsed
        // variable null, but only the absent case falls back to the default instance's value.
        var cityFound = false
        var countryFound = false
        var latitudeFound = false
        var longitudeFound = false
        var postalCodeFound = false
        var regionFound = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    cityParsed = stringAdapter.fromJson(reader)
                    cityFound = true
                }

                1 -> {
                    countryParsed = stringAdapter.fromJson(reader)
                    countryFound = true
                }

                2 -> {
                    latitudeParsed = doubleAdapter.fromJson(reader)
                    latitudeFound = true
                }

                3 -> {
                    longitudeParsed = doubleAdapter.fromJson(reader)
                    longitudeFound = true
                }

                4 -> {
                    postalCodeParsed = stringAdapter.fromJson(reader)
                    postalCodeFound = true
                }

                5 -> {
                    regionParsed = stringAdapter.fromJson(reader)
                    regionFound = true
                }

                -1 -> {
                    // selectName returns -1 without consuming the unrecognized key, so both the
                    // name and its value must be skipped before the loop can read the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Fields absent from the JSON keep the values of a freshly constructed instance
        val defaultInstance = EndpointLocation()
        // Example: input {"City": null} sets cityFound, so city becomes null even if
        // EndpointLocation() assigns a non-null city, while input {} keeps whatever that
        // constructor assigned.
        val city = if (cityFound) cityParsed else defaultInstance.city
        val country = if (countryFound) countryParsed else defaultInstance.country
        val latitude = if (latitudeFound) latitudeParsed else defaultInstance.latitude
        val longitude = if (longitudeFound) longitudeParsed else defaultInstance.longitude
        val postalCode = if (postalCodeFound) postalCodeParsed else defaultInstance.postalCode
        val region = if (regionFound) regionParsed else defaultInstance.region

        // The default instance itself is reassigned and returned, so each read constructs only one
        // EndpointLocation.
        return defaultInstance.apply {
            this.city = city
            this.country = country
            this.latitude = latitude
            this.longitude = longitude
            this.postalCode = postalCode
            this.region = region
        }
    }

    override fun toJson(writer: JsonWriter, value_: EndpointLocation?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        // All six keys are written on every call; whether a null-valued key reaches the output
        // depends on the writer's serializeNulls setting.
        writer.name("City")
        stringAdapter.toJson(writer, value_.city)
        writer.name("Country")
        stringAdapter.toJson(writer, value_.country)
        writer.name("Latitude")
        doubleAdapter.toJson(writer, value_.latitude)
        writer.name("Longitude")
        doubleAdapter.toJson(writer, value_.longitude)
        writer.name("PostalCode")
        stringAdapter.toJson(writer, value_.postalCode)
        writer.name("Region")
        stringAdapter.toJson(writer, value_.region)
        writer.endObject()
    }

    override fun toString(): String {
        // 38 is exactly the result's length: 21 characters for the prefix with its opening
        // parenthesis, 16 for EndpointLocation and 1 for the closing parenthesis.
        val sb = StringBuilder(38)
        sb.append("GeneratedJsonAdapter(").append("EndpointLocation").append(')')
        return sb.toString()
    }

}
