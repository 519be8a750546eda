/*
 * Builds a searchable country list dialog from an asset JSON file and keeps the open dialog in a
 * static field. The constructor loads the countries and wires the adapter and a filter on the
 * search box. show closes any earlier picker before opening this one, and dismissDialog closes
 * whichever picker is current.
 */
package countrypicker;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mivalio.R;
import com.mivalio.countryCodePicker.model.Country;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import app.countrypicker.CountryPickerAdapter;

/**
 * Searchable list of countries with their dial codes. The list comes from the asset
 * countries.json. One picker is open at a time; dismissDialog closes it.
 */
public class CountryPickerDialog {

    /**
     * The picker now on screen, or null; shared by every instance, so show and dismissDialog act
     * on the same dialog.
     */
    private static Dialog current;

    private final Dialog dialog;

    private CountryPickerDialog(Activity activity, CountryPickerAdapter.OnCountrySelectedListener listener) {
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_country_picker);
        // Loaded once; the filter always works from this full list, so clearing the query brings
        // every country back.
        final ArrayList<Country> countries = loadCountries(activity);
        final CountryPickerAdapter adapter = new CountryPickerAdapter(countries, listener);
        RecyclerView list = dialog.findViewById(R.id.rvCountries);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        EditText search = dialog.findViewById(R.id.etSearchCountry);
        // Matches the name, the short code or the dial code, ignoring case.
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed and lower-cased with Locale.ROOT so matching does not depend on the
                // device language; for example, " IN " becomes "in".
                String query = s.toString().trim().toLowerCase(Locale.ROOT);
                ArrayList<Country> filtered = new ArrayList<>();
                for (Country country : countries) {
                    // An empty query keeps every country. Otherwise the name matches anywhere, the
                    // short code only at its start, and the dial code anywhere, so "in" matches
                    // the short code IN and any name containing "in".
                    if (query.isEmpty()
                            || country.getCountryName().toLowerCase(Locale.ROOT).contains(query)
                            || country.getCountryShortCode().toLowerCase(Locale.ROOT).startsWith(query)
                            || country.getCountryCode().contains(query)) {
                        filtered.add(country);
                    }
                }
                adapter.setCountries(filtered);
            }
        });
    }

    public static CountryPickerDialog create(Activity activity, CountryPickerAdapter.OnCountrySelectedListener listener) {
        return new CountryPickerDialog(activity, listener);
    }

    public void show() {
        // Closes any other open picker first, so only one is on screen.
        dismissDialog();
        current = dialog;
        dialog.setOnDismissListener(d -> {
            // Clears the field only if it still points to this dialog, so a newer picker already
            // stored there is not forgotten.
            if (current == dialog) {
                current = null;
            }
        });
        dialog.show();
    }

    /**
     * Closes the picker that is open, if any.
     */
    public static void dismissDialog() {
        if (current != null && current.isShowing()) {
            current.dismiss();
        }
        current = null;
    }

    private static ArrayList<Country> loadCountries(Activity activity) {
        // Try-with-resources closes the reader; Gson parses the JSON array into Country objects.
        try (Reader reader = new InputStreamReader(activity.getAssets().open("countries.json"), "UTF-8")) {
            return new ArrayList<>(Arrays.asList(new Gson().fromJson(reader, Country[].class)));
        } catch (Exception e) {
            // Any failure to open or parse the asset gives an empty list, so the dialog opens with
            // no countries instead of throwing.
            return new ArrayList<>();
        }
    }
}
