/*
 * Holds the fields of a phone check request; all are private and mutable.
 */
package com.mivalio.models.tata.payload

class CheckPhonePayload (
    private var c_hash: String,
    private var countryCode: String,
    private var phone: String,
    private var sendOtp: Number,
    private var marketplace_user_id : String
)
