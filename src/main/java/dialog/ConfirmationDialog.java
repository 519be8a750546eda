/*
 * Wraps an AlertDialog built once from a Builder. The Builder collects the title, message, button
 * texts and a listener, and create builds the dialog. Each button click is passed to the listener
 * with the request code and the argument bundle.
 */
package dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

/**
 * Two-button confirmation: a title, a message and a positive and a negative button, each
 * reported to the listener.
 */
public class ConfirmationDialog {

    private final AlertDialog dialog;

    /**
     * The texts are copied into the AlertDialog now; the listener and bundle are read from the
     * builder when a button is clicked.
     */
    private ConfirmationDialog(final Builder builder) {
        dialog = new AlertDialog.Builder(builder.activity)
                .setTitle(builder.title)
                .setMessage(builder.message)
                .setPositiveButton(builder.positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // With no listener set, a click only closes the dialog, as an AlertDialog
                        // button does by default.
                        if (builder.listener != null) {
                            builder.listener.performPositiveAction(builder.requestCode, builder.arguments);
                        }
                    }
                })
                .setNegativeButton(builder.negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (builder.listener != null) {
                            builder.listener.performNegativeAction(builder.requestCode, builder.arguments);
                        }
                    }
                })
                .create();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        dialog.show();
    }

    public interface Listener {
        void performPositiveAction(int id, Bundle argument);

        void performNegativeAction(int id, Bundle argument);
    }

    public static class Builder {
        private final Activity activity;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private Listener listener;
        /**
         * Nothing assigns it, so every listener call receives id 0.
         */
        private final int requestCode = 0;
        /**
         * Starts empty and the Builder never adds to it; both buttons pass this same Bundle
         * instance.
         */
        private final Bundle arguments = new Bundle();

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setCallback(Listener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call builds a new ConfirmationDialog with its own AlertDialog.
         */
        public ConfirmationDialog create() {
            return new ConfirmationDialog(this);
        }
    }
}
