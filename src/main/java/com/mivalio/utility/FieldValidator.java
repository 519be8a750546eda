/*
 * Checks text typed into EditText fields; on the first failed rule it highlights and focuses that
 * field, shows a message through Utils.showMessage and returns false, and a field that passes
 * every rule returns true. Each validator runs its rules in a fixed order and stops at the first
 * failure, so the user sees one message at a time. Messages come either from
 * AppDataStore.getLocalizedString with the held Activity or straight from the caller.
 * validatePhoneString alone works on a plain String and shows nothing to the user.
 */
package com.mivalio.utility;

import android.app.Activity;
import android.util.Patterns;
import android.widget.EditText;

import com.mivalio.appdata.AppDataStore;

public class FieldValidator {
    /**
     * Used both to look up localized messages and to show them.
     */
    private Activity activity;
    public FieldValidator(Activity activity) {
        this.activity = activity;
    }


    public Boolean validateCountryCode(EditText tp) {
        // checkEmpty returns true for an empty or blank field and has already shown its message,
        // so the caller only has to return false.
        if (checkEmpty(tp, AppDataStore.getLocalizedString(activity, app.resource.StringRes.countrycode_field_required))) {
            return false;
        }
        // Length is measured after trimming, so "+1" passes and " 1 " fails.
        if (tp.getText().toString().trim().length() < 2) {
            showError(tp, AppDataStore.getLocalizedString(activity, app.resource.StringRes.countrycode_field_invalid));
            return false;
        }
        return true;
    }

    public Boolean validateEmail(EditText tp, String message) {
        String email = tp.getText().toString().trim();
        if (checkEmpty(tp, message)) {
            return false;
        }
        Boolean validEmail = Patterns.EMAIL_ADDRESS.matcher(email).matches();
        if (!validEmail || email.split("@")[0].endsWith(".") || email.startsWith(".") || email.contains("..")) {
            showError(tp, AppDataStore.getLocalizedString(activity, app.resource.StringRes.email_field_invalid));
            return false;
        }
        return true;
    }

    public Boolean validateEmailOrPhone(EditText tp) {
        String emailOrPhone = tp.getText().toString().trim();
        if (checkEmpty(tp, AppDataStore.getLocalizedString(activity, app.resource.StringRes.email_phone_field_invalid))) {
            return false;
        }
        Boolean validEmail;
        int digitCount = 0, zeroCount = 0;
        for (int k = 0; k < emailOrPhone.length(); k++) {
            if (Character.isDigit(emailOrPhone.charAt(k))) {
                digitCount += 1;
            }
        }
        // A value made only of digits is treated as a phone number and anything else as an email,
        // so +15551234 takes the email path because of its plus sign and fails there.
        if (digitCount == emailOrPhone.length()) {
            if (tp.getText().toString().trim().length() < 6) {
                showError(tp, AppDataStore.getLocalizedString(activity, app.resource.StringRes.phone_field_invalid));
                return false;
            }
            for (int i = 0; i < emailOrPhone.length(); i++) {
                if (emailOrPhone.charAt(i) == '0') {
                    zeroCount += 1;
                }
            }
            // The phone path needs at least six digits and not all zeros, so 000000 is rejected
            // while 012345 is accepted.
            if (zeroCount == emailOrPhone.length()) {
                showError(tp, AppDataStore.getLocalizedString(activity, app.resource.StringRes.phone_field_invalid));
                return false;
            }
        } else {
            validEmail = Patterns.EMAIL_ADDRESS.matcher(emailOrPhone).matches();
            if (!validEmail || emailOrPhone.split("@")[0].endsWith(".") || emailOrPhone.startsWith(".") || emailOrPhone.contains("..")) {
                showError(tp, AppDataStore.getLocalizedString(activity, app.resource.StringRes.email_field_invalid));
                return false;
            }
        }
        return true;
    }

