/*
 * Tests of face sign-in and registration, the liveness settings screen and the app's own settings,
 * run against the test server after signing the user in. Most tests click through real screens and
 * check toasts, shared preferences and the face stored for user 2020001 on the server. One test
 * builds the presenters directly with the Unreachable model to check how a request failing without
 * a message is reported.
 */
package com.belsario.newzhxy.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belsario.newzhxy.R;
import com.belsario.newzhxy.ServerTest;
import com.belsario.newzhxy.contract.FaceLoginModelContract;
import com.belsario.newzhxy.contract.FaceRegisterModelContract;
import com.belsario.newzhxy.contract.SettingModelContract;
import com.belsario.newzhxy.customcamera.CameraActivity;
import com.belsario.newzhxy.face.DetailActivity;
import com.belsario.newzhxy.face.util.SharedPrefs;
import com.belsario.newzhxy.mvp.presenter.FaceLoginPresenter;
import com.belsario.newzhxy.mvp.presenter.FaceRegisterPresenter;
import com.belsario.newzhxy.mvp.presenter.SettingPresenter;
import com.vondear.rxtool.RxSPTool;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.util.Arrays;

import io.reactivex.Observable;

/** Face registration, the liveness settings and the app's settings. */
public class FaceAndSettingsTest extends ServerTest {

    /**
     * Every test starts signed in as the account whose server record the face checks read.
     */
    @Before
    public void loggedIn() {
        storeLoggedInUser();
    }

    @Test
    public void registeringTheFaceNeedsTheAccountsPassword() throws Exception {
        // An empty password gives one toast and leaves the server's face field unset, so nothing
        // was sent.
        FaceRegisterActivity register = Robolectric.buildActivity(FaceRegisterActivity.class).setup().get();
        EditText password = register.findViewById(R.id.et_please_input_password);
        register.findViewById(R.id.btn_login).performClick();
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(server.users.get("2020001").face);

        // A wrong password shows 密码错误 and keeps the screen open. The right password pass2020
        // closes it, sets faceRegisterState and marks the face registered on the server.
        password.setText("wrong");
        register.findViewById(R.id.btn_login).performClick();
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());

