/*
 * Serializable holder for a single customerHash string, nested inside the token responses.
 */
package com.mivalio.models.tata.response;

import java.io.Serializable;

public class IdToken implements Serializable {
    public String getCustomerHash() {
        return customerHash;
    }

    public void setCustomerHash(String customerHash) {
        this.customerHash = customerHash;
    }

    private String customerHash;
}
