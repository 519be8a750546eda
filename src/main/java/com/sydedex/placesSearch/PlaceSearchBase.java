/*
 * Declares an empty abstract type with no members.
 */
package com.sydedex.placesSearch;

public abstract class PlaceSearchBase {
}
