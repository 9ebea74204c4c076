/*
 * Checks AESUtil in two ways. First, encrypting then decrypting gives back the input: for
 * ordinary, mixed-script and empty text, and for an explicit key with the class's IV. Second, a
 * login call sends the password field as AESUtil.encrypt of the typed password. The second test
 * runs its own stub server and waits until the callback reports failure or completion before it
 * reads the recorded request.
 */
package com.solraro.ys.ran.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.stubserver.StubServer;

import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** AESUtil (its Base64 is android.util.Base64, hence Robolectric). */
@RunWith(RobolectricTestRunner.class)
public class AESUtilTest {

    @Test
    public void decryptGivesBackWhatWasEncrypted() {
        // The empty string is included, so decryption must return an empty string and not null.
        for (String plain : new String[]{"test1234", "密码 with spaces & symbols!", ""}) {
            String encrypted = AESUtil.encrypt(plain);
            // Checks only that the output differs from the input, not any fixed ciphertext.
            assertNotEquals(plain, encrypted);
            assertEquals(plain, AESUtil.desEncrypt(encrypted));
        }
        String otherKey = AESUtil.encrypt("test1234", "0123456789abcdef", AESUtil.IV);
        // With the same plaintext and IV, the explicit key gives a different result from the
        // default encrypt.
        assertNotEquals(AESUtil.encrypt("test1234"), otherKey);
        assertEquals("test1234", AESUtil.desEncrypt(otherKey, "0123456789abcdef", AESUtil.IV));
    }

    @Test
    public void loginSendsTheEncryptedPassword() throws Exception {
        StubServer server = StubServer.start();
        try {
            TestSupport.pointApiAt(server.url());
            AtomicBoolean ended = new AtomicBoolean();
            ResponseCallback callback = new ResponseCallback() {
                @Override
                public void onSuccess(int requestCode, Object response) {
                }

                @Override
                public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
                    ended.set(true);
                }

                @Override
                public void onComplete(int requestCode) {
                    ended.set(true);
                }
            };
            HttpApi.login(new BasePresenter<>(), 1, "13800000000", "test1234", "", "", callback);
            // Either callback ends the wait, so even a failed login leaves the request recorded
            // for the checks below.
            TestSupport.await(ended::get);

            RecordedRequest request = server.requests().get(0);
            assertEquals("/user/login", request.getPath());
            // Compares against encrypt's own output, which holds only because encryption gives the
            // same text for the same input each time.
            assertEquals(AESUtil.encrypt("test1234"), StubServer.field(request, "password"));
        } finally {
            // Shut down in finally so that a failed assertion does not leave the server running.
            server.shutdown();
        }
    }
}
