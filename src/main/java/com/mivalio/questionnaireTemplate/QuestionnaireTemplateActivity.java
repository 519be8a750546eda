/*
 * Builds one input per questionnaire field from a list of Template objects and writes what the
 * user enters back into those same objects. The list comes from the EXTRA_TEMPLATE_LIST extra when
 * present; otherwise Gson converts it from the product's questionnaire data. Choice and image
 * fields are views from the customfield package bound to their template. Every other type gets a
 * label and an EditText whose watcher stores the trimmed text in the template. Submit checks the
 * required fields in list order and returns that same list. Image pick and permission results are
 * routed to the field recorded by setSelectedTemplate.
 */
package com.mivalio.questionnaireTemplate;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivalio.BaseActivity;
import com.mivalio.checkoutTemplate.model.Template;
import com.mivalio.models.ProductCatalogueData.Datum;
import com.mivalio.utility.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import app.customfield.CheckboxFieldView;
import app.customfield.ChecklistFieldView;
import app.customfield.CustomFieldImage;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

/**
 * A product's questionnaire: the fields of its template (EXTRA_TEMPLATE_LIST, or the product's own
 * questionnaire_template) as text inputs, choices priced in the product's currency, or images. Submit
 * checks the required fields and returns the filled list with the product.
 */
public class QuestionnaireTemplateActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Starts empty, so a screen opened with neither the extra nor a product questionnaire shows no
     * fields, and submit passes at once.
     */
    private ArrayList<Template> templates = new ArrayList<>();
    private Template selectedTemplate;
    private Datum product;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_checkout_template);
        mActivity = this;
        product = (Datum) getIntent().getSerializableExtra("productCatalogueData");
        // When the caller passes a template list, the product's own questionnaire is ignored.
        if (getIntent().hasExtra("EXTRA_TEMPLATE_LIST")) {
            templates = (ArrayList<Template>) getIntent().getSerializableExtra("EXTRA_TEMPLATE_LIST");
        } else if (product != null && product.getQuestionnaireTemplate() != null) {
            Gson gson = new Gson();
            // The questionnaire is written to a JSON tree and read back as Template[], which turns
            // whatever object type it has into Template objects.
            templates = new ArrayList<>(Arrays.asList(gson.fromJson(gson.toJsonTree(product.getQuestionnaireTemplate()), Template[].class)));
        }
        ((TextView) findViewById(ViewIds.tvHeading)).setText(product != null ? product.getName() : "");
        findViewById(ViewIds.rlBack).setOnClickListener(this);
        Button submit = findViewById(ViewIds.btnSubmit);
        submit.setText(getStrings(StringRes.submit));
        submit.setOnClickListener(this);
        LinearLayout fields = findViewById(ViewIds.llCustomFields);
        // Clearing first leaves only the views built from the templates below.
        fields.removeAllViews();
        for (final Template template : templates) {
            switch (template.getDataType()) {
                case "Single-Select":
                case "Checkbox":
                    // The allowed values are given their selected flags before the field view
                    // reads them. A choice field with no allowed values gets no view, yet it stays
                    // in templates and is still checked on submit.
                    template.setAllowedValuesWithIsSelected();
                    if (template.getAllowedValues().size() > 0) {
                        fields.addView(new CheckboxFieldView(this, false).bindTemplateWithDatum(template, product));
                    }
                    break;
                case "Multi-Select":
                    template.setAllowedValuesWithIsSelected();
                    if (template.getAllowedValues().size() > 0) {
                        fields.addView(new ChecklistFieldView(this).renderWithDatum(template, false, product));
                    }
                    break;
                case "Image":
                    fields.addView(new CustomFieldImage(this, false, false).bindTemplate(template));
                    break;
                // Any type not named above, including unknown ones, falls back to a free-text
                // input.
                default:
                    TextView label = new TextView(this);
                    // Required fields get an asterisk; for example, a required field named Size
                    // shows as "Size *".
                    label.setText(template.getDisplayName() + (template.isRequired() ? " *" : ""));
                    fields.addView(label);
                    EditText input = new EditText(this);
                    // Existing data is shown in its string form, so a value that is already set
                    // appears in the box.
                    if (template.getData() != null) {
                        input.setText(String.valueOf(template.getData()));
                    }
                    input.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // The trimmed text is stored on every change, so submit sees the
                            // latest value without reading the views. Clearing the box stores an
                            // empty string, which submit treats as missing for a required field.
                            template.setData(s.toString().trim());
                        }
                    });
                    fields.addView(input);
                    break;
            }
        }
        View placeholder = findViewById(ViewIds.ll_placeHolder);
        if (placeholder != null) {
            // The placeholder shows only when there are no templates at all.
            placeholder.setVisibility(templates.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Remembers the field that started an image pick, so the picked image goes to it.
     */
    public void setSelectedTemplate(Template template) {
        selectedTemplate = template;
    }

    private void submit() {
        for (Template template : templates) {
            Object data = template.getData();
            // A value counts as missing when it is null, or blank after trimming its string form.
            // Optional fields are never checked.
            if (template.isRequired() && (data == null || String.valueOf(data).trim().isEmpty())) {
                // Only the first missing field in list order is reported, and nothing is returned
                // until it is filled.
                Utils.showMessage(this, getStrings(StringRes.please_fill_below_details) + ": " + template.getDisplayName());
                return;
            }
        }
        Intent data = new Intent();
        // The returned list holds the same Template objects, carrying the data entered into them.
        data.putExtra("EXTRA_TEMPLATE_LIST", templates);
        if (product != null) {
            data.putExtra("productCatalogueData", (Serializable) product);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for 4567 and 4568 are forwarded only while the selected field's view is an image
        // field. With no selection, the result is dropped.
        if ((requestCode == 4567 || requestCode == 4568) && selectedTemplate != null && selectedTemplate.getView() instanceof CustomFieldImage) {
            ((CustomFieldImage) selectedTemplate.getView()).pickerHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results for 1900 follow the same rule: they reach only a selected image
        // field.
        if (requestCode == 1900 && selectedTemplate != null && selectedTemplate.getView() instanceof CustomFieldImage) {
            ((CustomFieldImage) selectedTemplate.getView()).pickerHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.rlBack) {
            onBackPressed();
        } else if (v.getId() == ViewIds.btnSubmit) {
            submit();
        }
    }
}
