package com.mivalio.models.staticAddressData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StaticAddressData implements Serializable {
}
