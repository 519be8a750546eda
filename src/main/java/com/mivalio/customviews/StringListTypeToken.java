package com.mivalio.customviews;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Type token for string list
 */
class StringListTypeToken extends TypeToken<ArrayList<String>> {
}
