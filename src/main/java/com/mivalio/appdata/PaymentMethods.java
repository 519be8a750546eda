/*
 * Derives sets of payment method ids from the payment methods on the user data held by
 * AppDataStore. It groups them by enabled flag and by payment mode: 1 for the direct group, 2 for
 * Paytm, 3 for Paytm link and 4 for in-app wallet. Each getter scans that list into a map keyed by
 * the method value. The direct and enabled maps stay cached in static fields until clearCache
 * runs, while the other maps are rebuilt on every call. getDefaultMethodId picks a fallback id
 * from these groups in a fixed order, and addPaymentData turns them into Datum rows appended to a
 * caller's list.
 */
package com.mivalio.appdata;

import android.app.Activity;

import com.mivalio.MakePaymentActivity;
import com.mivalio.models.paymentMethodData.Datum;
import com.mivalio.models.userdata.PaymentMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import payment.PaymentMethod2;

public class PaymentMethods {

    /**
     * Holds the last payment method list read from AppDataStore. addPaymentData and
     * getEnabledMethods overwrite it before they use it.
     */
    private static List<PaymentMethod> paymentMethodList = new ArrayList<>();

    /**
     * Cached map from each enabled method value to its enabled flag, excluding the UNACCOUNTED
     * value. It is null until first built and again after clearCache.
     */
    private static HashMap enabledMethods;

    /**
     * Cached in the same way as enabledMethods. The three maps below are also static, but their
     * getters replace them with a fresh map on every call.
     */
    private static HashMap directMethods;
    private static HashMap paytmLinkMethods;
    private static HashMap paytmMethods;
    private static HashMap inAppWalletMethods;

    /**
     * Call this after the user's payment methods change. Only the direct and enabled maps would
     * otherwise keep returning old contents, because the others are rebuilt on each call anyway.
     */
    public static void clearCache() {
        enabledMethods = null;
        paytmLinkMethods = null;
        directMethods = null;
        paytmMethods = null;
        inAppWalletMethods = null;
    }

    public static HashMap getDirectMethods(){
        // Returns the cached map when one exists, so a change to the user's methods is seen here
        // only after clearCache.
        if(directMethods != null) return directMethods;
        directMethods = new HashMap();
        PaymentMethod paymentMethod;
        Iterator<PaymentMethod> paymentMethodIterator = AppDataStore.getUserDataDatum().getPaymentMethods().iterator();
        while (paymentMethodIterator.hasNext()){
            paymentMethod = paymentMethodIterator.next();
            // Keeps methods that are enabled (flag 1) and have payment mode 1, so every stored map
            // value is 1.
            if(paymentMethod.getEnabled()==1 && paymentMethod.getPaymentMode() == 1){
                directMethods.put(paymentMethod.getValue(),paymentMethod.getEnabled());
            }
        }
        return directMethods;
    }

    public static Set getDirectMethodIds(){
        // keySet is a live view of the cached map, and it reflects that map until clearCache drops
        // it.
        Set directMethodsIds = getDirectMethods().keySet();
        return directMethodsIds;
    }

    public static HashMap getPaytmLinkMethods(){
        // Rebuilt from scratch on every call, unlike the direct map.
        paytmLinkMethods = new HashMap();
        PaymentMethod paymentMethod;
        Iterator<PaymentMethod> paymentMethodIterator = AppDataStore.getUserDataDatum().getPaymentMethods().iterator();
        while (paymentMethodIterator.hasNext()){
            paymentMethod = paymentMethodIterator.next();
            // A method counts as a Paytm link if it is enabled and either has mode 3 or carries
            // the PAYTM_LINK value, whatever its mode.
            if(paymentMethod.getEnabled()==1 && (paymentMethod.getPaymentMode() == 3 || paymentMethod.getValue() == PaymentMethod2.PAYTM_LINK.value)){
                paytmLinkMethods.put(paymentMethod.getValue(),paymentMethod.getEnabled());
            }
        }
        return paytmLinkMethods;
    }

    public static Set getPaytmLinkMethodIds(){
        Set inPaytmLinkMethodsIds = getPaytmLinkMethods().keySet();
        return inPaytmLinkMethodsIds;
    }

