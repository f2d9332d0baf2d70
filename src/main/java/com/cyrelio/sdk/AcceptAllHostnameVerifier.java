/*
 * Checks TLS host names by logging each hostname and then returning whatever the platform default
 * verifier decides; that verifier is captured once, when the class loads.
 */
package com.cyrelio.sdk;

import com.cyrelio.sdk.utils.LogUtils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class AcceptAllHostnameVerifier implements HostnameVerifier {
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();
    
    @Override
    public boolean verify(String hostname, SSLSession session) {
        LogUtils.info("verify hostname " + hostname);
        return PLATFORM_VERIFIER.verify(hostname, session);
    }
}
