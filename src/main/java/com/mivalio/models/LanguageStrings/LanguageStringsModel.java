package com.mivalio.models.LanguageStrings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LanguageStringsModel implements Serializable {
}
