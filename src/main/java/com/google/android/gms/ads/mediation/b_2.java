/*
 * Declares a two-parameter generic interface with one method taking a non-null argument.
 */
package com.google.android.gms.ads.mediation;

import androidx.annotation.RecentlyNonNull;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface b_2<MediationAdT, MediationAdCallbackT> {

  void a(@RecentlyNonNull c3.a_2 value);
}
