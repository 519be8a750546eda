/*
 * Groups one card's number, balance, currency and applied discount into an immutable value.
 */
package com.mivalio.models.tata.formData

data class QwikcilverDiscount(
    val card_number: String,
    val balance: Int,
    val currency: String,
    val discount_applied: Integer
)
