// Stand-in for the fused location provider (play-services-location), not the real SDK: there is no location service
// here. The last location is the one that the system property "gms.location.last" gives as "latitude,longitude";
// none (null) by default.
package com.google.android.gms.location

import android.content.Context
import android.location.Location
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object LocationServices {
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient = FusedLocationProviderClient()
}

class FusedLocationProviderClient internal constructor() {

    val lastLocation: Task<Location?>
        get() {
            val (latitude, longitude) = System.getProperty("gms.location.last")?.split(',')?.map { it.trim().toDouble() }
                ?: return Tasks.forResult(null)
            return Tasks.forResult(Location("fused").apply { this.latitude = latitude; this.longitude = longitude })
        }
}
