/*
 * Binds one template field to a labelled input and writes what the user enters back into the
 * template. bindTemplate shows the label, with a red "*" when the field is required, and the
 * stored value. It then takes one of two paths by data type: types starting with "Date" open
 * pickers on tap, and all other types take typed text on a matching keyboard. Typed text reaches
 * the template through a text watcher, while picked values go through setValue.
 */
package app.customfield;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.mivalio.R;
import com.mivalio.checkoutTemplate.model.Template;
import com.mivalio.models.userdata.SignupTemplateData;

import java.util.Calendar;
import java.util.Locale;

/**
 * Text-like field of a template form (text, number, email, telephone, URL, dates). What is typed
 * or picked becomes the field's value; dates are picked, as "yyyy-MM-dd" or "yyyy-MM-dd HH:mm".
 */
public class TextTemplateView implements SignupTemplateData.Listener {

    private final Activity activity;
    private final boolean readOnly;
    private final View root;
    private final TextView labelView;
    private final EditText valueView;
    private Template template;

    public TextTemplateView(Activity activity, boolean readOnly) {
        this.activity = activity;
        this.readOnly = readOnly;
        root = LayoutInflater.from(activity).inflate(R.layout.layout_custom_field_text, null);
        labelView = root.findViewById(R.id.tvLabel);
        valueView = root.findViewById(R.id.etValue);
    }

    public View bindTemplate(final Template template) {
        this.template = template;
        template.setListener(this);
        labelView.setText(FieldTextFormatter.formatLabel(activity, template.getDisplayName(), template.isRequired() ? "*" : ""));
        Object value = template.getValue();
        valueView.setText(value == null ? "" : value.toString());
        valueView.setEnabled(!readOnly);
        final String type = template.getDataType();
        // Date fields take no typing. Making the field non-focusable keeps the keyboard closed, so
        // a tap runs the click listener instead. A type that also contains "time" or "Time", such
        // as "DateTime", asks for a time after the date.
        if (type.startsWith("Date")) {
            valueView.setFocusable(false);
            valueView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickDate(type.contains("time") || type.contains("Time"));
                }
            });
        } else {
            // The data type must be non-null, because startsWith above already calls on it. Any
            // type not listed here gets an ordinary text keyboard.
            switch (type) {
                case "Number":
                    valueView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    break;
                case "Email":
                    valueView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    break;
                case "Telephone":
                    valueView.setInputType(InputType.TYPE_CLASS_PHONE);
                    break;
                case "URL":
                    valueView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
                    break;
                default:
                    valueView.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            // The watcher is added after the initial setText, so showing the stored value does not
            // write it back into the template. Every later edit does.
            valueView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The whole current text is stored as a String on each change, for Number
                    // fields as well.
                    template.setData(s.toString());
                }
            });
        }
        return root;
    }

    private void pickDate(final boolean withTime) {
        final Calendar c = Calendar.getInstance();
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, final int year, final int month, final int day) {
                // DatePicker months count from 0, hence month + 1, so month 0 becomes "01".
                // Locale.US keeps the digits ASCII whatever the device language.
                final String date = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
                if (!withTime) {
                    setValue(date);
                    return;
                }
                // The date waits in a final local until the time is set. Cancelling the time
                // dialog never calls setValue, so the field keeps its old value.
                new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        // The hour arrives on a 24-hour scale even though the dialog shows a
                        // 12-hour clock (the false argument), so hour 14 and minute 5 give "
                        // 14:05".
                        setValue(date + String.format(Locale.US, " %02d:%02d", hour, minute));
                    }
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false).show();
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Date fields have no text watcher, so this method writes the picked text to both the view and
     * the template itself.
     */
    private void setValue(String value) {
        valueView.setText(value);
        template.setData(value);
    }

    @Override
    public Object getView() {
        return this;
    }
}
