/*
 * Maps service type codes to text resources, and fromCode resolves a code to its constant.
 */
package com.mivalio.appdata;

public enum ServiceType {
    /**
     * NONE is returned for any code without a match; its own code is -1, so fromCode(-1) also
     * returns NONE.
     */
    NONE(-1, app.resource.StringRes.empty),
    PICK_UP(0, app.resource.StringRes.pickup_text),
    DELIVERY(1, app.resource.StringRes.delivery_text),
    MOBILE_WORKFORCE(2, app.resource.StringRes.mobile_workforce_text),
    APPOINTMENT(3, app.resource.StringRes.appointment_text);

    public final int code;
    public final int textResource;

    ServiceType(int code, int textResource) {
        this.code = code;
        this.textResource = textResource;
    }

    public static ServiceType fromCode(int code){
        ServiceType serviceType = null;
        for (ServiceType option : ServiceType.values()){
            if (option.code == code){
                serviceType = option;
                break;
            }
        }

        // An unknown code, such as 7, returns NONE rather than null, so callers can read
        // textResource without a null check.
        return (serviceType == null) ? ServiceType.NONE : serviceType;
    }
}
