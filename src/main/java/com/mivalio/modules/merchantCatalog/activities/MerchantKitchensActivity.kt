/*
 * Shows a merchant's kitchens in a two-column grid and opens the catalog for the kitchen the user
 * taps. onCreate binds the views, and initViews then starts fetchMerchantKitchens. That call
 * builds request parameters from the stored user data and tokens, then fills the grid from the
 * menuActive response. Tapping a kitchen forwards the storefront, pickup and date extras to
 * MerchantCatalogActivity for a result. A returned result carrying neutral_message is passed back
 * through finishWithResult.
 */
package com.mivalio.modules.merchantCatalog.activities

import adapters.KitchenAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sydedex.langs.Restring
import com.mivalio.appdata.AppDataStore
import com.mivalio.appdata.Dependencies
import com.mivalio.bottomNevigation.activity.NavigationActivity
import com.mivalio.models.BaseModel
import com.mivalio.models.KitchenPojo
import com.mivalio.models.MarketplaceStorefrontModel.Datum
import com.mivalio.retrofit2.ApiClients
import com.mivalio.retrofit2.ApiError
import com.mivalio.retrofit2.ResponseResolver
import com.mivalio.utility.ActivityTransitions
import com.mivalio.utility.SpacingItemDecoration
import com.mivalio.utility.Utils
import resources.R

/**
 * The activity is its own click listener; onClick handles only the toolbar image and the Home text
 * registered in initViews.
 */
class MerchantKitchensActivity : AppCompatActivity(), View.OnClickListener {
  private lateinit var recyclerView: RecyclerView
  private lateinit var merchNameTxtView: TextView
  private lateinit var homeTV: TextView
  private lateinit var headingTV: TextView
  lateinit var toolbarImageView: ImageView

  /**
   * onActivityResult never compares against this code; it checks only the result code and the
   * neutral_message extra.
   */
  private val REQ_BACK = 20

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_merchant_kitchens)
    initViews()
  }

  /**
   * Initializes the views
   */
  private fun initViews() {
    recyclerView = findViewById(R.id.rvMerchKitchens)
    merchNameTxtView = findViewById(R.id.tvMerchName)
    homeTV = findViewById(R.id.tvHome)
    homeTV.text = Restring.getString(this, R.string.home)
    headingTV = findViewById(R.id.tvHeading)
    headingTV.text = Restring.getString(this, R.string.explore_restaurants)
    toolbarImageView = findViewById(R.id.toolbarImage)

    // Adds 10 on the left, right and bottom of each cell, and no extra space above the first item.
    recyclerView.addItemDecoration(SpacingItemDecoration(10, true, false))
    recyclerView.layoutManager = GridLayoutManager(this, 2)
    // If the storeName extra is absent, the name view is left empty.
    merchNameTxtView.text = intent.getStringExtra("storeName")

    Utils.setOnClickListener(
      this,
      toolbarImageView,
      homeTV
    )
    // The fetch runs last because its success callback sets the adapter on the recyclerView bound
    // above.
    fetchMerchantKitchens()
  }

  private fun fetchMerchantKitchens() {
    val params = hashMapOf<String, Any>()
    val userData = AppDataStore.getUserData()
    (userData?.data?.vendorDetails?.marketplaceUserId ?: AppDataStore.getAppConfiguration()?.marketplaceUserId)
      ?.let { params["marketplace_user_id"] = it }
    // Defaults to 0 when the launching intent has no storeUserId.
    params["user_id"] = intent.getIntExtra("storeUserId", 0)
    params["user_type"] = "2"
    if (Dependencies.getAccessToken(this).isNotEmpty()) {
      params["access_token"] = Dependencies.getAccessToken(this)
    }

    // This runs after the signed-in token check, so a non-empty guest token overwrites
    // access_token and also sets vendor_id.
    if (Dependencies.getGuestAccessToken(this) != null && Dependencies.getGuestAccessToken(this).isNotEmpty()) {
      params["access_token"] = Dependencies.getGuestAccessToken(this)
      params["vendor_id"] = Dependencies.getVendorId(this)
    }

    // This block runs last, so its vendor_id wins. If both tokens are non-empty and vendor details
    // exist, access_token ends as the guest token while vendor_id comes from the user data.
    if(AppDataStore.getUserData()?.data?.vendorDetails != null && Dependencies.getAccessToken(this) != null && Dependencies.getAccessToken(this).isNotEmpty()){
      val vendorDetails = AppDataStore.getUserData().data.vendorDetails.vendorId
      params["vendor_id"] = vendorDetails
    }

    ApiClients.getApi(this).menuActive("ANDROID",
      "1.0.0",
      Dependencies.getAppVersionCode().toString(),
      params).enqueue(object : ResponseResolver<BaseModel?>(this@MerchantKitchensActivity, true, true) {
      override fun success(baseModel: BaseModel?) {
        baseModel?.let {
          val listType = object : TypeToken<List<KitchenPojo>>() {}.type
          val gson = Gson()

          // Re-serializes the untyped data and parses it back with the TypeToken, turning it into
          // KitchenPojo objects.
          val list: ArrayList<KitchenPojo> = gson.fromJson(gson.toJson(baseModel.data), listType)
          recyclerView.adapter = KitchenAdapter(list) { kitchenPojo ->
            val marketPlaceDataStorefront = intent.getSerializableExtra("storefront_data") as Datum
            val bundle = Bundle()
            bundle.putSerializable("storefront_data", marketPlaceDataStorefront)
            bundle.putString("date_time",intent.getStringExtra("date_time"))

            // This local intent shadows the activity's own, so the lines below qualify it with
            // this@ to read the incoming extras.
            val intent = Intent(this@MerchantKitchensActivity, MerchantCatalogActivity::class.java)
            // A missing coordinate becomes 0.0.
            intent.putExtra("pickup_latitude", this@MerchantKitchensActivity.intent.getDoubleExtra("pickup_latitude", 0.0))
            intent.putExtra("pickup_longitude", this@MerchantKitchensActivity.intent.getDoubleExtra("pickup_longitude", 0.0))
            intent.putExtra("pickup_address", this@MerchantKitchensActivity.intent.getStringExtra("pickup_address"))
            intent.putExtra("menu_id", kitchenPojo.menu_id)
            intent.putExtra("kitchen_label", kitchenPojo.menu_name)
            intent.putExtra("from_kitchen", true)
            intent.putExtras(bundle)
            startActivityForResult(intent, REQ_BACK)
          }
        }
      }

      override fun failure(moshiError: ApiError?, baseModel: BaseModel?) {}
    })
  }

  fun finishWithResult(data: Intent) {
    // Hands the result back to the calling activity and closes this screen.
    setResult(Activity.RESULT_OK, data)
    finish()
    ActivityTransitions.applyForwardTransition(this)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only OK results that carry neutral_message are forwarded; any other result leaves this
    // screen open.
    if (resultCode == Activity.RESULT_OK) {
      if (data!!.extras!!.getString("neutral_message") != null) {
        setResult(RESULT_OK, data)
        finishWithResult(data)
      }
    }
  }
  override fun onClick(view: View?) {
    if (view != null) {
      when (view.id) {
        // Closes this screen without setting a result.
        R.id.toolbarImage -> {
          finish()
        }

        R.id.tvHome -> {
          val intent = Intent(this, NavigationActivity::class.java)
          // CLEAR_TOP removes the activities above an existing NavigationActivity instead of
          // stacking a new one on top.
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
          startActivity(intent)
        }


      }
    }
  }
}
