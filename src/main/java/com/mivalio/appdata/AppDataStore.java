/*
 * Keeps app-wide data (app configuration, country code, user data, terminology, language code and
 * strings, and last payment method) in static fields backed by Paper's default book under fixed
 * keys. Most getters read their key from Paper only while the field is null and then serve the
 * cached object. The setters that persist write to Paper first and then replace the field, so
 * later getters see the new value without a disk read. Merchant cached data lives only in memory,
 * and the list position comes from PreferenceStore instead of Paper.
 */
package com.mivalio.appdata;

import android.content.Context;

import com.mivalio.models.LanguageStrings.LanguagesCode;
import com.mivalio.models.MerchantCachedData;
import com.mivalio.models.appConfiguration.Datum;
import com.mivalio.models.appConfiguration.Terminology;
import com.mivalio.models.getCountryCode.GetCountryCode;
import com.mivalio.models.userdata.UserData;
import com.mivalio.utility.Logger;
import com.mivalio.utility.PreferenceStore;
import com.mivalio.utility.Utils;

import io.paperdb.Paper;

import java.util.Locale;
import java.util.Map;

/**
 * Every member is static, so these caches are shared by the whole process, and a value set from
 * one screen is seen by every other caller.
 */
public class AppDataStore {

    /**
     * Unlike the other caches, every getAppConfiguration call overwrites this field with a fresh
     * Paper read; getUserDataDatum reads it only while it is null.
     */
    private static Datum appConfiguration;
    private static GetCountryCode countryCode;
    private static UserData userData;
    private static Terminology terminology;
    private static LanguagesCode languageCode;
    /**
     * Keys are resource entry names, as used by getLocalizedString, and values are cast to String
     * when read.
     */
    private static Map languageStrings;
    /**
     * Held only in memory because nothing writes it to Paper, so it stays null after a process
     * restart until setMerchantCachedData runs.
     */
    private static MerchantCachedData merchantCachedData;
    /**
     * Zero doubles as "not loaded yet", so a stored id of 0 causes a Paper read on every
     * getLastPaymentMethod call.
     */
    private static long lastPaymentMethod;
    private static int position;

    public static Datum getAppConfiguration() {
        try {
            // Reads from Paper on each call with no cache check; any read failure is logged and
            // yields null.
            appConfiguration = Paper.book().read( "app_configuration_data_v1", null );
        } catch( Exception e ) {
            Utils.logException( e );
            appConfiguration = null;
        }
        return appConfiguration;
    }

    /**
     * A null read leaves the field null, so a missing key is read again from Paper on every call.
     */
    public static GetCountryCode getCountryCode() {
        if( countryCode == null ) {
            countryCode = Paper.book().read( "get_country_code_v1", null );
        }
        return countryCode;
    }

    public static com.mivalio.models.userdata.Datum getUserDataDatum() {
        if( userData == null ) {
            userData =  Paper.book().read( "yelo_marketplace_user_data_v1", null );
        }
        // Prefers the first form setting in the user data; when the user data or its form settings
        // are missing or empty, a Datum is built field by field from the app configuration.
        if( userData != null && userData.getData().getFormSettings() != null && userData.getData().getFormSettings().size() > 0){
            return userData.getData().getFormSettings().get( 0 );
        }
        // Loads the configuration only when it is not cached yet, and without the try/catch that
        // getAppConfiguration wraps around the same read.
        if( appConfiguration == null ){
            appConfiguration = Paper.book().read( "app_configuration_data_v1", null );
        }
        return new com.mivalio.models.userdata.Datum( appConfiguration.getFormId(), appConfiguration.getUserId(), appConfiguration.getDomainName(), appConfiguration.getWorkFlow(), appConfiguration.getLogo(), appConfiguration.getPickupDeliveryFlag(), appConfiguration.getForcePickupDelivery(), appConfiguration.getVertical(), appConfiguration.getProductView(), appConfiguration.getScheduledTask(), appConfiguration.getBufferSchedule(), appConfiguration.getFormName(), appConfiguration.getPaymentSettings(), appConfiguration.getIsReviewRatingEnabled(), appConfiguration.getIsFuguChatEnabled(), appConfiguration.getFuguChatToken());
    }

    public static int getPosition( Context context ) {
        // Read from preferences on each call, giving 0 when nothing is stored.
        position = PreferenceStore.getInstance( context ).getInt( "position_v1", 0 );
        return position;
    }

    public static Map getLanguageStrings() {
        if( languageStrings == null ) {
            languageStrings = Paper.book().read( "yelo_language_string_v1", null );
        }
        return languageStrings;
    }


