/*
 * Keeps payment configs as a Gson-serialized ConfigList under the configList key of a private
 * preferences file, plus the active entry under the config key. saveConfig parses a
 * ConfigResponse, stamps its config with an identity and stores it in the list. With no JSON,
 * saveConfig instead makes an already stored entry with that identity the active one. findConfig
 * looks entries up in the same list. Both methods catch every exception, log it and return
 * normally.
 */
package payment.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import config.ConfigEntry;
import config.ConfigList;
import config.ConfigResponse;

public class ConfigStore {



    /**
     * Builds the key by plain concatenation, so category A, id 1 and sub-category x give A1x, then
     * compares it with each stored entry's toString(); on a match it returns that entry's
     * identity. Returns an empty string when nothing is stored, nothing matches or any step
     * throws.
     */
    public static String findConfig(Context context,String category,String id,String subCategory){
        try {
            SharedPreferences prefs = context
                    .getSharedPreferences("com.paytm.com.paytm.pgsdk.easypay.appinvoke.NEW_PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
            String configList = prefs.getString("configList", "");
            Gson gson = new Gson();
            ConfigList configListObj = null;
            if(!TextUtils.isEmpty(configList)) {
                configListObj = gson.fromJson(configList, ConfigList.class);
                if(configListObj != null) {
                    for (int i = 0; i < configListObj.getConfigs().size(); i++) {
                        String identity = category + id + subCategory;
                        if (identity.equals(configListObj.getConfigs().get(i).toString())) {
                            return configListObj.getConfigs().get(i).getIdentity();
                        }
                    }
                }
            }

        }catch (Exception e) {
            e.printStackTrace();
            AssistLogger.logAssist("EXCEPTION", e);
        }
        return "";
    }

    public static void saveConfig(Context context, String configJson,String configIdentity) {
        try {
            SharedPreferences prefs = context
                    .getSharedPreferences("com.paytm.com.paytm.pgsdk.easypay.appinvoke.NEW_PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
            String configList = prefs.getString("configList", "");
            Gson gson = new Gson();
            ConfigList configListObj = null;
            if(!TextUtils.isEmpty(configJson)) {
                ConfigResponse obj = gson.fromJson(configJson, ConfigResponse.class);
                // A response is accepted only with a status code, a non-empty message, a status
                // other than 403, and a message without Bank name is not supported; otherwise
                // nothing is written.
                if (obj != null && obj.getStatusCode() != null && !TextUtils.isEmpty(obj.getMessage()) && obj.getStatusCode() != 403 && !obj.getMessage().contains("Bank name is not supported")) {
                    if (obj.getConfig() != null) {
                        // The identity is set before comparison and storage, so a later call with
                        // empty JSON can find this entry by it.
                        obj.getConfig().setIdentity(configIdentity);
                    }

                    if (TextUtils.isEmpty(configList)) {
                        configListObj = new ConfigList();
                        if (obj.getConfig() != null) {
                            configListObj.getConfigs().add(obj.getConfig());
                        }
                    } else {
                        configListObj = gson.fromJson(configList, ConfigList.class);
                        int index = -1;
                        if (configListObj != null && obj.getConfig() != null) {
                            for (int i = 0; i < configListObj.getConfigs().size(); i++) {
                                // Matching uses ConfigEntry.equals, and a matching entry is
                                // replaced in place, keeping its slot.
                                if (obj.getConfig().equals(configListObj.getConfigs().get(i))) {
                                    index = i;
                                    break;
                                }
                            }
                            if (index != -1) {
                                //replacing Object
                                configListObj.getConfigs().set(index, obj.getConfig());
                            } else {
                                // Keep at most five stored configs
                                if (configListObj.getConfigs().size() < 5) {
                                    configListObj.getConfigs().add(obj.getConfig());
                                } else {
                                    // When the list is full, the last entry is dropped and the new
                                    // one goes in front: with c1 to c5 stored, saving c6 gives c6,
                                    // c1, c2, c3, c4.
                                    configListObj.getConfigs().remove(configListObj.getConfigs().size() - 1);
                                    configListObj.getConfigs().add(0, obj.getConfig());
                                }
                            }
                        }
                    }
                    SharedPreferences.Editor editor = prefs.edit();
                    // The updated list and the new config are written in one edit, and apply()
                    // saves them asynchronously.
                    String json = new Gson().toJson(configListObj);
                    editor.putString("configList", json);
                    json = new Gson().toJson(obj.getConfig());
                    editor.putString("config", json);
                    editor.apply();
                }
            }else{
                if(!TextUtils.isEmpty(configList)){
                    configListObj = gson.fromJson(configList, ConfigList.class);
                    if(configListObj != null) {
                        for (int index = 0; index < configListObj.getConfigs().size(); index++) {
                            ConfigEntry object = configListObj.getConfigs().get(index);
                            // With empty JSON, the first stored entry whose identity equals
                            // configIdentity becomes the active config; if none matches,
                            // preferences stay unchanged.
                            if (object.getIdentity().equals(configIdentity)) {
                                SharedPreferences.Editor editor = prefs.edit();
                                String json = new Gson().toJson(object);
                                editor.putString("config", json);
                                editor.apply();
                                break;
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            AssistLogger.logAssist("EXCEPTION", e);
        }
    }

}
