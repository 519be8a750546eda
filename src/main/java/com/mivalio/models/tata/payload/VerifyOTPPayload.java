/*
 * Carries the seven string fields of a one-time-code verification request as one mutable object:
 * phone, country code, code challenge, consent type, the code itself, a reference id and a
 * redirect URL. The constructor fills every field, and each field can then be read or replaced on
 * its own through its getter and setter. toString prints all of them for logging or debugging.
 */
package com.mivalio.models.tata.payload;

public class VerifyOTPPayload {
    private String phone;
    private String countryCode;
    private String codeChallenge;
    private String consentType;
    private String otp;
    private String refId;
    private String redirectUrl;

    /**
     * Every parameter is a String, so passing two arguments in the wrong order still compiles; the
     * order must follow the signature exactly.
     */
    public VerifyOTPPayload(String phone, String countryCode, String codeChallenge, String consentType, String otp, String refId, String redirectUrl) {
        this.phone = phone;
        this.countryCode = countryCode;
        this.codeChallenge = codeChallenge;
        this.consentType = consentType;
        this.otp = otp;
        this.refId = refId;
        this.redirectUrl = redirectUrl;
    }

    public String getCodeChallenge() {
        return codeChallenge;
    }

    public String getConsentType() {
        return consentType;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getOtp() {
        return otp;
    }

    public String getPhone() {
        return phone;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getRefId() {
        return refId;
    }

    public void setCodeChallenge(String codeChallenge) {
        this.codeChallenge = codeChallenge;
    }

    public void setConsentType(String consentType) {
        this.consentType = consentType;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    @Override
    public String toString() {
        // The printed label is "VerificationRequest", not the class name, and every field is
        // printed, including the otp value. Each value sits in single quotes, and a null field
        // appears as 'null'.
        return "VerificationRequest{" +
                "phone='" + phone + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", codeChallenge='" + codeChallenge + '\'' +
                ", consentType='" + consentType + '\'' +
                ", otp='" + otp + '\'' +
                ", refId='" + refId + '\'' +
                ", redirectUrl='" + redirectUrl + '\'' +
                '}';
    }
}
