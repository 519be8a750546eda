package com.mivalio.models.favLocations;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FavouriteLocations implements Serializable {
}
