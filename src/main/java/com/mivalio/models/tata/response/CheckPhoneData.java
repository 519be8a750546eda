/*
 * Wraps a CheckPhone object that Gson reads from the "data" key, alongside whatever BaseModel
 * contributes.
 */
package com.mivalio.models.tata.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mivalio.models.BaseModel;

public class CheckPhoneData extends BaseModel {

    public CheckPhone getDatas() {
        return datas;
    }

    public void setDatas(CheckPhone data) {
        this.datas = data;
    }

    /**
     * The field name differs from the JSON key, so renaming the field is harmless, but changing
     * the annotation is not.
     */
    @SerializedName("data")
    @Expose
    private CheckPhone datas;

}
