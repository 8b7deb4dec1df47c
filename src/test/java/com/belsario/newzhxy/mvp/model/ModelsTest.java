/*
 * Builds each model from its generated factory, with suppliers over the Application's
 * AppComponent. Each test blocks on the first emission of a model's Observable and checks the
 * reply from the server that ServerTest starts. The @Before step registers the domain names with
 * RetrofitUrlManager, pointing them at that server. One test uses OkHttp directly to check the
 * server's files, ticket removal and collection endpoints. Server maps such as tokenUsers,
 * tokenExpiry, navigation and users confirm the side effects.
 */
package com.belsario.newzhxy.mvp.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belsario.newzhxy.ServerTest;
import com.belsario.newzhxy.mvp.model.entity.BaseResponse;
import com.belsario.newzhxy.mvp.model.entity.CityInfo;
import com.belsario.newzhxy.mvp.model.entity.FeatureEntity;
import com.belsario.newzhxy.mvp.model.entity.ResponseAccessToken;
import com.belsario.newzhxy.mvp.model.entity.SaveResponse;
import com.belsario.newzhxy.mvp.model.entity.SchoolEntity;
import com.belsario.newzhxy.mvp.model.entity.ZfVersionInfo;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Each model, built by its factory from the Application's AppComponent, against the server. */
public class ModelsTest extends ServerTest {

    @Before
    public void chooseSchool() {
        // As the login screen does once the school is known.
        RetrofitUrlManager.getInstance().putDomain("login_url", server.url() + "/cas");
        // school_common maps to the server root, while login_url and local_url map to its /cas
        // path.
        RetrofitUrlManager.getInstance().putDomain("school_common", server.url());
        RetrofitUrlManager.getInstance().putDomain("local_url", server.url() + "/cas");
    }

    /**
     * The factory takes suppliers, so each call builds a fresh model from the current
     * AppComponent.
     */
    private LoginModel loginModel() {
        return LoginModelFactory.create(() -> appComponent().repositoryManager(), () -> appComponent().gson(),
                () -> appComponent().application()).get();
    }

    /**
     * Form fields for user 2020001 of school S001 on device-1; only the password varies between
     * calls.
     */
    private static Map<String, String> credentials(String password) {
        Map<String, String> params = new HashMap<>();
        params.put("username", "2020001");
        params.put("password", password);
        params.put("clientId", "client-S001");
        params.put("mobileBT", "device-1");
        return params;
    }

    @Test
    public void loginByParamsGivesATokenForTheRightPasswordOnly() {
        // blockingFirst waits on the test thread; the server's tokenUsers map then confirms whom
        // the issued token belongs to.
        ResponseAccessToken right = loginModel().loginByParams(credentials("pass2020")).blockingFirst();
        assertEquals("200", right.getCode());
        assertEquals("2020001", server.tokenUsers.get(right.getAccess_token()));

        ResponseAccessToken wrong = loginModel().loginByParams(credentials("wrong")).blockingFirst();
        // A wrong password comes back as code 401 with no token, not as an error emission.
        assertEquals("401", wrong.getCode());
        assertNull(wrong.getAccess_token());
    }

    @Test
    public void citiesThenTheSchoolsOfACity() {
        ChooseCityModel cities = ChooseCityModelFactory.create(() -> appComponent().repositoryManager(),
                () -> appComponent().gson(), () -> appComponent().application()).get();
        // Page 1 of size 20 must hold exactly two cities; the first city's id selects the schools,
        // and the second city has none.
        List<CityInfo.City> list = cities.fetchCities(1, 20).blockingFirst().getData().getCityList();
        assertEquals(2, list.size());
        assertEquals("杭州", list.get(0).getCityName());

        ChooseSchoolModel schools = ChooseSchoolModelFactory.create(() -> appComponent().repositoryManager(),
                () -> appComponent().gson(), () -> appComponent().application()).get();
        BaseResponse<List<SchoolEntity>> hangzhou = schools.fetchSchools(list.get(0).getCityId()).blockingFirst();
        assertEquals("示范大学", hangzhou.getData().get(0).getSchoolName());
        assertTrue(schools.fetchSchools(list.get(1).getCityId()).blockingFirst().getData().isEmpty());
    }

    @Test
    public void schoolInfoPointsBackAtTheServer() {
        SchoolEntity school = loginModel().fetchSchoolInfo("S001", true).blockingFirst();
        assertEquals(server.url() + "/cas", school.getLoginUrl());
        assertEquals("首页", school.getNavigationList().get(0).getName());
        assertTrue(school.isAppNavigation());
    }

