/*
 * Base type for objects placed on a map. Each holds the map and map view it is bound to, plus a
 * sort order that defaults to -1. Equality, hashing and ordering all depend on the sort order
 * alone.
 */
package app.annotation;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

/**
 * An annotation is an abstract definition of an object that can be
 * placed on the map
 */
public abstract class Annotation implements Comparable {

  /**
   * Instance variables
   */
  private long sortOrder = -1;
  protected MapboxMap map;
  protected MapView mapView;

  protected Annotation() {
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;

    if ((obj == null) || !(obj instanceof Annotation))
      return false;

    else if (sortOrder != ((Annotation) obj).getSortOrder())
      return false;
    else
      return true;
  }

  protected MapboxMap getMap() {
    return map;
  }

  @Override
  public int hashCode() {
    // Folds the 64-bit sort order into an int by XOR of its high and low halves. Since equals also
    // uses only the sort order, equal annotations always share a hash.
    return (int) (getSortOrder() ^ (getSortOrder() >>> 32));
  }


  public void setSortOrder(long sortOrder) {
    this.sortOrder = sortOrder;
  }

  public long getSortOrder() {
    return this.sortOrder;
  }


  public void setMapView(MapView mapView) {
    this.mapView = mapView;
  }

  public void setMap(MapboxMap map) {
    this.map = map;
  }

  /**
   * Gives descending order, so a higher sort order comes first: 5 against 2 returns -1.
   */
  public int compareSortOrder(Annotation another) {
    if (this.sortOrder < another.getSortOrder()) {
      return 1;
    }
    if (this.sortOrder > another.getSortOrder()) {
      return -1;
    }
    return 0;
  }

  @Override
  public int compareTo(Object another) {
    // The cast throws ClassCastException when compared with something that is not an Annotation.
    return compareSortOrder((Annotation) another);
  }
}