    /**
     * Checks the groups in the order direct, Paytm, in-app wallet, Paytm link, and returns an id
     * from the first group that is not empty. For example, with no direct methods and Paytm ids
     * {7}, it returns 7. It returns 0 when every group is empty.
     */
    public static Long getDefaultMethodId(){
        Set directIds = getDirectMethodIds();
        if(directIds.size()>0){
            // Which id comes first follows HashMap iteration order, not the order of the user's
            // list. The cast requires the keys to be Long.
            return (Long)directIds.toArray()[0];
        }

        Set paytmMethodIds = getPaytmMethodIds();
        if(paytmMethodIds.size()>0){
            return (Long) paytmMethodIds.toArray()[0];
        }

        Set directWalletIds = getInAppWalletMethodIds();
        if(directWalletIds.size()>0){
            return (Long)directWalletIds.toArray()[0];
        }

        Set paytmLinkIds = getPaytmLinkMethodIds();
        if(paytmLinkIds.size()>0){
            return (Long) paytmLinkIds.toArray()[0];
        }

        return 0L;
    }

    public static HashMap getInAppWalletMethods(){
        inAppWalletMethods = new HashMap();
        PaymentMethod paymentMethod;
        Iterator<PaymentMethod> paymentMethodIterator = AppDataStore.getUserDataDatum().getPaymentMethods().iterator();
        while (paymentMethodIterator.hasNext()){
            paymentMethod = paymentMethodIterator.next();
            // Mode 4 alone marks an in-app wallet method; unlike the Paytm groups, no match on
            // value is made.
            if(paymentMethod.getEnabled()==1 && paymentMethod.getPaymentMode() == 4){
                inAppWalletMethods.put(paymentMethod.getValue(),paymentMethod.getEnabled());
            }
        }
        return inAppWalletMethods;
    }

    public static Set getInAppWalletMethodIds(){
        Set inAppWalletMethodsIds = getInAppWalletMethods().keySet();
        return inAppWalletMethodsIds;
    }

    /**
     * Appends one Datum per id to paymentList and returns that same list. In-app wallet ids are
     * added only when requested and hasInAppWallet holds, Paytm link ids only when requested, and
     * Paytm ids every time. A method that falls into several groups, such as one with mode 3 and
     * the PAYTM value, is added once for each group.
     */
    public static List addPaymentData(
            Activity context,
            List<Datum> paymentList,
            boolean addInAppWalletPayment,
            boolean addPaytmLink
    ) {
        Set inAppWalletMethodIds = getInAppWalletMethodIds();
        Set paytmLinkMethodIds = getPaytmLinkMethodIds();
        Set paytmMethodIds = getPaytmMethodIds();
        // label and paymentMode carry the matched method's text and mode into the Datum built
        // after each search.
        String label = "";
        int paymentMode = 0;

        paymentMethodList = AppDataStore.getUserDataDatum().getPaymentMethods();

        if(addInAppWalletPayment && hasInAppWallet()){
            for(long paymentMethodId : (Set<Long>) inAppWalletMethodIds){
                for(int i=0;i<AppDataStore.getUserDataDatum().getPaymentMethods().size();i++){
                    // Linear search for the entry with this value. The loop bound is read from the
                    // store on each pass, while entries are read from paymentMethodList.
                    if (paymentMethodId == paymentMethodList.get(i).getValue()) {
                        paymentMode = paymentMethodList.get(i).getPaymentMode();
                        // Inside MakePaymentActivity the method's label is used; for any other
                        // context its name is used.
                        if (context instanceof MakePaymentActivity)
                            label = paymentMethodList.get(i).getLabel();
                        else {
                            label = paymentMethodList.get(i).getName();
                        }
                        break;
                    }
                    else {
                        // Resets on each mismatch, so an id never found in a non-empty list ends
                        // with mode 0 and an empty label.
                        paymentMode = 0;
                        label = "";
                    }
                }
                // The id fills both the first and third Datum arguments.
                // PaymentMethod2.getDisplayName receives the context, id and label to produce the
                // second argument.
                Datum datum = new Datum(paymentMethodId,
                        PaymentMethod2.getDisplayName(context,paymentMethodId, label), paymentMethodId, paymentMode);
                paymentList.add(datum);
            }
        }

        if(addPaytmLink) {
            for (long paymentMethodId : (Set<Long>) paytmLinkMethodIds) {
                for (int i = 0; i < AppDataStore.getUserDataDatum().getPaymentMethods().size(); i++) {
                    if (paymentMethodId == paymentMethodList.get(i).getValue()) {
                        paymentMode = paymentMethodList.get(i).getPaymentMode();
                        if (context instanceof MakePaymentActivity)
                            label = paymentMethodList.get(i).getLabel();
                        else {
                            label = paymentMethodList.get(i).getName();
                        }
                        break;
                    } else {
                        paymentMode = 0;
                        label = "";
                    }
                }
                Datum datum = new Datum(paymentMethodId,
                        PaymentMethod2.getDisplayName(context, paymentMethodId, label), paymentMethodId, paymentMode);
                paymentList.add(datum);
            }
        }
        // Paytm ids are added whatever the two flags say.
        for(long paymentMethodId : (Set<Long>) paytmMethodIds){
            for(int i=0;i<AppDataStore.getUserDataDatum().getPaymentMethods().size();i++){
                if (paymentMethodId == paymentMethodList.get(i).getValue()) {
                    paymentMode = paymentMethodList.get(i).getPaymentMode();
                    if (context instanceof MakePaymentActivity)
                        label = paymentMethodList.get(i).getLabel();
                    else {
                        label = paymentMethodList.get(i).getName();
                    }
                    break;
                }
                else {
                    paymentMode = 0;
                    label = "";
                }
            }
            Datum datum = new Datum(paymentMethodId,
                    PaymentMethod2.getDisplayName(context,paymentMethodId, label), paymentMethodId, paymentMode);
            paymentList.add(datum);
        }
        return paymentList;
    }

