/*
 * Collects a hamper delivery request in a form and sends it to the celebration mail endpoint. The
 * date field opens a date picker and the city field opens a multi-choice dialog, and each writes
 * formatted text back into its field. A submit click runs validateForm, then submitHampersForm
 * builds a field map and enqueues the request. CelebrationMailResolver shows the returned message
 * and closes the screen two seconds later. City choices live in checkedCities and
 * selectedCityIndices, which keep their values across dialog openings.
 */
package com.mivalio.modules.celebrations

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.DatePicker

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView

import com.mivalio.BaseActivity
import com.mivalio.R
import com.mivalio.appdata.Dependencies
import com.mivalio.appdata.AppDataStore
import com.mivalio.models.BaseModel
import com.mivalio.plugin.MaterialEditText
import com.mivalio.retrofit2.ApiClients
import com.mivalio.retrofit2.ApiError
import com.mivalio.retrofit2.ResponseResolver
import com.mivalio.utility.FieldValidator
import com.mivalio.utility.DateFormatter
import com.mivalio.utility.Utils

import java.util.ArrayList
import java.util.HashMap

import datepicker.DatePickerFragment

class HampersFormActivity : BaseActivity(), View.OnClickListener {

    lateinit var btnSubmit: AppCompatButton
    lateinit var etName: MaterialEditText
    lateinit var etPhone: MaterialEditText
    lateinit var etEmail: MaterialEditText
    lateinit var etEvent: MaterialEditText
    lateinit var etCity: MaterialEditText
    lateinit var etPincode: MaterialEditText
    lateinit var etNoOfHampers: MaterialEditText
    lateinit var tvFill: AppCompatTextView
    lateinit var tvHeading: AppCompatTextView

