/*
 * Builds a full-screen list for one product. It adds an image view, loaded by Glide, for each
 * non-empty image URL, followed by a tappable text line for each non-empty video URL. Tapping a
 * video line sends an ACTION_VIEW intent for that URL, and the close icon dismisses the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.mivalio.R;
import com.mivalio.models.ProductCatalogueData.Datum;

/**
 * Full-screen gallery of a product: its images one under the other, then its videos as links
 * that open in a player app.
 */
public class MediaDialog extends DialogFragment {

    private final Datum product;
    private final Activity activity;

    /**
     * Used when the framework recreates the fragment. It has no activity then, so onCreate
     * dismisses it.
     */
    public MediaDialog() {
        this(null, null);
    }

    public MediaDialog(Datum product, Activity activity) {
        this.product = product;
        this.activity = activity;
        // The style is set in the constructor because it must be in place before the dialog is
        // created.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activity == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_media, container, false);
        LinearLayout list = root.findViewById(R.id.llMedia);
        // Both URL lists must be non-null. Null or empty entries are skipped, so they leave no
        // blank rows.
        for (String url : product.getMultiImageUrl()) {
            if (url == null || url.isEmpty()) {
                continue;
            }
            ImageView imageView = new ImageView(activity);
            // With full width and wrap-content height, adjustViewBounds lets each image take the
            // height its aspect ratio needs.
            imageView.setAdjustViewBounds(true);
            list.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Glide.with(activity).load(url).into(imageView);
        }
        for (final String url : product.getMultiVideoUrl()) {
            if (url == null || url.isEmpty()) {
                continue;
            }
            TextView link = new TextView(activity);
            link.setText(url);
            link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is parsed as given, and the intent system picks the app that opens
                    // it.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            });
            list.addView(link);
        }
        root.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return root;
    }
}