        password.setText("pass2020");
        register.findViewById(R.id.btn_login).performClick();
        await(register::isFinishing);
        assertTrue(RxSPTool.getBoolean(register, "faceRegisterState"));
        assertEquals("registered", server.users.get("2020001").face);
    }

    @Test
    public void theLivenessSettingsSaveOnlyTwoActionsAndTimesFromFiveToThirty() {
        // The defaults are all four actions checked, a time of 10 and option 1001. The server
        // field only becomes focusable once option 1003 is chosen.
        com.belsario.newzhxy.face.SettingActivity settings = Robolectric.buildActivity(com.belsario.newzhxy.face.SettingActivity.class).setup().get();
        CheckBox[] actions = {settings.findViewById(R.id.action_1000), settings.findViewById(R.id.action_1001),
                settings.findViewById(R.id.action_1004), settings.findViewById(R.id.action_1005)};
        for (CheckBox action : actions) {
            assertTrue(action.isChecked());
        }
        assertEquals("10", ((EditText) settings.findViewById(R.id.time_edit_text)).getText().toString());
        assertTrue(((RadioButton) settings.findViewById(R.id.hack_1001)).isChecked());
        assertFalse(settings.findViewById(R.id.server).isFocusable());
        settings.findViewById(R.id.hack_1003).performClick();
        assertTrue(settings.findViewById(R.id.server).isFocusable());
        assertFalse(((RadioButton) settings.findViewById(R.id.hack_1001)).isChecked());

        // Only action 1000 stays checked, which is below the two-action minimum, so the screen
        // stays open.
        actions[1].setChecked(false);
        actions[2].setChecked(false);
        actions[3].setChecked(false);
        settings.findViewById(R.id.submit).performClick();
        assertEquals("请选择至少两项动作", ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isFinishing());

        // Two actions now pass, but 31 is above the 5 to 30 range.
        actions[3].setChecked(true);
        ((EditText) settings.findViewById(R.id.time_edit_text)).setText("31");
        settings.findViewById(R.id.submit).performClick();
        assertEquals("时间请输入5～30", ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isFinishing());

        ((EditText) settings.findViewById(R.id.time_edit_text)).setText("99999999999");
        settings.findViewById(R.id.submit).performClick();
        assertEquals("时间请输入5～30", ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isFinishing());

        ((EditText) settings.findViewById(R.id.time_edit_text)).setText("30");
        ((EditText) settings.findViewById(R.id.prepare_edit_text)).setText("5");
        settings.findViewById(R.id.submit).performClick();
        assertTrue(settings.isFinishing());
        assertEquals(Arrays.asList(1000, 1005), SharedPrefs.getIntList(settings, "PREFERENCE_KEY_LIVE_ACTIONS"));
        assertEquals(1003, SharedPrefs.getInt2(settings, "PREFERENCE_KEY_LIVE_HACK", 0));

        // The header opens a detail screen that shows the face SDK version.
        settings.findViewById(R.id.header_linear).performClick();
        Intent detail = shadowOf(settings).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        DetailActivity details = Robolectric.buildActivity(DetailActivity.class, detail).setup().get();
        assertTrue(((TextView) details.findViewById(R.id.tv_sdk_version)).getText().toString().contains("CloudwalkSDK"));
    }

    /** The face server out of reach: every request fails with an exception that has no message. */
    static class Unreachable implements FaceLoginModelContract, FaceRegisterModelContract, SettingModelContract {
        /**
         * Each exception is built without a message, so the presenters must show something other
         * than getMessage(). The test expects the class name.
         */
        public Observable<String> loginByFace(String userName, String imageBase64, String mobileBT) {
            return Observable.error(new SocketTimeoutException());
        }

        public Observable<String> register(String userName, String password) {
            return Observable.error(new SocketTimeoutException());
        }

        public Observable<String> uploadFace(String userName, String imageBase64) {
            return Observable.error(new SocketTimeoutException());
        }

        public Observable<String> deleteFace(String userName) {
            return Observable.error(new SocketTimeoutException());
        }

        /**
         * Nothing to release; the presenters may call it on teardown.
         */
        public void onDestroy() {
        }
    }

    @Test
    public void aFailedFaceRequestWithoutAMessageIsShown() throws Exception {
        FaceLoginActivity login = Robolectric.buildActivity(FaceLoginActivity.class).setup().get();
        // The presenters get the real error handler and app manager from appComponent but the
        // failing model, so each request goes down the error path.
        new FaceLoginPresenter(new Unreachable(), login, appComponent().rxErrorHandler(), login.getApplication(),
                appComponent().appManager()).loginByFace("2020001", "face", "device-1");
        FaceRegisterActivity register = Robolectric.buildActivity(FaceRegisterActivity.class).setup().get();
        new FaceRegisterPresenter(new Unreachable(), register, appComponent().rxErrorHandler(), register.getApplication(),
                appComponent().appManager()).register("2020001", "pass2020");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SettingPresenter presenter = new SettingPresenter(new Unreachable(), settings, appComponent().rxErrorHandler());
        presenter.deleteFace("2020001");
        presenter.uploadFace("2020001", "BwcH");
        // Four requests must give exactly four toasts; the count is checked again after the await
        // to catch none extra.
        await(() -> ShadowToast.shownToastCount() == 4);
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals(SocketTimeoutException.class.getName(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAppsSettingsBindUploadAndDeleteTheFaceAndLogOut() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_bind_face).performClick();
        assertEquals(FaceRegisterActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        settings.findViewById(R.id.tv_upload_face).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        // The photo's three bytes of 7 are uploaded as base64, which is BwcH, the value the server
        // then holds.
        File photo = File.createTempFile("face", ".jpg");
        Files.write(photo.toPath(), new byte[]{7, 7, 7});
        shadowOf(settings).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("imagePath", photo.getPath()));
        await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("BwcH", server.users.get("2020001").face);
        assertTrue(RxSPTool.getBoolean(settings, "faceRegisterState"));

        // Deleting clears the server's face and the faceRegisterState flag.
        settings.findViewById(R.id.tv_delete_face).performClick();
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.users.get("2020001").face);
        assertFalse(RxSPTool.getBoolean(settings, "faceRegisterState"));

        // Logging out clears hasLogin at once and opens the login screen.
        settings.findViewById(R.id.btn_logout).performClick();
        assertFalse(RxSPTool.getBoolean(settings, "hasLogin"));
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
