package com.mivalio.modules.merchantlisting.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MerchantProduct implements Serializable {
}