    public Boolean validatePhoneString(String phone) {
        if(phone == null){
            return false;
        }
        try {
            // A value like "code-number" keeps only the number part
            String[] arr = phone.replace("-", " ").trim().split( " ");
            // Exactly two parts are needed: "+91-98765" becomes "+91 98765" and keeps 98765, while
            // a value with three parts keeps its original text, whose separators then fail the
            // digit check below.
            if (arr.length == 2) {
                phone = arr[1];
            }
        } catch (Exception e) {
        }
        if (phone.trim().isEmpty()) return false;

        int digitCount = 0;
        for (int k = 0; k < phone.length(); k++) {
            if (Character.isDigit(phone.charAt(k))) {
                digitCount += 1;
            }
        }
        // Every character must be a digit and there must be at least three, so "12" and "12a" both
        // give false.
        if (digitCount == phone.length()) {
            if (phone.trim().length() < 3) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    public Boolean validateFirstName(EditText tp) {
        if (checkEmpty(tp, AppDataStore.getLocalizedString(activity, app.resource.StringRes.first_name_field_required))) {
            return false;
        }
        if (tp.getText().toString().trim().length() < 2) {
            showError(tp, AppDataStore.getLocalizedString(activity, app.resource.StringRes.first_name_required_2_char));
            return false;
        }
        // Letters of any script plus space, dot, apostrophe and hyphen are allowed, so hyphenated
        // or multi-word names pass; validateName uses the same rule.
        if (!tp.getText().toString().trim().matches("^[\\p{L} .'-]+$")) {
            showError(tp, AppDataStore.getLocalizedString(activity, app.resource.StringRes.first_name_field_invalid));
            return false;
        }
        return true;
    }

    public Boolean validateLastName(EditText tp) {
        if (checkEmpty(tp, AppDataStore.getLocalizedString(activity, app.resource.StringRes.last_name_field_required))) {
            return false;
        }
        if (tp.getText().toString().trim().length() < 2) {
            showError(tp, AppDataStore.getLocalizedString(activity, app.resource.StringRes.last_name_required_2_char));
            return false;
        }
        // Stricter than the first-name rule: letters only, so a value with a space, apostrophe or
        // hyphen is rejected.
        if (!tp.getText().toString().trim().matches("\\p{L}+")) {
            showError(tp, AppDataStore.getLocalizedString(activity, app.resource.StringRes.last_name_field_invalid));
            return false;
        }
        return true;
    }

    public Boolean validateName(EditText tp) {
        if (checkEmpty(tp, AppDataStore.getLocalizedString(activity, app.resource.StringRes.name_field_required))) {
            return false;
        }
        if (tp.getText().toString().trim().length() < 2) {
            showError(tp, AppDataStore.getLocalizedString(activity, app.resource.StringRes.name_required_2_char));
            return false;
        }
        if (!tp.getText().toString().trim().matches("^[\\p{L} .'-]+$")) {
            showError(tp, AppDataStore.getLocalizedString(activity, app.resource.StringRes.name_field_invalid));
            return false;
        }
        return true;
    }

    public Boolean validateDifferent(EditText tp1, EditText tp2, String message) {
        // The two values are compared untrimmed and case-sensitively, and the message is attached
        // to the second field.
        String currentpwd = tp1.getText().toString();
        String newpwd = tp2.getText().toString();
        if (currentpwd.equals(newpwd)) {
            showError(tp2, message);
            return false;
        }
        return true;
    }

    public Boolean validatePassword(EditText tp, String str1, String str2) {
        // The text is not trimmed, so spaces count toward the six-character minimum; the caller
        // supplies both the empty and the too-short messages.
        String password = tp.getText().toString();
        if (password.equals("")) {
            showError(tp, str1);
            return false;
        }
        if (tp.getText().toString().length() < 6) {
            showError(tp, str2);
            return false;
        }
        return true;
    }

    public Boolean validatePhone(EditText tp) {
        String phone = tp.getText().toString().trim();
        if (checkEmpty(tp, AppDataStore.getLocalizedString(activity, app.resource.StringRes.phone_field_required))) {
            return false;
        }
        // Rules run in this order: empty, leading zero, fewer than six trimmed characters, all
        // zeros, then any plus sign.
        if (tp.getText().toString().startsWith("0")) {
            showError(tp, AppDataStore.getLocalizedString(activity, app.resource.StringRes.phone_field_invalid));
            return false;
        }
        if (tp.getText().toString().trim().length() < 6) {
            showError(tp, AppDataStore.getLocalizedString(activity, app.resource.StringRes.phone_field_invalid));
            return false;
        }
        int zeroCount = 0;
        for (int i = 0; i < phone.length(); i++) {
            if (phone.charAt(i) == '0') {
                zeroCount += 1;
            }
        }
        if (zeroCount == phone.length()) {
            showError(tp, AppDataStore.getLocalizedString(activity, app.resource.StringRes.phone_field_invalid));
            return false;
        }
        if (phone.contains("+")) {
            showError(tp, AppDataStore.getLocalizedString(activity, app.resource.StringRes.phone_field_invalid));
            return false;
        }
        return true;
    }

    public Boolean validateMatching(EditText tp1, EditText tp2, String message) {
        String password = tp1.getText().toString();
        String confirmPassword = tp2.getText().toString();
        // Exact, case-sensitive, untrimmed comparison; the error goes on the confirming second
        // field.
        if (!password.equals(confirmPassword)) {
            showError(tp2, message);
            return false;
        }
        return true;
    }

    /**
     * Returns true when the trimmed text is empty, the opposite sense to the validate methods,
     * after showing the message.
     */
    public Boolean checkEmpty(EditText tp, String message) {
        if (tp.getText().toString().trim().isEmpty()) {
            showError(tp, message);
            return true;
        }
        return false;
    }

    public void showError(EditText tp, String message) {
        // Sets the view's hovered state, which a state-list background can react to, then moves
        // focus to the field before the message appears.
        tp.setHovered(true);
        tp.requestFocus();
        Utils.showMessage(activity, message);
    }
}
