/*
 * Holds one order's fields, all as non-null strings, for Gson to write to or read from a flat JSON
 * object; every field without an annotation uses its property name as its key.
 */
package com.mivalio.models.tata.formData

import com.google.gson.annotations.SerializedName

data class OrderDetails(
    val amount: String,
    val billing_address_country_code_iso: String,
    val billing_address_phone: String,
    val customer_email: String,
    val customer_id: String,
    val customer_phone: String,
    val merchant_id: String,
    @SerializedName("metadata.JUSPAY:gateway_reference_id")
    val gateway_reference_id: String,
    @SerializedName("metadata.webhook_url")
    val webhook_url: String,
    val order_id: String,
    val product_id: String,
    val return_url: String,
    val shipping_address_country_code_iso: String,
    val shipping_address_phone: String,
    val timestamp: String,
    val udf5: String,
    val udf8: String
)
