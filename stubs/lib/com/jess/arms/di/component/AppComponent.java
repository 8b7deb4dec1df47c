// Stand-in for MVPArms (com.jess.arms): what the whole app shares with each screen's component.
package com.jess.arms.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.b.g;
import com.jess.arms.integration.AppManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public interface AppComponent {
    Application application();

    g repositoryManager();

    RxErrorHandler rxErrorHandler();

    Gson gson();

    AppManager appManager();
}