    /**
     * One tick flag per city position, passed to setMultiChoiceItems. The dialog reads it for its
     * initial ticks and writes each toggle back into it, so a reopened dialog shows earlier
     * choices.
     */
    private var checkedCities = BooleanArray(7)
    /**
     * Positions of ticked cities, kept ascending so the joined field text follows list order
     * rather than tick order.
     */
    private val selectedCityIndices = ArrayList<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hampers_form)
        initViews()
    }

    private fun initViews() {
        tvHeading = findViewById(R.id.tvHeading)
        tvFill = findViewById(R.id.tvFill)
        etName = findViewById(R.id.etName)
        etEmail = findViewById(R.id.etEmail)
        etPhone = findViewById(R.id.etPhone)
        etEvent = findViewById(R.id.etEvent)
        etCity = findViewById(R.id.etCity)
        etNoOfHampers = findViewById(R.id.etNoOfHampers)
        btnSubmit = findViewById(R.id.btnSubmit)
        // Only the submit button is routed to onClick; the back, date and city views get their own
        // lambdas.
        btnSubmit.setOnClickListener(this)
        etPincode = findViewById(R.id.etPincode)

        Utils.setButtonStyle(this, btnSubmit)
        tvHeading.text = "Brightleaf Hampers"
        findViewById<View>(R.id.rlBack).setOnClickListener { handleBackClick(it) }
        tvFill.text = getStrings(R.string.please_fill_below_details)
        btnSubmit.text = getStrings(R.string.submit)
        etName.hint = getStrings(R.string.name)
        etPhone.hint = getStrings(R.string.mobile_number_lowercase)
        etEmail.hint = getStrings(R.string.email)
        etEvent.hint = getStrings(R.string.date_of_delivery)
        etCity.hint = getStrings(R.string.city_of_delivery)
        etNoOfHampers.hint = getStrings(R.string.number_of_hampers)
        etPincode.hint = getStrings(R.string.pincode)
        etName.floatingLabelText = getStrings(R.string.name)
        etPhone.floatingLabelText = getStrings(R.string.mobile_number_lowercase)
        etEmail.floatingLabelText = getStrings(R.string.email)
        etEvent.floatingLabelText = getStrings(R.string.date_of_delivery)
        etNoOfHampers.floatingLabelText = getStrings(R.string.number_of_hampers)
        etCity.floatingLabelText = getStrings(R.string.city_of_delivery)
        etPincode.floatingLabelText = getStrings(R.string.pincode)

        etEvent.setOnClickListener { onDateFieldClick(it) }
        etCity.setOnClickListener { onCityFieldClick(it) }
    }

    private fun handleBackClick(it: View) {
        this.onBackPressedDispatcher.onBackPressed()
    }

    private fun onDateFieldClick(it: View) {
        showDatePicker()
    }

    private fun onCityFieldClick(it: View) {
        showCityDialog()
    }

    private fun showCityDialog() {
        val builder = AlertDialog.Builder(this)
        val citiesArray = resources.getStringArray(R.array.cities_array)
        // With cancelling turned off, only OK or Cancel closes the dialog. Cancel reverts neither
        // list, so ticks made before Cancel stay and show up in the field after the next OK.
        builder.setCancelable(false)
            .setMultiChoiceItems(citiesArray, checkedCities) { dialog, which, isChecked ->
                onCityItemChecked(dialog, which, isChecked)
            }
            .setPositiveButton("OK") { dialog, which -> onCitiesConfirmed(citiesArray, dialog, which) }
            .setNegativeButton("Cancel") { dialog, which -> onCityDialogCancel(dialog, which) }
        builder.show()
    }

    /**
     * Keeps selectedCityIndices in step with checkedCities. For example, ticking position 4 and
     * then 1 gives [1, 4].
     */
    private fun onCityItemChecked(dialog: DialogInterface, which: Int, isChecked: Boolean) {
        if (isChecked) {
            selectedCityIndices.add(which)
            selectedCityIndices.sort()
        } else {
            // With an Int argument on a list of Int, remove drops the value itself, not the
            // element at that position.
            selectedCityIndices.remove(which)
        }
    }

    /**
     * Joins the chosen names with ", " and no trailing separator, so positions [0, 2] give "first,
     * third". An empty selection clears the field.
     */
    private fun onCitiesConfirmed(citiesArray: Array<String>, dialog: DialogInterface, which: Int) {
        val builder = StringBuilder()
        for (j in selectedCityIndices.indices) {
            builder.append(citiesArray[selectedCityIndices[j]])
            if (j != selectedCityIndices.size - 1) {
                builder.append(", ")
            }
        }
        etCity.setText(builder.toString())
    }

    private fun onCityDialogCancel(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * DatePicker months are zero-based, hence the +1. Month 2 becomes "03" and day 5 becomes "05",
     * giving "05/03/year". That is parsed as dd/MM/yyyy and shown as dd MMM,yyyy.
     */
    private fun onDateSelected(view: DatePicker, year: Int, month: Int, day: Int) {
        val monthStr = (month + 1).let { m ->
            val s = m.toString()
            if (s.length == 1) "0$m" else s
        }
        val dayStr = day.toString().let { d -> if (d.length == 1) "0$d" else d }
        val serverDate = "$dayStr/$monthStr/$year"
        val outputDate = DateFormatter.getInstance().formatDate(serverDate, "dd/MM/yyyy", "dd MMM,yyyy")
        etEvent.setText(outputDate)
    }

    fun showDatePicker() {
        val datePickerFragment = DatePickerFragment()
        datePickerFragment.setListener { view: DatePicker, year: Int, month: Int, day: Int ->
            onDateSelected(view, year, month, day)
        }
        // The current time is passed as the picker's minimum date.
        datePickerFragment.setMinDate(System.currentTimeMillis())

        datePickerFragment.show(supportFragmentManager, "Select Event date")
    }

    fun submitHampersForm() {
        // Reverses the display format written by onDateSelected into yyyy-MM-dd. It relies on
        // etEvent holding exactly that text, which holds because the field only changes through
        // the picker.
        val outputDate = DateFormatter.getInstance().formatDate(etEvent.text.toString(), "dd MMM,yyyy", "yyyy-MM-dd")
        val fieldsMap = HashMap<String, Any>()

        // Logged-in users also send their vendor details
        if (Dependencies.getAccessToken(mActivity) != null && Dependencies.getAccessToken(mActivity).isNotEmpty()) {
            // Prefixing "" turns the vendor id into a string value in the map.
            fieldsMap["vendor_id"] = "" + AppDataStore.getUserData().data.vendorDetails.vendorId
            fieldsMap["marketplace_user_id"] = AppDataStore.getUserData().data.vendorDetails.userId
        }
        fieldsMap["name"] = etName.text.toString()
        fieldsMap["number_of_meals"] = etNoOfHampers.text.toString()
        fieldsMap["mobile_number"] = etPhone.text.toString()
        fieldsMap["event_date"] = outputDate
        fieldsMap["email_id"] = etEmail.text.toString()
        fieldsMap["delivery_at"] = etCity.text.toString()
        fieldsMap["type"] = 1
        fieldsMap["pincode"] = etPincode.text.toString()
        val apiInterface = ApiClients.getApi(this)
        // Sends a platform tag, a fixed version string and the app version code along with the
        // map. The resolver gets this activity so it can report and finish it.
        apiInterface.sendCelebrationMail("ANDROID", "1.0.0", "" + Dependencies.getAppVersionCode(), fieldsMap).enqueue(CelebrationMailResolver(this))
    }

    /**
     * Checks fields in screen order and stops at the first failure. The negations show that the
     * validate calls return true when a field is valid, while checkEmpty returns true when it
     * fails.
     */
    fun validateForm(): Boolean {
        val fieldValidator = FieldValidator(this)
        if (!fieldValidator.validateName(etName)) return false
        if (!fieldValidator.validatePhone(etPhone)) return false
        if (fieldValidator.checkEmpty(etEvent, getStrings(R.string.date_of_delivery_error))) return false
        if (!fieldValidator.validateEmail(etEmail, getStrings(R.string.enter_valid_email))) return false
        if (fieldValidator.checkEmpty(etNoOfHampers, getStrings(R.string.number_of_hampers_error))) return false
        if (fieldValidator.checkEmpty(etCity, getStrings(R.string.city_of_delivery_error))) return false
        if (fieldValidator.checkEmpty(etPincode, getStrings(R.string.pincode_error))) return false
        return true
    }

    override fun onClick(v: View?) {
        if (v != null) {
            when (v.id) {
                // Nothing is sent unless every check passes, so submitHampersForm can assume a
                // parsable date and non-empty city and pincode.
                R.id.btnSubmit -> if (validateForm()) {
                    submitHampersForm()
                }
            }
        }
    }

    /**
     * Runs on the network response and finishes the activity it was given.
     */
    class CelebrationMailResolver(activity: HampersFormActivity) : ResponseResolver<BaseModel>(activity, true, true) {

        private val activity: HampersFormActivity = activity

        /**
         * Only a non-null model triggers the message and the delayed finish. A null model leaves
         * the form open.
         */
        override fun success(model: BaseModel?) {
            model?.let {
                Utils.showMessage(activity, it.message)
                // The no-argument Handler posts to the current thread's looper, which keeps the
                // two-second finish on the thread running this callback.
                val handler = Handler()
                handler.postDelayed({ finishActivity(activity) }, 2000)
            }
        }

        private fun finishActivity(activity: HampersFormActivity) {
            activity.finish()
        }

        /**
         * Adds no handling of its own, so after a failed send the form stays open with its entries
         * for another submit.
         */
        override fun failure(error: ApiError?, model: BaseModel?) {
        }


    }
}