    public static MerchantCachedData getMerchantCachedData() {
        return merchantCachedData;
    }

    public static long getLastPaymentMethod() {
        try {
            if( lastPaymentMethod == 0 ) {
                // A missing key yields the 0L default, which leaves the field at 0.
                lastPaymentMethod = Paper.book().read( "last_payment_method_v1", Long.valueOf( 0L ) ).longValue();
            }
            return lastPaymentMethod;
        } catch( Exception ignored ) {
            // read failures fall back to 0
        }

        return 0;
    }

    public static LanguagesCode getLanguageCode2() {
        // Falls back to English (code en) when neither the cache nor Paper holds a language code,
        // so this method never returns null.
        if( languageCode == null && Paper.book().read( "yelo_language_code_v1", null ) != null ) {
            languageCode = Paper.book().read( "yelo_language_code_v1", null );
        } else if( languageCode == null ) {
            languageCode = new LanguagesCode( "en", "English", "English" );
        }
        return languageCode;
    }

    public static String getLocalizedString( Context context, int toGetString ) {
        if( context == null ) {
            return "";
        }
        // The resource's entry name is the lookup key: a string resource declared as
        // something_went_wrong is looked up under the key something_went_wrong.
        String key =  context.getResources().getResourceEntryName( toGetString );
        String result = "";
        Map strings = AppDataStore.getLanguageStrings();
        if( strings != null ) {
            // A key missing from the map leaves result null before the emptiness check below.
            result = ( String ) strings.get( key );
        }
        if( Utils.isEmpty( result ) ) {
            // no stored translation for this key, use the bundled resource string
            result = context.getString( toGetString );
        }
        return result;
    }

    public static Terminology getTerminology() {
        if( terminology == null ) {
            terminology = Paper.book().read( "app_config_terminology_v1", null );
        }
        return terminology;
    }

    public static UserData getUserData() {
        if( userData == null ) {
            userData =  Paper.book().read( "yelo_marketplace_user_data_v1", null );
        }
        return userData;
    }

    public static void setAppConfiguration( Datum appConfiguration ) {
        // A null configuration deletes the stored entry instead of writing one, and the cache is
        // set to null as well.
        if( appConfiguration == null ) {
            Paper.book().delete( "app_configuration_data_v1" );
        } else {
            Paper.book().write( "app_configuration_data_v1", appConfiguration );
        }
        AppDataStore.appConfiguration = appConfiguration;
    }

    public static void setCountryCode( GetCountryCode countryCode ) {
        Paper.book().write( "get_country_code_v1", countryCode );
        AppDataStore.countryCode = countryCode;
    }

    public static void setLanguageCode( LanguagesCode languageCode ) {
        Paper.book().write( "yelo_language_code_v1", languageCode );
        AppDataStore.languageCode = languageCode;
    }

    public static void setLanguageStrings( Context context, Map languageStrings ) {
        Paper.book().write( "yelo_language_string_v1", languageStrings );
        AppDataStore.languageStrings = languageStrings;
        Utils.setLocaleContext( context );
        // The locale is built from the language code known at this moment (cache, then Paper, then
        // English), so setLanguageCode must run first for a new language's code to be applied.
        Locale myLocale = new Locale( getLanguageCode2() != null ? getLanguageCode2().getLanguageCode() : "en" );
        Locale.setDefault( myLocale );
        Utils.applyLocale( myLocale );
    }

    public static void setMerchantCachedData( MerchantCachedData merchantCachedData ) {
        AppDataStore.merchantCachedData = merchantCachedData;
    }

    /**
     * Drops the stored user data, as on sign-out.
     */
    public static void clearUserData() {
        Paper.book().delete( "yelo_marketplace_user_data_v1" );
        AppDataStore.userData = null;
    }

    public static void setLastPaymentMethod( long id ) {
        Paper.book().write( "last_payment_method_v1", id );
        AppDataStore.lastPaymentMethod = id;
    }

    public static void setTerminology( Terminology terminology ) {
        try {
            // The cache changes only after the write succeeds; a failing write is rethrown
            // unchecked and leaves the old cached value.
            Paper.book().write( "app_config_terminology_v1", terminology );
            AppDataStore.terminology = terminology;
        } catch( Exception e ) {
            throw new RuntimeException( e );
        }

    }

    public static void setUserData( UserData userData ) {
        // The debug log dereferences userData.getData(), so userData must not be null here.
        Logger.logDebug( "" + userData.getData().toString(), "..........................set" );
        Paper.book().write( "yelo_marketplace_user_data_v1", userData );
        AppDataStore.userData = userData;
    }


}
