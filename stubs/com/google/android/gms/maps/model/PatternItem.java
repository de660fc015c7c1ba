// A plain stand-in for Google Play services' maps PatternItem: one element (Dot or Gap) of a
// line's stroke pattern.
package com.google.android.gms.maps.model;

public abstract class PatternItem {
}
