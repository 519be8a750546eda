/*
 * Bundles customer and merchant identity with a Long timestamp; equality compares all seven
 * fields.
 */
package com.mivalio.models.tata.formData

data class SignaturePayload(
    val customer_id: String,
    val email_address: String,
    val first_name: String,
    val last_name: String,
    val merchant_id: String,
    val mobile_number: String,
    val timestamp: Long
)
