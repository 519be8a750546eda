/*
 * Holds an OTP id and code read by Gson from otp_id and otp, and is Serializable so instances can
 * be passed as Java-serialized values.
 */
package com.mivalio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginOtpData  implements Serializable {

    @SerializedName("otp_id")
    @Expose
    private int otpId;
    /**
     * Held as an int, so a code sent as the string "0123" is kept as 123, and the zero has to be
     * put back for display.
     */
    @SerializedName("otp")
    @Expose
    private int otp;

    /**
     * 
     * @return
     *     The otpId
     */
    public int getOtpId() {
        return otpId;
    }

    /**
     * 
     * @param otpId
     *     The otp_id
     */
    public void setOtpId(int otpId) {
        this.otpId = otpId;
    }

    /**
     * 
     * @return
     *     The otp
     */
    public int getOtp() {
        return otp;
    }

    /**
     * 
     * @param otp
     *     The otp
     */
    public void setOtp(int otp) {
        this.otp = otp;
    }

}
