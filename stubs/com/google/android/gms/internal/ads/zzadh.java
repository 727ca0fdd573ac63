// Stands in for AdMob's internal marker annotation zzadh (play-services-ads, not served on Maven Central).
package com.google.android.gms.internal.ads;

public @interface zzadh {
}
