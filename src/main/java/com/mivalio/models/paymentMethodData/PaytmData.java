package com.mivalio.models.paymentMethodData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaytmData implements Serializable {
}
