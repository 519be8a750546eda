/*
 * Inflates a form row and binds it to a Template. The row shows the label, marked "*" when the
 * field is required, and the current value as text. The pick button is hidden when read-only. The
 * field registers as the template's listener, and getView returns the field itself for code that
 * holds the template. A click opens the system picker for any openable file. The host's result
 * handling must turn the pick into a File and call setSelectedFile, which uploads it as the
 * multipart part "ref_image". bindTemplate must come first, because a successful upload writes
 * into the template.
 */
package app.customfield;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mivalio.R;
import com.mivalio.appdata.Dependencies;
import com.mivalio.checkoutTemplate.model.Template;
import com.mivalio.models.BaseModel;
import com.mivalio.models.ImageUrl;
import com.mivalio.models.userdata.SignupTemplateData;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.FilterType;
import com.mivalio.retrofit2.ResponseResolver;

import java.io.File;

/**
 * Document field of a template form. Its button opens the system file picker (request 499, which
 * the host hands back through setSelectedFile); the picked file is uploaded and its URL becomes
 * the field's value.
 */
public class DocumentField implements SignupTemplateData.Listener, View.OnClickListener {

    public static final int REQUEST_PICK_DOCUMENT = 499;

    private final Activity activity;
    private final boolean readOnly;
    private final View root;
    private final TextView labelView;
    private final TextView fileView;
    private final View pickButton;
    /**
     * Null until bindTemplate is called.
     */
    private Template template;

    public DocumentField(Activity activity, boolean hideBottom, boolean readOnly) {
        this.activity = activity;
        this.readOnly = readOnly;
        // Inflated without a parent; the caller attaches the root that bindTemplate returns.
        root = LayoutInflater.from(activity).inflate(R.layout.layout_custom_field_document, null);
        labelView = root.findViewById(R.id.tvLabel);
        fileView = root.findViewById(R.id.tvFileName);
        pickButton = root.findViewById(R.id.btnPickDocument);
        root.findViewById(R.id.vwBottom).setVisibility(hideBottom ? View.GONE : View.VISIBLE);
        pickButton.setOnClickListener(this);
    }

    public View bindTemplate(Template template) {
        this.template = template;
        template.setListener(this);
        labelView.setText(template.isRequired()
                ? FieldTextFormatter.formatLabel(activity, template.getDisplayName(), "*")
                : FieldTextFormatter.formatLabel(activity, template.getDisplayName(), ""));
        Object value = template.getValue();
        // A null value shows as empty text; any other value shows by its toString.
        fileView.setText(value == null ? "" : value.toString());
        pickButton.setVisibility(readOnly ? View.GONE : View.VISIBLE);
        return root;
    }

    @Override
    public Object getView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The result goes to the activity's onActivityResult, not to this field.
        activity.startActivityForResult(intent, REQUEST_PICK_DOCUMENT);
    }

    /**
     * Uploads the picked file; once uploaded, its URL is the field's value and is shown.
     */
    public void setSelectedFile(File file) {
        FilterType parts = new FilterType.Builder().addFile("ref_image", file).build();
        ApiClients.getApi(activity).getImageUrl("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), parts.getParts())
                .enqueue(new ResponseResolver<BaseModel>(activity, true, true) {
                    @Override
                    public void success(BaseModel model) {
                        String url = model.toResponseModel(ImageUrl.class).getImageUrl();
                        // Stores the uploaded URL as the template's value, replacing any earlier
                        // one.
                        template.setData(url);
                        fileView.setText(url);
                    }

                    @Override
                    public void failure(ApiError error, BaseModel model) {
                    }
                });
    }
}
