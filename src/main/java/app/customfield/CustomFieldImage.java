/*
 * Shows a template's images in a horizontal list and, when editable, lets the user pick an image
 * and upload it. The constructor inflates the layout and creates the picker; bindTemplate must run
 * next to attach the template, set the labels and load any existing images. Tapping the icon tells
 * the hosting activity which template is selected and starts the picker. The picked file arrives
 * in onFileSelected and is uploaded; on success the returned URL is appended to the images list,
 * the adapter is refreshed or created, and the list is written back to the template.
 */
package app.customfield;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.imagepicker.ImagePicker;
import app.resource.LayoutRes;
import app.resource.ViewIds;

import com.mivalio.CheckOutCustomActivity;
import com.mivalio.appdata.Dependencies;
import com.mivalio.agentListing.AgentDetailActivity;
import com.mivalio.checkoutTemplate.model.Template;
import com.mivalio.models.BaseModel;
import com.mivalio.models.ImageUrl;
import com.mivalio.models.ImageUrlPojo;
import com.mivalio.models.userdata.SignupTemplateData;
import com.mivalio.questionnaireTemplate.QuestionnaireTemplateActivity;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.FilterType;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.Logger;
import com.mivalio.utility.Utils;

import java.io.File;
import java.util.ArrayList;

import adapter.ImagesAdapter;

public class CustomFieldImage implements SignupTemplateData.Listener, View.OnClickListener, ImagePicker.FileSelectionListener {

    private final String TAG = CustomFieldImage.class.getSimpleName();

    private Context context;
    private View root;
    private TextView labelView;
    private TextView labelForDisplayView;
    View topView;
    View bottomView;
    private ImageView iconView;
    private TextView emptyView;
    private final Activity activity;
    private RecyclerView imagesView;
    private Template template;
    /**
     * Holds the image URL strings shown by the adapter; bindTemplate may replace it with the
     * template's own list object, so later appends land in that list too.
     */
    private ArrayList images;
    private boolean readOnly;

    public ImagePicker pickerHelper;
    private ImagesAdapter adapter;

    /**
     * The context is cast to Activity, so any other Context type throws here; the top divider is
     * always hidden and hideBottom controls the bottom one.
     */
    public CustomFieldImage(Context context, boolean hideBottom, boolean readOnly1) {
        this.context = context;
        this.readOnly = readOnly1;
        activity = ((Activity) context);
        if (null == activity) {
            return;
        }
        root = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutRes.layout_custom_field_image, null);

        labelView = root.findViewById(ViewIds.tvLabel);
        labelForDisplayView = root.findViewById(ViewIds.tvLabelForDisplay);
        emptyView = root.findViewById(ViewIds.tvEmpty);
        iconView = root.findViewById(ViewIds.vCustomFieldIcon);
        topView = root.findViewById(ViewIds.vwTop);
        bottomView = root.findViewById(ViewIds.vwBottom);

        topView.setVisibility(View.GONE);
        bottomView.setVisibility(hideBottom ? View.GONE : View.VISIBLE);

