package com.google.android.gms.location.places;

/**
 * Stand-in for the legacy Places API's place (a type only; the stand-in finds no places).
 */
public interface Place {
}
