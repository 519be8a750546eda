package com.sydedex.calling.confcall

/**
 * The call in progress, as its notification knows it: the message id of the call and the
 * meeting's auth data, sent along with its hang-up.
 */
class OngoingCallService {
    object NotificationServiceState {
        var muid: String? = null
        var authObj: String? = null
    }
}
