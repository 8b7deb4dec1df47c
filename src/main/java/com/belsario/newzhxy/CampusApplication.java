/*
 * Builds the Retrofit stack and the AppComponent once, in onCreate; the rest of the app reads them
 * through getAppComponent. One OkHttpClient, wrapped by RetrofitUrlManager, lets a request's
 * Domain-Name header change its host. One Retrofit instance on that client backs every service the
 * repository manager hands out. getAppComponent returns null until onCreate has run.
 */
package com.belsario.newzhxy;

import android.app.Application;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.base.App;
import com.vondear.rxtool.RxTool;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The app's start: builds the AppComponent that every screen receives. The app server's address is
 * the setting "newzhxy.appServer" (a system property), else R.string.app_server_url; the face
 * server's is faceServer().
 */
public class CampusApplication extends Application implements App {
    private AppComponent appComponent;

    /** The face server ("local_url"): the setting "newzhxy.faceServer", else the school's own. */
    public static String faceServer() {
        return System.getProperty("newzhxy.faceServer", "http://10.71.60.28:8083/cas");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        RxTool.init(this);
        // getString runs even when the property is set, because Java evaluates the default
        // argument before the call.
        String baseUrl = System.getProperty("newzhxy.appServer", getString(R.string.app_server_url));
        Gson gson = new Gson();
        // with(...) adds RetrofitUrlManager's interceptor to the builder, so a request carrying a
        // Domain-Name header goes to the host registered under that name instead of baseUrl.
        OkHttpClient client = RetrofitUrlManager.getInstance().with(new OkHttpClient.Builder(), baseUrl).build();
        // Registers "local_url", the name that FaceService's face endpoints give in their
        // Domain-Name header.
        RetrofitUrlManager.getInstance().putDomain("local_url", faceServer());
        // Scalars is added before Gson, and Retrofit uses the first converter that accepts a type:
        // String responses stay raw text, and every other type is parsed by Gson.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        Map<Class<?>, Object> services = new HashMap<>();
        IRepositoryManager repositoryManager = new IRepositoryManager() {
            @Override
            public synchronized <T> T obtainRetrofitService(Class<T> service) {
                // Each interface class is created once and then served from the map. The method is
                // synchronized, so two threads asking for the same class share one instance.
                if (!services.containsKey(service)) {
                    services.put(service, retrofit.create(service));
                }
                return service.cast(services.get(service));
            }
        };
        // String.valueOf turns a null message into the text "null" instead of failing.
        RxErrorHandler errorHandler = new RxErrorHandler(t -> Toast.makeText(this, String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show());
        AppManager appManager = new AppManager();
        appComponent = new AppComponent() {
            @Override
            public Application application() {
                return CampusApplication.this;
            }

            @Override
            public IRepositoryManager repositoryManager() {
                return repositoryManager;
            }

            @Override
            public RxErrorHandler rxErrorHandler() {
                return errorHandler;
            }

            @Override
            public Gson gson() {
                return gson;
            }

            @Override
            public AppManager appManager() {
                return appManager;
            }
        };
    }

    @Override
    public AppComponent getAppComponent() {
        return appComponent;
    }
}
