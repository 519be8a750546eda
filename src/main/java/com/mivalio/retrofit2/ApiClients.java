/*
 * Builds the Retrofit instances the app uses to reach its APIs and hands out ApiService proxies
 * from them. getApi builds the main instance on a client from buildClient. That client first runs
 * tamper checks, then trusts only a certificate bundled as a raw resource and pins keys for the
 * API host. Any failure there shows an error dialog whose button ends the process. getMapsApi,
 * getPaymentApi and recreateApi use newClientBuilder instead, whose applyTls step trusts the
 * system store. The three Retrofit fields are shared static state: getApi and recreateApi each
 * overwrite mainRetrofit, while the other two are cached until the config reports stale.
 */
package com.mivalio.retrofit2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.mivalio.appdata.AppConfig;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.utility.Utils;
import com.mivalio.utility.TamperDetector;

import app.dialog.AlertDialogHelper;
import app.resource.RawRes;
import app.resource.StringRes;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CertificatePinner;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClients {
    /**
     * Last instance built by getApi or recreateApi; whichever of the two ran last decides the base
     * URL and the trust setup that later proxies from it use.
     */
    public static Retrofit mainRetrofit = null;

    public static Retrofit mapsRetrofit = null;
    public static Retrofit paymentRetrofit = null;
    static Integer sentinel;
    /**
     * The chained assignment sets both fields to 0 when the class initialises.
     */
    static Integer sentinelCopy = sentinel = 0;

    /**
     * The context is cast to Activity for the dialog, so callers must pass an Activity or a
     * ClassCastException follows.
     */
    public static ApiService getApi(final Context context) {
        OkHttpClient okHttpClient = null;
        try {
            okHttpClient = buildClient(context);
        } catch (RuntimeException e) {
            // buildClient has already shown its own dialog before throwing, so this one appears on
            // top of it; okHttpClient stays null afterwards.
            new AlertDialogHelper.AlertBuilder((Activity) context).
                    setMessage(AppDataStore.getLocalizedString(context, StringRes.some_error_occurred))
                    .setButtonTextRes(StringRes.text_exit).setCallback(new AlertDialogHelper.ResultCallback() {
                @Override
                public void onAction(int resultCode, Bundle data) {
                    // Killing the own pid ends the process; System.exit is the fallback if control
                    // still returns.
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(1);
                }
            }).build().show();
        }
        // When buildClient returned null, Retrofit's builder rejects the null client, the
        // exception is logged, and mainRetrofit keeps its previous value.
        try {
            String baseUrl = AppConfig.getBaseUrl(context);
            // Replies reach their callbacks on the main thread, as Retrofit does on Android by
            // itself, also where it does not recognise the platform.
            mainRetrofit = new Retrofit.Builder().baseUrl(baseUrl)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create()).client(okHttpClient).build();
        } catch (Exception e) {
            Utils.logException(e);
        }
        // Each call yields a fresh proxy over the shared mainRetrofit.
        return mainRetrofit.create(ApiService.class);
    }

    public static OkHttpClient buildClient(final Context context) {
        // The checks short-circuit, so later detectors run only when earlier ones find nothing.
        if (
                TamperDetector.detectFridaByPs()
                        || TamperDetector.detectFridaByPidof()
                        || TamperDetector.detectXposed()
                        || TamperDetector.detectFridaInMaps()
        ) {
            new AlertDialogHelper.AlertBuilder((Activity) context).
                    setMessage(AppDataStore.getLocalizedString(context, StringRes.some_error_occurred))
                    .setButtonTextRes(StringRes.text_exit).setCallback(new AlertDialogHelper.ResultCallback() {
                @Override
                public void onAction(int resultCode, Bundle data) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(1);
                }
            }).build().show();
            // Null is returned rather than thrown, so getApi's catch block does not run for this
            // case.
            return null;
        }

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // The interceptor sits in the chain but writes nothing at level NONE; raising the level
        // would log traffic for every call.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        try {
            String host = "*.storefront.example";
            // OkHttp accepts a connection to a matching host only if one of these three hashes
            // matches a public key in the verified chain; the wildcard covers one subdomain label.
            CertificatePinner certificatePinner = new CertificatePinner.Builder()
                    .add(host, "sha256/47DEQpj8HBSa+/TImW+5JCeuQeRkm5NMpJWZG3hSuFU=", "sha256/8kGWrpQHhmc0jwLo43RYo6bmqtHgsNxhARjM5yFCe/w=", "sha256/iVNKT/gWPOKZ+A+u+qH28K5iGKcU6uKf4bwyRXWVqMw=")
                    .build();

            // Load certificate
            InputStream certificateInputStream = context.getResources().openRawResource(RawRes.qmin);
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            X509Certificate certificate = (X509Certificate) certificateFactory.generateCertificate(certificateInputStream);
            // The loaded certificate is the one trust anchor, and the pins hold for the API host.
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // A KeyStore must be loaded before entries can be set; loading from null gives an
            // empty store.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("qmin", certificate);
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            // OkHttp needs the X509TrustManager alongside the socket factory, so the first manager
            // is cast and passed to both SSLContext and the builder.
            X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // No client key managers are given, and the null random source lets the provider
            // choose its default.
            sslContext.init(null, new TrustManager[]{trustManager}, null);

            // This client does not go through applyTls.
            return new OkHttpClient.Builder()
                    .sslSocketFactory(sslContext.getSocketFactory(), trustManager)
                    .certificatePinner(certificatePinner)
                    .addInterceptor(logging)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        } catch (Exception e) {
            new AlertDialogHelper.AlertBuilder((Activity) context).
                    setMessage(AppDataStore.getLocalizedString(context, StringRes.some_error_occurred))
                    .setButtonTextRes(StringRes.text_exit).setCallback(new AlertDialogHelper.ResultCallback() {
                @Override
                public void onAction(int resultCode, Bundle data) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(1);
                }
            }).build().show();
            // The wrapped exception reaches getApi's catch block, which shows a second dialog.
            throw new RuntimeException("Failed to configure OkHttpClient", e);
        }
    }

    /**
     * The client from newClientBuilder trusts the system certificate store and carries no pins,
     * unlike the main client from buildClient.
     */
    public static ApiService getMapsApi(Context context) {
        // A new instance is built when none exists or when the config is stale; otherwise the
        // cached one is reused.
        if (mapsRetrofit == null || AppConfig.isConfigStale()) {
            try {
                mapsRetrofit = new Retrofit.Builder().baseUrl(AppConfig.getHostUrl("https://maps.flightmap.io/"))
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(newClientBuilder(context).build())
                        .build();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mapsRetrofit.create(ApiService.class);
    }

    public static ApiService getPaymentApi(Context context) {
        AppConfig.isConfigStale();
        // The payment instance is cached the same way as the maps instance and rebuilt on the same
        // two conditions.
        if (paymentRetrofit == null || AppConfig.isConfigStale()) {
            try {
                paymentRetrofit = new Retrofit.Builder().baseUrl(AppConfig.getHostUrl("https://payment.storefront.example/"))
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(newClientBuilder(context).build())
                        .build();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return paymentRetrofit.create(ApiService.class);
    }

    /**
     * Rebuilds mainRetrofit on the secondary base URL with the system-trust client and no explicit
     * callback executor, so Retrofit's platform default applies.
     */
    public static ApiService recreateApi(final Context context) {
        try {
            String baseUrl = AppConfig.getSecondaryBaseUrl(context);
            mainRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(newClientBuilder(context).build())
                    .build();
        } catch (Exception e) {
            Utils.logException(e);
        }
        return mainRetrofit.create(ApiService.class);
    }


    private static OkHttpClient.Builder newClientBuilder(Context context) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(logging);
        // Read and write wait up to 60 s; the connect timeout keeps OkHttp's default.
        builder.readTimeout(60, java.util.concurrent.TimeUnit.SECONDS);
        builder.writeTimeout(60, java.util.concurrent.TimeUnit.SECONDS);

        return applyTls(builder);
    }

    private static OkHttpClient.Builder applyTls(OkHttpClient.Builder builder) {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // The two-argument overload is used only when exactly one X509 trust manager exists;
            // otherwise OkHttp must find the trust manager itself through the one-argument form.
            if (trustManagers.length == 1 && trustManagers[0] instanceof X509TrustManager) {
                X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
                builder.sslSocketFactory(new Tls12SocketFactory(), trustManager);
            } else {
                builder.sslSocketFactory(new Tls12SocketFactory());
            }

            // The first spec limits the compatible cipher set to TLS 1.2.
            ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
                    .tlsVersions(TlsVersion.TLS_1_2)
                    .build();
            List<ConnectionSpec> specs = new ArrayList<>();
            specs.add(cs);
            // The plain COMPATIBLE_TLS spec follows as a fallback, and CLEARTEXT lets http URLs
            // through.
            specs.add(ConnectionSpec.COMPATIBLE_TLS);
            specs.add(ConnectionSpec.CLEARTEXT);
            builder.connectionSpecs(specs);
        } catch (Exception e) {
        }
        // If any step throws, the builder comes back with only the settings made before the
        // failure.
        return builder;
    }
}
