/*
 * Stand-in for the app's backend (api.ApiClient's base URL, the upload host and WeChat's sign-in
 * API in api.SportApiService), because none of them can be had. A JDK com.sun.net.httpserver
 * server that answers SportApiService's paths in the app's envelope (status "success" or "error",
 * message, result) from an in-memory store seeded from seed.json beside this file. Lists page with
 * the pageStart/pageTotal the app sends; sign-in checks stored users and the SMS code it logged.
 * Start: java -cp <gson jar> stubs/server/src/server/SportServer.java [port] [seed file]
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class SportServer {

    /** Where the seed lies, relative to the project root. */
    public static final String SEED = "stubs/server/src/server/seed.json";

    /** One path: answers a String (the message of a BaseBean1) or the result of a BaseBean2. */
    interface Route {
        Object answer(Call call) throws Fail;
    }

    /** A refusal: its message goes back with the status "error". */
    static class Fail extends Exception {
        Fail(String message) {
            super(message);
        }
    }

    /** One request: its query and form fields, and the user its userkey header names. */
    static class Call {
        final Map<String, String> params = new HashMap<>();
        JsonObject user;

        String s(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }

        int i(String key) {
            try {
                return Integer.parseInt(s(key).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        JsonObject me() throws Fail {
            if (user == null) {
                throw new Fail("Please log in first");
            }
            return user;
        }
    }

    private static final Gson GSON = new Gson();
    private final Map<String, List<JsonObject>> store = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> wechatTokens = new HashMap<>();
    private final Random random = new Random();
    private final HttpServer http;
    private long lastId = 1000;

    /** Seeds the store from seedFile and serves on 127.0.0.1:port (0 takes a free port). */
    public SportServer(int port, String seedFile) throws IOException {
        String seed = new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8);
        for (Map.Entry<String, JsonElement> list : JsonParser.parseString(seed).getAsJsonObject().entrySet()) {
            all(list.getKey()).addAll(map(list.getValue().getAsJsonArray(), JsonElement::getAsJsonObject));
        }
        routes();
        reviewRoutes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        SportServer server = new SportServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : SEED);
        System.out.println("Sport stand-in server at " + server.url());
    }

    /** The base URL to give the app (the system property sport.api.base). */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Puts a record from json in front of a stored list (lists run newest first). */
    public synchronized JsonObject add(String list, String json) {
        JsonObject record = JsonParser.parseString(json).getAsJsonObject();
        all(list).add(0, record);
        return record;
    }

    /** The last code texted to phone, as the phone got it. */
    public synchronized String sentCode(String phone) {
        return smsCodes.get(phone);
    }

    private void routes() {
        // the home tab
        routes.put("home/banner", c -> ofType(all("banners"), c.i("type")));
        routes.put("home/topic", c -> page(c, map(all("topics"), this::authored)));
        routes.put("home/uactivity", c -> page(c, map(near(ofType(all("uactivities"), c.i("type")),
                c.s("longitudeAndLatitude")), this::hactivity)));
        routes.put("home/suser", c -> near(all("venues"), c.s("coordinate")));
        routes.put("moments/getDynamicList", c -> {
            int type = c.i("type");
            Set<String> followed = type == 2 ? ids(c.me(), "followUserIds") : null;
            return page(c, map(filter(all("dynamics"), d -> type == 1 ? num(d, "isVideo") == 1
                    : type != 2 || followed.contains(str(d, "userId"))), d -> dynamic(d, c.user)));
        });
        // the venue tab: nearby, and the venues the user follows
        routes.put("gym/nearby", c -> page(c, near(all("venues"), c.s("coordinate"))));
        routes.put("personal/getMyVenue", c -> {
            Set<String> mine = ids(c.me(), "venueIds");
            return page(c, map(near(filter(all("venues"), v -> mine.contains(str(v, "suserId"))),
                    c.s("coordinate")), v -> with(v, "venueId", v.get("suserId"))));
        });
        // the friends tab: the user's follows and fans
        routes.put("personal/getMyFollewUser", c -> {
            JsonObject me = c.me();
            Set<String> followed = ids(me, "followUserIds");
            return page(c, map(filter(all("users"), u -> followed.contains(str(u, "userId"))),
                    u -> obj("userId", str(u, "userId"), "userName", str(u, "userName"),
                            "avatarUrl", str(u, "avatarUrl"), "mutualStatus", follows(u, me) ? 1 : 0)));
        });
        routes.put("personal/getMyFans", c -> {
            JsonObject me = c.me();
            return page(c, map(fans(me), u -> obj("userId", str(u, "userId"), "nick_name", str(u, "userName"),
                    "avatarUrl", str(u, "avatarUrl"), "gradeName", str(u, "grade"),
                    "isFollow", follows(me, u) ? 1 : 0, "fansCount", fans(u).size())));
        });
        // the running tab: whether height and weight are still to be given
        routes.put("run/judgeRunInfo", c -> {
            JsonObject me = c.me();
            boolean known = !str(me, "height").isEmpty() && !str(me, "weight").isEmpty();
            return obj("status", known ? 1 : 0, "weight", known ? Float.parseFloat(str(me, "weight")) : 0);
        });
        // the personal tab
        routes.put("personal/getPersonalDetail", c -> {
            JsonObject me = c.me(), details = me.deepCopy();
            for (String secret : new String[]{"password", "userkey", "openid", "followUserIds", "venueIds"}) {
                details.remove(secret);
            }
            details.addProperty("followUserCount", String.valueOf(ids(me, "followUserIds").size()));
            details.addProperty("followCount", String.valueOf(fans(me).size()));
            details.addProperty("dynamicCount", String.valueOf(filter(all("dynamics"),
                    d -> str(d, "userId").equals(str(me, "userId"))).size()));
            return details;
        });
        // sign-in: SMS codes, register, reset, log in, WeChat
        routes.put("sms/sendSmsCode.wx", this::sendCode);
        routes.put("sms/sendUserPhone", this::sendCode);
        routes.put("login/userRegist", c -> {
            if (find("users", "phone", c.s("phone")) != null) {
                throw new Fail("This phone number is already registered");
            }
            checkCode(c);
            all("users").add(obj("userId", nextId("u"), "phone", c.s("phone"), "password", c.s("password"),
                    "userName", "user" + c.s("phone").substring(7), "followUserIds", new JsonArray(),
                    "venueIds", new JsonArray()));
            return "Registered";
        });
        routes.put("login/resetPassword", c -> {
            JsonObject user = find("users", "phone", c.s("phone"));
            if (user == null) {
                throw new Fail("This phone number is not registered");
            }
            checkCode(c);
            user.addProperty("password", c.s("password"));
            user.remove("userkey");
            return "The password has been reset";
        });
        routes.put("login/login", c -> {
            JsonObject user = find("users", "phone", c.s("phone"));
            if (user == null) {
                throw new Fail("This phone number is not registered");
            }
            // the login screen may send the SMS code it got in place of the password
            boolean byCode = c.s("password").equals(smsCodes.get(c.s("phone")));
            if (!byCode && !str(user, "password").equals(c.s("password"))) {
                throw new Fail("Wrong password or verification code");
            }
            if (byCode) {
                smsCodes.remove(c.s("phone"));
            }
            return signIn(user);
        });
        routes.put("login/wechatLogin.wx", c -> {
            JsonObject wx = new JsonObject();
            JsonParser.parseString(c.s("userJson")).getAsJsonObject().entrySet()
                    .forEach(e -> wx.add(e.getKey().toLowerCase(Locale.ROOT), e.getValue()));
            if (str(wx, "openid").isEmpty()) {
                throw new Fail("WeChat sign-in failed");
            }
            JsonObject user = find("users", "openid", str(wx, "openid"));
            if (user == null) {
                user = obj("userId", nextId("u"), "openid", str(wx, "openid"), "userName", str(wx, "nickname"),
                        "avatarUrl", str(wx, "headimgurl"), "sex", num(wx, "sex"), "address", str(wx, "city"),
                        "followUserIds", new JsonArray(), "venueIds", new JsonArray());
                all("users").add(user);
            }
            return signIn(user);
        });
        // WeChat's own sign-in service answers bare JSON, errcode/errmsg on failure
        routes.put("sns/oauth2/access_token", c -> {
            if (c.s("code").isEmpty()) {
                throw new Fail("invalid code");
            }
            String token = UUID.randomUUID().toString(), openid = "wx" + Integer.toHexString(c.s("code").hashCode());
            wechatTokens.put(token, openid);
            return obj("access_token", token, "expires_in", 7200, "openid", openid, "scope", "snsapi_userinfo");
        });
        routes.put("sns/userinfo", c -> {
            String openid = wechatTokens.get(c.s("access_token"));
            if (openid == null || !openid.equals(c.s("openid"))) {
                throw new Fail("invalid access_token");
            }
            JsonObject known = find("users", "openid", openid);
            return obj("openid", openid, "nickname", known == null ? "WeChat " + openid : str(known, "userName"),
                    "headimgurl", str(known, "avatarUrl"), "sex", num(known, "sex"), "city", "", "province", "",
                    "country", "");
        });
    }

    private String sendCode(Call c) throws Fail {
        if (!c.s("phone").matches("1\\d{10}")) {
            throw new Fail("Please enter a valid phone number");
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        smsCodes.put(c.s("phone"), code);
        System.out.println("[sms to " + c.s("phone") + "] Your verification code is " + code);
        return "The verification code has been sent";
    }

    private void checkCode(Call c) throws Fail {
        if (c.s("code").isEmpty() || !c.s("code").equals(smsCodes.get(c.s("phone")))) {
            throw new Fail("Wrong verification code");
        }
        if (c.s("password").isEmpty()) {
            throw new Fail("Please enter a password");
        }
        smsCodes.remove(c.s("phone"));
    }

    private JsonObject signIn(JsonObject user) {
        user.addProperty("userkey", UUID.randomUUID().toString());
        return obj("userkey", str(user, "userkey"));
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Call call = new Call();
        String body = new BufferedReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8))
                .lines().collect(Collectors.joining("\n"));
        for (String form : new String[]{exchange.getRequestURI().getRawQuery(), body}) {
            for (String pair : form == null || form.isEmpty() ? new String[0] : form.split("&")) {
                int eq = pair.indexOf('=');
                call.params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String key = exchange.getRequestHeaders().getFirst("userkey");
        call.user = key == null ? null : find("users", "userkey", key);
        String path = exchange.getRequestURI().getPath().substring(1);
        boolean bare = path.startsWith("sns/");
        Route route = routes.get(path);
        int code = 200;
        JsonObject answer;
        try {
            if (route == null) {
                code = 404;
                throw new Fail("No such path: " + path);
            }
            Object result = route.answer(call);
            answer = bare ? (JsonObject) result : result instanceof String ? envelope("success", (String) result, null)
                    : envelope("success", "ok", GSON.toJsonTree(result));
        } catch (Fail | RuntimeException e) {
            code = e instanceof Fail ? code : 500;
            answer = bare ? obj("errcode", 40029, "errmsg", e.getMessage()) : envelope("error", e.getMessage(), null);
        }
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private JsonObject envelope(String status, String message, JsonElement result) {
        JsonObject answer = obj("status", status, "message", message);
        answer.add("result", result);
        return answer;
    }

    // the store

    private List<JsonObject> all(String list) {
        return store.computeIfAbsent(list, name -> new ArrayList<>());
    }

    private JsonObject find(String list, String field, String value) {
        return all(list).stream().filter(r -> str(r, field).equals(value) && !value.isEmpty()).findFirst().orElse(null);
    }

    private String nextId(String prefix) {
        return prefix + ++lastId;
    }

    /** One page of list, as bean.BaseData reads it: pageStart counts from 1, pageTotal is its size. */
    private static JsonObject page(Call c, List<JsonObject> list) {
        int size = Math.max(c.i("pageTotal"), 1), from = Math.min(Math.max(c.i("pageStart") - 1, 0) * size, list.size());
        return obj("data", list.subList(from, Math.min(from + size, list.size())));
    }

    private static List<JsonObject> ofType(List<JsonObject> list, int type) {
        return type == 0 ? list : filter(list, r -> num(r, "type") == type);
    }

    /** Copies of list nearest first, each with its distance in km from coordinate ("lng,lat"). */
    private static List<JsonObject> near(List<JsonObject> list, String coordinate) {
        double[] here = lngLat(coordinate);
        List<JsonObject> out = map(list, JsonObject::deepCopy);
        for (JsonObject r : out) {
            double[] there = lngLat(str(r, "coordinate"));
            if (here != null && there != null) {
                double dLat = Math.toRadians(there[1] - here[1]), dLng = Math.toRadians(there[0] - here[0]);
                double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(here[1]))
                        * Math.cos(Math.toRadians(there[1])) * Math.pow(Math.sin(dLng / 2), 2);
                r.addProperty("distance", (float) (12742 * Math.asin(Math.sqrt(h))));
            }
        }
        out.sort(Comparator.comparingDouble(r -> r.has("distance") ? r.get("distance").getAsDouble() : Double.MAX_VALUE));
        return out;
    }

    private static double[] lngLat(String coordinate) {
        String[] parts = coordinate.split(",");
        try {
            return parts.length == 2 ? new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // records as the beans read them

    /** A topic or activity with its author's name. */
    private JsonObject authored(JsonObject record) {
        return with(record, "authorName", str(find("users", "userId", str(record, "userId")), "userName"));
    }

    /** An activity with its author and the days and hours left before its startTime. */
    private JsonObject hactivity(JsonObject activity) {
        long left;
        try {
            left = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(str(activity, "startTime")).getTime()
                    - System.currentTimeMillis();
        } catch (ParseException e) {
            left = 0;
        }
        JsonObject out = authored(activity);
        out.addProperty("day", Math.max(left, 0) / 86400000);
        out.addProperty("hour", Math.max(left, 0) % 86400000 / 3600000);
        return out;
    }

    /** A dynamic with its author, likes and forwarded dynamic, as viewer (null: nobody) sees it. */
    private JsonObject dynamic(JsonObject dynamic, JsonObject viewer) {
        JsonObject author = find("users", "userId", str(dynamic, "userId"));
        JsonObject forwarded = find("dynamics", "dynamicId", str(dynamic, "forwardId"));
        Set<String> likes = ids(dynamic, "likeUserIds");
        JsonObject out = with(dynamic, "userName", str(author, "userName"));
        out.remove("likeUserIds");
        out.addProperty("avatarUrl", str(author, "avatarUrl"));
        out.addProperty("likeCount", likes.size());
        out.addProperty("isLike", viewer != null && likes.contains(str(viewer, "userId")) ? 1 : 0);
        out.addProperty("isMySelf", viewer != null && viewer == author ? 1 : 0);
        out.addProperty("isFollow", viewer != null && author != null && follows(viewer, author) ? 1 : 0);
        out.add("pics", out.has("pics") ? out.get("pics") : new JsonArray());
        out.add("sharDdata", out.has("sharDdata") ? out.get("sharDdata") : new JsonObject());
        out.add("forwardData", forwarded == null ? new JsonObject() : dynamic(forwarded, viewer));
        return out;
    }

    private List<JsonObject> fans(JsonObject user) {
        return filter(all("users"), u -> follows(u, user));
    }

    private static boolean follows(JsonObject user, JsonObject other) {
        return ids(user, "followUserIds").contains(str(other, "userId"));
    }

    // JSON helpers

    private static String str(JsonObject o, String field) {
        return o == null || !o.has(field) || o.get(field).isJsonNull() ? "" : o.get(field).getAsString();
    }

    private static int num(JsonObject o, String field) {
        return str(o, field).isEmpty() ? 0 : o.get(field).getAsInt();
    }

    private static Set<String> ids(JsonObject o, String field) {
        return o.has(field) ? new HashSet<>(map(o.getAsJsonArray(field), JsonElement::getAsString)) : new HashSet<>();
    }

    private static JsonObject with(JsonObject o, String field, JsonElement value) {
        JsonObject out = o.deepCopy();
        out.add(field, value);
        return out;
    }

    private static JsonObject with(JsonObject o, String field, String value) {
        return with(o, field, new JsonPrimitive(value));
    }

    /** An object of field, value pairs. */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
        }
        return o;
    }

    private static <T, R> List<R> map(Iterable<T> items, Function<T, R> f) {
        List<R> out = new ArrayList<>();
        items.forEach(item -> out.add(f.apply(item)));
        return out;
    }

    private static <T> List<T> filter(List<T> items, Predicate<T> keep) {
        return items.stream().filter(keep).collect(Collectors.toList());
    }

    /** Paths of the SportApiService members added when the presenters' calls were reviewed, and feedback. */
    void reviewRoutes() {
        // the dynamic detail page: shares to other platforms, its comment count, liking a comment
        routes.put("moments/gotoShare", c -> {
            JsonObject dynamic = find("dynamics", "dynamicId", c.s("dynamicId"));
            if (dynamic == null) {
                throw new Fail("No such dynamic");
            }
            dynamic.addProperty("shareCount", num(dynamic, "shareCount") + 1);
            return "Shared";
        });
        routes.put("moments/getCommentCount", c -> {
            JsonObject dynamic = find("dynamics", "dynamicId", c.s("dynamicId"));
            if (dynamic == null) {
                throw new Fail("No such dynamic");
            }
            return String.valueOf(num(dynamic, "commentCount"));
        });
        routes.put("moments/gotoCommentLike", c -> {
            String me = str(c.me(), "userId");
            JsonObject comment = find("comments", "commentId", c.s("commentId"));
            if (comment == null) {
                throw new Fail("No such comment");
            }
            JsonArray likes = comment.has("likeUserIds") ? comment.getAsJsonArray("likeUserIds") : new JsonArray();
            boolean liked = likes.remove(new JsonPrimitive(me));
            if (!liked) {
                likes.add(me);
            }
            comment.add("likeUserIds", likes);
            return liked ? "Like removed" : "Liked";
        });
        // a report, with or without the reason and the kind of what is reported
        routes.put("moments/gotoReport", c -> {
            if (c.s("reportId").isEmpty()) {
                throw new Fail("Nothing to report");
            }
            all("reports").add(obj("reportId", c.s("reportId"), "content", c.s("content"), "type", c.i("type"),
                    "userId", str(c.me(), "userId")));
            return "Reported, thank you";
        });
        // the venue detail page: a collected venue is taken out of the user's venues again
        routes.put("gym/cancelCollection", c -> {
            JsonArray venues = c.me().getAsJsonArray("venueIds");
            if (venues == null || !venues.remove(new JsonPrimitive(c.s("sUserId")))) {
                throw new Fail("This venue is not collected");
            }
            return "Collection cancelled";
        });
        // the feedback screen, which now posts here rather than creating a run
        routes.put("personal/addFeedback", c -> {
            if (c.s("content").trim().isEmpty()) {
                throw new Fail("Please enter the content");
            }
            all("feedback").add(obj("userId", str(c.me(), "userId"), "content", c.s("content"),
                    "wxNumber", c.s("wxNumber"), "urls", c.s("urls")));
            return "Thank you for your feedback";
        });
    }
}
