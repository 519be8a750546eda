/*
 * Pages through promotional popup entries inside a dialog. Each page shows a Datum's title,
 * description, up to two action buttons and an optional image. A button tap reports the click to
 * the server through RestClient. It then either passes the button's callback data to
 * OnPromotionalDialogButtonClick or opens an http(s) link, and dismisses the dialog given at
 * construction. instantiateItem creates the pages and destroyItem removes them, and the inflated
 * view itself is the key object ViewPager tracks.
 */
package com.sydedex.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.sydedex.HippoConfig;
import com.sydedex.R;
import com.sydedex.callback.OnPromotionalDialogButtonClick;
import com.sydedex.database.CommonData;
import com.sydedex.model.promotionalPopupData.Button;
import com.sydedex.model.promotionalPopupData.Datum;
import com.sydedex.retrofit.APIError;
import com.sydedex.retrofit.CommonResponse;
import com.sydedex.retrofit.ResponseResolver;
import com.sydedex.retrofit.RestClient;
import com.sydedex.utils.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ViewPagerAdapter extends PagerAdapter {

    private ArrayList<Datum> mResources;

    private Activity activity;

    private OnPromotionalDialogButtonClick onPromotionalDialogButtonClick;

    /**
     * This dialog is dismissed after every button tap, whatever the button's action type.
     */
    private Dialog dialog;

    public ViewPagerAdapter(Activity activity, ArrayList<Datum> mResources, OnPromotionalDialogButtonClick onPromotionalDialogButtonClick, Dialog dialog) {
        this.activity = activity;
        this.mResources = mResources;
        this.onPromotionalDialogButtonClick = onPromotionalDialogButtonClick;
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        return mResources.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the inflated root view as the page key, so the check is plain
        // identity. The cast assumes that root is a RelativeLayout.
        return view == ((RelativeLayout) o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View view = layoutInflater.inflate(R.layout.promotion_banner_view, container, false);

        final Datum datum = mResources.get(position);
        final android.widget.Button button2 = view.findViewById(R.id.buttonTwoBT);
        final android.widget.Button button1 = view.findViewById(R.id.buttonOneBT);
        final TextView description = (TextView) view.findViewById(R.id.descriptionTV);
        final TextView title = (TextView) view.findViewById(R.id.titleTV);
        final ImageView imageView = view.findViewById(R.id.promoImageIV);

        title.setText(datum.getTitle());
        description.setText(datum.getDescription());
        // Both buttons start hidden, so a page with no button data, or with three or more buttons,
        // shows neither.
        button2.setVisibility(View.GONE);
        button1.setVisibility(View.GONE);

        if (datum.getCustomAttributes() != null && datum.getCustomAttributes().getButtons() != null && datum.getCustomAttributes().getButtons().size() > 0) {
            if (datum.getCustomAttributes().getButtons().size() == 1) {
                button1.setVisibility(View.VISIBLE);
                button2.setVisibility(View.GONE);
                button1.setText(datum.getCustomAttributes().getButtons().get(0).getLabel());
                // Color.parseColor throws IllegalArgumentException on text it cannot read, such as
                // an empty string. Colours must come in a form like "#RRGGBB", or building the
                // page fails.
                button1.setTextColor(Color.parseColor(datum.getCustomAttributes().getButtons().get(0).getTextColor()));
                button1.setBackgroundColor(Color.parseColor(datum.getCustomAttributes().getButtons().get(0).getBackgroundColor()));
                // The rounded-corner resource replaces the background, and the cast below needs
                // that drawable to be a GradientDrawable. setColor then fills the rounded shape
                // with the server colour.
                button1.setBackgroundResource(R.drawable.hippo_rounded_corners);
                GradientDrawable drawable1 = (GradientDrawable)button1.getBackground();
                drawable1.setColor(Color.parseColor(datum.getCustomAttributes().getButtons().get(0).getBackgroundColor()));

            } else if (datum.getCustomAttributes().getButtons().size() == 2) {
                button2.setText(datum.getCustomAttributes().getButtons().get(1).getLabel());
                button2.setTextColor(Color.parseColor(datum.getCustomAttributes().getButtons().get(1).getTextColor()));
                button2.setBackgroundColor(Color.parseColor(datum.getCustomAttributes().getButtons().get(1).getBackgroundColor()));
                button1.setBackgroundColor(Color.parseColor(datum.getCustomAttributes().getButtons().get(0).getBackgroundColor()));
                button1.setText(datum.getCustomAttributes().getButtons().get(0).getLabel());
                button1.setTextColor(Color.parseColor(datum.getCustomAttributes().getButtons().get(0).getTextColor()));
                button2.setBackgroundResource(R.drawable.hippo_rounded_corners);
                button1.setBackgroundResource(R.drawable.hippo_rounded_corners);
                GradientDrawable drawable1 = (GradientDrawable)button1.getBackground();
                GradientDrawable drawable2 = (GradientDrawable)button2.getBackground();
                drawable1.setColor(Color.parseColor(datum.getCustomAttributes().getButtons().get(0).getBackgroundColor()));
                drawable2.setColor(Color.parseColor(datum.getCustomAttributes().getButtons().get(1).getBackgroundColor()));
                button1.setVisibility(View.VISIBLE);
                button2.setVisibility(View.VISIBLE);

            }
            // The listener reads the position back from the tag and looks the entry up in
            // mResources again, instead of using the captured datum.
            button1.setTag(position);
            button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    // The channel id goes out as a string, so getChannelId() must not be null
                    // here.
                    sendButtonClicked(mResources.get(position).getCustomAttributes().getButtons().get(0), mResources.get(position).getChannelId().toString());
                    dialog.dismiss();
                }
            });

            button2.setTag(position);
            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    sendButtonClicked(mResources.get(position).getCustomAttributes().getButtons().get(1), mResources.get(position).getChannelId().toString());
                    dialog.dismiss();
                }
            });
        } else {
            button2.setVisibility(View.GONE);
            button2.setVisibility(View.GONE);
        }
        // If there are no custom attributes or no image, the image view keeps the visibility set
        // in the layout.
        if (datum.getCustomAttributes() != null && datum.getCustomAttributes().getImage() != null) {
            if (datum.getCustomAttributes().getImage().getImageUrl() != null && !datum.getCustomAttributes().getImage().getImageUrl().isEmpty()) {
                imageView.setVisibility(View.VISIBLE);
                String extension = com.sydedex.utils.filepicker.Util.getExtension(datum.getCustomAttributes().getImage().getImageUrl());

                // Only the screen width is used. The image becomes a width-by-width square, for
                // example 1080×1080 on a 1080-pixel-wide screen.
                Display display = activity.getWindowManager().getDefaultDisplay();
                int width = display.getWidth();
                int height = display.getHeight();
                // Square image sized to the screen width
                LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(width, width);

                // Scaling X to 0.93 draws the square narrower while it keeps its layout size. At a
                // width of 1080 it draws about 1004 pixels wide.
                imageView.setScaleX((float) 0.93);
                imageView.setLayoutParams(parms);
                imageView.requestLayout();
                RequestOptions requestOptions = RequestOptions
                        .bitmapTransform(new RoundedCornersTransformation(activity, 10, 1))
                        .placeholder(ContextCompat.getDrawable(activity, R.drawable.hippo_placeholder)).dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL).error(ContextCompat.getDrawable(activity, R.drawable.hippo_placeholder));
                // && binds before ||, so an image URL ending in "gif" or containing "giphy" takes
                // the animated path.
                if (TextUtils.isEmpty(extension) == false && extension.equalsIgnoreCase("gif")
                        || (!TextUtils.isEmpty(datum.getCustomAttributes().getImage().getImageUrl())
                        && datum.getCustomAttributes().getImage().getImageUrl().contains("giphy"))) {
                    // The GIF path loads the same URL as its own thumbnail. It skips
                    // requestOptions, so it has no placeholder, rounded-corner transform or
                    // disk-cache setting.
                    Glide.with(activity).load(datum.getCustomAttributes().getImage().getImageUrl())
                            .thumbnail(Glide.with(activity).load(datum.getCustomAttributes().getImage().getImageUrl()))
                            .fitCenter()
                            .into(imageView);
                } else {
                    Glide.with(activity).load(datum.getCustomAttributes().getImage()
                            .getImageUrl())
                            .fitCenter()
                            .apply(requestOptions).transform(new CenterCrop(),
                                    new RoundedCorners(1)).into(imageView);
                }
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
        // The page must be added to the container before it is returned, because ViewPager expects
        // instantiateItem to attach the view itself.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view object that instantiateItem added and returned for this position.
        container.removeView((RelativeLayout) object);
    }

    /**
     * Reads the first JSON value from object.toString() and returns it only if that value is an
     * object. For example, "{\"a\":1}" gives a JSONObject, while "[1]" or "abc" gives null. A null
     * argument or a parse error is caught, printed only when DEBUG is on, and also gives null.
     */
    public static JSONObject objectToJSONObject(Object object) {
        Object json = null;
        try {
            json = new JSONTokener(object.toString()).nextValue();
        } catch (Exception e) {
            if(HippoConfig.DEBUG) e.printStackTrace();
        }

        if (json instanceof JSONObject)
            return (JSONObject) json;
        return null;
    }
    /**
     * Returns true if the text parses as either a JSON object or a JSON array. For example,
     * "[1,2]" fails as an object, passes as an array, and gives true.
     */
    public boolean isJSONValid(String jsonInString) {
        try {
            new JSONObject(jsonInString);
        } catch (JSONException ex) {
            try {
                new JSONArray(jsonInString);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }

    private void sendButtonClicked(com.sydedex.model.promotionalPopupData.Button button, String channelId) {
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            // The time is sent as a string of epoch milliseconds, and the link is the button URL.
            jsonObject.put("time", ""+System.currentTimeMillis());
            jsonObject.put("link", button.getUrl());
            jsonArray.put(jsonObject);

            HashMap<String, Object> requestData = new HashMap<>();
            requestData.put("channel_id", channelId);
            requestData.put("en_user_id", CommonData.getUserDetails().getData().getEn_user_id());
            requestData.put("app_secret_key", HippoConfig.getInstance().getAppKey());
            requestData.put("is_clicked", 1);
            // open_links is sent only for buttons that carry a link, meaning any action type other
            // than 2.
            if(button.getActionType() != 2){
                requestData.put("open_links", jsonArray);
            }

            // The report is enqueued asynchronously and both callbacks are empty. The action below
            // runs at once, without waiting for the server's reply or its outcome.
            RestClient.getApiInterface().advanceSpecApi(requestData).enqueue(new ResponseResolver<CommonResponse>() {
                @Override
                public void success(CommonResponse commonResponse) {
                }

                @Override
                public void failure(APIError error) {
                }
            });
            if (button.getActionType() == 2) {
                try {
                    // optionJson can be null when the callback data is not a JSON object, and the
                    // listener still receives that null.
                    JSONObject optionJson = objectToJSONObject(button.getCallback_data());
                    if (onPromotionalDialogButtonClick != null) {
                        onPromotionalDialogButtonClick.OnButtonClick(optionJson);
                    }
                } catch (Exception e) {
                    if (HippoConfig.DEBUG) {
                        e.printStackTrace();
                    }
                }

            } else {
                // A URL without an http or https scheme does nothing here, even though its click
                // was already reported. A null URL throws into the outer catch.
                if (button.getUrl().startsWith("http://") || button.getUrl().startsWith("https://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(button.getUrl()));
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // If no activity can handle the VIEW intent, the user gets a toast instead
                        // of an error.
                        Toast.makeText(activity, "No application can handle this request."
                                + " Please install a webbrowser", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
