/*
 * Shows a hamper catalogue screen. onCreate inflates the layout, binds views in initViews, parses
 * HamperData from the hampers.json asset, and then calls setTitleOfLayout, which fills the
 * collapsing header and the category list. That order matters because setTitleOfLayout reads both
 * the views and hamperData. Tapping a menu item opens the product detail screen. The callback
 * button opens HampersFormActivity right away for a user with an access token; otherwise it first
 * goes through SplashActivity with request code 543, and onActivityResult finishes that path.
 */
package com.mivalio.modules.celebrations

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.mivalio.BaseActivity
import com.mivalio.CheckOutActivity
import com.mivalio.SplashActivity
import com.mivalio.appdata.Dependencies
import com.mivalio.modules.celebrations.model.HamperData
import com.mivalio.modules.celebrations.model.MenuItem
import com.mivalio.utility.ActivityNavigator
import com.mivalio.utility.Utils

import kotlin.math.abs

import app.resource.ColorRes
import app.resource.DrawableRes
import app.resource.LayoutRes
import app.resource.StringRes
import app.resource.ViewIds

class HampersActivity : BaseActivity(), View.OnClickListener {

    lateinit var toolbar: Toolbar
    /**
     * Assigned only in onCreate. The offset listener, the item click handler and the header texts
     * all read it, so any use before that assignment throws UninitializedPropertyAccessException.
     */
    lateinit var hamperData: HamperData
    private lateinit var rlMainLayout: RelativeLayout
    private lateinit var toolbarImage: ImageView
    private lateinit var tvHeader: TextView
    private lateinit var tvSubHeader1: TextView
    private lateinit var tvDescription: TextView
    private lateinit var tvSubHeader: TextView
    private lateinit var appBarLayout: AppBarLayout
    lateinit var rvHampers: RecyclerView
    private lateinit var collapsingToolbar: CollapsingToolbarLayout
    lateinit var btnCallback: AppCompatButton

    /**
     * Must run after setContentView, because each findViewById looks up the inflated
     * activity_hampers layout. Both the toolbar navigation icon and a tap on toolbarImage end in
     * onBackPressed.
     */
    private fun initViews() {
        rlMainLayout = findViewById(ViewIds.rlMainLayout)
        toolbarImage = findViewById(ViewIds.toolbarImage)
        tvHeader = findViewById(ViewIds.tvHeader)
        tvSubHeader1 = findViewById(ViewIds.tvSubHeader1)
        tvDescription = findViewById(ViewIds.tvDescription)
        tvSubHeader = findViewById(ViewIds.tvSubHeader)
        appBarLayout = findViewById(ViewIds.appBar)
        toolbar = findViewById(ViewIds.toolbar)
        rvHampers = findViewById(ViewIds.rvHampers)
        btnCallback = findViewById(ViewIds.btnCallback)


        collapsingToolbar = findViewById(ViewIds.collapsingToolbar)
        collapsingToolbar.setContentScrimColor(
            ContextCompat.getColor(
                mActivity,
                ColorRes.colorNewTheme
            )
        )

        toolbar.setNavigationIcon(DrawableRes.button)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        toolbarImage.setOnClickListener(this)
    }

    private fun setTitleOfLayout() {

        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val diff = (abs(verticalOffset) - appBarLayout.totalScrollRange)

            // Fully collapsed: show the title in the toolbar instead of the header block
            if (diff == 0) {
                collapsingToolbar.title = hamperData.restaurantDetails.name
                rlMainLayout.visibility = View.GONE
                tvSubHeader1.visibility = View.VISIBLE
            } else {
                collapsingToolbar.title = ""
                rlMainLayout.visibility = View.VISIBLE
                tvSubHeader1.visibility = View.GONE
            }
        })

        tvHeader.text = hamperData.restaurantDetails.name
        tvSubHeader.text = hamperData.restaurantDetails.hotelName
        tvSubHeader1.text = hamperData.restaurantDetails.hotelName
        tvDescription.text = hamperData.restaurantDetails.description

        // Checks the text just assigned, so an empty description hides the view entirely instead
        // of leaving an empty block.
        if (tvDescription.text.isEmpty()) {
            tvDescription.visibility = View.GONE
        } else {
            tvDescription.visibility = View.VISIBLE
        }


        rvHampers.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        // The adapter receives hamperData.menuCategories. On a click, the chosen MenuItem goes out
        // as "hamper_item", and "header_name" is copied from this activity's launching intent. If
        // that extra is absent, null is forwarded.
        rvHampers.adapter = CategoryAdapter(
            mActivity, hamperData.menuCategories,
            object : CategoryAdapter.OnCategoryItemClickListener {
                override fun onItemClick(
                    position: Int,
                    item: MenuItem
                ) {
                    val intent =
                        Intent(mActivity, HampersProductDetailActivity::class.java)
                    intent.putExtra("hamper_item", item)
                    intent.putExtra("header_name", getIntent().getStringExtra("header_name"))
                    startActivity(intent)
                }
            })

        // The loaded image becomes the background of rlMainLayout rather than the content of an
        // ImageView. The background changes only when onResourceReady fires after a successful
        // load.
        Glide.with(this).load(hamperData.restaurantDetails.homePageCardImgUrl)
            .into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    rlMainLayout.background = resource
                }
            })

        btnCallback.text = getStrings(StringRes.request_callback)
        btnCallback.setOnClickListener {
            // A null or empty access token sends the user through SplashActivity. Before
            // launching, it sets pending action 0 and turns guest checkout off. The bundle flags
            // CheckOutActivity, and hideGuestCheckout=false is added only when a guest access
            // token exists. Request code 543 must match the check in onActivityResult.
            if (Dependencies.getAccessToken(mActivity).isNullOrEmpty()) {
                // Not logged in: go through login first, result handled in onActivityResult
                Dependencies.setPendingAction(mActivity, 0)
                Dependencies.setGuestCheckout(false)
                val bundle = Bundle()
                bundle.putBoolean(CheckOutActivity::class.java.name, true)
                if (Dependencies.getGuestAccessToken(mActivity).isNotEmpty()) {
                    bundle.putBoolean("hideGuestCheckout", false)
                }
                ActivityNavigator.startActivityForResult(
                    mActivity,
                    SplashActivity::class.java, 543, bundle
                )
            } else {
                val intent = Intent(mActivity, HampersFormActivity::class.java)
                intent.putExtra("header_name", getIntent().getStringExtra("header_name"))
                startActivity(intent)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the login round trip started by the callback button is handled here. RESULT_OK
        // opens the form with the same "header_name" as the direct path. Any other result code,
        // cancel included, switches guest checkout back on.
        if (requestCode == 543)
            when (resultCode) {
                Activity.RESULT_OK -> {
                    val intent = Intent(mActivity, HampersFormActivity::class.java)
                    intent.putExtra("header_name", getIntent().getStringExtra("header_name"))
                    startActivity(intent)
                }
                else -> Dependencies.setGuestCheckout(true)
            }
    }

    override fun onClick(v: View) {
        // Only toolbarImage registers this listener, so ids other than toolbarImage fall through
        // with no effect.
        when (v.id) {
            ViewIds.toolbarImage -> {
                onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_hampers)
        initViews()
        // Must follow initViews and precede setTitleOfLayout, which uses both the bound views and
        // this data.
        hamperData =
            Utils.readAssetResponse("hampers.json", this).toResponseModel(HamperData::class.java)
        setTitleOfLayout()

    }
}
