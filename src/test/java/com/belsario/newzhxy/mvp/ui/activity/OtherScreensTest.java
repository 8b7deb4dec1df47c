/*
 * Drives several screens under Robolectric with native graphics against the ServerTest server,
 * after each test first runs storeLoggedInUser and maps the school_common domain to that server.
 * The home-editing tests write a cached navigate list and a token to shared preferences before
 * building HomeEditActivity, move rows through its adapter, then check what the server and the
 * cache hold. The custom-home test registers the test object itself on EventBus so that
 * homeUpdated counts UpdateHomeEvent posts. The other tests decode the drawn QR bitmap with ZXing,
 * follow the intents each screen starts from BrosActivity on to HomeActivity and
 * CommonWebActivity, and hand CameraActivity a JPEG through ShadowCamera and reflection.
 */
package com.belsario.newzhxy.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.newzhxy.R;
import com.belsario.newzhxy.ServerTest;
import com.belsario.newzhxy.customcamera.CameraActivity;
import com.belsario.newzhxy.mvp.model.entity.HomeEntity;
import com.belsario.newzhxy.mvp.model.entity.NavigateData;
import com.belsario.newzhxy.mvp.model.entity.UpdateHomeEvent;
import com.belsario.newzhxy.mvp.ui.adapter.HomeEditAdapter;
import com.github.iielse.switchbutton.SwitchView;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.vondear.rxtool.RxSPTool;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

