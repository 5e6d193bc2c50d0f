/*
 * Stand-in for the Google Mobile Ads SDK (not served by any registry): the configuration a
 * mediation adapter is given.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

public class a_2 {

    /**
     * Nothing in this app reads the configuration back, so the stand-in keeps none of it.
     */
    public a_2(Context context, String bidResponse, Bundle serverParameters, Bundle mediationExtras,
               boolean isTesting, Location location, int childDirected, int underAgeOfConsent,
               String maxAdContentRating, String watermark) {
    }
}
