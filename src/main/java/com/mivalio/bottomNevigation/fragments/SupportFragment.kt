/*
 * Builds a customer support screen with localized headings and two tappable rows that hand fixed
 * contact details to Utils to dial or email. onCreateView inflates the layout and passes it to
 * initViews, which binds every lateinit view. Those fields stay unset until then, so any earlier
 * access throws. The back arrow shows only when SupportActivity hosts the fragment, and tapping it
 * passes control to the host's back handling.
 */
package com.mivalio.bottomNevigation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.otp.BaseFragment
import app.resource.LayoutRes
import app.resource.StringRes
import app.resource.ViewIds
import com.mivalio.appdata.AppDataStore
import com.mivalio.bottomNevigation.activity.SupportActivity
import com.mivalio.utility.Utils

class SupportFragment : BaseFragment() {
    lateinit var tvCustomerSupport:AppCompatTextView
    lateinit var tvCallUs:AppCompatTextView
    lateinit var tvCall:AppCompatTextView
    lateinit var tvMailus:AppCompatTextView
    lateinit var tvEmail:AppCompatTextView
    lateinit var ivBack:AppCompatImageView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(LayoutRes.fragment_support, container, false)
        // The views must be bound before the view is returned, because the listeners and text set
        // in initViews rely on them.
        initViews(view)
        return view
    }

    private fun initViews(view: View) {
        ivBack=view.findViewById(ViewIds.ivBack)
        tvCustomerSupport=view.findViewById(ViewIds.tvCustomerSupport)
        tvCallUs=view.findViewById(ViewIds.tvCallUs)
        tvCall=view.findViewById(ViewIds.tvCall)
        tvMailus=view.findViewById(ViewIds.tvMailus)
        tvEmail=view.findViewById(ViewIds.tvEmail)

        // In any other host the arrow is set to GONE, not INVISIBLE, so it takes no space in the
        // layout.
        if (activity is SupportActivity) {
            ivBack.visibility=View.VISIBLE
        } else {
            ivBack.visibility=View.GONE
        }
        // tvCall and tvEmail are bound but never given text here, so they show whatever the layout
        // defines.
        tvCustomerSupport.text=AppDataStore.getLocalizedString(activity,StringRes.customer_support)
        tvCallUs.text=AppDataStore.getLocalizedString(activity,StringRes.call_us_valid_for_india_only)
        tvMailus.text=AppDataStore.getLocalizedString(activity,StringRes.mail_us)
        ivBack.setOnClickListener {   onBackClicked(it) }
        view.findViewById<LinearLayoutCompat>(ViewIds.llCall).setOnClickListener { onCallClicked(it) }
        view.findViewById<LinearLayoutCompat>(ViewIds.llMail).setOnClickListener { onMailClicked(it) }

    }

    private fun onBackClicked(view: View?) {
        // requireActivity throws if the fragment has been detached by the time the click is
        // handled.
        requireActivity().onBackPressed()
    }

    private fun onMailClicked(view: View?) {
        // Unlike the back handler, this passes the nullable activity property instead of
        // requireActivity.
        Utils.sendEmail(activity, "", arrayOf("customercare@mail.example"),"")
    }

    private fun onCallClicked(view: View?) {
        // The number is passed as a plain digit string with no country prefix.
        Utils.dialNumber(activity, "18005550100")
    }
}