/** Home editing, the custom home switch, the QR code, links from outside and the camera. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OtherScreensTest extends ServerTest {
    /**
     * Counts UpdateHomeEvent deliveries to homeUpdated while this object is registered on
     * EventBus. JUnit makes a new instance for each test, so it starts at 0 every time.
     */
    private int homeUpdates;

    @Before
    public void loggedIn() {
        storeLoggedInUser();
        // RetrofitUrlManager sends requests that name the school_common domain to the test
        // server's url instead of their usual base url.
        RetrofitUrlManager.getInstance().putDomain("school_common", server.url());
    }

    /**
     * Sets only the id and the dhmc name. The adapter and the Gson cache see these two fields
     * alone.
     */
    private static HomeEntity item(String id, String name) {
        HomeEntity item = new HomeEntity();
        item.setId(id);
        item.setDhmc(name);
        return item;
    }

    /**
     * The user already has 1 and 2, and the role offers 1, 2 and 3, so exactly one item is left to
     * add. The cache and the token are written before setup() (create, start, resume, visible) so
     * the screen sees them when it is built.
     */
    private HomeEditActivity editHome(String token) {
        NavigateData navigate = new NavigateData();
        navigate.setUserNavigate(new ArrayList<>(Arrays.asList(item("1", "课表"), item("2", "成绩"))));
        navigate.setRoleNavigate(new ArrayList<>(Arrays.asList(item("1", "课表"), item("2", "成绩"), item("3", "图书"))));
        RxSPTool.putJSONCache(RuntimeEnvironment.getApplication(), "navigateList", new Gson().toJson(navigate));
        RxSPTool.putString(RuntimeEnvironment.getApplication(), "zjgsuToken", token);
        return Robolectric.buildActivity(HomeEditActivity.class).setup().get();
    }

    /**
     * Fails with a ClassCastException if the list's adapter is not a HomeEditAdapter.
     */
    private static HomeEditAdapter rows(HomeEditActivity edit) {
        return (HomeEditAdapter) ((RecyclerView) edit.findViewById(R.id.rv_edit_home)).getAdapter();
    }

    @Test
    public void homeEditingSavesTheItemsAboveTheMarkerAndLogsInAgainWhenTheTokenIsRefused() throws Exception {
        // The server refuses this token, so the save has to get a new one before it can store
        // anything.
        String expired = server.issueToken("2020001");
        server.expire(expired);
        HomeEditActivity edit = editHome(expired);
        HomeEditAdapter rows = rows(edit);
        // Two user rows, then the 可添加 marker at index 2, then the one role item the user lacks
        // (图书, id 3): 2 + 1 + 1 = 4.
        assertEquals(4, rows.getItemCount());
        assertEquals("可添加", rows.getData().get(2).getDhmc());
        assertEquals("图书", rows.getData().get(3).getDhmc());

        // Moves 图书 from index 3 to 2, above the marker, so the rows saved are 课表, 成绩 and 图书.
        rows.onItemMove(3, 2);
        edit.findViewById(R.id.tv_title_save).performClick();
        // Waits for the screen to finish before any saved state is read.
        await(edit::isFinishing);
        // A token different from the expired one shows the refused save logged in again and stored
        // the new token.
        assertNotEquals(expired, RxSPTool.getString(edit, "zjgsuToken"));
        assertTrue(server.navigation.get("2020001").contains("图书"));
        NavigateData stored = new Gson().fromJson(RxSPTool.readJSONCache(edit, "navigateList"), NavigateData.class);
        assertEquals(3, stored.getUserNavigate().size());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // A token the server has not expired, so the reset is not held up by a new login.
        HomeEditActivity reset = editHome(server.issueToken("2020001"));
        // Delete removes the user's list on the server and empties the cached user list.
        reset.findViewById(R.id.tv_title_delete).performClick();
        await(reset::isFinishing);
        assertFalse(server.navigation.containsKey("2020001"));
        assertTrue(new Gson().fromJson(RxSPTool.readJSONCache(reset, "navigateList"), NavigateData.class).getUserNavigate().isEmpty());
    }

    @Test
    public void savingNeedsAtLeastTwoItems() {
        HomeEditActivity edit = editHome(server.issueToken("2020001"));
        // Moves 成绩 below the marker, which leaves only 课表 above it. One item is too few, so the
        // save shows a toast and the screen stays open.
        rows(edit).onItemMove(1, 2);
        edit.findViewById(R.id.tv_title_save).performClick();
        assertEquals("请添加至少两个模块", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        // A user who never arranged the home has no list of their own: every item can be added.
        NavigateData none = new NavigateData();
        // userNavigate is never set, which is the case described above.
        none.setRoleNavigate(new ArrayList<>(Arrays.asList(item("1", "课表"))));
        RxSPTool.putJSONCache(RuntimeEnvironment.getApplication(), "navigateList", new Gson().toJson(none));
        HomeEditAdapter fresh = rows(Robolectric.buildActivity(HomeEditActivity.class).setup().get());
        // The marker comes first, so no item is above it and 课表 sits among those that can be
        // added.
        assertEquals("可添加", fresh.getData().get(0).getDhmc());
        assertEquals("课表", fresh.getData().get(1).getDhmc());
    }

    /**
     * simple EventBus calls this for each UpdateHomeEvent posted while the test object is
     * registered.
     */
    @Subscriber
    public void homeUpdated(UpdateHomeEvent event) {
        homeUpdates++;
    }

    @Test
    public void theCustomHomeSwitchShowsAndStoresTheChoice() {
        // "open" makes the switch start checked, and each click writes the other value, "noOpen"
        // or "open".
        RxSPTool.putString(RuntimeEnvironment.getApplication(), "customHome", "open");
        CustomEditHomeActivity custom = Robolectric.buildActivity(CustomEditHomeActivity.class).setup().get();
        SwitchView button = custom.findViewById(R.id.sv_custom);
        assertTrue(button.isChecked());
        // Registered only after setup, so the count covers the two clicks and nothing the screen
        // posts while it is built.
        EventBus.getDefault().register(this);
        button.performClick();
        assertFalse(button.isChecked());
        assertEquals("noOpen", RxSPTool.getString(custom, "customHome"));
        button.performClick();
        // Unregistered before the checks, so the default bus does not keep this test object once
        // the test ends.
        EventBus.getDefault().unregister(this);
        assertEquals("open", RxSPTool.getString(custom, "customHome"));
        // Each click posts one UpdateHomeEvent: two clicks give 2.
        assertEquals(2, homeUpdates);
    }

    /**
     * Fails with a ClassCastException if the image is not a BitmapDrawable, and with a ZXing
     * exception if no QR code is found.
     */
    private static String decode(ImageView view) throws Exception {
        Bitmap code = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        // Copies the ARGB pixels row by row with a stride equal to the width, as
        // RGBLuminanceSource expects.
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
    }

    @Test
    public void theQrCodeHoldsTheAccountAndIsDrawnAgainOnRefreshAndAfterAMinute() throws Exception {
        ShowQrcodeActivity qr = Robolectric.buildActivity(ShowQrcodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShowQrcodeActivity.class)
                        .putExtra("user_name", "张三").putExtra("qr_color", "#1E88E5")).setup().get();
        ImageView code = qr.findViewById(R.id.iv_qr);
        String text = decode(code);
        assertTrue(text, text.contains("2020001") && text.contains("张三"));
        Bitmap drawn = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // The code is half the screen width plus 56 pixels. A 1080-pixel-wide screen, for example,
        // gives 540 + 56 = 596.
        assertEquals(drawn.getWidth(), RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels / 2 + 56);
        boolean coloured = false;
        // Scans the middle row left to right and stops at the first pixel that exactly matches
        // #1E88E5.
        for (int x = 0; x < drawn.getWidth() && !coloured; x++) {
            coloured = drawn.getPixel(x, drawn.getHeight() / 2) == Color.parseColor("#1E88E5");
        }
        assertTrue(coloured);

        qr.findViewById(R.id.tv_qr_refresh).performClick();
        // A refresh must put a new bitmap in the view.
        assertNotEquals(drawn, ((BitmapDrawable) code.getDrawable()).getBitmap());
        Bitmap refreshed = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // Runs every main-looper task due in the next 61 seconds, so a redraw set for one minute
        // later fires.
        shadowOf(qr.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        assertNotEquals(refreshed, ((BitmapDrawable) code.getDrawable()).getBitmap());
    }

    @Test
    public void aLinkFromOutsideOpensItsPageOverTheHomeOrTheHomeAloneOrTheLogin() {
        Application app = RuntimeEnvironment.getApplication();
        // The page url is encoded so that its own slashes and colon stay inside the url parameter.
        // The title travels as a separate parameter.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://open.zfy.app/open?url=" + Uri.encode(server.url() + "/page/notice") + "&title=通知"));
        // The link must resolve to BrosActivity through the manifest's intent filter.
        assertEquals(BrosActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        BrosActivity bros = Robolectric.buildActivity(BrosActivity.class, link).setup().get();
        // BrosActivity does not open the page itself. It starts HomeActivity, which then starts
        // CommonWebActivity.
        Intent home = shadowOf(bros).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        HomeActivity linked = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        CommonWebActivity page = Robolectric.buildActivity(CommonWebActivity.class, shadowOf(linked).getNextStartedActivity()).setup().get();
        assertEquals("通知", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(server.url() + "/page/notice", CommonWebTest.webView(page).getUrl());

        // A link with no url parameter still goes to HomeActivity, and that screen starts nothing
        // further.
        BrosActivity bare = Robolectric.buildActivity(BrosActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://open.zfy.app/open"))).setup().get();
        HomeActivity alone = Robolectric.buildActivity(HomeActivity.class, shadowOf(bare).getNextStartedActivity()).setup().get();
        assertNull(shadowOf(alone).getNextStartedActivity());

        // Once logged out, the same link starts LoginActivity instead, and the stored name is
        // cleared to an empty string.
        RxSPTool.putBoolean(app, "hasLogin", false);
        RxSPTool.putString(app, "myName", "张三");
        BrosActivity out = Robolectric.buildActivity(BrosActivity.class, link).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", RxSPTool.getString(out, "myName"));
    }

    @Test
    public void theCameraTakesAPhotoAndReturnsItsPath() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Camera 0 faces back and camera 1 faces front.
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        ActivityController<CameraActivity> screen = Robolectric.buildActivity(CameraActivity.class).setup();
        CameraActivity camera = screen.get();
        // The screen opens the front camera first, which is id 1.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // The private camera field holds the Camera the screen has open at that moment.
        Field cameraField = CameraActivity.class.getDeclaredField("camera");
        cameraField.setAccessible(true);
        // Leaving the screen hands the camera back; coming back opens it with one preview again.
        Camera first = (Camera) cameraField.get(camera);
        FrameLayout frame = camera.findViewById(R.id.previewFrame);
        int views = frame.getChildCount();
        // Pausing must release the first camera. Resuming must reopen one without adding a second
        // preview view to the frame.
        screen.pause().resume();
        assertTrue(shadowOf(first).isReleased());
        assertEquals(views, frame.getChildCount());
        camera.findViewById(R.id.btnFlash).performClick();
        // A switch goes to the back camera (0), and a second switch returns to the front one (1).
        camera.findViewById(R.id.btnSwitch).performClick();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        camera.findViewById(R.id.btnSwitch).performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        camera.findViewById(R.id.btnShutter).performClick();
        // A 40 wide by 30 high solid red JPEG at quality 90 stands for the photo.
        Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.RED);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        shot.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // Calls the JPEG callback that the shutter passed to the Camera, read from the Camera's
        // private field, with the test's bytes.
        Field callback = Camera.class.getDeclaredField("mJpegCallback");
        callback.setAccessible(true);
        // Read again, because each switch reopened the camera, so the current object is not first.
        Camera open = (Camera) cameraField.get(camera);
        ((Camera.PictureCallback) callback.get(open)).onPictureTaken(jpeg.toByteArray(), open);

        assertTrue(camera.isFinishing());
        String path = shadowOf(camera).getResultIntent().getStringExtra("imagePath");
        assertTrue(path, path.contains("DCIM/Camera/IMG_"));
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertNotNull(saved);
        // The 40 by 30 input is saved as 30 wide by 40 high, which means a quarter turn.
        assertEquals(40, saved.getHeight());
        assertEquals(30, saved.getWidth());
    }

    @Test
    public void withoutAFrontCameraTheSwitchOpensTheBackOneAndAMissingPictureFails() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        // With only camera 0 registered, the switch stays on the back camera.
        camera.findViewById(R.id.btnShutter).performClick();
        camera.findViewById(R.id.btnSwitch).performClick();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        // No picture was delivered, so confirming finishes the screen with RESULT_FIRST_USER and
        // no path.
        camera.findViewById(R.id.iv_confirm).performClick();
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(camera).getResultCode());
    }
}