    @Test
    public void refreshAccessTokenKeepsAFreshTokenAndRefusesAnExpiredOne() {
        HomeModel home = HomeModelFactory.create(() -> appComponent().repositoryManager(), () -> appComponent().gson(),
                () -> appComponent().application()).get();
        // Two tokens are issued: the one left valid is accepted, and the one expired on the server
        // is refused with 401 by both refreshAccessToken and getAccessToken.
        String fresh = server.issueToken("2020001");
        assertEquals("200", home.refreshAccessToken(fresh, "device-1").blockingFirst().getCode());

        String expired = server.issueToken("2020001");
        server.expire(expired);
        assertEquals("401", home.refreshAccessToken(expired, "device-1").blockingFirst().getCode());
        assertEquals("401", home.getAccessToken(expired, "device-1").blockingFirst().getCode());
    }

    @Test
    public void versionInfoIsTheSchoolsAndAnUnknownAppGetsAFailure() {
        VersionCheckModel model = VersionCheckModelFactory.create(() -> appComponent().repositoryManager(),
                () -> appComponent().gson(), () -> appComponent().application()).get();
        ZfVersionInfo info = model.fetchVersionInfo("S001").blockingFirst().getData();
        // The expected version is read from the server's own table, so the check follows whatever
        // the server holds.
        assertEquals(server.versions.get("S001").get("currentVersion"), info.getCurrentVersion());
        assertEquals(server.url() + "/files/app.apk", info.getDownLoadUrl());

        // An unknown app id gives code 404 and null data, not a failed Observable.
        BaseResponse<ZfVersionInfo> unknown = model.fetchVersionInfo("no-such-app").blockingFirst();
        assertEquals("404", unknown.getCode());
        assertNull(unknown.getData());
    }

    /**
     * form is read as name, value pairs, e.g. post(path, "a", "1", "b", "2") sends a=1&b=2; an odd
     * count reads past the array and throws.
     */
    private static Response post(String path, String... form) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        return new OkHttpClient().newCall(new Request.Builder().url(server.url() + path).post(body.build()).build()).execute();
    }

    @Test
    public void theServerServesOnlyItsFilesEndsOnlyAKnownTicketAndCollectsOnlyForAValidToken() throws IOException {
        // With no pairs an empty form is posted; a file the server does not have answers 404.
        assertEquals(404, post("/files/no-such-file.png").code());

        String token = server.issueToken("2020001");
        String cookie = loginCookie(token);
        // The cookie header reads "iPlanetDirectoryPro=ticket; ...", so the ticket is the text
        // between that prefix and the first semicolon.
        String ticket = cookie.substring("iPlanetDirectoryPro=".length(), cookie.indexOf(';'));
        // An unknown ticket and an empty one must both leave the token alive; only the real ticket
        // removes it from tokenExpiry.
        post("/cas/v2/delTicket", "iPlanetDirectoryPro", "unknown").close();
        post("/cas/v2/delTicket", "iPlanetDirectoryPro", "").close();
        assertTrue(server.tokenExpiry.containsKey(token));
        post("/cas/v2/delTicket", "iPlanetDirectoryPro", ticket).close();
        assertFalse(server.tokenExpiry.containsKey(token));

        // The token's ticket was just deleted, so saving a collection must fail with the server's
        // expiry message and store nothing for the user.
        String answer = post("/api/collection/save", "access_token", token, "id", "p9").body().string();
        assertEquals("登录已过期，收藏失败", new Gson().fromJson(answer, BaseResponse.class).getMessage());
        assertNull(server.collections.get("2020001"));
    }

    @Test
    public void updateItemSavesTheHomeOfTheTokensUser() {
        // HomeEditModel is built directly from the repository manager, not through a factory.
        HomeEditModel model = new HomeEditModel(appComponent().repositoryManager());
        SaveResponse saved = model.updateItem(server.issueToken("2020001"), "1,3,4").blockingFirst();
        // Success is code "0" inside the data, and the server then holds the order string "1,3,4"
        // for the token's user.
        assertEquals("0", saved.getData().getCode());
        assertEquals("1,3,4", server.navigation.get("2020001"));
    }

    @Test
    public void faceRegisterChecksThePassword() {
        FaceRegisterModel model = FaceRegisterModelFactory.create(() -> appComponent().repositoryManager()).get();
        // register returns raw JSON text, parsed here. Success is an empty code and a face stored
        // for the user; a wrong password gives a non-empty code and the server's message.
        FeatureEntity good = new Gson().fromJson(model.register("2020001", "pass2020").blockingFirst(), FeatureEntity.class);
        assertEquals("", good.getCode());
        assertNotNull(server.users.get("2020001").face);

        FeatureEntity bad = new Gson().fromJson(model.register("2020001", "wrong").blockingFirst(), FeatureEntity.class);
        assertFalse(bad.getCode().isEmpty());
        assertEquals("密码错误", bad.getMessage());
    }
}
