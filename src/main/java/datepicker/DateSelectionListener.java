package datepicker;

import com.mivalio.modules.recurring.model.DateInfo;
import com.mivalio.modules.recurring.model.DateItem;

/**
 * The host of a day grid (DatePickerAdapter): it says which days are picked and hears a tap on a
 * day with the cell's position.
 */
public interface DateSelectionListener {
    boolean isDateSelected(DateItem dateItem);

    void onDateSelected(DateInfo dateInfo, int position);
}
