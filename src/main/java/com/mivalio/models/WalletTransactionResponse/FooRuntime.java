package com.mivalio.models.WalletTransactionResponse;

import java.io.Serializable;

/**
 * A whole number read leniently from JSON by FooRuntimeTypeAdapter (0 when the value is not numeric).
 */
public class FooRuntime implements Serializable {
    private final int value;

    public FooRuntime(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
