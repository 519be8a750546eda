/*
 * Shows a bottom sheet in which the user picks a time slot. The slots come from the fragment
 * arguments, either as merchant slot data or as kitchen slot data, depending on the
 * "is_kitchen_time" flag. initViews reads the arguments, sets selectedTime to now plus the
 * delivery and prep minutes, wires up the buttons and the time picker, then runs one of the two
 * populate methods. Each populate method sorts slots into up to four meal-period groups, gives the
 * groups to the upper list, and shows the first group's slots in the lower list through
 * showSlotList. The shared selectionState map holds the tapped slot, which validateSelection
 * checks before Proceed passes it to the listener and dismisses the sheet.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.adapters.DayLabelAdapter
import app.adapters.TimeSlotAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.sydedex.langs.Restring
import com.mivalio.BaseActivity
import com.mivalio.CheckOutActivity
import com.mivalio.appdata.AppConstants
import com.mivalio.models.AvailableTimeSlotsModelResponse
import com.mivalio.models.SortedDatesModel
import com.mivalio.models.TimeSlotsResponseModel.Data
import com.mivalio.models.scheduleTimeSlots.merchantTimeSlots.MerchantTimeSlotData
import com.mivalio.utility.AppConfigUtils
import com.mivalio.utility.DateFormatter
import com.mivalio.utility.Logger
import com.mivalio.utility.SpacingItemDecoration
import com.mivalio.utility.Utils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

class TimeSlotDialogFragment : BottomSheetDialogFragment() {

    companion object {
    }

    /**
     * Builds a Calendar whose clock time comes from an "HH:mm:ss" string and whose year and day
     * come from selectedTime, so slot bounds can be compared with selectedTime in milliseconds.
     * For example, "09:30:00" gives 09:30 on selectedTime's day. selectedTime must already be set,
     * which initViews does before populateKitchenSlots runs. A string in another pattern makes
     * parse throw.
     */
    private fun parseSlotTime(time: String): Calendar {
        val sdf = SimpleDateFormat("HH:mm:ss")
        val cal = Calendar.getInstance()
        cal.time = sdf.parse(time)

        // Move to the day of the selected time
        cal.set(Calendar.YEAR, selectedTime.get(Calendar.YEAR))
        cal.set(Calendar.DAY_OF_YEAR, selectedTime.get(Calendar.DAY_OF_YEAR))
        cal.set(Calendar.MONTH, selectedTime.get(Calendar.MONTH))

        return cal
    }

    /**
     * Callback to the host; onDateSelected receives the chosen date together with the
     * selectionState map.
     */
    interface TimeSlotSelectListener {
        fun onDateSelected(date: Date?, timeSlotResponse: Map<String, Any?>)
    }

    /**
     * Set in onAttach from the host activity and called with !! when Proceed passes validation.
     */
    private var listener: TimeSlotSelectListener? = null
    /**
     * Minutes read from the arguments. Added to prepTime, they give the lead time from now before
     * which no slot is offered; deli_time 20 and prep_time 15 give a 35-minute lead.
     */
    private var deliveryTime = 0
    private var prepTime = 0
    private lateinit var timeSlotsModelData: Data
    /**
     * True selects populateKitchenSlots with timeSlotsModelData; false selects
     * populateMerchantSlots with merchantTimeSlotData. Only the matching lateinit field is ever
     * assigned.
     */
    private var isKitchenTime = false
    /**
     * Group list handed to DayLabelAdapter; the merchant path replaces it, while the kitchen path
     * appends to it.
     */
    private var availTimeSlotsList = ArrayList<AvailableTimeSlotsModelResponse>()
    /**
     * Uses the keys "header", "date" and "position". It is filled from the arguments when an
     * earlier date was passed in, and later by the TimeSlotAdapter tap callback.
     */
    private val selectionState = mutableMapOf<String, Any?>()
    /**
     * Now plus the lead time. The time picker changes only its hour and minute, and kitchen slots
     * are measured against it.
     */
    private lateinit var selectedTime: Calendar
    private lateinit var tvSelectedTime: TextView
    private lateinit var timePickerDialog: MaterialTimePicker
    private lateinit var rvKitchenSchedule: RecyclerView
    private lateinit var rvTRimeSlots: RecyclerView
    private lateinit var tvNoSlotsAvailable: TextView
    private lateinit var llSlotTab: LinearLayout
    private lateinit var merchantTimeSlotData: MerchantTimeSlotData

    /**
     * Merchant path: keeps each slot that falls after now plus the lead time, flags booked slots,
     * then groups the kept slots by their timeOfDay value into the meal-period lists.
     */
    private fun populateMerchantSlots(currentDate: Date, merchantTimeSlotData: MerchantTimeSlotData) {
        val calendar = Calendar.getInstance()
        calendar.time = currentDate
        val availableSlots = arrayListOf<SortedDatesModel>()
        val slots = merchantTimeSlotData.slots
        for (element in slots) {
            val available = AtomicBoolean(true)
            val utcDate = DateFormatter.getInstance().parseDate(element.date, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            calendar.time = utcDate
            val localCalendar = Calendar.getInstance()
            // A fresh calendar per slot makes the cutoff now plus deliveryTime plus prepTime.
            // Slots at or before the cutoff are dropped, not flagged; with now 12:00 and a
            // 35-minute lead, 12:30 is skipped and 13:00 is kept.
            localCalendar.add(Calendar.MINUTE, deliveryTime + prepTime)
            if (localCalendar.time.before(calendar.time)) {
                if (element.isBooked == 1) {
                    available.set(false)
                }
                // The second argument is true only for booked slots, because available starts true
                // and is cleared only when isBooked is 1.
                availableSlots.add(SortedDatesModel(calendar.time, !available.get()))
            }
        }
        // Replaced rather than appended, so the groups from an earlier run are discarded.
        availTimeSlotsList = arrayListOf()
        val breakfastList: ArrayList<SortedDatesModel> = ArrayList()
        val lunchList: ArrayList<SortedDatesModel> = ArrayList()
        val snakeTimeList: ArrayList<SortedDatesModel> = ArrayList()
        val dinnerList: ArrayList<SortedDatesModel> = ArrayList()
        // A slot whose timeOfDay is outside 0 to 3 lands in no list and is never shown.
        for (i in availableSlots.indices) {
            if (availableSlots[i].timeOfDay == 0) {
                breakfastList.add(availableSlots[i])
            } else if (availableSlots[i].timeOfDay == 1) {
                lunchList.add(availableSlots[i])
            } else if (availableSlots[i].timeOfDay == 2) {
                snakeTimeList.add(availableSlots[i])
            } else if (availableSlots[i].timeOfDay == 3) {
                dinnerList.add(availableSlots[i])
            }
        }
        // Groups are added in the fixed order breakfast, lunch, snack, dinner, and empty groups
        // are skipped, so the first entry is the earliest period that has slots.
        if (breakfastList.size > 0) {
            val mModel = AvailableTimeSlotsModelResponse(
                BaseActivity.getStrings(requireContext(), R.string.slot_breakfast), breakfastList
            )
            availTimeSlotsList.add(mModel)
        }
        if (lunchList.size > 0) {
            val mModel = AvailableTimeSlotsModelResponse(
                BaseActivity.getStrings(requireContext(), R.string.slot_lunch), lunchList
            )
            availTimeSlotsList.add(mModel)
        }
        if (snakeTimeList.size > 0) {
            val mModel = AvailableTimeSlotsModelResponse(
                BaseActivity.getStrings(requireContext(), R.string.slot_snack_time), snakeTimeList
            )
            availTimeSlotsList.add(mModel)
        }
        if (dinnerList.size > 0) {
            val mModel = AvailableTimeSlotsModelResponse(
                BaseActivity.getStrings(requireContext(), R.string.slot_dinner), dinnerList
            )
            availTimeSlotsList.add(mModel)
        }
        rvKitchenSchedule.addItemDecoration(SpacingItemDecoration(5, true, false))
        // The tap callback matches the tapped label against the localized strings; any label other
        // than breakfast, lunch or snack opens the dinner list.
        rvKitchenSchedule.adapter = DayLabelAdapter(availTimeSlotsList) { selectedDay ->
            when (selectedDay) {
                BaseActivity.getStrings(requireContext(), R.string.slot_breakfast) -> {
                    showSlotList(breakfastList, BaseActivity.getStrings(requireContext(), R.string.slot_breakfast))
                }

                BaseActivity.getStrings(requireContext(), R.string.slot_lunch) -> {
                    showSlotList(lunchList, BaseActivity.getStrings(requireContext(), R.string.slot_lunch))
                }

                BaseActivity.getStrings(requireContext(), R.string.slot_snack_time) -> {
                    showSlotList(snakeTimeList, BaseActivity.getStrings(requireContext(), R.string.slot_snack_time))
                }

                else -> {
                    showSlotList(dinnerList, BaseActivity.getStrings(requireContext(), R.string.slot_dinner))
                }
            }
        }
        // When at least one group exists, the first group's slots show at once; otherwise both
        // lists are hidden and the empty-state text appears.
        if (availTimeSlotsList.isNotEmpty()) {
            rvTRimeSlots.visibility = View.VISIBLE
            tvNoSlotsAvailable.visibility = View.GONE
            rvKitchenSchedule.visibility = View.VISIBLE
            showSlotList(
                availTimeSlotsList.first().sortedDatesArrayList, availTimeSlotsList.first().header
            )
        } else {
            rvTRimeSlots.visibility = View.GONE
            tvNoSlotsAvailable.visibility = View.VISIBLE
            rvKitchenSchedule.visibility = View.GONE
        }
    }

    /**
     * Kitchen path: walks each slot window from timeSlotsModelData in 30-minute steps, keeps the
     * steps that start at or after selectedTime, then groups today's steps by hour.
     */
    private fun populateKitchenSlots() {
        val currentTime = selectedTime.time.time

        // mutableSetOf keeps insertion order. Whether two models count as duplicates follows
        // SortedDatesModel's equality.
        val availableSlots = mutableSetOf<SortedDatesModel>()
        val breakfastList = arrayListOf<SortedDatesModel>()
        val lunchList = arrayListOf<SortedDatesModel>()
        val snakeTimeList = arrayListOf<SortedDatesModel>()
        val dinnerList = arrayListOf<SortedDatesModel>()

        for (slot in timeSlotsModelData.timeSlots) {
            val startTime = parseSlotTime(slot.startTime)
            val endTime = parseSlotTime(slot.endTime)

            // Slot contains the selected time or starts after it
            if (currentTime <= endTime.timeInMillis && startTime.timeInMillis <= currentTime ||
                selectedTime.time.before(startTime.time)
            ) {
                // Reached only for windows that contain currentTime or start after selectedTime;
                // windows that end before it are skipped whole.
                while (startTime.time.before(endTime.time)) {
                    val endTimeMillis = endTime.timeInMillis
                    Logger.logDebug("ENDTime", endTime.time.toString())
                    val slotEnd = startTime.clone() as Calendar
                    slotEnd.add(Calendar.MINUTE, 30)
                    val startTimeMillis = slotEnd.timeInMillis
                    Logger.logDebug("STARTTime", startTime.time.toString())

                    val slotStart = startTime.time
                    // A step that starts exactly at selectedTime also counts.
                    val isAfterCurrent = slotStart.after(selectedTime.time) || slotStart == selectedTime.time
                    // Minutes from this step's end (start plus 30) to the window end. A value from
                    // 0 to 29 stops the loop after this step. For 09:00 to 10:15, the steps are
                    // 09:00 (45) and 09:30 (15, stop). For 09:00 to 09:20, the value is -10, so
                    // 09:00 is kept and the loop ends on the while check.
                    val timeDifference = (endTimeMillis - startTimeMillis) / (60 * 1000)
                    val hasMinimumDuration = timeDifference in 0..<30
                    Logger.logDebug("timeDifference", timeDifference.toString())
                    Logger.logDebug("hasMinimumDuration", hasMinimumDuration.toString())

                    if (isAfterCurrent) {
                        availableSlots.add(SortedDatesModel(startTime.time))
                    }

                    if (hasMinimumDuration) {
                        break
                    }
                    startTime.add(Calendar.MINUTE, 30)
                }
            }
        }

        // Group slots by time of day
        for (model in availableSlots) {
            // Today's date is rebuilt from its DATE_FORMAT string on each pass and compared with
            // the slot by DATE_PATTERN.
            val todaysDate = DateFormatter.getInstance().parseDate(DateFormatter.getInstance().getCurrentDateString(AppConstants.DATE_FORMAT), AppConstants.DATE_FORMAT)
            val slotCal = Calendar.getInstance()
            slotCal.time = model.dateTime

            // Only slots on today's date (AppConstants.DATE_PATTERN) are grouped. Any other slot
            // generated above is dropped from every list.
            if (DateFormatter.getInstance().formatDate(
                    slotCal.time, AppConstants.DATE_PATTERN
                ) == DateFormatter.getInstance().formatDate(todaysDate, AppConstants.DATE_PATTERN)
            ) {
                // Hours 0 to 12 go to breakfast, 13 to 14 to lunch, 15 to 17 to snack, and 18 to
                // 23 to dinner; a slot at 14:30 lands in lunch.
                when {
                    slotCal[Calendar.HOUR_OF_DAY] < 13 -> breakfastList.add(model)
                    slotCal[Calendar.HOUR_OF_DAY] < 15 -> lunchList.add(model)
                    slotCal[Calendar.HOUR_OF_DAY] < 18 -> snakeTimeList.add(model)
                    slotCal[Calendar.HOUR_OF_DAY] in 18..24 -> dinnerList.add(model)
                }
            }
        }

        // Add to main list
        if (breakfastList.isNotEmpty()) {
            availTimeSlotsList.add(
                AvailableTimeSlotsModelResponse(
                    BaseActivity.getStrings(requireContext(), R.string.slot_breakfast), breakfastList
                )
            )
        }
        if (lunchList.isNotEmpty()) {
            availTimeSlotsList.add(
                AvailableTimeSlotsModelResponse(
                    BaseActivity.getStrings(requireContext(), R.string.slot_lunch), lunchList
                )
            )
        }
        if (snakeTimeList.isNotEmpty()) {
            availTimeSlotsList.add(
                AvailableTimeSlotsModelResponse(
                    BaseActivity.getStrings(requireContext(), R.string.slot_snack_time), snakeTimeList
                )
            )
        }
        if (dinnerList.isNotEmpty()) {
            availTimeSlotsList.add(
                AvailableTimeSlotsModelResponse(
                    BaseActivity.getStrings(requireContext(), R.string.slot_dinner), dinnerList
                )
            )
        }

        rvKitchenSchedule.addItemDecoration(SpacingItemDecoration(5, true, false))
        // Same label matching as the merchant path; unknown labels fall through to the dinner
        // list.
        rvKitchenSchedule.adapter = DayLabelAdapter(availTimeSlotsList) { selectedDay ->
            when (selectedDay) {
                BaseActivity.getStrings(requireContext(), R.string.slot_breakfast) -> showSlotList(
                    breakfastList, BaseActivity.getStrings(
                        requireContext(), R.string.slot_breakfast
                    )
                )

                BaseActivity.getStrings(requireContext(), R.string.slot_lunch) -> showSlotList(
                    lunchList, BaseActivity.getStrings(
                        requireContext(), R.string.slot_lunch
                    )
                )

                BaseActivity.getStrings(requireContext(), R.string.slot_snack_time) -> showSlotList(
                    snakeTimeList, BaseActivity.getStrings(
                        requireContext(), R.string.slot_snack_time
                    )
                )

                else -> showSlotList(
                    dinnerList, BaseActivity.getStrings(
                        requireContext(), R.string.slot_dinner
                    )
                )
            }
        }

        if (availTimeSlotsList.isNotEmpty()) {
            rvTRimeSlots.visibility = View.VISIBLE
            tvNoSlotsAvailable.visibility = View.GONE
            rvKitchenSchedule.visibility = View.VISIBLE
            showSlotList(
                availTimeSlotsList[0].sortedDatesArrayList, availTimeSlotsList[0].header
            )
        } else {
            rvTRimeSlots.visibility = View.GONE
            tvNoSlotsAvailable.visibility = View.VISIBLE
            rvKitchenSchedule.visibility = View.GONE
        }
    }

    /**
     * Shows the picker built in initViews; its positive button updates selectedTime.
     */
    private fun showTimePicker() {
        timePickerDialog.show(parentFragmentManager, "TimeSlotDialogFragment")
    }

    /**
     * Formats selectedTime with the app's configured time pattern.
     */
    private fun updateSelectedTimeText() {
        // Update the textview to show the selected time
        tvSelectedTime.text = DateFormatter.getInstance()
            .formatDate(selectedTime.time, AppConfigUtils.getTimePattern())
    }

    /**
     * Attaches a new TimeSlotAdapter. The stored position is preselected only when the stored
     * header equals this group's header, otherwise -1: a stored "Lunch" at position 2 highlights
     * slot 2 in Lunch and nothing in Dinner. Each tap overwrites all three keys.
     */
    private fun showSlotList(sortedDatesArrayList: ArrayList<SortedDatesModel>, header: String) {
        val initialSelectedPosition = if (selectionState["header"] != null &&
            selectionState["date"] != null && selectionState["position"] != null) {
            if (selectionState["header"] == header) {
                selectionState["position"] as Int
            } else {
                -1
            }
        } else {
            -1
        }
        rvTRimeSlots.adapter = TimeSlotAdapter(sortedDatesArrayList, initialSelectedPosition) { date, position ->
            selectionState["header"] = header
            selectionState["date"] = date
            selectionState["position"] = position
        }
        rvTRimeSlots.isNestedScrollingEnabled = true
    }

    override fun getTheme(): Int {
        return R.style.CustomBottomSheetDialogTheme
    }

    private var isVisibleFlag = true

    /**
     * The host must be CheckOutActivity; the cast throws ClassCastException for any other
     * activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = activity as CheckOutActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_time_slot_dialog, container, false)
    }

    /**
     * Expands the sheet fully each time the fragment starts.
     */
    override fun onStart() {
        super.onStart()
        BottomSheetBehavior.from(dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!).apply {
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * initViews needs the inflated view. Dragging is then turned off, so the sheet cannot be
     * swiped down.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        BottomSheetBehavior.from(dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!)
            .apply {
                isDraggable = false
            }
    }

    /**
     * Rejects the selection when no slot is stored, or when the stored slot's start plus 30
     * minutes has already passed, showing a message in either case. A 12:00 slot stays valid until
     * 12:30. It checks the stored slot, not selectedTime.
     */
    private fun validateSelection(): Boolean {
        if (selectionState["date"] == null) {
            Utils.showMessage(requireActivity(), Restring.getString(requireContext(), R.string.select_time_slot))
            return false // Selection is invalid
        }

        val selectedCalendar = Calendar.getInstance()
        selectedCalendar.time = selectionState["date"] as Date
        selectedCalendar.add(Calendar.MINUTE, 30)

        val currentDate = Calendar.getInstance().time
        if (currentDate.after(selectedCalendar.time)) {
            Utils.showMessage(requireActivity(),
                Restring.getString(requireContext(), R.string.selected_slot_is_unavailable))
            return false // Selected slot is unavailable
        }

        return true // Selection is valid
    }

    private fun initViews(view: View) {
        arguments?.apply {
            isKitchenTime = getBoolean("is_kitchen_time", false)
            if (!isKitchenTime) {
                // "time_slots" holds a different type depending on the flag; the wrong type makes
                // this cast throw.
                merchantTimeSlotData = getSerializable("time_slots") as MerchantTimeSlotData
            } else {
                timeSlotsModelData = getSerializable("time_slots") as Data
            }
            deliveryTime = getInt("deli_time", 0)
            prepTime = getInt("prep_time", 0)
            // An earlier selection is restored only when "date" is present; header then defaults
            // to "" and position to -1.
            if (getSerializable("date") != null) {
                selectionState["header"] = getString("header", "")
                selectionState["position"] = getInt("position", -1)
                selectionState["date"] = getSerializable("date") as Date
            }
        }

        // Must be set before the picker and the populate calls below, which both read it.
        selectedTime = Calendar.getInstance().apply {
            add(Calendar.MINUTE, deliveryTime + prepTime)
        }

        rvKitchenSchedule = view.findViewById(R.id.rvKitchenSchedule)
        rvTRimeSlots = view.findViewById(R.id.rvTRimeSlots)
        tvNoSlotsAvailable = view.findViewById(R.id.tvNoSlotsAvailable)

        tvSelectedTime = view.findViewById<TextView>(R.id.tvTimeSlot).apply {
            setOnClickListener {
                showTimePicker()
            }
        }

        val tvProceed = view.findViewById<TextView>(R.id.tvProceed)
        tvProceed.text = Restring.getString(requireContext(), R.string.proceed)

        tvProceed.setOnClickListener {
            if (validateSelection()) {
                // Passes the live selectionState map itself along with the date.
                listener!!.onDateSelected(selectionState["date"] as Date, selectionState)
                dismiss()
            }
        }

        val tvCancel = view.findViewById<TextView>(R.id.tvCancel)
        tvCancel.text = Restring.getString(requireContext(), R.string.cancel)

        tvCancel.setOnClickListener { dismiss() }

        view.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }

        llSlotTab = view.findViewById(R.id.llSlotTab)

        // Create a time picker
        timePickerDialog = MaterialTimePicker.Builder().setTimeFormat(
            TimeFormat.CLOCK_12H
        )
            .setHour(selectedTime[Calendar.HOUR_OF_DAY])
            .setMinute(selectedTime[Calendar.MINUTE])
            .setInputMode(MaterialTimePicker.INPUT_MODE_KEYBOARD)
            .setTitleText("Select Time")
            .build()
        // Changes only the hour and minute, so the day stays as computed in initViews.
        timePickerDialog.addOnPositiveButtonClickListener {
            selectedTime[Calendar.HOUR_OF_DAY] = timePickerDialog.hour
            selectedTime[Calendar.MINUTE] = timePickerDialog.minute
            // Set selected time
            if (validateSelection()) {
                updateSelectedTimeText()
            }
        }
        // The initial text shows now plus the lead time.
        updateSelectedTimeText()

        // The merchant path receives the current time, which only seeds a calendar that each slot
        // then overwrites.
        if (isKitchenTime) populateKitchenSlots() else populateMerchantSlots(
            Calendar.getInstance().time, merchantTimeSlotData
        )
    }
}
