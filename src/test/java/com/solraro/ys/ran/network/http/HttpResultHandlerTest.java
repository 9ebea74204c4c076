/*
 * Tests of HttpResultHandler that make real HttpApi and HttpApi2 calls against a StubServer shared
 * by the class. A RecordingPresenter records which callback fired, with its request code, response
 * or error, and the thread it ran on. Each test waits on ended() and then checks those fields. The
 * API is pointed at the server before each test, because one test points it at a server that has
 * been shut down.
 */
package com.solraro.ys.ran.network.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.UserEntity;
import com.solraro.ys.ran.model.game.GameMyPeyModel;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.mvp.Iview;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.stubserver.StubServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * HttpResultHandler's paths, through real HttpApi/HttpApi2 calls against the stand-in server:
 * every envelope goes to onSuccess (failures too, with isTrue false), transport and parse errors to
 * onFail with a ResponseThrowable.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpResultHandlerTest {
    private static StubServer server;

    /** A presenter as the app writes them: it is its own ResponseCallback. */
    static class RecordingPresenter extends BasePresenter<Iview> implements ResponseCallback {
        /**
         * -1 matches none of the request codes the tests use (7, 8, 3, 5, 6), so a callback that
         * never ran fails the code check.
         */
        int code = -1;
        Object response;
        HttpExceptionHandler.ResponseThrowable error;
        boolean completed;
        /**
         * Records which thread delivered the result; the success test requires the main looper's
         * thread.
         */
        Thread thread;

        @Override
        public void onSuccess(int requestCode, Object response) {
            code = requestCode;
            this.response = response;
            thread = Thread.currentThread();
        }

        @Override
        public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
            code = requestCode;
            error = throwable;
            thread = Thread.currentThread();
        }

        @Override
        public void onComplete(int requestCode) {
            completed = true;
        }

        /**
         * Waiting on completed alone would hang on failures: the refused call ends with onFail and
         * never reaches onComplete.
         */
        boolean ended() {
            return completed || error != null;
        }
    }

    private static String readData(String path) throws Exception {
        // Reads the same data files the server answers from, so the expected values follow the
        // files.
        return new String(Files.readAllBytes(new File(StubServer.findDataDir(), path).toPath()), StandardCharsets.UTF_8);
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @Before
    public void pointAtServer() throws Exception {
        // Reset before each test because transportAndParseErrorsReachOnFail points the API at a
        // server that is gone.
        TestSupport.pointApiAt(server.url());
    }

    @Test
    public void successEnvelopeReachesOnSuccessWithTypedModel() throws Exception {
        // the stand-in answers login from the first account of accounts.json
        JsonObject account = JsonParser.parseString(readData("accounts.json")).getAsJsonArray().get(0).getAsJsonObject();
        JsonObject expected = account.getAsJsonObject("data");
        RecordingPresenter login = new RecordingPresenter();
        // The presenter is passed both as the owner and as the callback; request code 7 must come
        // back unchanged.
        HttpApi.login(login, 7, account.get("account").getAsString(), account.get("password").getAsString(), "", "", login);
        TestSupport.await(login::ended);

        assertNull(login.error);
        assertEquals(7, login.code);
        assertSame(Looper.getMainLooper().getThread(), login.thread);
        ResponseEntity<?> response = (ResponseEntity<?>) login.response;
        assertTrue(response.getMsg(), response.isTrue());
        UserEntity.UserLoginEntity data = (UserEntity.UserLoginEntity) response.getData();
        assertEquals(expected.get("token").getAsString(), data.getToken());
        assertEquals(expected.getAsJsonObject("userInfo").get("nickName").getAsString(), data.getUserInfo().getNickName());

        RecordingPresenter pey = new RecordingPresenter();
        // A second call on HttpApi2 after login; its catPetEarn is compared with
        // game/getMyCatPey.json.
        HttpApi2.getMyCatPey(pey, 8, pey);
        TestSupport.await(pey::ended);

        JsonObject file = JsonParser.parseString(readData("game/getMyCatPey.json")).getAsJsonObject();
        assertEquals(8, pey.code);
        GameMyPeyModel model = (GameMyPeyModel) ((ResponseEntity<?>) pey.response).getData();
        assertEquals(file.getAsJsonObject("data").get("catPetEarn").getAsLong(), model.getCatPetEarn());
    }

    @Test
    public void failureEnvelopeReachesOnSuccessWithServerMessage() throws Exception {
        RecordingPresenter presenter = new RecordingPresenter();
        // Credentials absent from accounts.json; the failure envelope still arrives through
        // onSuccess, with no error recorded.
        HttpApi.login(presenter, 3, "no-such-account", "wrong-password", "", "", presenter);
        TestSupport.await(presenter::ended);

        assertNull(presenter.error);
        assertEquals(3, presenter.code);
        ResponseEntity<?> response = (ResponseEntity<?>) presenter.response;
        assertFalse(response.isTrue());
        assertEquals(StubServer.LOGIN_FAILED, response.getMsg());
        assertNull(response.getData());
    }

    @Test
    public void transportAndParseErrorsReachOnFail() throws Exception {
        // a reply the converter can't read: an array where the model object is expected
        server.handle("game/getReceiveCatFoodInfoForDay", request -> "[]");
        RecordingPresenter unreadable = new RecordingPresenter();
        HttpApi2.getReceiveCatFoodInfoForDay(unreadable, 5, unreadable);
        TestSupport.await(unreadable::ended);

        assertNull(unreadable.response);
        assertEquals(5, unreadable.code);
        assertEquals(HttpExceptionHandler.PARSE_ERROR, unreadable.error.code);
        assertEquals("数据解析错误", unreadable.error.message);

        // a server that is gone
        StubServer gone = StubServer.start();
        gone.shutdown();
        TestSupport.pointApiAt(gone.url());
        RecordingPresenter refused = new RecordingPresenter();
        HttpApi.logout(refused, 6, refused);
        TestSupport.await(refused::ended);

        assertNull(refused.response);
        // On a transport failure onComplete is never called; only onFail runs.
        assertFalse(refused.completed);
        assertEquals(6, refused.code);
        assertEquals(HttpExceptionHandler.NETWORK_ERROR, refused.error.code);
        assertEquals("网络连接失败,请检查网络", refused.error.message);
    }
}
