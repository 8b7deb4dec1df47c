// Stand-in for the school servers (the app server, a school's login and pages servers and the face
// server) that the app talks to: JDK HttpServer on 127.0.0.1 and a free port, data in memory. Test
// scope: tests and the start run it in the same JVM. Every URL it hands out points back at it.
package com.belsario.schoolserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class SchoolServer {
    /** How long a token is valid, in milliseconds. */
    public static final long TOKEN_LIFETIME = 2 * 60 * 60 * 1000L;
    public static final String ENCODING_SCHOOL = "B33E60CCE1F34AE1E0538713470AE170";

    public static class User {
        public final String password;
        public final String name;
        public String face;

        public User(String password, String name) {
            this.password = password;
            this.name = name;
        }
    }

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final String url;
    /** city id to name, and the schools (as the app reads them) of each city. */
    public final Map<String, String> cities = new LinkedHashMap<>();
    public final Map<String, List<Map<String, Object>>> schools = new ConcurrentHashMap<>();
    public final Map<String, User> users = new ConcurrentHashMap<>();
    /** token to user name, and token to the time it expires. */
    public final Map<String, String> tokenUsers = new ConcurrentHashMap<>();
    public final Map<String, Long> tokenExpiry = new ConcurrentHashMap<>();
    /** user name to the ids of the navigation items on the user's home. */
    public final Map<String, String> navigation = new ConcurrentHashMap<>();
    public final Map<String, String> pushIds = new ConcurrentHashMap<>();
    public final List<String> readMessages = new ArrayList<>();
    public final List<String> requests = new ArrayList<>();
    /** app id (a school id) to its newest version. */
    public final Map<String, Map<String, Object>> versions = new ConcurrentHashMap<>();
    /** file name (under /files/) to its content. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** iPlanetDirectoryPro ticket (set by the login page) to the token it was issued for. */
    public final Map<String, String> tickets = new ConcurrentHashMap<>();
    /** user name to the pages the user collected (id, title, time, url). */
    public final Map<String, List<Map<String, String>>> collections = new ConcurrentHashMap<>();

    public SchoolServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        http.createContext("/", this::handle);
        cities.put("330100", "杭州");
        cities.put("330200", "宁波");
        schools.put("330100", new ArrayList<>());
        schools.get("330100").add(school("S001", "示范大学", true, new Color(0x1E88E5)));
        schools.get("330100").add(school("S002", "工商学院", false, new Color(0x43A047)));
        // This school takes its passwords Base64-encoded.
        schools.get("330100").add(school(ENCODING_SCHOOL, "理工大学", true, new Color(0x8E24AA)));
        users.put("2020001", new User("pass2020", "张三"));
        files.put("app.apk", "app package".getBytes(StandardCharsets.UTF_8));
        files.put("icon.png", png(new Color(0xFB8C00), 96, 96));
    }

    /** A PNG of one colour, made here. */
    private static byte[] png(Color colour, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, colour.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    public SchoolServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public String url() {
        return url;
    }

    public Map<String, Object> school(String id) {
        for (List<Map<String, Object>> list : schools.values()) {
            for (Map<String, Object> school : list) {
                if (id.equals(school.get("schoolId"))) {
                    return school;
                }
            }
        }
        return null;
    }

    /** Issues a token for the user, valid for TOKEN_LIFETIME. */
    public String issueToken(String user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokenUsers.put(token, user);
        tokenExpiry.put(token, System.currentTimeMillis() + TOKEN_LIFETIME);
        return token;
    }

    public void expire(String token) {
        tokenExpiry.put(token, 0L);
    }

    private boolean valid(String token) {
        return token != null && tokenExpiry.getOrDefault(token, 0L) > System.currentTimeMillis();
    }

    private Map<String, Object> school(String id, String name, boolean appNavigation, Color startPage) throws IOException {
        Map<String, Object> school = new LinkedHashMap<>();
        school.put("schoolId", id);
        school.put("schoolName", name);
        school.put("loginTitle", name + "统一身份认证");
        school.put("mainTitle", name);
        school.put("loginUrl", url + "/cas");
        school.put("mainUrl", url + "/page/home");
        school.put("domain", url);
        files.put("start-" + id + ".png", png(startPage, 90, 160));
        school.put("startPageUrl", url + "/files/start-" + id + ".png");
        school.put("forgetPasswordUrl", url + "/page/forget");
        school.put("appKey", "client-" + id);
        school.put("appNavigation", appNavigation);
        List<Map<String, String>> tabs = new ArrayList<>();
        String[][] names = {{"首页", "home"}, {"消息", "message"}, {"服务", "service"}, {"我的", "mine"}};
        for (String[] tab : names) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("name", tab[0]);
            item.put("url", url + "/page/" + tab[1]);
            tabs.add(item);
        }
        school.put("navigationList", tabs);
        Map<String, Object> version = new LinkedHashMap<>();
        version.put("type", "Android");
        version.put("currentVersion", "9.9.9");
        version.put("content", "修复已知问题");
        version.put("downLoadUrl", url + "/files/app.apk");
        version.put("forceUpdate", false);
        versions.put(id, version);
        return school;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            parse(body.toString("UTF-8"), params);
        }
        String path = exchange.getRequestURI().getPath().replaceFirst("^/cas/", "/");
        synchronized (requests) {
            requests.add(path);
        }
        Object answer = answer(path, params, exchange);
        if (answer instanceof byte[]) {
            send(exchange, 200, "application/octet-stream", (byte[]) answer);
        } else if (answer instanceof String) {
            send(exchange, 200, "text/html; charset=utf-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
        } else if (answer != null) {
            send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object answer(String path, Map<String, String> p, HttpExchange exchange) {
        String token = p.get("access_token");
        switch (path) {
            case "/app/cityList": {
                int index = Integer.parseInt(p.getOrDefault("pageIndex", "1"));
                int size = Integer.parseInt(p.getOrDefault("pageSize", "20"));
                List<Map<String, String>> page = new ArrayList<>();
                List<String> ids = new ArrayList<>(cities.keySet());
                for (int i = (index - 1) * size; i >= 0 && i < ids.size() && i < index * size; i++) {
                    Map<String, String> city = new LinkedHashMap<>();
                    city.put("cityId", ids.get(i));
                    city.put("cityName", cities.get(ids.get(i)));
                    page.add(city);
                }
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("cityList", page);
                return response("200", "", info);
            }
            case "/app/schoolList":
                if (!cities.containsKey(p.get("cityId"))) {
                    return response("404", "没有这个城市", null);
                }
                return response("200", "", schools.getOrDefault(p.get("cityId"), new ArrayList<>()));
            case "/app/schoolInfo":
                return school(String.valueOf(p.get("schoolId")));
            case "/app/versionInfo":
            case "/app/versionList": {
                Map<String, Object> version = versions.get(String.valueOf(p.get("appId")));
                if (version == null || !version.get("type").equals(p.get("type"))) {
                    return response("404", "没有这个应用", null);
                }
                return response("200", "", path.endsWith("Info") ? version : Collections.singletonList(version));
            }
            case "/mobile/getAccessToken":
            case "/api/login": {
                User user = users.get(String.valueOf(p.get("username")));
                String password = String.valueOf(p.get("password"));
                if (("client-" + ENCODING_SCHOOL).equals(p.get("clientId"))) {
                    try {
                        password = new String(Base64.getDecoder().decode(password), StandardCharsets.UTF_8);
                    } catch (IllegalArgumentException notEncoded) {
                        password = "";
                    }
                }
                boolean right = user != null && user.password.equals(password);
                String issued = right ? issueToken(p.get("username")) : null;
                if (path.equals("/api/login")) {
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("access_token", issued);
                    Map<String, Object> login = new LinkedHashMap<>();
                    login.put("error_code", right ? "0" : "401");
                    login.put("data", data);
                    return login;
                }
                return right ? token("200", "登录成功", issued) : token("401", "用户名或密码错误", null);
            }
            case "/mobile/validate_token":
                return valid(token) ? token("200", "令牌有效", token) : token("401", "令牌已过期", null);
            case "/mobile/refresh_token":
                if (!valid(token)) {
                    return token("401", "令牌已过期", null);
                }
                tokenExpiry.put(token, System.currentTimeMillis() + TOKEN_LIFETIME);
                return token("200", "令牌已刷新", token);
            case "/mobile/profileUser": {
                Map<String, Object> profile = new LinkedHashMap<>();
                profile.put("code", valid(token) ? "200" : "401");
                profile.put("message", valid(token) ? "" : "令牌已过期");
                profile.put("name", valid(token) ? users.get(tokenUsers.get(token)).name : null);
                return profile;
            }
            case "/mobile/pushRegister":
                if (!users.containsKey(String.valueOf(p.get("uid")))) {
                    return code("404", "没有这个用户");
                }
                pushIds.put(p.get("uid"), String.valueOf(p.get("cid")));
                return code("200", "");
            case "/v2/delTicket": {
                String ended = tickets.remove(p.getOrDefault("iPlanetDirectoryPro", ""));
                if (ended != null) {
                    tokenExpiry.remove(ended);
                }
                return ended != null ? code("200", "已退出") : code("404", "没有这个票据");
            }
            case "/login":
                if (!valid(token)) {
                    return "<html><body><form>统一身份认证登录</form></body></html>";
                }
                String ticket = UUID.randomUUID().toString();
                tickets.put(ticket, token);
                exchange.getResponseHeaders().add("Set-Cookie", "iPlanetDirectoryPro=" + ticket + "; Path=/");
                return "<html><body><a href=\"" + p.get("service") + "\">" + p.get("service") + "</a></body></html>";
            case "/face/register": {
                User user = users.get(String.valueOf(p.get("userName")));
                if (user == null || !user.password.equals(p.get("password"))) {
                    return gson.toJson(code("401", "密码错误"));
                }
                user.face = user.face == null ? "registered" : user.face;
                return gson.toJson(code("", "注册成功"));
            }
            case "/face/upload": {
                User user = users.get(String.valueOf(p.get("userName")));
                if (user == null || p.get("imageBase64") == null || p.get("imageBase64").isEmpty()) {
                    return gson.toJson(code("400", "上传失败"));
                }
                user.face = p.get("imageBase64");
                return gson.toJson(code("200", "上传成功"));
            }
            case "/face/delete": {
                User user = users.get(String.valueOf(p.get("userName")));
                boolean had = user != null && user.face != null;
                if (had) {
                    user.face = null;
                }
                return gson.toJson(code(had ? "200" : "404", had ? "删除成功" : "没有人脸信息"));
            }
            case "/face/login": {
                User user = users.get(String.valueOf(p.get("userName")));
                boolean match = user != null && user.face != null && user.face.equals(p.get("imageBase64"));
                return gson.toJson(match ? token("200", "", issueToken(p.get("userName"))) : token("401", "人脸比对失败", null));
            }
            case "/api/navigation/save":
            case "/api/navigation/reset": {
                Map<String, Object> data = new LinkedHashMap<>();
                if (valid(token)) {
                    if (path.endsWith("save")) {
                        navigation.put(tokenUsers.get(token), String.valueOf(p.get("ids")));
                    } else {
                        navigation.remove(tokenUsers.get(token));
                    }
                }
                data.put("code", valid(token) ? "0" : "99");
                data.put("status", valid(token) ? "保存成功" : "登录已过期");
                Map<String, Object> save = new LinkedHashMap<>();
                save.put("error_code", "0");
                save.put("data", data);
                return save;
            }
            case "/api/collection/save": {
                if (!valid(token)) {
                    return code("401", "登录已过期，收藏失败");
                }
                Map<String, String> page = new LinkedHashMap<>();
                for (String key : new String[] {"id", "title", "time", "url"}) {
                    page.put(key, p.get(key));
                }
                collections.computeIfAbsent(tokenUsers.get(token), user -> new ArrayList<>()).add(page);
                return code("200", "收藏成功");
            }
            case "/api/xzgy/updateStatus":
            case "/api/mymessage/updateStatus":
                synchronized (readMessages) {
                    readMessages.add(path + "?" + p.getOrDefault("id", p.get("ids")));
                }
                return code("200", "");
            default:
                if (path.startsWith("/page/")) {
                    return "<html><head><title>" + path.substring(6) + "</title></head><body>" + path.substring(6) + "</body></html>";
                }
                return path.startsWith("/files/") ? files.get(path.substring(7)) : null;
        }
    }

    private static Map<String, Object> code(String code, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        return answer;
    }

    private static Map<String, Object> token(String code, String message, String token) {
        Map<String, Object> answer = code(code, message);
        answer.put("access_token", token);
        return answer;
    }

    private static Map<String, Object> response(String code, String message, Object data) {
        Map<String, Object> answer = code(code, message);
        answer.put("data", data);
        return answer;
    }

    private static void parse(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
