package com.mivalio.models.OnGoingOrdersData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OnGoingOrderData implements Serializable {
}
