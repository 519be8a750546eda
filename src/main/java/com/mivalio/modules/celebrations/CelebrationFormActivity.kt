/*
 * Collects celebration booking details and posts them to the server. onCreate inflates the layout,
 * and initViews binds the fields, labels and pickers. Tapping the event field opens a date picker,
 * and tapping the meals field opens a hidden spinner; both write their choice back into the field.
 * A submit click runs validateForm, and only if it passes does submitCelebrationForm build a
 * request map and hand the reply to SubmitResponseResolver.
 */
package com.mivalio.modules.celebrations

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import resource.ArrayRes
import app.resource.LayoutRes
import app.resource.StringRes
import app.resource.ViewIds
import com.mivalio.BaseActivity
import com.mivalio.appdata.AppDataStore
import com.mivalio.appdata.Dependencies
import com.mivalio.plugin.MaterialEditText
import com.mivalio.retrofit2.ApiClients
import com.mivalio.utility.DateFormatter
import com.mivalio.utility.FieldValidator
import com.mivalio.utility.Utils
import datepicker.DatePickerFragment
import java.util.HashMap

class CelebrationFormActivity : BaseActivity(), View.OnClickListener {

    /**
     * All view fields are lateinit and are assigned in initViews, so they must not be read before
     * onCreate has run it.
     */
    lateinit var tvHeading: AppCompatTextView
    lateinit var tvDeliveryAt: AppCompatTextView
    lateinit var tvFill: AppCompatTextView
    lateinit var etName: MaterialEditText
    lateinit var etPhone: MaterialEditText
    lateinit var etEmail: MaterialEditText
    lateinit var etEvent: MaterialEditText
    lateinit var etPincode: MaterialEditText
    lateinit var etCity: AppCompatEditText
    lateinit var etMeals: MaterialEditText
    lateinit var spnMeals: Spinner
    lateinit var btnSubmit: AppCompatButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initViews, since findViewById searches this content.
        setContentView(LayoutRes.activity_celebration_form)
        initViews()
    }

    private fun initViews() {
        tvHeading = findViewById(ViewIds.tvHeading)
        tvDeliveryAt = findViewById(ViewIds.tvDeliveryAt)
        tvFill = findViewById(ViewIds.tvFill)
        etName = findViewById(ViewIds.etName)
        etEmail = findViewById(ViewIds.etEmail)
        etPhone = findViewById(ViewIds.etPhone)
        etEvent = findViewById(ViewIds.etEvent)
        etPincode = findViewById(ViewIds.etPincode)
        etCity = findViewById(ViewIds.etCity)
        etMeals = findViewById(ViewIds.etMeals)
        spnMeals = findViewById(ViewIds.spnMeals)
        btnSubmit = findViewById(ViewIds.btnSubmit)
        // The activity itself handles the click; onClick filters by view id.
        btnSubmit.setOnClickListener(this)

        Utils.setButtonStyle(this, btnSubmit)
        // The heading comes from the launching intent's header_name extra; without that extra the
        // text is null.
        tvHeading.text = intent.getStringExtra("header_name")

        findViewById<View>(ViewIds.rlBack).setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        tvFill.text = getStrings(StringRes.please_fill_below_details)
        tvDeliveryAt.text = getStrings(StringRes.delivery_at)
        btnSubmit.text = getStrings(StringRes.submit)

        etName.hint = getStrings(StringRes.name)
        etPhone.hint = getStrings(StringRes.mobile_number)
        etEmail.hint = getStrings(StringRes.email)
        etEvent.hint = getStrings(StringRes.event)
        etPincode.hint = getStrings(StringRes.pincode)
        etCity.hint = getStrings(StringRes.city_name_comma_separated)
        etMeals.hint = getStrings(StringRes.number_of_meals)

        // The city field gets only a hint, because it is a plain AppCompatEditText rather than a
        // MaterialEditText with a floating label.
        etName.setFloatingLabelText(getStrings(StringRes.name))
        etPhone.setFloatingLabelText(getStrings(StringRes.mobile_number))
        etEmail.setFloatingLabelText(getStrings(StringRes.email))
        etEvent.setFloatingLabelText(getStrings(StringRes.event))
        etPincode.setFloatingLabelText(getStrings(StringRes.pincode))
        etMeals.setFloatingLabelText(getStrings(StringRes.number_of_meals))

        // The same array backs the adapter and the selection listener, so a spinner position
        // indexes both alike.
        val mealsArray = resources.getStringArray(ArrayRes.meals_array)
        val adapter: ArrayAdapter<String> =
            ArrayAdapter(
                this,
                android.R.layout.simple_spinner_item,
                mealsArray
            )
        spnMeals.adapter = adapter

        // The spinner is hidden behind the meals field; a selection fills the field
        spnMeals.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, i: Int, id: Long) {
                // Android usually reports the spinner's initial selection as well, so the meals
                // field may start filled with the first entry.
                etMeals.setText(mealsArray.get(i))
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        etEvent.setOnClickListener { showDatePicker() }
        etMeals.setOnClickListener {
            // performClick opens the spinner's drop-down even though the spinner itself is not the
            // tapped view.
            spnMeals.performClick()
        }
    }

    fun showDatePicker() {
        val newFragment = DatePickerFragment()
        newFragment.setListener { _, year, month, day ->
            // Zero-pad day and month before converting to the display format
            val dd = (if ((day).toString().length == 1) "0$day" else day.toString()) + ""
            // The month arrives zero-based, hence the +1. For example, month 2 becomes "3" and
            // then "03", and day 5 becomes "05".
            var mm: String = ((month + 1).toString())
            mm = if (mm.length == 1) "0$mm" else mm
            val yy = year.toString()
            // The padded string is built in dd/MM/yyyy and reformatted to the dd MMM,yyyy display
            // pattern, which submitCelebrationForm later parses back.
            val selectedDate: String = DateFormatter.getInstance().formatDate("$dd/$mm/$yy", "dd/MM/yyyy", "dd MMM,yyyy")
            etEvent.setText(selectedDate)
        }
        // The current time is passed as the minimum date, so dates before today are meant to be
        // unavailable.
        newFragment.setMinDate(System.currentTimeMillis())
        newFragment.show(supportFragmentManager, "Select Event date")
    }

    fun submitCelebrationForm() {
        // Reverses the display pattern used in showDatePicker into yyyy-MM-dd for the server; the
        // two patterns must stay in sync.
        val bookingTime = DateFormatter.getInstance().formatDate(etEvent.getText().toString(), "dd MMM,yyyy", "yyyy-MM-dd")
        val map: MutableMap<String, Any> = HashMap()
        // Vendor details are only sent for a logged-in user
        if (Dependencies.getAccessToken(mActivity) != null && Dependencies.getAccessToken(mActivity).length != 0) {
            run {
                // Prefixing an empty string turns the vendor id into text whatever its type, while
                // the user id is stored as returned.
                map["vendor_id"] = "" + AppDataStore.getUserData().getData().getVendorDetails().getVendorId()
                map["marketplace_user_id"] = AppDataStore.getUserData().getData().getVendorDetails().getUserId()
            }
        }
        // Field values are sent as typed, without trimming.
        map["name"] = etName.getText().toString()
        map["number_of_meals"] = etMeals.getText().toString()
        map["mobile_number"] = etPhone.getText().toString()
        map["event_date"] = bookingTime
        map["email_id"] = etEmail.getText().toString()
        map["delivery_at"] = etCity.getText().toString()
        map["pincode"] = etPincode.getText().toString()
        // The call runs asynchronously. The first three arguments are a fixed platform name, a
        // fixed version string and the app version code, and SubmitResponseResolver receives the
        // result.
        ApiClients.getApi(this)
            .sendCelebrationMail(
                "ANDROID",
                "1.0.0",
                Dependencies.getAppVersionCode().toString(), map
            )
            .enqueue(SubmitResponseResolver(this))
    }

    /**
     * Checks run in a fixed order and return false at the first failure, so later fields are not
     * checked; checkEmpty returning true means that field failed.
     */
    fun validateForm(): Boolean {
        val fieldValidator = FieldValidator(this)
        if (!fieldValidator.validateName(etName)) {
            return false
        }
        if (fieldValidator.checkEmpty(etMeals, getStrings(StringRes.number_of_meals_error))) {
            return false
        }
        if (!fieldValidator.validatePhone(etPhone)) {
            return false
        }
        if (!fieldValidator.validateEmail(etEmail, getStrings(StringRes.enter_valid_email))) {
            return false
        }
        if (fieldValidator.checkEmpty(etEvent, getStrings(StringRes.event_date_error))) {
            return false
        }
        if (fieldValidator.checkEmpty(etCity, getStrings(StringRes.city_error))) {
            return false
        }
        return !fieldValidator.checkEmpty(etPincode, getStrings(StringRes.pincode_error))
    }

    /**
     * The id check ensures that only the submit button triggers validation and submission.
     */
    public override fun onClick(view: View?) {
        if (view != null && view.id == ViewIds.btnSubmit) {
            if (validateForm()) {
                submitCelebrationForm()
            }
        }
    }
}
