package com.mivalio.models.UnavailableProductData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UnavailableProductData implements Serializable {
}
