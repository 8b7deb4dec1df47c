/*
 * Exercises the launch path: SplashActivity's privacy dialog, the three-page guide, the city and
 * school chooser fed by the server, and a returning launch that goes past the dialog. Each test
 * builds its activity with Robolectric and checks the next started intent, dialog views and
 * RxSPTool values. next and asset read the started-intent queue and the HTML asset that a web
 * intent names. chooserFromLogin opens the chooser the way the login screen does and waits until
 * the two cities have arrived.
 */
package com.belsario.newzhxy.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.newzhxy.R;
import com.belsario.newzhxy.ServerTest;
import com.vondear.rxtool.RxSPTool;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Scanner;


/** First launch (privacy, guide, city and school), and a returning launch. */
public class FirstLaunchTest extends ServerTest {

    /**
     * Pops one intent, so every call consumes what it returns. It yields null once the queue is
     * empty, which the tests use to prove that nothing was started.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The page that a web intent names under file:///android_asset/, as the app's assets hold it. */
    private static String asset(Activity activity, Intent web) throws IOException {
        String name = web.getStringExtra("web_url").substring("file:///android_asset/".length());
        try (Scanner in = new Scanner(activity.getAssets().open(name), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // stream as one token. An empty asset would make next() throw NoSuchElementException.
            return in.useDelimiter("\\A").next();
        }
    }

    @Test
    public void firstLaunchShowsThePrivacyDialogWhoseLinksAndButtonsWork() throws IOException {
        // No user is stored in this test, and setup shows the privacy dialog.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Spanned text = (Spanned) ((TextView) dialog.findViewById(R.id.tv_message)).getText();
        // Spans are listed in text order: links[0] is checked as the privacy policy and links[1]
        // by its protocol URL.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        // The view argument is null, and the handler still starts the web screen, as the next
        // intent shows.
        links[0].onClick(null);
        Intent privacy = next(splash);
        assertEquals(CommonWebActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("file:///android_asset/privacyLife.html", privacy.getStringExtra("web_url"));
        assertTrue(asset(splash, privacy).contains("<h2>隐私政策</h2>"));
        links[1].onClick(null);
        Intent protocol = next(splash);
        assertEquals("file:///android_asset/userProtocol.html", protocol.getStringExtra("web_url"));
        assertTrue(asset(splash, protocol).contains("<h2>用户协议</h2>"));

        // Confirming the dialog moves on to the guide.
        dialog.findViewById(R.id.confirmTextView).performClick();
        assertEquals(GuideActivity.class.getName(), next(splash).getComponent().getClassName());

        // A second splash shows the dialog again. Declining it finishes the splash and leaves the
        // queue empty.
        SplashActivity declined = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelTextView).performClick();
        assertTrue(declined.isFinishing());
        assertNull(next(declined));
    }

    @Test
    public void theGuideButtonShowsOnTheLastPageAndOpensTheCityChoiceOnce() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.view_pager);
        View button = guide.findViewById(R.id.btn_goto_main);
        // Three pages; the button appears only on the last one, index 2, and hides again when the
        // pager moves back.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.INVISIBLE, button.getVisibility());
        pager.setCurrentItem(1);
        assertEquals(View.INVISIBLE, button.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, button.getVisibility());
        pager.setCurrentItem(0);
        assertEquals(View.INVISIBLE, button.getVisibility());

        passTime();
        button.performClick();
        // The flag is stored as the string "false", not as a boolean, so it is read with
        // getString.
        assertEquals("false", RxSPTool.getString(guide, "isFirstLaunch"));
        assertEquals(ChooseCityActivity.class.getName(), next(guide).getComponent().getClassName());
        // A second click starts nothing, so one pass through the guide opens the city choice only
        // once.
        button.performClick();
        assertNull(next(guide));
    }

    /** The school choice as the login screen opens it, once it shows the cities. */
    private static ChooseCityActivity chooserFromLogin() throws InterruptedException {
        // The chooseFromWhere value "login" is what sends the final back press in the failed-list
        // test back to LoginActivity.
        Intent fromLogin = new Intent(RuntimeEnvironment.getApplication(), ChooseCityActivity.class).putExtra("chooseFromWhere", "login");
        ChooseCityActivity choose = Robolectric.buildActivity(ChooseCityActivity.class, fromLogin).setup().get();
        ListView list = choose.findViewById(R.id.lv_list);
        // The city list loads asynchronously, and both tests expect exactly two cities before they
        // click.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        return choose;
    }

    @Test
    public void cityThenSchoolIsStoredAndOpensLoginAndAnEmptyCityShowsItsMessage() throws Exception {
        ChooseCityActivity choose = chooserFromLogin();
        ListView list = choose.findViewById(R.id.lv_list);
        // Position 1 is the city with no schools, and the next step relies on that.
        assertEquals("宁波", list.getAdapter().getItem(1));

        list.performItemClick(null, 1, 1);
        TextView empty = choose.findViewById(R.id.tv_empty);
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("该城市暂无学校", empty.getText().toString());

        // Back from the school level returns to the cities instead of finishing.
        choose.onBackPressed();
        assertFalse(choose.isFinishing());
        // Clicking position 0 as a city replaces the list with its schools; the same position is
        // then clicked again, this time as a school.
        list.performItemClick(null, 0, 0);
        await(() -> "示范大学".equals(list.getAdapter().getItem(0)));
        list.performItemClick(null, 0, 0);
        // The chosen school's id is stored, and the chooser moves on to login.
        assertEquals("S001", RxSPTool.getString(choose, "schoolId"));
        assertEquals(LoginActivity.class.getName(), next(choose).getComponent().getClassName());
    }

    @Test
    public void backFromAFailedSchoolListShowsTheCitiesAndBackFromThemReopensTheLogin() throws Exception {
        ChooseCityActivity choose = chooserFromLogin();
        ListView list = choose.findViewById(R.id.lv_list);
        // Removing city 330200 makes its school request fail with the server's message. It is put
        // back right after the wait, before any assertion can throw, so other tests see the full
        // map.
        String removed = server.cities.remove("330200");
        list.performItemClick(null, 1, 1);
        TextView empty = choose.findViewById(R.id.tv_empty);
        await(() -> empty.getVisibility() == View.VISIBLE);
        server.cities.put("330200", removed);
        assertEquals("没有这个城市", empty.getText().toString());

        // The first back press restores the cities. The second finishes the chooser and, because
        // it was opened from login, starts LoginActivity.
        choose.onBackPressed();
        assertFalse(choose.isFinishing());
        assertEquals("杭州", list.getAdapter().getItem(0));
        choose.onBackPressed();
        assertTrue(choose.isFinishing());
        assertEquals(LoginActivity.class.getName(), next(choose).getComponent().getClassName());
    }

    @Test
    public void aReturningLaunchShowsTheSchoolThenOpensHomeOrLoginByHasLogin() throws Exception {
        storeLoggedInUser();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The version text is already set when setup ends, before the async school lookup.
        assertEquals("1.0.0", ((TextView) splash.findViewById(R.id.versionText)).getText().toString());
        // Waiting for navigation also guarantees that the school name has been filled in.
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals("-示范大学智慧服务中心-", ((TextView) splash.findViewById(R.id.schoolNameText)).getText().toString());
        assertEquals(NewHomeActivity.class.getName(), next(splash).getComponent().getClassName());

        // With hasLogin cleared, the next splash sends the user to login instead of home.
        RxSPTool.putBoolean(splash, "hasLogin", false);
        SplashActivity loggedOut = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(() -> shadowOf(loggedOut).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), next(loggedOut).getComponent().getClassName());
    }
}
