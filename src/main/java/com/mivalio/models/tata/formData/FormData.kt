/*
 * Immutable payment form payload with customer, merchant, order and signature fields, extending
 * BaseModel. As a data class it compares by value and supports copy. signature_payload is typed
 * Any, so whoever builds the object decides its shape.
 */
package com.mivalio.models.tata.formData

import com.mivalio.models.BaseModel

data class FormData(
    val amount: String,
    val ccAvenue_subaccount_id_reqd: Int,
    val client_id: String,
    val customerPhoneCode: String,
    val customer_id: String,
    val customer_mobile: String,
    val email_address: String,
    val first_name: String,
    val gateway_reference_id: String,
    val initiate_signature: String,
    val last_name: String,
    val merchant_id: String,
    val merchant_key_id: String,
    val orderDetails: String,
    val order_id: Int,
    val process_signature: String,
    val product_id: String,
    val signature_payload: Any,
    val timestamp: Long,
    val uuid: String
) : BaseModel()
