// Stand-in for RetrofitUrlManager (me.jessyan): a request that carries a "Domain-Name" header is sent
// to the base URL put under that name (putDomain), its path kept after that base.
package me.jessyan.retrofiturlmanager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class RetrofitUrlManager {
    private static final String DOMAIN_NAME = "Domain-Name";
    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();
    private final Map<String, HttpUrl> domains = new HashMap<>();
    private HttpUrl baseUrl;

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    public synchronized void putDomain(String name, String url) {
        domains.put(name, HttpUrl.get(url.endsWith("/") ? url : url + "/"));
    }

    public synchronized HttpUrl fetchDomain(String name) {
        return domains.get(name);
    }

    /** Adds the interceptor that moves requests to their domain; baseUrl is Retrofit's own. */
    public OkHttpClient.Builder with(OkHttpClient.Builder builder, String baseUrl) {
        this.baseUrl = HttpUrl.get(baseUrl);
        Interceptor interceptor = chain -> chain.proceed(moveToDomain(chain.request()));
        return builder.addInterceptor(interceptor);
    }

    private Request moveToDomain(Request request) {
        String name = request.header(DOMAIN_NAME);
        if (name == null) {
            return request;
        }
        HttpUrl domain = fetchDomain(name);
        Request.Builder builder = request.newBuilder().removeHeader(DOMAIN_NAME);
        if (domain == null) {
            return builder.build();
        }
        String path = request.url().encodedPath().substring(baseUrl.encodedPath().length());
        HttpUrl.Builder url = domain.newBuilder().addEncodedPathSegments(path)
                .encodedQuery(request.url().encodedQuery());
        return builder.url(url.build()).build();
    }
}
