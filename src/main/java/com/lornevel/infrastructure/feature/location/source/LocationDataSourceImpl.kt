/*
 * Looks up the device's last known position and the country code for that position, and returns
 * them as a Result. getLastLocation hands off to tryGetLastLocation, which works in three steps:
 * it checks coarse location permission, awaits the fused provider's cached location, then
 * reverse-geocodes that location with getCountryCode. A missing permission, a missing location, an
 * unknown country, or any Exception thrown after the permission check all become Result.error with
 * a short message, so callers never receive an exception.
 */
package com.lornevel.infrastructure.feature.location.source

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location

import androidx.core.app.ActivityCompat

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.lornevel.data.feature.location.source.LocationDataSource
import com.lornevel.domain.codebase.result.ErrorResult
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.location.model.LocationData

import java.util.Locale

import kotlinx.coroutines.tasks.await

class LocationDataSourceImpl(
    private val context: Context
) : LocationDataSource {

    /**
     * Created on first access, which only happens after the permission check has passed.
     */
    private val fusedLocationClient: FusedLocationProviderClient by lazy {
        // незачем инициализировать это поле заранее
        LocationServices.getFusedLocationProviderClient(context)
    }

    override suspend fun getLastLocation(): Result<LocationData> {
        return tryGetLastLocation()
    }

    private suspend fun tryGetLastLocation(): Result<LocationData> {
        val permissionCheck = ActivityCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        // Only coarse permission is checked. Without it the method returns before the location
        // client is ever created.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            return Result.error(ErrorResult(info = "Location permissions not granted!!"))
        }
        return try {
            // The task can complete with null when the provider has no cached fix. await suspends
            // until the task finishes and rethrows a task failure, which the catch below turns
            // into an error.
            val locationResult = fusedLocationClient.lastLocation.await()

            locationResult?.let { location ->
                val countryCode = getCountryCode(location)
                // This return sits inside an inline let, so it exits tryGetLastLocation itself. As
                // a result, the fallback error below is reached only when the location was null.
                return countryCode?.let {
                    Result.success(
                        LocationData(location.latitude, location.longitude, countryCode)
                    )
                } ?: Result.error(
                    ErrorResult(info = "Country code cannot be recognized")
                )
            }
            Result.error(ErrorResult(info = "Location data not available"))
        } catch (e: Exception) {
            e.printStackTrace()
            Result.error(ErrorResult(info = "Location data error"))
        }
    }

    private fun getCountryCode(location: Location): String? {
        // Addresses are requested in a fixed locale, so results do not depend on the device
        // language.
        val geocoder = Geocoder(context, Locale.US)

        // Requests at most one address. orEmpty turns a null list into an empty one, so
        // firstOrNull yields null and the caller reports that the country cannot be recognized.
        val addresses = geocoder.getFromLocation(
            location.latitude,
            location.longitude,
            1
        ).orEmpty()

        val address = addresses.firstOrNull()
        return address?.countryCode
    }
}
