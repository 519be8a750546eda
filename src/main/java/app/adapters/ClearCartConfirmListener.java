/*
 * Confirm handler for the clear-cart dialog that AddClickListener opens. The positive action
 * replaces the cart with an empty list and then adds the pending item through the adapter. The
 * negative action leaves both the cart and the quantity unchanged.
 */
package app.adapters;

import android.os.Bundle;

import com.mivalio.appdata.Dependencies;

import java.util.ArrayList;

import app.dialog.OptionsDialog;

class ClearCartConfirmListener implements OptionsDialog.ActionListener {
    final AddClickListener addClickListener;

    ClearCartConfirmListener(AddClickListener addClickListener) {
        this.addClickListener = addClickListener;
    }

    @Override
    public void performPositiveAction(final int requestCode, Bundle arguments) {
        Dependencies.setCartProducts(new ArrayList<>());
        addClickListener.adapter.onAddClicked(addClickListener.quantity, addClickListener.position, addClickListener.holder);
    }

    @Override
    public void performNegativeAction(int requestCode, Bundle arguments) {
    }
}
