/*
 * Subclass of a_2 that adds no fields or methods. Its constructor passes ten of its arguments to
 * the superclass in the order they are received; the c3.f_2 argument is not among them.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import androidx.annotation.RecentlyNonNull;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class c_2 extends a_2 {

  public c_2(@RecentlyNonNull Context context, @RecentlyNonNull String bidResponse, @RecentlyNonNull Bundle serverParameters, @RecentlyNonNull Bundle mediationExtras,
             boolean isTesting, Location location, int childDirected, int underAgeOfConsent, @RecentlyNonNull String maxAdContentRating,
             c3.f_2 extra, @RecentlyNonNull String watermark) {
    super(context, bidResponse, serverParameters, mediationExtras, isTesting, location, childDirected, underAgeOfConsent, maxAdContentRating, watermark);
  }
}
