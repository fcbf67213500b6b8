/*
 * Measures download speed by fetching one image, from the address in a system property or a
 * built-in default, and reports the rate in kilobits per second.
 * getInternetSpeedInKilobitsPerSecond first checks the active network through the stored context
 * and emits 0 at once when there is none. Otherwise it returns a deferred stream that downloads
 * the image on an IO thread, times the read loop and delivers the result or an IOException on the
 * Android main thread. One shared instance is handed out through getInstance.
 */
package com.garvolio.doctor.dataSources;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.crashlytics.android.Crashlytics;
import com.garvolio.doctor.api.API;
import com.garvolio.doctor.components.AppContext;
import com.garvolio.doctor.dataSources.dataSourceInterfaces.INetworkDataSource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * DataSource that checks the network connection
 */

public class NetworkDataSource extends BaseRemoteDataSource implements INetworkDataSource {

    // region fields
    private static NetworkDataSource instance = null;
    private API api;
    /**
     * Used only to look up the connectivity service in isNetworkAvailable.
     */
    private Context context;

    /**
     * These three constants drive the speed conversion at the end of the download.
     */
    public static final int MILLISECONDS_IN_SECOND = 1000;
    public static final int BYTES_IN_KILOBYTE = 1024;
    public static final int BITS_IN_BYTE = 8;
    /**
     * Emitted instead of a measured speed when no active network exists, so a subscriber must
     * treat 0 as "offline", not as a very slow link.
     */
    public static final int INTERNET_SPEED_NO_INTERNET = 0;
    public static final int SPEED_TEST_FAILED = -1;
    /**
     * The setting (a system property) that holds the address of the speed test's image.
     */
    public static final String SPEED_TEST_URL_PROPERTY = "speedTestUrl";
    /**
     * Fallback used only when the system property named above is not set.
     */
    private static final String SPEED_TEST_URL = "https://app.speedtest-host.example/img/check_net_img.jpeg";

    //endregion fields

    //region initializing-methods

    public static NetworkDataSource getInstance(API api, AppContext context) {
        // The first call creates the instance; later calls return that same object and ignore the
        // arguments they pass.
        if (instance == null) {
            instance = new NetworkDataSource(api, context);
        }
        return instance;
    }

    /**
     * Public, so callers can still create separate instances alongside the shared one.
     */
    public NetworkDataSource(API api, AppContext context) {
        this.api = api;
        this.context = context;


    }

    //endregion initializing-methods

    //region public-methods

    /**
     * Get the speed of the internet connection in kilobits per second
     * @return speed of the internet connection in kilobits per second
     */

    @Override
    public Observable<Integer> getInternetSpeedInKilobitsPerSecond() {
        Observable<Integer> observable;
        // The offline case never opens a connection; it logs a non-fatal report and emits the
        // constant synchronously on the caller's thread.
        if (!isNetworkAvailable()) {
            Crashlytics.logException(new Exception("Check internet speed isNetworkAvailable = false"));
            observable = Observable.just(INTERNET_SPEED_NO_INTERNET);
        } else {
            // Nothing is downloaded until something subscribes, and each new subscription runs a
            // fresh download.
            observable = Observable.create((Emitter<Integer> emitter) -> {
                try {
                    // System.getProperty falls back to the built-in address when the property is
                    // absent.
                    URL url = new URL(System.getProperty(SPEED_TEST_URL_PROPERTY, SPEED_TEST_URL));
                    URLConnection urlConnection;
                    // Open a connection to that URL.
                    if (url.getProtocol().toLowerCase().equals("https")) {
                        HttpsURLConnection httpsURLConnection = (HttpsURLConnection) url.openConnection();
                        urlConnection = httpsURLConnection;
                    } else {
                        urlConnection = url.openConnection();
                    }
                    InputStream inputStream = urlConnection.getInputStream();
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream, 8192);
                    byte[] buffer = new byte[8192];
                    // The clock starts after getInputStream has returned, so connecting and
                    // waiting for the response are left out and only the body transfer is timed.
                    long downloadingStartTime = System.currentTimeMillis();
                    int contentLengthInBytes = 0;
                    // Reads until end of stream and only counts bytes; the image data itself is
                    // thrown away.
                    for (int n = bufferedInputStream.read(buffer); n != -1; n = bufferedInputStream.read(buffer)) {
                        contentLengthInBytes += n;
                    }
                    int contentLengthInBits = contentLengthInBytes * BITS_IN_BYTE;
                    // A kilobit here is 1024 bits; for example, 524288 bytes gives 4194304 bits,
                    // which is 4096 kilobits.
                    int contentLengthInKilobits = contentLengthInBits / BYTES_IN_KILOBYTE;
                    long downloadingTimeInMilliseconds = System.currentTimeMillis() - downloadingStartTime;
                    // Clamping to 1 ms avoids dividing by zero when a small body is read within
                    // the same millisecond.
                    downloadingTimeInMilliseconds = Math.max(1, downloadingTimeInMilliseconds);
                    bufferedInputStream.close();
                    // Continuing the example, 4096 kilobits over 2000 ms gives 4096 / 2000 * 1000
                    // = 2048 after truncation to int.
                    emitter.onNext((int) (contentLengthInKilobits / (double) downloadingTimeInMilliseconds * MILLISECONDS_IN_SECOND));
                    emitter.onCompleted();
                } catch (IOException e) {
                    e.printStackTrace();
                    Crashlytics.logException(e);
                    emitter.onError(e);
                }
            }, Emitter.BackpressureMode.BUFFER)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observable;
    }

    //endregion public-methods

    //region hidden-methods

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting counts as available, so the download can still fail
        // and reach the error path above.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    final static HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    };

    private static void trustAllHosts() {
        // Create a trust manager that does not validate certificate chains
        TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
            public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                return new java.security.cert.X509Certificate[]{};
            }

            public void checkClientTrusted(X509Certificate[] chain,
                                           String authType) throws CertificateException {
            }

            public void checkServerTrusted(X509Certificate[] chain,
                                           String authType) throws CertificateException {
            }
        }};

        // Install the all-trusting trust manager
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, trustAllCerts, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc
                    .getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //endregion hidden-methods
}
