/*
 * Shows each LanguagesCode in a spinner by its display name, both in the closed spinner and in its
 * drop-down. The base ArrayAdapter inflates or reuses the row from the given resource, and label
 * then overwrites its text.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mivalio.models.LanguageStrings.LanguagesCode;

import java.util.List;

/**
 * Spinner of the app's languages, each shown by its display name.
 */
public class LanguageSpinnerAdapter extends ArrayAdapter<LanguagesCode> {

    public LanguageSpinnerAdapter(Context context, int resource, List<LanguagesCode> languages) {
        super(context, resource, languages);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return label(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return label(super.getDropDownView(position, convertView, parent), position);
    }

    private View label(View view, int position) {
        ((TextView) view).setText(getItem(position).getLanguageDisplayName());
        return view;
    }
}
