/*
 * Shows a list of checkout templates as form fields, lets the user fill them in, checks the
 * required ones and returns the list to the caller. onCreate finds the views and then calls
 * setData, which either takes the list from the launching intent or fetches it in
 * loadCheckoutTemplate; both paths end in addTemplateViews, which builds one view per template and
 * then calls updateVisibility. templateIndex is shared state: setSelectedTemplate sets it before a
 * pick, and getDocumentField and getImageField read it when a pick or permission result arrives.
 * Submit runs findMissingField, which also writes the checked options and their cost into
 * multi-select templates, and then returns the list with RESULT_OK.
 */
package com.mivalio.agentListing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import app.customfield.CheckboxFieldView;
import app.customfield.ChecklistFieldView;
import app.customfield.CustomFieldImage;
import app.customfield.DocumentField;
import app.customfield.TextTemplateView;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

import com.mivalio.BaseActivity;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.checkoutTemplate.model.Data;
import com.mivalio.checkoutTemplate.model.Option;
import com.mivalio.checkoutTemplate.model.Template;
import com.mivalio.models.BaseModel;
import com.mivalio.models.userdata.UserData;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.models.MarketplaceStorefrontModel.Datum;
import com.mivalio.utility.Logger;
import com.sydedex.utils.filepicker.FileUtils;
import com.mivalio.utility.Utils;

import java.io.File;
import java.util.ArrayList;

