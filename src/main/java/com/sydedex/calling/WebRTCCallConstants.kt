package com.sydedex.calling

/**
 * Keys of the call messages the chat sends.
 */
class WebRTCCallConstants {
    companion object {
        /** The extra and field that carry the device's details with a call message. */
        val DEVICE_PAYLOAD = "device_payload"
    }
}