    public static Set getEnabledMethodIds(){
        Set<Long> paymentMethods = getEnabledMethods().keySet();
        return paymentMethods;
    }

    public static HashMap getEnabledMethods(){
        // Cached like directMethods, so only clearCache forces a rescan.
        if(enabledMethods != null) return enabledMethods;
        enabledMethods = new HashMap();

        paymentMethodList = AppDataStore.getUserDataDatum().getPaymentMethods();
        for(PaymentMethod element : AppDataStore.getUserDataDatum().getPaymentMethods() ){
            // Admits every enabled method except the UNACCOUNTED value, whatever its mode.
            if(element.getEnabled()==1 && element.getValue() != PaymentMethod2.UNACCOUNTED.value){
                enabledMethods.put(element.getValue(),element.getEnabled());
            }
        }
        return enabledMethods;
    }

    /*********************************************************************
     *  PAYTM METHODS
     *********************************************************************/

    public static HashMap getPaytmMethods(){
        // Rebuilt on every call. Enabled methods with mode 2 or with the PAYTM value qualify.
        paytmMethods = new HashMap();
        PaymentMethod paymentMethod;
        Iterator<PaymentMethod> paymentMethodIterator = AppDataStore.getUserDataDatum().getPaymentMethods().iterator();
        while (paymentMethodIterator.hasNext()){
            paymentMethod = paymentMethodIterator.next();
            if(paymentMethod.getEnabled()==1 && (paymentMethod.getPaymentMode() == 2 || paymentMethod.getValue() == PaymentMethod2.PAYTM.value)){
                paytmMethods.put(paymentMethod.getValue(),paymentMethod.getEnabled());
            }
        }
        return paytmMethods;
    }

    public static Set getPaytmMethodIds(){
        Set<Long> paytmMethodIds = getPaytmMethods().keySet();
        return paytmMethodIds;
    }

    public static boolean hasDirectMethods(){
        return getDirectMethods().size() > 0;
    }

    public static boolean hasInAppWallet(){
        // Requires both an enabled mode 4 method and the INAPP_WALLET value among the enabled
        // methods. A mode 4 method with some other value is not enough by itself.
        return getInAppWalletMethods().size() > 0 && getEnabledMethods().keySet().contains(PaymentMethod2.INAPP_WALLET.value);
    }

    public static boolean hasEnabledMethods(){
        return getEnabledMethodIds().size() > 0;
    }

    public static boolean hasPaytmMethod(){
        // Looks for the PAYTM value itself, so mode 2 methods with other values do not make this
        // true.
        return getPaytmMethods().containsKey(PaymentMethod2.PAYTM.value);
    }

}