        imagesView = (RecyclerView) root.findViewById(ViewIds.rvImages);
        imagesView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        images = new ArrayList<>();
        pickerHelper = new ImagePicker(activity, this);
        // The icon is the only view registered for clicks, which is why onClick checks just that
        // id.
        Utils.setOnClickListener(this, root.findViewById(ViewIds.vCustomFieldIcon));
    }

    public void onCleared() {

    }

    @Override
    public Object getView() {
        // Returns the field object itself rather than a View.
        return this;
    }

    private void uploadImage(File file) {
        // The file travels as a multipart part named "ref_image", alongside a platform string, a
        // fixed version string and the app version code.
        FilterType filterType = new FilterType.Builder().addFile("ref_image", file).build();
        ApiClients.getApi(activity).getImageUrl("ANDROID",
                "1.0.0",
                String.valueOf(Dependencies.getAppVersionCode()), filterType.getParts())
                .enqueue(new ResponseResolver(activity, true, true) {
                    @Override
                    public void success(BaseModel model) {
                        ImageUrlPojo imageUrlPojo = new ImageUrlPojo();
                        try {
                            imageUrlPojo.setData(model.toResponseModel(ImageUrl.class));
                        } catch (Exception e) {
                            Utils.logException(e);
                        }

                        // The adapter is still null here on the first upload unless bindTemplate
                        // found an existing list, so one of the two branches below builds it.
                        images.add(imageUrlPojo.getData().getImageUrl());
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter = new ImagesAdapter(activity, images, template, readOnly);
                            imagesView.setAdapter(adapter);
                        }

                        // Stores the same list instance in the template, so the template and the
                        // adapter both see later changes.
                        template.setData(images);

                        // Posting defers the scroll until the RecyclerView has handled the data
                        // change.
                        imagesView.post(new Runnable() {
                            @Override
                            public void run() {
                                imagesView.smoothScrollToPosition(images.size());
                            }
                        });
                    }

                    @Override
                    public void failure(ApiError error, BaseModel baseModel) {

                    }
                });
    }

    /**
     * Expects a valid index and an adapter that has already been created, either by bindTemplate
     * or by a first upload.
     */
    public void removeImage(int position) {
        String mapUrl = (String) (this.images.get(position));
        this.images.remove(position);
        adapter.notifyDataSetChanged();
        int size = images.size();
    }

    /**
     * In read-only mode the picker icon is hidden, and an empty value shows the empty text instead
     * of the list. The display name must be non-empty for the substring calls: "site_photo"
     * becomes "Site photo", and the display label becomes "Site photo :".
     */
    public View bindTemplate(Template template) {
        if (readOnly) {
            iconView.setVisibility(View.GONE);
            iconView.setClickable(false);
            if (template.getValue().toString().isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                imagesView.setVisibility(View.GONE);
            }
        } else {
            iconView.setClickable(true);
            iconView.setVisibility(View.VISIBLE);
        }

        this.template = template;
        template.setListener(this);
        labelView.setText(this.template.getDisplayName().replace("_", " ").substring(0, 1).toUpperCase()
                + this.template.getDisplayName().replace("_", " ").substring(1).toLowerCase());
        labelForDisplayView.setText(this.template.getDisplayName().replace("_", " ").substring(0, 1).toUpperCase()
                + this.template.getDisplayName().replace("_", " ").substring(1).toLowerCase() + " :");

        Logger.logInfo("ReqCatalogueData", "=" + template.getData());
        if (!template.getValue().toString().isEmpty()) {

            // Only an ArrayList value is adopted. The adapter then shares that list with the
            // template.
            if (template.getValue() instanceof ArrayList) {
                images = (ArrayList) template.getValue();
                imagesView.setAdapter(adapter = new ImagesAdapter(activity, images, template, readOnly));
            }
        }

        // This sets labelView's final text from the raw display name, formatted with "*" when the
        // field is required.
        if (template.isRequired())
            labelView.setText(FieldTextFormatter.formatLabel(activity, template.getDisplayName(), "*"));
        else
            labelView.setText(template.getDisplayName());

        return root;
    }

    @Override
    public void onClick(View view) {
        // Sets a global flag in AppConfigUtils on every click, before the id check.
        AppConfigUtils.debugFlag = true;

        int id = view.getId();
        if (id == ViewIds.vCustomFieldIcon) {
            // Tell the hosting screen which field the picked image belongs to
            if (activity instanceof AgentDetailActivity) {
                ((AgentDetailActivity) activity).setSelectedTemplate(template);
            } else if (activity instanceof CheckOutCustomActivity) {
                ((CheckOutCustomActivity) activity).setSelectedTemplate(template);
            } else if (activity instanceof QuestionnaireTemplateActivity) {
                ((QuestionnaireTemplateActivity) activity).setSelectedTemplate(template);
            }
            // The selected template must be set on the host first. The picker reports the chosen
            // file back through onFileSelected.
            pickerHelper.pickImage();
        }

    }

    @Override
    public void onFileSelected(File file) {
        uploadImage(file);
    }


}
