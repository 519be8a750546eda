/*
 * Loads each image of an image field into a thumbnail row with Glide, using the string form of
 * each list element. Tapping a thumbnail opens the image viewer dialog on the same list, starting
 * at the tapped image. When the host is AgentDetailActivity, the tap first makes this adapter's
 * template the selected one. The remove button asks the template's CustomFieldImage view to drop
 * the image at the row's current position. The adapter never edits the list or notifies itself, so
 * the redraw depends on that view.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivalio.R;
import com.mivalio.agentListing.AgentDetailActivity;
import com.mivalio.checkoutTemplate.model.Template;

import java.util.ArrayList;

import app.customfield.CustomFieldImage;
import app.dialog.ImageViewerDialog;

/**
 * Uploaded images of an image field, in a row. Tapping one opens the image viewer at it. Unless
 * read-only, each image has a remove button that takes it out of the field.
 */
public class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.ImageHolder> {

    private final Activity activity;
    /**
     * Untyped list; each element goes to Glide as String.valueOf(element), so its string form must
     * be something Glide can load.
     */
    private final ArrayList images;
    private final Template template;
    /**
     * Read-only hides the remove button but leaves tapping to view enabled.
     */
    private final boolean readOnly;

    public ImagesAdapter(Activity activity, ArrayList images, Template template, boolean readOnly) {
        this.activity = activity;
        this.images = images;
        this.template = template;
        this.readOnly = readOnly;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(activity).inflate(R.layout.item_custom_field_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ImageHolder holder, int position) {
        Glide.with(activity).load(String.valueOf(images.get(position))).into(holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the template screen deletes from the field it last selected
                if (activity instanceof AgentDetailActivity) {
                    ((AgentDetailActivity) activity).setSelectedTemplate(template);
                }
                // The position is read from the holder when tapped, not captured at bind time, so
                // a row that has shifted since binding still opens its own image.
                new ImageViewerDialog.ImageViewerBuilder(activity).withImages(images)
                        .withPosition(holder.getAdapterPosition()).build().showDialog();
            }
        });
        // Set on every bind because holders are reused between read-only and editable lists.
        holder.removeView.setVisibility(readOnly ? View.GONE : View.VISIBLE);
        holder.removeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION is what getAdapterPosition returns while the holder is being removed
                // or is not laid out; the tap is ignored then.
                int pos = holder.getAdapterPosition();
                // The removal also does nothing when the template's view is not a
                // CustomFieldImage.
                if (pos != RecyclerView.NO_POSITION && template.getView() instanceof CustomFieldImage) {
                    ((CustomFieldImage) template.getView()).removeImage(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final ImageView removeView;

        ImageHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivImage);
            removeView = itemView.findViewById(R.id.ivRemove);
        }
    }
}
