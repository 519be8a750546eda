package com.mivalio.models.payViaHippo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreateCustomOrderData implements Serializable {
}
