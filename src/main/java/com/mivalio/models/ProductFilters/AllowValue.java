package com.mivalio.models.ProductFilters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AllowValue implements Serializable {
}
