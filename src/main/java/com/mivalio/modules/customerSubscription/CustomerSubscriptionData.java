/*
 * Gson-mapped holder for a subscription response that carries the "plans" and "customerPlan" JSON
 * arrays. Both lists stay null when their key is missing, so callers must null-check them before
 * iterating.
 */
package com.mivalio.modules.customerSubscription;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CustomerSubscriptionData implements Serializable {

    @SerializedName("plans")
    @Expose
    private ArrayList<PlanList> plans = null;
    @SerializedName("customerPlan")
    @Expose
    private ArrayList<CustomerPlan> customerPlan = null;

    public ArrayList<CustomerPlan> getCustomerPlan() {
        return customerPlan;
    }

    public ArrayList<PlanList> getPlans() {
        return plans;
    }

    public void setCustomerPlan(ArrayList<CustomerPlan> customerPlan) {
        this.customerPlan = customerPlan;
    }

    public void setPlans(ArrayList<PlanList> plans) {
        this.plans = plans;
    }
}
