/*
 * Feeds a RecyclerView a list of countries, one row each, showing a flag emoji built from the
 * short code, the name and the code, and reports taps to an optional listener. An empty list is
 * shown as a single row holding a localized no-result message. setCountries swaps the list and
 * redraws every row.
 */
package app.countrypicker;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivalio.appdata.AppDataStore;
import com.mivalio.countryCodePicker.model.Country;

import java.util.ArrayList;

import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

public class CountryPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Raw list whose elements are cast to Country at each use; it is replaced only through
   * setCountries.
   */
  private ArrayList countries;
  /**
   * The no-result row uses type 1 and country rows use 0. onCreateViewHolder treats any type other
   * than 0 as no-result.
   */
  private static int viewTypeNoResult = 1;
  private static int viewTypeCountry = 0;
  private CountryPickerAdapter.OnCountrySelectedListener listener;

  public CountryPickerAdapter(ArrayList<Country> countries, CountryPickerAdapter.OnCountrySelectedListener lister) {
    this.countries = countries;
    this.listener = lister;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                    int viewType) {
    View v;
    if (viewType == viewTypeCountry) {
      v = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_layout_country_picker, parent, false);
      return new CountryViewHolder(v);
    } else {
      v = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_view_no_result_found, parent, false);
      return new NoResultViewHolder(v);
    }
  }


  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
    if (holder instanceof CountryViewHolder)
      bindCountryView((CountryViewHolder) holder, holder.getAdapterPosition());
    else
      bindNoResultView((NoResultViewHolder) holder, holder.getAdapterPosition());
  }

  /**
   * An empty list still reports one item so the no-result row has a slot; a list of 3 countries
   * reports 3.
   */
  @Override
  public int getItemCount() {
    if (countries.size() != 0) {
      return countries.size();
    } else {
      return 1;
    }
  }

  /**
   * The type depends only on whether the list is empty, not on position, so all rows share one
   * type at any moment.
   */
  @Override
  public int getItemViewType(int position) {
    if (countries.size() != 0) {
      return viewTypeCountry;
    } else {
      return viewTypeNoResult;
    }
  }

  @SuppressLint("NotifyDataSetChanged")
  public void setCountries(ArrayList countries) {
    this.countries = countries;
    notifyDataSetChanged();
  }

  public class CountryViewHolder extends RecyclerView.ViewHolder {
    private TextView nameView, codeView, flagView;

    public CountryViewHolder(View itemView) {
      super(itemView);
      nameView = itemView.findViewById(ViewIds.tvCountryName);
      flagView = itemView.findViewById(ViewIds.countryFlagTV);
      codeView = itemView.findViewById(ViewIds.tvCountryCode);
    }


  }

  public class NoResultViewHolder extends RecyclerView.ViewHolder {
    private TextView messageView;

    public NoResultViewHolder(View itemView) {
      super(itemView);
      messageView = itemView.findViewById(ViewIds.tvNoResultFound);
    }

  }

  private void bindNoResultView(NoResultViewHolder holder, int i) {
    holder.messageView.setText(AppDataStore.getLocalizedString(holder.messageView.getContext(), StringRes.no_result_found));
  }


  /**
   * The click handler reads the countries field when the tap happens, using the index given at
   * bind time. Each rebind installs a fresh handler.
   */
  private void bindCountryView(CountryViewHolder holder, int i) {

    String code = ((Country) countries.get(i)).getCountryShortCode();
    // Map the two-letter country code onto regional indicator symbols to form the flag emoji
    int first = Character.codePointAt(code, 0) - 0x41 + 0x1F1E6;
    // Example: 'U' is 0x55, so 0x55 - 0x41 + 0x1F1E6 gives 0x1F1FA. The short code needs at least
    // two characters, and letters A to Z land in the regional indicator range.
    int second = Character.codePointAt(code, 1) - 0x41 + 0x1F1E6;
    // Both code points lie above 0xFFFF, so each toChars call returns a surrogate pair and the
    // flag string is four chars long.
    String countryFlag = new String(Character.toChars(first )) + new String(Character.toChars(second ));
    holder.flagView.setText(countryFlag);
    holder.nameView.setText(((Country) countries.get(i)).getCountryName());
    holder.codeView.setText(((Country) countries.get(i)).getCountryCode());
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // With no listener set, taps are ignored.
        if (listener != null) {
          listener.onCountrySelected((Country) countries.get(i));
        }
      }
    });
  }

  public interface OnCountrySelectedListener {
    void onCountrySelected(Country country);
  }
}
