/*
 * Drives the face-login screen with Robolectric against the SchoolServer held in server. Before
 * each test a logged-in user is stored, hasLogin is cleared and a FaceLoginActivity is built. The
 * first test walks the real liveness screens, which end on the failure screen because the SDK's
 * init returns its licence refusal code. The second test skips the camera and calls
 * LivenessConfig.detector.onSuccess directly with chosen face bytes. Results are read from the
 * intents each activity starts, from RxSPTool values and from the server's user and token maps.
 */
package com.belsario.newzhxy.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;

import com.belsario.newzhxy.R;
import com.belsario.newzhxy.ServerTest;
import com.belsario.newzhxy.face.liveness.LiveActivity;
import com.belsario.newzhxy.face.liveness.LiveStartActivity;
import com.belsario.newzhxy.face.liveness.LivenessConfig;
import com.belsario.newzhxy.face.liveness.LivenessFailActivity;
import com.belsario.schoolserver.SchoolServer;
import com.vondear.rxtool.RxSPTool;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.cloudwalk.CloudwalkSDK;

/** Face login: the liveness flow, the SDK's licence refusal, and what lies behind the licence. */
public class FaceLoginTest extends ServerTest {
    /**
     * Rebuilt before every test. Its started-intent queue and its RxSPTool context are what the
     * assertions read, including the failure screen that the capture screen causes.
     */
    private FaceLoginActivity faceLogin;

    /**
     * The stored user and the cleared hasLogin are written before the activity is built, so its
     * setup reads them. A false hasLogin lets the tests check that it turns true only after a face
     * match.
     */
    @Before
    public void aUserWithARegisteredFace() {
        storeLoggedInUser();
        RxSPTool.putBoolean(RuntimeEnvironment.getApplication(), "hasLogin", false);
        faceLogin = Robolectric.buildActivity(FaceLoginActivity.class).setup().get();
    }

    @Test
    public void theLivenessFlowEndsOnTheFailureScreenAsTheSdkRefusesTheLicence() {
        // The account field and the welcome text show that setup filled the screen from the stored
        // user and school.
        assertEquals("2020001", ((EditText) faceLogin.findViewById(R.id.et_please_input_username)).getText().toString());
        assertEquals("示范大学智慧服务中心", ((TextView) faceLogin.findViewById(R.id.tv_welcome_app_developer)).getText().toString());
        faceLogin.findViewById(R.id.btn_login).performClick();
        Intent start = shadowOf(faceLogin).getNextStartedActivity();
        assertEquals(LiveStartActivity.class.getName(), start.getComponent().getClassName());

        ActivityController<LiveStartActivity> startScreen = Robolectric.buildActivity(LiveStartActivity.class, start).setup();
        LiveStartActivity liveStart = startScreen.get();
        liveStart.findViewById(R.id.startButton).performClick();
        // Start finishes itself once clicked. Destroying the controller is what the null check on
        // the static instance depends on, so the lifecycle steps must run before that assertion.
        assertTrue(liveStart.isFinishing());
        startScreen.pause().stop().destroy();
        assertNull(LiveStartActivity.instance);
        Intent live = shadowOf(liveStart).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());

        // Capture finishes during setup because the SDK refuses the licence. The failure screen's
        // intent lands in faceLogin's queue, not in the capture screen's.
        LiveActivity capture = Robolectric.buildActivity(LiveActivity.class, live).setup().get();
        assertTrue(capture.isFinishing());
        Intent failed = shadowOf(faceLogin).getNextStartedActivity();
        assertEquals(LivenessFailActivity.class.getName(), failed.getComponent().getClassName());

        LivenessFailActivity fail = Robolectric.buildActivity(LivenessFailActivity.class, failed).setup().get();
        // Retry goes straight back to capture, and hasLogin stays false across the whole flow.
        fail.findViewById(R.id.retryButton).performClick();
        assertEquals(LiveActivity.class.getName(), shadowOf(fail).getNextStartedActivity().getComponent().getClassName());
        assertFalse(RxSPTool.getBoolean(faceLogin, "hasLogin"));
        // Pins the cause: a fresh SDK init with the same extra info returns the refusal code.
        assertEquals(CloudwalkSDK.CW_LICENCE_REFUSED, new CloudwalkSDK().cwInit(faceLogin, LivenessConfig.extraInfo));
    }

    @Test
    public void behindTheLicenceAMatchingFaceLogsInAndAnotherShowsTheFailure() throws Exception {
        faceLogin.findViewById(R.id.btn_login).performClick();
        // The liveness intent is popped and dropped, so the next entry in the queue can only come
        // from the detector callback.
        shadowOf(faceLogin).getNextStartedActivity();
        byte[] face = {1, 2, 3, 4};
        // The stored face is the Base64 of the same bytes that onSuccess passes first, so the
        // comparison matches.
        server.users.get("2020001").face = Base64.encodeToString(face, Base64.NO_WRAP);
        // Across the three calls only the first argument changes, and it alone decides whether the
        // faces match.
        LivenessConfig.detector.onSuccess(face, "faceInfo", new byte[]{5}, "envInfo", face);
        await(() -> shadowOf(faceLogin).peekNextStartedActivity() != null);
        Intent home = shadowOf(faceLogin).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(RxSPTool.getBoolean(faceLogin, "hasLogin"));
        // The stored access token maps back to the account on the server, which proves a real
        // login and not just navigation.
        assertEquals("2020001", server.tokenUsers.get(RxSPTool.getString(faceLogin, "accessToken")));

        // Bytes {9, 9} differ from the registered face, so the failure screen opens with the
        // mismatch toast.
        LivenessConfig.detector.onSuccess(new byte[]{9, 9}, "faceInfo", new byte[]{5}, "envInfo", face);
        await(() -> shadowOf(faceLogin).peekNextStartedActivity() != null);
        assertEquals(LivenessFailActivity.class.getName(), shadowOf(faceLogin).getNextStartedActivity().getComponent().getClassName());
        assertEquals("人脸比对失败", ShadowToast.getTextOfLatestToast());

        // Another user types their own name: their face logs them in.
        SchoolServer.User other = new SchoolServer.User("pass2021", "李四");
        other.face = Base64.encodeToString(new byte[]{7, 7}, Base64.NO_WRAP);
        server.users.put("2020002", other);
        ((EditText) faceLogin.findViewById(R.id.et_please_input_username)).setText("2020002");
        LivenessConfig.detector.onSuccess(new byte[]{7, 7}, "faceInfo", new byte[]{5}, "envInfo", face);
        await(() -> shadowOf(faceLogin).peekNextStartedActivity() != null);
        // The extra user is removed before the assertions, so it is gone even if one of them
        // throws.
        server.users.remove("2020002");
        assertEquals(HomeActivity.class.getName(), shadowOf(faceLogin).getNextStartedActivity().getComponent().getClassName());
        assertEquals("2020002", server.tokenUsers.get(RxSPTool.getString(faceLogin, "accessToken")));
        // userName is overwritten with the account that just logged in.
        assertEquals("2020002", RxSPTool.getString(faceLogin, "userName"));
    }
}
