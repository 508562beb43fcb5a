// Stand-in for the Google Play services fused-location listener (no Play services host here):
// LocationServices.FusedLocationApi passes it the fixes Android's LocationManager delivers.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
