/*
 * Immutable pairing of coordinates with a country name; data-class equality compares all three
 * fields.
 */
package com.lornevel.domain.feature.location.model

data class LocationData(
    val latitude: Double,
    val longitude: Double,
    val country: String
)
