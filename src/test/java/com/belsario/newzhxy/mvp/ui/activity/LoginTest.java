/*
 * Covers LoginActivity with school S001: the school details it fetches and stores, the password
 * login with its input checks, the phone-permission detour, the school that takes encoded
 * passwords, and the conditions on the face-login button. The setup grants READ_PHONE_STATE,
 * stores the school id and waits until loginUrl is stored, so every test starts after the school
 * response has been handled. typeAndLogin fills the form and clicks login. Results are read from
 * toasts, started intents and RxSPTool.
 */
package com.belsario.newzhxy.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.belsario.newzhxy.R;
import com.belsario.newzhxy.ServerTest;
import com.belsario.schoolserver.SchoolServer;
import com.vondear.rxtool.RxSPTool;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/** The login screen: the school's details, the password login and its rules, the face-login button. */
public class LoginTest extends ServerTest {
    /**
     * Rebuilt by chooseSchool before every test; the encoding-school test replaces it with a
     * second build.
     */
    private LoginActivity login;

    @Before
    public void chooseSchool() throws Exception {
        // Granted so a login click is not diverted to a permission request. The permission test
        // denies it again to follow that path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        RxSPTool.putString(RuntimeEnvironment.getApplication(), "schoolId", "S001");
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The stored loginUrl marks the school response as handled, and every test relies on that.
        await(() -> !RxSPTool.getString(login, "loginUrl").isEmpty());
    }

    /**
     * All three inputs are set on every call, so one attempt's values never carry into the next.
     */
    private void typeAndLogin(String account, String password, boolean agreed) {
        ((EditText) login.findViewById(R.id.et_please_input_username)).setText(account);
        ((EditText) login.findViewById(R.id.et_please_input_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(agreed);
        passTime();
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void openingShowsTheSchoolAndStoresItsAddresses() {
        assertEquals("示范大学", ((TextView) login.findViewById(R.id.tv_welcome_app_developer)).getText().toString());
        // Every address is derived from the server's base URL, and clientId joins "client-" with
        // the school id, giving client-S001.
        assertEquals(server.url() + "/cas", RxSPTool.getString(login, "loginUrl"));
        assertEquals(server.url() + "/page/home", RxSPTool.getString(login, "homeBaseUrl"));
        assertEquals(server.url(), RxSPTool.getString(login, "otherPageUrl"));
        assertEquals(server.url() + "/page/forget", RxSPTool.getString(login, "forgetPassWord"));
        assertEquals("client-S001", RxSPTool.getString(login, "clientId"));
        // The whole school response is cached as JSON, navigation list included, for the home
        // screens to build from.
        assertTrue(RxSPTool.readJSONCache(login, "schoolCache").contains("navigationList"));

        // With hasLogin already true, a fresh login screen skips the form and goes straight to
        // NewHomeActivity.
        RxSPTool.putBoolean(login, "hasLogin", true);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(NewHomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRightPasswordLogsInStoresTheTokenRegistersForPushAndGoesHome() throws Exception {
        typeAndLogin("2020001", "pass2020", true);
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(NewHomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(RxSPTool.getBoolean(login, "hasLogin"));
        String token = RxSPTool.getString(login, "accessToken");
        assertEquals("2020001", server.tokenUsers.get(token));
        // home_url is loginUrl + "/login?service=" + homeBaseUrl + "&access_token=" + token +
        // "&mobileBT=" + mobileBt. With base U and token T that gives
        // U/cas/login?service=U/page/home&access_token=T&mobileBT=… .
        assertEquals(RxSPTool.getString(login, "loginUrl") + "/login?service=" + RxSPTool.getString(login, "homeBaseUrl") + "&access_token=" + token
                + "&mobileBT=" + RxSPTool.getString(login, "mobileBt"), home.getStringExtra("home_url"));
        // A successful login also registers a push id for the account on the server.
        assertTrue(server.pushIds.containsKey("2020001"));
    }

    @Test
    public void grantingThePhonePermissionOnAFirstLoginLogsIn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        typeAndLogin("2020001", "pass2020", true);
        // Robolectric records a permission request as a started intent with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(login).getNextStartedActivity().getAction());
        while (shadowOf(login).getNextStartedActivity() != null) ;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The permission result is delivered by hand. Once granted, the login carries on to home.
        login.onRequestPermissionsResult(10086, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(NewHomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(RxSPTool.getBoolean(login, "hasLogin"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStaysHere() throws Exception {
        typeAndLogin("2020001", "wrong", true);
        // The toast shows the server's error text, and nothing is started or stored.
        await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(RxSPTool.getBoolean(login, "hasLogin"));
    }

    @Test
    public void theSchoolThatTakesEncodedPasswordsGetsOne() throws Exception {
        RxSPTool.putString(login, "schoolId", SchoolServer.ENCODING_SCHOOL);
        // A new activity is built so its setup fetches the encoding school. The wait on clientId
        // shows that school's details have been stored.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        await(() -> RxSPTool.getString(login, "clientId").endsWith(SchoolServer.ENCODING_SCHOOL));
        typeAndLogin("2020001", "pass2020", true);
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        // hasLogin turning true shows the server accepted the password in the form this school
        // uses.
        assertTrue(RxSPTool.getBoolean(login, "hasLogin"));
    }

    @Test
    public void anEmptyAccountOrPasswordOrNoAgreementStopsAndOddCharactersAreRefused() {
        // The checks run in order — account, then password, then agreement — and each stops the
        // login with its own toast.
        typeAndLogin("", "pass2020", true);
        assertEquals("请输入账号!", ShadowToast.getTextOfLatestToast());
        typeAndLogin("2020001", "", true);
        assertEquals("请输入密码!", ShadowToast.getTextOfLatestToast());
        typeAndLogin("2020001", "pass2020", false);
        assertEquals("如果您同意用户协议,请勾选同意!", ShadowToast.getTextOfLatestToast());
        // Passes when no token was issued at all, or when the login flag stayed false.
        assertTrue(server.tokenUsers.isEmpty() || !RxSPTool.getBoolean(login, "hasLogin"));

        EditText account = login.findViewById(R.id.et_please_input_username);
        account.setText("20");
        // Appending a non-ASCII character is rejected: the field keeps "20" and a format toast
        // appears.
        account.append("张");
        assertEquals("20", account.getText().toString());
        assertEquals("请输入正确的用户名格式", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFaceButtonNeedsAStoredUserWithARegisteredFace() {
        // The face button needs a stored account first, and then faceRegisterState. Only when both
        // are set does it open FaceLoginActivity.
        RxSPTool.putString(login, "userName", "");
        login.findViewById(R.id.two_dimensions_out).performClick();
        assertEquals("首次登陆请先使用账号密码登录", ShadowToast.getTextOfLatestToast());
        RxSPTool.putString(login, "userName", "2020001");
        login.findViewById(R.id.two_dimensions_out).performClick();
        assertEquals("请先在设置中上传人脸信息", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        RxSPTool.putBoolean(login, "faceRegisterState", true);
        login.findViewById(R.id.two_dimensions_out).performClick();
        assertEquals(FaceLoginActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