public class AgentDetailActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout backLayout;
    private TextView headingView;
    private NestedScrollView scrollView;
    private LinearLayout customFieldsLayout;
    private LinearLayout placeHolderLayout;
    private Button submitButton;
    private boolean customOrder = false;
    /**
     * Empty means select fields are bound without prices; any non-empty symbol switches them to
     * the priced binding calls.
     */
    private String currencySymbol = "";
    private Datum storefrontData;
    /**
     * Raw list of Template objects. The same list is rendered, validated and sent back on submit.
     * It stays null if no list came in the intent and the fetch failed.
     */
    private ArrayList templates;
    /**
     * Starts at 0, so before any setSelectedTemplate call the result handlers look at the first
     * template.
     */
    private int templateIndex;
    /**
     * Read only from the intent. Fetched templates keep the default false and are therefore
     * editable.
     */
    private boolean displayOnly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_checkout_template);
        // initViews must run before setData, because setData and addTemplateViews write into the
        // views it looks up.
        initViews();
        setData();
    }

    private void initViews() {
        backLayout = findViewById(ViewIds.rlBack);
        headingView = findViewById(ViewIds.tvHeading);
        scrollView = findViewById(ViewIds.nestedScrollView);
        customFieldsLayout = findViewById(ViewIds.llCustomFields);
        submitButton = findViewById(ViewIds.btnSubmit);
        placeHolderLayout = findViewById(ViewIds.ll_placeHolder);
        Utils.setOnClickListener(this, submitButton, backLayout);
    }

    /**
     * Decides between the field list and the placeholder by the layout's child count. It runs
     * after every rebuild and also after a failed fetch, so the screen shows one of the two in
     * every case.
     */
    private void updateVisibility() {
        if (customFieldsLayout.getChildCount() > 0) {
            placeHolderLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            customFieldsLayout.setVisibility(View.VISIBLE);
        } else {
            scrollView.setVisibility(View.GONE);
            customFieldsLayout.setVisibility(View.GONE);
            placeHolderLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the view object of the selected template only when it is a DocumentField; otherwise
     * it returns null and the caller drops the picked file.
     */
    private DocumentField getDocumentField() {
        if (templates != null && !templates.isEmpty()) {
            // Only the template at templateIndex is checked; setSelectedTemplate sets it when a
            // field starts a pick.
            Template t = (Template) templates.get(templateIndex);
            Object object = t.getView();
            if (object instanceof DocumentField)
                return (DocumentField) object;
        }
        return null;
    }

    /**
     * Called by a field before it starts a document or image pick, so that the result reaches
     * that field.
     */
    public void setSelectedTemplate(Template template) {
        // indexOf matches by equals and returns the first match. A template that is not in the
        // list leaves templateIndex unchanged, so the previous selection still receives results.
        if (templates != null && templates.indexOf(template) >= 0) {
            templateIndex = templates.indexOf(template);
        }
    }

    /**
     * Removes the image at the position from the selected image field (the image viewer's delete).
     */
    public void removeImage(int position) {
        CustomFieldImage imageField = getImageField();
        if (imageField != null) {
            imageField.removeImage(position);
        }
    }

    /**
     * Same lookup as getDocumentField, but for image fields. The image delete action, image
     * results and permission results all go through it.
     */
    private CustomFieldImage getImageField() {
        if (templates != null && !templates.isEmpty()) {
            Template t = (Template) templates.get(templateIndex);
            Object object = t.getView();
            if (object instanceof CustomFieldImage)
                return (CustomFieldImage) object;
        }
        return null;
    }

    private void addTemplateViews(ArrayList templateList) {
        // Clears the old views first, so calling this again after a fetch replaces the fields
        // instead of adding to them.
        customFieldsLayout.removeAllViews();
        TextTemplateView textField;
        for (int i = 0; i < templateList.size(); i++) {
            View v = null;
            Template template = (Template) templateList.get(i);
            // A data type that matches no case adds no view, but its template stays in the list
            // and is still validated on submit.
            switch (template.getDataType()) {
                case "Telephone":
                case "Text":
                case "Number":
                case "Email":
                case "URL":
                case "Datetime-Future":
                case "Date-Future":
                case "Date":
                case "Datetime-Past":
                case "Date-Past":
                case "Date-Time":
                case "Date-Today":
                    // All text, number, contact and date kinds share one view class. Their
                    // differences are left to TextTemplateView through the template it binds.
                    textField = new TextTemplateView(mActivity, displayOnly);
                    v = textField.bindTemplate(template);
                    customFieldsLayout.addView(v);
                    break;

                case "Single-Select":
                case "Checkbox":
                case "Single-Select-Delivery-Template":
                    // Runs before the size check below, so the allowed-values list is prepared
                    // even when the field ends up without a view.
                    template.setAllowedValuesWithIsSelected();
                    CheckboxFieldView checkboxField = new CheckboxFieldView(mActivity, displayOnly);
                    // A select field with no allowed values adds no view, so if every field is
                    // skipped the placeholder is shown. A checkbox has no values to choose from.
                    if (template.getAllowedValues().size() > 0 || "Checkbox".equals(template.getDataType())) {
                        if (!currencySymbol.isEmpty()) {
                            v = checkboxField.bindField(template, null, currencySymbol);
                        } else {
                            v = checkboxField.bindTemplate(template);
                        }
                        customFieldsLayout.addView(v);
                    }
                    break;

                // The view is built only when there are allowed values. The checked state it
                // records is read back in findMissingField.
                case "Multi-Select":
                    template.setAllowedValuesWithIsSelected();
                    ChecklistFieldView cl = new ChecklistFieldView(mActivity);
                    if (template.getAllowedValues().size() > 0) {
                        if (!currencySymbol.isEmpty()) {
                            v = cl.renderFull(template, displayOnly, null, currencySymbol);
                        } else {
                            v = cl.renderChecklist(template, displayOnly);
                        }
                        customFieldsLayout.addView(v);
                    }
                    break;

                case "Image":
                    CustomFieldImage imageField = new CustomFieldImage(mActivity, false, displayOnly);
                    // Image and document fields are always added, with no check on allowed values.
                    customFieldsLayout.addView(imageField.bindTemplate(template));
                    break;

                case "Document":
                    DocumentField documentField = new DocumentField(mActivity, false, displayOnly);
                    customFieldsLayout.addView(documentField.bindTemplate(template));
                    break;
            }
        }
        updateVisibility();
    }

    private void setData() {
        // The heading comes from the "agentName" extra.
        headingView.setText(getIntent().getStringExtra("agentName"));
        submitButton.setText(getStrings(StringRes.submit));

        // Only the presence of the extra counts; its value is never read.
        if (getIntent().hasExtra("isCustomOrder")) {
            customOrder = true;
        }
        if (getIntent().hasExtra("storefront_data")) {
            storefrontData = (Datum) getIntent().getSerializableExtra("storefront_data");
        }
        if (getIntent().hasExtra("OrderCurrencySymbol")) {
            currencySymbol = getIntent().getStringExtra("OrderCurrencySymbol");
        }

        if (getIntent().hasExtra("EXTRA_TEMPLATE_LIST")) {
            displayOnly = getIntent().getBooleanExtra("EXTRA_BOOLEAN_FOR_DISPLAY", false);
            ArrayList templates = (ArrayList) getIntent().getSerializableExtra("EXTRA_TEMPLATE_LIST");
            this.templates = templates;
            addTemplateViews(templates);
            // With the submit button gone, the only way out is back, which returns
            // RESULT_CANCELED.
            if (displayOnly) {
                submitButton.setVisibility(View.GONE);
            }
        } else {
            // Opened without a list (first checkout visit): the marketplace's checkout template
            // is fetched and filled here.
            loadCheckoutTemplate();
        }
    }

    private void loadCheckoutTemplate() {
        // Both the marketplace and user parameters take the same marketplace user id from the
        // stored vendor details.
        UserData userData = AppDataStore.getUserData();
        ApiParams.RequestBuilder2 builder = new ApiParams.RequestBuilder2()
                .add("marketplace_user_id", userData.getData().getVendorDetails().getMarketplaceUserId())
                .add("user_id", userData.getData().getVendorDetails().getMarketplaceUserId())
                .add("type", 1);
        ApiClients.getApi(mActivity).getCheckoutTemplate("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), builder.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(mActivity, true, true) {
                    @Override
                    public void success(BaseModel model) {
                        Data data = model.toResponseModel(Data.class);
                        // A null template list becomes an empty one. The placeholder is then
                        // shown, and submit returns an empty list instead of null.
                        templates = data.getTemplate() != null ? data.getTemplate() : new ArrayList();
                        addTemplateViews(templates);
                    }

                    @Override
                    public void failure(ApiError error, BaseModel model) {
                        // templates stays as it was (null on a first visit). findMissingField then
                        // returns null, and submit sends back an empty list.
                        updateVisibility();
                    }
                });
    }

    /**
     * The first required field left empty, as the message to show; null when every required field
     * is filled. Multi-select fields take the names and summed cost of their checked options here.
     */
    private String findMissingField() {
        if (templates == null) {
            return null;
        }
        // Templates are checked in list order, and the first missing field found is the one
        // reported.
        for (Object item : templates) {
            Template template = (Template) item;
            String type = template.getDataType();
            // Multi-select data and cost are recomputed for every multi-select template, required
            // or not, so the list that is returned carries them. Because the loop stops at the
            // first missing field, a later multi-select is updated only when the scan reaches it;
            // a successful submit always reaches all of them.
            if ("Multi-Select".equals(type)) {
                ArrayList selected = new ArrayList();
                double cost = 0.0;
                if (template.getAllowedValuesWithIsSelected() != null) {
                    for (int i = 0; i < template.getAllowedValuesWithIsSelected().size(); i++) {
                        if (template.getAllowedValuesWithIsSelected().get(i).isChecked()) {
                            // Checked position i is priced from option i, so the two lists are
                            // taken to share the same order. Example: with option costs 2.5, 4.0
                            // and 1.0, checking the first two gives cost 6.5 and data of their two
                            // display names.
                            cost += ((Option) template.getOption().get(i)).getCost();
                            selected.add(template.getAllowedValuesWithIsSelected().get(i).getDisplayName());
                        }
                    }
                }
                template.setData(selected);
                template.setCost(cost);
                if (template.isRequired() && selected.isEmpty()) {
                    return getStrings(StringRes.select_atleast_one) + getStrings(StringRes.empty_space) + template.getDisplayName();
                }
                continue;
            }
            if (!template.isRequired()) {
                continue;
            }
            // A null value counts as empty text.
            String data = template.getData() == null ? "" : template.getData().toString();
            // For a list value, an empty list prints as "[]", so both an empty string and "[]"
            // count as no files.
            if ("Image".equals(type) && (data.isEmpty() || data.equals("[]"))) {
                return getStrings(StringRes.select_atleast_one_image_for) + getStrings(StringRes.empty_space) + template.getDisplayName();
            } else if ("Document".equals(type) && (data.isEmpty() || data.equals("[]"))) {
                return getStrings(StringRes.select_atleast_one_document_for) + getStrings(StringRes.empty_space) + template.getDisplayName();
            } else if (("Single-Select".equals(type) || "Single-Select-Delivery-Template".equals(type)) && data.isEmpty()) {
                // The field name replaces the token TERMINOLOGY_TERMINOLOGY in the localized
                // message.
                return getStrings(StringRes.Select_terminology).replace("TERMINOLOGY_TERMINOLOGY", template.getDisplayName());
            } else if (data.isEmpty()) {
                return getStrings(StringRes.enter) + getStrings(StringRes.empty_space) + template.getDisplayName();
            }
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // document picked for a document field
            case 499:
                // -1 is the value of Activity.RESULT_OK, so a cancelled pick leaves the field
                // unchanged.
                if (resultCode == -1) {
                    DocumentField documentField = getDocumentField();
                    if (documentField != null) {
                        try {
                            Logger.logDebug("doc", "doc");
                            // A null intent or an unresolvable path throws here; the catch turns
                            // it into a could-not-read-file message.
                            String path = FileUtils.getPath(this, data.getData());
                            File file = new File(path);
                            documentField.setSelectedFile(file);
                        } catch (Exception e) {
                            Utils.showMessage(mActivity, getStrings(StringRes.could_not_read_file));
                        }
                    }
                }
                break;

            // image picked or captured for an image field
            case 4567:
            case 4568:
                CustomFieldImage imageField = getImageField();
                if (imageField != null) {
                    // Both request codes are passed on with the result code unchecked; handling a
                    // cancel is left to the image field's picker helper.
                    imageField.pickerHelper.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The caller gets no data with a cancel, so any edits made here are not returned.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.rlBack) {
            onBackPressed();
        } else if (id == ViewIds.btnSubmit) {
            // The filled template goes back to the checkout (request 1001), which adds its cost.
            String missing = findMissingField();
            if (missing != null) {
                Utils.showMessage(mActivity, missing);
                return;
            }
            Intent data = new Intent();
            // The template objects are returned with their current field data plus the
            // multi-select data and cost that findMissingField just wrote.
            data.putExtra("EXTRA_TEMPLATE_LIST", templates != null ? templates : new ArrayList());
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Permission results for request 1900 go to the image field of the selected template;
            // other request codes are ignored.
            case 1900:
                CustomFieldImage imageField = getImageField();
                if (imageField != null) {
                    imageField.pickerHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
                break;
        }
    }
}
