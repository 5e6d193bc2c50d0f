package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import androidx.annotation.RecentlyNonNull;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class c_2 extends a_2 {

  /**
   * The c3.f_2 argument is accepted but not passed to the superclass; location has no non-null
   * marker and may be null.
   */
  public c_2(@RecentlyNonNull Context context, @RecentlyNonNull String firstText, @RecentlyNonNull Bundle firstBundle, @RecentlyNonNull Bundle secondBundle,
             boolean flag, Location location, int firstValue, int secondValue, @RecentlyNonNull String secondText,
             c3.f_2 extra, @RecentlyNonNull String thirdText) {
    super(context, firstText, firstBundle, secondBundle, flag, location, firstValue, secondValue, secondText, thirdText);
  }
}
