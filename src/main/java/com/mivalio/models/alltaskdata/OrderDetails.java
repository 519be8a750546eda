/*
 * Wraps a single Product under the "product" key; the reference is null when the key is absent, so
 * check it before use.
 */
package com.mivalio.models.alltaskdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One ordered product of a task.
 */
public class OrderDetails implements Serializable {
    @SerializedName("product")
    @Expose
    private Product product;

    public Product getProduct() {
        return product;
    }
}
