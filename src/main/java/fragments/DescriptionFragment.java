/*
 * Shows a product description rendered from HTML into a text view; the text travels in the
 * fragment's arguments, so it survives recreation.
 */
package fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mivalio.R;

/**
 * Product description tab: the description text, which may hold HTML.
 */
public class DescriptionFragment extends Fragment {

    private static final String ARG_DESCRIPTION = "description";

    public DescriptionFragment() {
    }

    /**
     * Stores the text in the arguments rather than a field, because the system recreates fragments
     * with the empty constructor and keeps only the arguments.
     */
    public DescriptionFragment(String description) {
        Bundle args = new Bundle();
        args.putString(ARG_DESCRIPTION, description);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_description, container, false);
        // Missing arguments, or a missing or null value, give an empty string, so Html.fromHtml
        // never gets null.
        String description = getArguments() != null ? getArguments().getString(ARG_DESCRIPTION, "") : "";
        ((TextView) view.findViewById(R.id.tvDescription)).setText(Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT));
        return view;
    }
}
