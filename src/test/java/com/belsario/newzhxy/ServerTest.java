package com.belsario.newzhxy;

import com.belsario.schoolserver.SchoolServer;
import com.jess.arms.a.a.a_2;
import com.jess.arms.base.App;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/** Runs the app (the Application from the manifest) against the stand-in school server. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected static SchoolServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new SchoolServer().start();
        System.setProperty("newzhxy.appServer", server.url() + "/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    protected static a_2 appComponent() {
        return ((App) RuntimeEnvironment.getApplication()).getAppComponent();
    }
}
