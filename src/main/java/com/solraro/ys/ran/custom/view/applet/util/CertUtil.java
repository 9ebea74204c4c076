/*
 * Checks a WebView certificate against an expected SHA-256 fingerprint. It takes the encoded
 * certificate bytes from the bundle that SslCertificate.saveState produces, parses them as X.509,
 * hashes the encoding, and compares the uppercase hex form without regard to case.
 */
package com.solraro.ys.ran.custom.view.applet.util;

import android.net.http.SslCertificate;
import android.os.Bundle;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

/**
 * Certificate pinning for the web views.
 */
public class CertUtil {

    /**
     * Whether the certificate's SHA-256 fingerprint is the expected one (hex, case ignored).
     */
    public static boolean isSSLCertOk(SslCertificate cert, String sha256) {
        if (cert == null || sha256 == null) return false;
        Bundle bundle = SslCertificate.saveState(cert);
        byte[] bytes = bundle.getByteArray("x509-certificate");
        // When the saved state has no encoded certificate, the result is a mismatch.
        if (bytes == null) return false;
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            Certificate certificate = factory.generateCertificate(new ByteArrayInputStream(bytes));
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(certificate.getEncoded());
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                // Each byte gives two uppercase hex digits with a leading zero, so 0x0A becomes 0A
                // and -1 becomes FF, and a 32-byte digest gives 64 characters.
                hex.append(String.format("%02X", b));
            }
            return sha256.equalsIgnoreCase(hex.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
