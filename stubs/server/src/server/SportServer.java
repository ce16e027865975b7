/*
 * Stand-in for the app's backend (api.ApiClient's base URL, the upload host and WeChat's sign-in
 * API in api.SportApiService), because none of them can be had. A JDK com.sun.net.httpserver
 * server that answers SportApiService's paths in the app's envelope (status "success" or "error",
 * message, result) from an in-memory store seeded from seed.json beside this file. Lists page with
 * the pageStart/pageTotal the app sends; sign-in checks stored users and the SMS code it logged.
 * Start: java -cp <gson jar>:<zxing core jar> stubs/server/src/server/SportServer.java [port] [seed file]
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

import java.io.ByteArrayOutputStream;
import java.io.IOException;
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

/**
 * Answers the app's API paths from an in-memory store and also stands in for WeChat's OAuth
 * sign-in service (the sns/ paths) and, through aliPay/goToenroll, for the payment parameters the
 * Alipay and WeChat Pay clients take; the comments below mark where those answers differ from the
 * real services.
 */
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
        /** The request's body and content type; a route answering bytes sets type to theirs. */
        byte[] body;
        String type;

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
        detailPageAndFeedbackRoutes();
        personalScreenRoutes();
        personalMoreRoutes();
        friendsScreenRoutes();
        runningAndUploadRoutes();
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
            // dynamics the user is not interested in (home/gotoUnlikeThis) are left out
            return page(c, map(filter(seen(all("dynamics"), c.user), d -> type == 1 ? num(d, "isVideo") == 1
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
            details.addProperty("followCount", String.valueOf(ids(me, "followUserIds").size()));
            details.addProperty("followUserCount", String.valueOf(fans(me).size()));
            details.addProperty("dynamicCount", String.valueOf(filter(all("dynamics"),
                    d -> str(d, "userId").equals(str(me, "userId"))).size()));
            return details;
        });
        // the new-user tasks, each finished or not for the user
        routes.put("personal/getNewUserTaskList", c -> {
            String me = str(c.me(), "userId");
            return map(all("newTasks"), t -> obj("title", str(t, "title"), "content", str(t, "content"),
                    "reward", num(t, "reward"), "finishStatus", ids(t, "finishedBy").contains(me) ? 1 : 0));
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
            // Any non-empty code is accepted, and appid, secret and grant_type are never read,
            // unlike WeChat's service, which checks all of them and accepts each code only once
            // and only for a short time; here the same code can be sent again and always gives the
            // same openid, since the openid is derived from the code's hash.
            if (c.s("code").isEmpty()) {
                throw new Fail("invalid code");
            }
            String token = UUID.randomUUID().toString(), openid = "wx" + Integer.toHexString(c.s("code").hashCode());
            wechatTokens.put(token, openid);
            // WeChat's answer also carries a refresh_token (and can carry a unionid); this one has
            // neither, and the token kept in wechatTokens never lapses, although expires_in says
            // 7200 seconds.
            return obj("access_token", token, "expires_in", 7200, "openid", openid, "scope", "snsapi_userinfo");
        });
        routes.put("sns/userinfo", c -> {
            String openid = wechatTokens.get(c.s("access_token"));
            if (openid == null || !openid.equals(c.s("openid"))) {
                throw new Fail("invalid access_token");
            }
            JsonObject known = find("users", "openid", openid);
            // City, province and country are always empty, and there is no privilege array, which
            // WeChat's userinfo answer includes; for an openid that no stored user has, the
            // nickname is made from the openid, headimgurl is empty and sex is 0.
            return obj("openid", openid, "nickname", known == null ? "WeChat " + openid : str(known, "userName"),
                    "headimgurl", str(known, "avatarUrl"), "sex", num(known, "sex"), "city", "", "province", "",
                    "country", "");
        });
        homeScreenRoutes();
        venueScreenRoutes();
        venueMoreRoutes();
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
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = exchange.getRequestBody().read(buffer)) > 0; ) {
            raw.write(buffer, 0, n);
        }
        call.body = raw.toByteArray();
        call.type = exchange.getRequestHeaders().getFirst("Content-Type");
        String body = call.type != null && call.type.startsWith("multipart/") ? "" : new String(call.body, StandardCharsets.UTF_8);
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
        byte[] file = null;
        try {
            if (route == null) {
                code = 404;
                throw new Fail("No such path: " + path);
            }
            Object result = route.answer(call);
            file = result instanceof byte[] ? (byte[]) result : null;
            answer = file != null ? null : bare ? (JsonObject) result : result instanceof String ? envelope("success", (String) result, null)
                    : envelope("success", "ok", GSON.toJsonTree(result));
        } catch (Fail | RuntimeException e) {
            code = e instanceof Fail ? code : 500;
            System.err.println("stand-in server: " + path + ": " + e);
            // Under sns/, every failure answers errcode 40029, WeChat's code for an invalid OAuth
            // code; this holds for a bad access_token, an unknown sns/ path and a thrown
            // RuntimeException alike, whereas WeChat gives other codes for other errors.
            answer = bare ? obj("errcode", 40029, "errmsg", e.getMessage()) : envelope("error", e.getMessage(), null);
        }
        byte[] bytes = file != null ? file : GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", file != null ? call.type : "application/json; charset=utf-8");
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

    /** Likes a comment of list for the user, or takes the like back if it was there. */
    private Route commentLike(String list) {
        return c -> {
            String me = str(c.me(), "userId");
            JsonObject comment = find(list, "commentId", c.s("commentId"));
            if (comment == null) {
                throw new Fail("No such comment");
            }
            return like(comment, me);
        };
    }

    /** Likes record for the user, or takes the like back if it was there. */
    private static String like(JsonObject record, String userId) {
        JsonArray likes = record.has("likeUserIds") ? record.getAsJsonArray("likeUserIds") : new JsonArray();
        boolean liked = likes.remove(new JsonPrimitive(userId));
        if (!liked) {
            likes.add(userId);
        }
        record.add("likeUserIds", likes);
        return liked ? "Like removed" : "Liked";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new java.util.Date());
    }

    private String nextId(String prefix) {
        return prefix + ++lastId;
    }

    /** One page of list, as bean.BaseData reads it: pageStart counts from 1, pageTotal is its size. */
    private static JsonObject page(Call c, List<JsonObject> list) {
        int size = Math.max(c.i("pageTotal"), 1), from = Math.min(Math.max(c.i("pageStart") - 1, 0) * size, list.size());
        return obj("data", list.subList(from, Math.min(from + size, list.size())));
    }

    /** One page of list as shown, with pageCount: how many in all. */
    private static JsonObject counted(Call c, List<JsonObject> list, Function<JsonObject, JsonObject> shown) {
        JsonObject out = page(c, map(list, shown));
        out.addProperty("pageCount", list.size());
        return out;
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

    /** The dynamics not hidden from viewer (home/gotoUnlikeThis). */
    private List<JsonObject> seen(List<JsonObject> dynamics, JsonObject viewer) {
        Set<String> hidden = all("unlikes").stream().filter(u -> str(u, "userId").equals(str(viewer, "userId")))
                .map(u -> str(u, "currId")).collect(Collectors.toSet());
        return filter(dynamics, d -> !hidden.contains(str(d, "dynamicId")));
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

    /** Paths for the dynamic and venue detail pages (sharing, comment count, comment like, report, cancelling a venue collection), and feedback. */
    void detailPageAndFeedbackRoutes() {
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
        routes.put("moments/gotoCommentLike", commentLike("comments"));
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
        // the feedback screen posts here; a feedback is stored, not a run
        routes.put("personal/addFeedback", c -> {
            if (c.s("content").trim().isEmpty()) {
                throw new Fail("Please enter the content");
            }
            all("feedback").add(obj("userId", str(c.me(), "userId"), "content", c.s("content"),
                    "wxNumber", c.s("wxNumber"), "urls", c.s("urls")));
            return "Thank you for your feedback";
        });
    }

    // the home screens: ranking lists, activities, search and daily questions

    void homeScreenRoutes() {
        /** The home screens' records as their beans read them. */
        class Home {
            boolean joined(JsonObject user, JsonObject activity) {
                return all("signUps").stream().anyMatch(j -> str(j, "userId").equals(str(user, "userId"))
                        && str(j, "activityId").equals(str(activity, "id")));
            }

            /** What a search finds of one kind (1 questions, 2 activities, 3 topics), as the search beans read it. */
            List<JsonObject> found(Call c, int type) {
                String key = c.s("searchKey").trim();
                Predicate<JsonObject> hit = r -> !key.isEmpty() && (str(r, "title").contains(key) || str(r, "name").contains(key)
                        || str(r, "content").contains(key));
                if (type == 1) {
                    return map(filter(all("questions"), hit), this::question);
                } else if (type == 2) {
                    return map(filter(all("uactivities"), hit), a -> {
                        JsonObject out = hactivity(a);
                        return obj("uActivityId", str(a, "id"), "title", str(a, "title"), "nick_name", str(out, "authorName"),
                                "day", num(out, "day"), "hour", num(out, "hour"));
                    });
                }
                return type == 3 ? map(filter(all("topics"), hit), SportServer.this::authored) : new ArrayList<>();
            }

            List<JsonObject> first(List<JsonObject> list, int count) {
                return list.subList(0, Math.min(count, list.size()));
            }

            /** A daily question with the days since it was asked. */
            JsonObject question(JsonObject question) {
                long days;
                try {
                    days = (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT)
                            .parse(str(question, "createTime")).getTime()) / 86400000;
                } catch (ParseException e) {
                    days = 0;
                }
                return with(question, "day", new JsonPrimitive(Math.max(days, 0)));
            }

            /** Stores what user said (a comment on a question or a reply to one) with the fields given. */
            JsonObject said(JsonObject user, String content, JsonObject fields) throws Fail {
                if (content.trim().isEmpty()) {
                    throw new Fail("Please enter the content");
                }
                JsonObject record = fields.deepCopy();
                record.addProperty("commentId", nextId("qc"));
                record.addProperty("userId", str(user, "userId"));
                record.addProperty("content", content);
                record.addProperty("createTime", now());
                record.add("likeUserIds", new JsonArray());
                all("questionComments").add(0, record);
                return record;
            }

            /** A comment on a question with its author, likes and replies, as viewer (null: nobody) sees it. */
            JsonObject comment(JsonObject comment, JsonObject viewer) {
                List<JsonObject> replies = filter(all("questionComments"), q -> str(q, "parentId").equals(str(comment, "commentId")));
                JsonObject out = reply(comment);
                out.addProperty("likeCount", ids(comment, "likeUserIds").size());
                out.addProperty("isLike", viewer != null && ids(comment, "likeUserIds").contains(str(viewer, "userId")) ? 1 : 0);
                out.addProperty("replyCount", replies.size());
                out.add("replyList", GSON.toJsonTree(map(first(replies, 3), this::reply)));
                return out;
            }

            /** A reply (or the common part of a comment) with its author's and the replied-to user's names. */
            JsonObject reply(JsonObject reply) {
                JsonObject author = find("users", "userId", str(reply, "userId"));
                JsonObject out = with(reply, "userName", str(author, "userName"));
                out.remove("likeUserIds");
                out.addProperty("avatarUrl", str(author, "avatarUrl"));
                out.addProperty("userParentName", str(find("users", "userId", str(reply, "userParentId")), "userName"));
                return out;
            }

            /** A user's line in a ranking list, as bean.home.RankListData.Rank reads it. */
            JsonObject rank(JsonObject user, double value, String no, int type) {
                return obj("userId", str(user, "userId"), "avatarUrl", str(user, "avatarUrl"), "userName", str(user, "userName"),
                        "gradeName", str(user, "grade"), "no", no,
                        "value", type == 1 ? String.format(Locale.ROOT, "%.2f", value) : String.valueOf((long) value));
            }
        }
        Home home = new Home();

        // type 0 ranks the likes each user's dynamics got, type 1 the km each user ran; dayType 0
        // is today, 1 this month, 2 all time; pageStart 0 asks for the whole list
        routes.put("personal/getRankList", c -> {
            JsonObject me = c.me();
            String since = c.i("dayType") == 2 ? "" : new SimpleDateFormat(c.i("dayType") == 0 ? "yyyy-MM-dd" : "yyyy-MM",
                    Locale.ROOT).format(new java.util.Date());
            Map<String, Double> values = new HashMap<>();
            if (c.i("type") == 1) {
                all("runs").stream().filter(r -> str(r, "crateTime").startsWith(since))
                        .forEach(r -> values.merge(str(r, "userId"), Double.parseDouble(str(r, "totalMileage")), Double::sum));
            } else {
                all("dynamics").stream().filter(d -> str(d, "createTime").startsWith(since))
                        .forEach(d -> values.merge(str(d, "userId"), (double) ids(d, "likeUserIds").size(), Double::sum));
            }
            List<JsonObject> ranked = filter(all("users"), u -> values.getOrDefault(str(u, "userId"), 0.0) > 0);
            ranked.sort(Comparator.comparingDouble(u -> -values.get(str(u, "userId"))));
            List<JsonObject> ranks = new ArrayList<>();
            JsonObject mine = null;
            for (JsonObject u : ranked) {
                ranks.add(home.rank(u, values.get(str(u, "userId")), String.valueOf(ranks.size() + 1), c.i("type")));
                mine = u == me ? ranks.get(ranks.size() - 1) : mine;
            }
            return obj("rankList", c.i("pageStart") < 1 ? obj("data", ranks) : page(c, ranks),
                    "myRank", mine != null ? mine : home.rank(me, 0.0, "-", c.i("type")));
        });
        routes.put("personal/getshareData", c -> obj("h5Url", url() + "h5/share?forwardType=" + c.i("forwardType")
                + "&generalId=" + c.s("generalId") + "&linkType=" + c.i("linkType") + "&linkDayType=" + c.i("linkDayType")));
        // an activity's details (the extra fields of uactivityDetails joined by id) and joining it
        routes.put("home/uactivityDetails", c -> {
            JsonObject activity = find("uactivities", "id", c.s("uactivityId"));
            if (activity == null) {
                throw new Fail("No such activity");
            }
            JsonObject out = hactivity(activity), extra = find("uactivityDetails", "id", str(activity, "id"));
            for (String field : new String[]{"endTime", "address", "mileage", "details"}) {
                out.addProperty(field, str(extra, field));
            }
            out.addProperty("uactivity", str(activity, "id"));
            out.addProperty("byName", str(out, "authorName"));
            out.addProperty("status", c.user != null && home.joined(c.user, activity) ? 1 : 0);
            out.addProperty("userJoinNum", filter(all("signUps"), j -> str(j, "activityId").equals(str(activity, "id"))).size());
            return out;
        });
        routes.put("home/joinUactivity", c -> {
            JsonObject activity = find("uactivities", "id", c.s("uactivityId"));
            if (activity == null) {
                throw new Fail("No such activity");
            }
            if (home.joined(c.me(), activity)) {
                throw new Fail("You have already joined this activity");
            }
            all("signUps").add(obj("userId", str(c.me(), "userId"), "activityId", str(activity, "id")));
            return "Joined";
        });
        // search: the first three of each kind, then more of one kind (1 questions, 2 activities, 3 topics)
        routes.put("home/search", c -> obj("dailyResult", home.first(home.found(c, 1), 3), "uActivityResult", home.first(home.found(c, 2), 3),
                "topicResult", home.first(home.found(c, 3), 3)));
        routes.put("home/searchMore", c -> page(c, home.found(c, c.i("type"))));
        // daily questions: the question (read once more), recommendations, comments and their replies
        routes.put("home/dailyQuestion", c -> {
            JsonObject question = c.s("questionId").isEmpty() ? all("questions").stream().findFirst().orElse(null)
                    : find("questions", "questionId", c.s("questionId"));
            if (question == null) {
                throw new Fail("No such question");
            }
            question.addProperty("seeNumber", num(question, "seeNumber") + 1);
            return obj("questionId", str(question, "questionId"), "title", str(question, "title"),
                    "content", str(question, "content"), "pic", str(question, "pic"), "createTime", str(question, "createTime"));
        });
        routes.put("home/dailyRecommend", c -> page(c, map(all("questions"), home::question)));
        routes.put("home/getQuestionCommentList", c -> {
            List<JsonObject> comments = filter(all("questionComments"), q -> str(q, "questionId").equals(c.s("questionId"))
                    && str(q, "parentId").isEmpty() && (c.i("type") == 1 || !ids(q, "likeUserIds").isEmpty()));
            if (c.i("type") == 0) {
                comments.sort(Comparator.comparingInt(q -> -ids(q, "likeUserIds").size()));
            }
            return counted(c, comments, q -> home.comment(q, c.user));
        });
        routes.put("home/gotoCommentQuestion", c -> {
            JsonObject me = c.me();
            if (find("questions", "questionId", c.s("questionId")) == null) {
                throw new Fail("No such question");
            }
            return home.comment(home.said(me, c.s("content"), obj("questionId", c.s("questionId"), "parentId", "")), me);
        });
        routes.put("home/gotoQuestionCommentLike", commentLike("questionComments"));
        routes.put("home/gotoReplyQuestionComment", c -> {
            JsonObject me = c.me(), to = find("questionComments", "commentId", c.s("commentId"));
            if (to == null) {
                throw new Fail("No such comment");
            }
            String top = str(to, "parentId").isEmpty() ? str(to, "commentId") : str(to, "parentId");
            return home.reply(home.said(me, c.s("content"), obj("questionId", str(to, "questionId"), "parentId", top,
                    "userParentId", c.s("userParentId"), "level", top.equals(str(to, "commentId")) ? 1 : 2)));
        });
        routes.put("home/getReplyQuestionCommentList", c -> {
            List<JsonObject> replies = filter(all("questionComments"), q -> str(q, "parentId").equals(c.s("commentId"))
                    && !c.s("commentId").isEmpty());
            return counted(c, replies, home::reply);
        });
    }

    /** Paths of the personal area's screens: own details and labels, follows and fans, own dynamics, activities, messages, runs, venues and bound accounts. */
    void personalScreenRoutes() {
        // one detail of the user's own, the type naming which (5, the hobbies, goes through clickHobbyTab)
        String[] details = {null, null, null, "userName", "sex", null, "birthday", "address", "school", "height", "weight", "introduction"};
        routes.put("personal/updateUserDetail", c -> {
            JsonObject me = c.me();
            int type = c.i("type");
            String content = c.s("content").trim();
            if (type < 0 || type >= details.length || details[type] == null) {
                throw new Fail("This detail can't be changed here");
            }
            if (content.isEmpty()) {
                throw new Fail("Please enter the content");
            }
            if (type == 4) {
                me.addProperty("sex", c.i("content"));
            } else {
                me.addProperty(details[type], content);
            }
            return "Saved";
        });
        routes.put("personal/getUserBindNumber", c -> {
            JsonObject me = c.me();
            return obj("phone", str(me, "phone"), "wxName", str(me, "openid").isEmpty() ? "" : str(me, "userName"),
                    "wbName", str(me, "wbName"), "qq", str(me, "qq"));
        });
        // interest labels: the common ones and the user's own, marked when among the user's hobbies
        routes.put("personal/getHobbyTab", c -> {
            JsonObject me = c.me();
            List<String> hobbies = java.util.Arrays.asList(str(me, "hobby").split(","));
            return page(c, map(filter(all("hobbyTags"), t -> str(t, "userId").isEmpty() || str(t, "userId").equals(str(me, "userId"))),
                    t -> obj("id", str(t, "id"), "name", str(t, "name"), "isMy", hobbies.contains(str(t, "name")) ? 1 : 0)));
        });
        routes.put("personal/addHobbyTab", c -> {
            JsonObject me = c.me();
            String name = c.s("hobby").trim();
            if (name.isEmpty()) {
                throw new Fail("Please enter your label");
            }
            if (!filter(all("hobbyTags"), t -> str(t, "name").equals(name)
                    && (str(t, "userId").isEmpty() || str(t, "userId").equals(str(me, "userId")))).isEmpty()) {
                throw new Fail("This label already exists");
            }
            all("hobbyTags").add(obj("id", nextId("h"), "name", name, "userId", str(me, "userId")));
            return "Label added";
        });
        routes.put("personal/clickHobbyTab", c -> {
            JsonObject me = c.me();
            List<String> names = new ArrayList<>();
            for (String id : c.s("hobbyId").split(",")) {
                JsonObject tag = find("hobbyTags", "id", id);
                if (tag == null) {
                    throw new Fail("No such label");
                }
                names.add(str(tag, "name"));
            }
            me.addProperty("hobby", String.join(",", names));
            return "Saved";
        });
        // follows and fans: a fan followed back, fans removed, follows cancelled (userIds: a JSON array)
        routes.put("moments/followUser", c -> {
            JsonObject me = c.me(), other = find("users", "userId", c.s("userId"));
            if (other == null || other == me) {
                throw new Fail("No such user");
            }
            if (follows(me, other)) {
                throw new Fail("Already followed");
            }
            me.getAsJsonArray("followUserIds").add(str(other, "userId"));
            return "Followed";
        });
        routes.put("personal/toDefriendUser", c -> {
            JsonPrimitive me = new JsonPrimitive(str(c.me(), "userId"));
            for (JsonElement id : JsonParser.parseString(c.s("userIds")).getAsJsonArray()) {
                JsonObject fan = find("users", "userId", id.getAsString());
                if (fan != null && fan.has("followUserIds")) {
                    fan.getAsJsonArray("followUserIds").remove(me);
                }
            }
            return "Removed";
        });
        routes.put("personal/cancelFollowUsers", c -> {
            JsonArray followed = c.me().getAsJsonArray("followUserIds");
            for (JsonElement id : JsonParser.parseString(c.s("userIds")).getAsJsonArray()) {
                followed.remove(id);
            }
            return "Unfollowed";
        });
        // the user's own dynamics (pageCount: how many in all), liking one, deleting one
        routes.put("personal/getMyDynamic", c -> {
            JsonObject me = c.me();
            List<JsonObject> mine = filter(all("dynamics"), d -> str(d, "userId").equals(str(me, "userId")));
            return counted(c, mine, d -> dynamic(d, me));
        });
        routes.put("moments/gotoLike", c -> {
            String me = str(c.me(), "userId");
            JsonObject dynamic = find("dynamics", "dynamicId", c.s("dynamicId"));
            if (dynamic == null) {
                throw new Fail("No such dynamic");
            }
            return like(dynamic, me);
        });
        routes.put("moments/deleteDynamic", c -> {
            JsonObject dynamic = find("dynamics", "dynamicId", c.s("dynamicId"));
            if (dynamic == null || !str(dynamic, "userId").equals(str(c.me(), "userId"))) {
                throw new Fail("No such dynamic of yours");
            }
            all("dynamics").remove(dynamic);
            return "Deleted";
        });
        // activities the user signed up for: status 0 those still to come, 1 those over
        Function<String, Route> signedUp = list -> c -> {
            String me = str(c.me(), "userId");
            String now = now();
            List<JsonObject> mine = filter(all(list), a -> !filter(all("signUps"), s -> str(s, "userId").equals(me)
                    && str(s, "activityId").equals(str(a, "id"))).isEmpty()
                    && (str(a, "startTime").compareTo(now) < 0) == (c.i("status") == 1));
            return page(c, map(mine, a -> obj("id", str(a, "id"), "pic", str(a, "pic"), "title", str(a, "title"),
                    "timeMsg", str(a, "startTime"), "authorName", list.equals("vactivities")
                            ? str(find("venues", "suserId", str(a, "suserId")), "venueName")
                            : str(find("users", "userId", str(a, "userId")), "userName"))));
        };
        routes.put("run/myRunList", signedUp.apply("uactivities"));
        routes.put("personal/getMySuActivityList", signedUp.apply("vactivities"));
        // messages to the user: the latest from each sender, then all from one sender
        routes.put("personal/getMyMessage", c -> {
            String me = str(c.me(), "userId");
            Map<String, JsonObject> latest = new java.util.LinkedHashMap<>();
            List<JsonObject> mine = filter(all("messages"), m -> str(m, "userId").equals(me));
            mine.sort(Comparator.comparing((JsonObject m) -> str(m, "create_time")).reversed());
            for (JsonObject m : mine) {
                latest.putIfAbsent(str(m, "sUserId"), m);
            }
            return page(c, map(latest.values(), m -> obj("sUserId", str(m, "sUserId"), "name", str(m, "name"),
                    "pic", str(m, "pic"), "msg", str(m, "msg"), "typeMsg", str(m, "typeMsg"), "create_time", str(m, "create_time"))));
        });
        routes.put("personal/getMyMessageDetail", c -> {
            String me = str(c.me(), "userId");
            List<JsonObject> from = filter(all("messages"), m -> str(m, "userId").equals(me) && str(m, "sUserId").equals(c.s("sUserId")));
            from.sort(Comparator.comparing((JsonObject m) -> str(m, "create_time")).reversed());
            return page(c, map(from, m -> {
                JsonObject out = m.deepCopy();
                out.remove("userId");
                return out;
            }));
        });
        // runs: the totals of all the user's runs and the runs of one day (yyyy-MM-dd; none given: the latest run's)
        routes.put("personal/getMyRunData", c -> {
            String me = str(c.me(), "userId");
            List<JsonObject> runs = filter(all("runs"), r -> str(r, "userId").equals(me));
            String date = !c.s("selectDate").isEmpty() ? c.s("selectDate") : runs.isEmpty() ? "" : str(runs.get(0), "crateTime").substring(0, 10);
            List<JsonObject> ofDay = filter(runs, r -> str(r, "crateTime").startsWith(date));
            float dayKm = 0, allKm = 0, allKcal = 0;
            for (JsonObject r : ofDay) {
                dayKm += Float.parseFloat(str(r, "totalMileage"));
            }
            for (JsonObject r : runs) {
                allKm += Float.parseFloat(str(r, "totalMileage"));
                allKcal += Float.parseFloat(str(r, "kcal"));
            }
            JsonObject out = obj("selectDate", date, "thisTotalM", dayKm, "allMileage", allKm, "allKcal", allKcal,
                    "allFinish", runs.size(), "allDay", runs.stream().map(r -> str(r, "crateTime").substring(0, 10)).distinct().count());
            // the kilometres and kilocalories as the two decimals they are kept in, not a float sum's tail
            for (String field : new String[] {"thisTotalM", "allMileage", "allKcal"}) {
                out.addProperty(field, new java.math.BigDecimal(out.get(field).getAsString()).setScale(2, java.math.RoundingMode.HALF_UP));
            }
            out.add("runData", page(c, map(ofDay, r -> {
                JsonObject run = r.deepCopy();
                run.remove("userId");
                run.addProperty("day", str(r, "crateTime").substring(8, 10));
                run.addProperty("dayMsg", str(r, "crateTime").substring(11, 16));
                return run;
            })));
            return out;
        });
        // venues the user follows, taken off (venueJson: a JSON array of venueId and memType)
        routes.put("personal/deleteMyVenue", c -> {
            JsonArray mine = c.me().getAsJsonArray("venueIds");
            for (JsonElement venue : JsonParser.parseString(c.s("venueJson")).getAsJsonArray()) {
                mine.remove(venue.getAsJsonObject().get("venueId"));
            }
            return "Deleted";
        });
    }

    /**
     * The venue screens: venue search, coaches, notices, introduction, sign-up (into signUps) and
     * payment of courses, venue activities and places (the places' booking page, whose link comes from
     * personal/getshareData), and the applications to join a venue or to settle one in. Payment is
     * confirmed only by the payment services, so an order that costs money stays unpaid here.
     */
    void venueScreenRoutes() {
        routes.put("gym/searchSUser", c -> page(c, near(filter(all("venues"),
                v -> str(v, "venueName").contains(c.s("searchValue")) || str(v, "oneintroduce").contains(c.s("searchValue"))),
                c.s("coordinate"))));
        routes.put("gym/coach", c -> filter(all("coaches"), k -> str(k, "suserId").equals(c.s("sUserId"))));
        routes.put("gym/coachDetails", c -> {
            JsonObject coach = find("coaches", "coachId", c.s("coachId"));
            if (coach == null) {
                throw new Fail("No such coach");
            }
            return coach;
        });
        routes.put("gym/notice", c -> page(c, filter(all("notices"), n -> str(n, "suserId").equals(c.s("sUserId")))));
        routes.put("gym/noticeDetails", c -> {
            JsonObject notice = find("notices", "noticeId", c.s("noticeId"));
            if (notice == null) {
                throw new Fail("No such notice");
            }
            return new JsonPrimitive(str(notice, "content"));
        });
        routes.put("gym/suserIntroduce", c -> {
            JsonObject introduction = find("venueIntroductions", "suserId", c.s("sUserId"));
            if (introduction == null) {
                throw new Fail("No such venue");
            }
            return new JsonPrimitive(str(introduction, "content"));
        });
        // a venue's booking page (forwardType 12, from personal/getshareData): its places, each time
        // slot a button that books it through the app's bridge (android.androidReserve)
        routes.put("h5/share", c -> {
            if (c.i("forwardType") != 12 || find("venues", "suserId", c.s("generalId")) == null) {
                throw new Fail("No such page");
            }
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>");
            for (JsonObject place : filter(all("places"), p -> str(p, "suserId").equals(c.s("generalId")))) {
                html.append("<h3>").append(str(place, "name")).append(" ").append(str(place, "price")).append("</h3>");
                for (JsonElement slot : place.getAsJsonArray("slots")) {
                    String start = str(slot.getAsJsonObject(), "start"), end = str(slot.getAsJsonObject(), "end");
                    html.append(String.format("<button onclick=\"android.androidReserve('%s', '%s', '%s', %s)\">%s - %s</button>",
                            str(place, "placeId"), start, end, str(place, "price"), start, end));
                }
            }
            c.type = "text/html; charset=utf-8";
            return html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
        });
        // orderType 0: a course, 1: a place (booked on the venue's page above), 2: a venue activity;
        // paytype 1: Alipay, 0: WeChat
        routes.put("aliPay/goToenroll", c -> {
            JsonObject me = c.me(), order = JsonParser.parseString(c.s("orderPayDtoJson")).getAsJsonObject();
            int type = num(order, "orderType");
            JsonObject item = type == 0 ? find("courses", "courseId", str(order, "currencyId"))
                    : type == 1 ? find("places", "placeId", str(order, "currencyId"))
                    : type == 2 ? find("vactivities", "activityId", str(order, "currencyId")) : null;
            if (item == null) {
                throw new Fail("No such activity");
            }
            List<JsonObject> joined = filter(all("signUps"), j -> str(j, "activityId").equals(str(order, "currencyId")));
            if (joined.stream().anyMatch(j -> str(j, "userId").equals(str(me, "userId")))) {
                throw new Fail("You have already signed up");
            }
            if (num(item, "number") > 0 && joined.size() >= num(item, "number")) {
                throw new Fail("No places left");
            }
            float price = item.get("price").getAsFloat();
            String orderNum = nextId("o");
            order.addProperty("orderNum", orderNum);
            order.addProperty("userId", str(me, "userId"));
            order.addProperty("price", price);
            order.addProperty("status", price == 0 ? "paid" : "unpaid");
            all("orders").add(0, order);
            if (price == 0) {
                all("signUps").add(obj("userId", str(me, "userId"), "activityId", str(order, "currencyId")));
                return "Signed up";
            }
            if (num(order, "paytype") == 1) {
                // The order string holds only out_trade_no, total_amount and subject, with no
                // signature; the string the Alipay SDK takes also carries the app id and a sign
                // among other fields, so Alipay does not accept this one for a payment.
                return obj("orderNum", orderNum, "data", String.format(Locale.ROOT,
                        "out_trade_no=%s&total_amount=%.2f&subject=%s", orderNum, price, str(item, type == 1 ? "name" : "title")));
            }
            String nonce = UUID.randomUUID().toString().replace("-", "");
            // appid is a fixed placeholder, mch_id is empty, prepay_id was never issued by WeChat
            // Pay, and paySign is a Java hash of orderNum and nonce rather than the signature
            // WeChat Pay checks over the payment parameters; a payment started with these fails at
            // WeChat Pay, and the order stays unpaid.
            return obj("orderNum", orderNum, "appid", "WECHAT_APP_ID_PLACEHOLDER", "mch_id", "", "prepay_id",
                    "prepay" + orderNum, "nonce_str", nonce, "timeStamp", String.valueOf(System.currentTimeMillis() / 1000),
                    "paySign", Integer.toHexString((orderNum + nonce).hashCode()));
        });
        routes.put("aliPay/checkAlipay", c -> {
            JsonObject order = find("orders", "orderNum", c.s("orderNum"));
            if (order == null || !str(order, "userId").equals(str(c.me(), "userId"))) {
                throw new Fail("No such order");
            }
            if (!str(order, "status").equals("paid")) {
                throw new Fail("The order has not been paid");
            }
            return "Paid";
        });
        routes.put("gym/addUApply", c -> {
            String userId = str(c.me(), "userId");
            if (find("venues", "suserId", c.s("sUserId")) == null) {
                throw new Fail("No such venue");
            }
            if (!filter(all("memberApplies"), a -> str(a, "suserId").equals(c.s("sUserId"))
                    && str(a, "userId").equals(userId)).isEmpty()) {
                throw new Fail("You have already applied");
            }
            all("memberApplies").add(obj("applyId", nextId("ma"), "userId", userId, "suserId", c.s("sUserId"),
                    "picId", c.s("picId"), "member", JsonParser.parseString(c.s("uApplyJson"))));
            return "Application submitted";
        });
        routes.put("gym/addVenueApply", c -> {
            all("venueApplies").add(obj("applyId", nextId("sa"), "userId", str(c.me(), "userId"),
                    "venue", JsonParser.parseString(c.s("venueApplyJson")), "businessPicId", c.s("businessPicId"),
                    "idCardPicAId", c.s("idCardPicAId"), "idCardPicBId", c.s("idCardPicBId")));
            return "Submitted for review";
        });
        routes.put("venueType/select", c -> obj("data", all("venueTypes")));
    }

    /**
     * The rest of the personal area: sign-in once a day (signIns), its reward added to the user's
     * liveness (livenessLog), the level that liveness reaches (levels), the healthy tree grown by
     * the kcal of the week's runs (healthyTrees), the QR code, a new phone checked against the SMS
     * code sent to it, and the texts of personalTexts and agreements.
     */
    void personalMoreRoutes() {
        class Mine {
            /** The named fields of the text stored under key. */
            JsonObject text(String key, String... fields) throws Fail {
                JsonObject text = find("personalTexts", "key", key), out = new JsonObject();
                if (text == null) {
                    throw new Fail("No such text");
                }
                for (String field : fields) {
                    out.add(field, text.get(field));
                }
                return out;
            }

            Set<String> signedDays(JsonObject user) {
                return new HashSet<>(map(filter(all("signIns"), s -> str(s, "userId").equals(str(user, "userId"))), s -> str(s, "date")));
            }

            /** The counts as bean.personal.MySignIn reads them: days signed in a row up to today (or up to yesterday, today still open) and in all. */
            JsonObject signIn(JsonObject user, int reward) {
                Set<String> days = signedDays(user);
                java.time.LocalDate today = java.time.LocalDate.now();
                int row = 0;
                for (java.time.LocalDate day = days.contains(today.toString()) ? today : today.minusDays(1); days.contains(day.toString()); day = day.minusDays(1)) {
                    row++;
                }
                return obj("allDay", row, "thisSignInDay", row == 0 ? 0 : (row - 1) % 7 + 1, "allSignInDay", days.size(), "reward", reward);
            }

            int liveness(JsonObject user) {
                return filter(all("livenessLog"), l -> str(l, "userId").equals(str(user, "userId"))).stream().mapToInt(l -> num(l, "value")).sum();
            }

            /** The index of the last of steps (rising in field) that value reaches. */
            int reached(List<JsonObject> steps, String field, int value) {
                int at = 0;
                while (at + 1 < steps.size() && num(steps.get(at + 1), field) <= value) {
                    at++;
                }
                return at;
            }

            /** The healthy value of the user's runs since a day (yyyy-MM-dd): their kcal over kcalPerValue. */
            int healthy(JsonObject user, String since) {
                double kcal = filter(all("runs"), r -> str(r, "userId").equals(str(user, "userId")) && str(r, "crateTime").compareTo(since) >= 0)
                        .stream().mapToDouble(r -> Double.parseDouble(str(r, "kcal"))).sum();
                return (int) (kcal / num(find("personalTexts", "key", "healthyExplain"), "kcalPerValue"));
            }

            /** The tree the week's healthy value grew, and the value the next one needs, as the tree beans read them. */
            JsonObject tree(JsonObject user) {
                List<JsonObject> trees = all("healthyTrees");
                int week = healthy(user, java.time.LocalDate.now().minusDays(6).toString()), at = reached(trees, "weekValue", week);
                JsonObject tree = trees.get(at);
                return obj("grade", num(tree, "grade"), "healthyWeekValue", week,
                        "upValue", num(trees.get(Math.min(at + 1, trees.size() - 1)), "weekValue"), "pic", str(tree, "pic"),
                        "introduction", str(tree, "introduction"), "language", str(tree, "language"));
            }
        }
        Mine mine = new Mine();

        routes.put("personal/getAboutUs", c -> mine.text("aboutUs", "content", "email", "picture", "wxNumber"));
        routes.put("personal/getAricle", c -> {
            JsonObject agreement = find("agreements", "type", c.s("type"));
            if (agreement == null) {
                throw new Fail("No such agreement");
            }
            return obj("content", str(agreement, "content"));
        });
        routes.put("personal/getsignInRule", c -> mine.text("signInRule", "content"));
        routes.put("personal/getGradeExplain", c -> mine.text("gradeExplain", "content"));
        routes.put("personal/getHeakthyExplain", c -> mine.text("healthyExplain", "healthyContent", "healthyRule"));
        routes.put("personal/getGradeReward", c -> map(filter(all("levels"), l -> !str(l, "reward").isEmpty()),
                l -> obj("k", "Lv" + num(l, "grade"), "val", str(l, "reward"))));
        routes.put("personal/getMyEncodePic", c -> {
            JsonObject me = c.me();
            return obj("avatarUrl", str(me, "avatarUrl"), "nickName", str(me, "userName"), "encode", str(me, "encodePic"));
        });
        // the level: liveness in the current level, and still to gain for the next
        routes.put("personal/getMyGrade", c -> {
            JsonObject me = c.me();
            List<JsonObject> levels = all("levels");
            int liveness = mine.liveness(me), at = mine.reached(levels, "liveness", liveness);
            JsonObject level = levels.get(at), next = levels.get(Math.min(at + 1, levels.size() - 1));
            return obj("grade", num(level, "grade"), "gradeLiveness", liveness - num(level, "liveness"),
                    "nextGradeLiveness", Math.max(num(next, "liveness") - liveness, 0), "allGrade", num(levels.get(levels.size() - 1), "grade"),
                    "nextGrade", num(next, "grade"), "nextGradeAllLiveness", num(next, "liveness") - num(level, "liveness"),
                    "content", str(level, "content"), "avatarUrl", str(me, "avatarUrl"));
        });
        routes.put("personal/getMyLiveness", c -> {
            JsonObject me = c.me();
            return obj("liveness", mine.liveness(me), "content", str(mine.text("liveness", "content"), "content"),
                    "taskCount", all("newTasks").size(), "finishCount", filter(all("newTasks"), t -> ids(t, "finishedBy").contains(str(me, "userId"))).size());
        });
        routes.put("personal/getMyHealthyTree", c -> {
            JsonObject me = c.me(), tree = mine.tree(me);
            return obj("grade", tree.get("grade"), "healthyWeekValue", tree.get("healthyWeekValue"), "upValue", tree.get("upValue"),
                    "avatarUrl", str(me, "avatarUrl"), "userName", str(me, "userName"));
        });
        routes.put("personal/getMyHealthyTreeDetail", c -> {
            JsonObject me = c.me(), tree = mine.tree(me);
            tree.remove("upValue");
            tree.addProperty("todayHealthyValue", mine.healthy(me, java.time.LocalDate.now().toString()));
            tree.add("rule", mine.text("healthyExplain", "healthyRule").get("healthyRule"));
            return tree;
        });
        // sign-in: once a day; day n of seven in a row earns the rule's reward times its n-th multiple, as liveness
        routes.put("personal/getMySignIn", c -> mine.signIn(c.me(), num(find("personalTexts", "key", "signInRule"), "reward")));
        routes.put("personal/jupeUserSignIn", c -> obj("status", mine.signedDays(c.me()).contains(java.time.LocalDate.now().toString()) ? 1 : 0));
        routes.put("personal/userSignIn", c -> {
            JsonObject me = c.me(), rule = find("personalTexts", "key", "signInRule");
            String today = java.time.LocalDate.now().toString();
            if (mine.signedDays(me).contains(today)) {
                throw new Fail("You have already signed in today");
            }
            all("signIns").add(obj("userId", str(me, "userId"), "date", today));
            JsonObject signIn = mine.signIn(me, 0);
            int reward = num(rule, "reward") * rule.getAsJsonArray("multiples").get(num(signIn, "thisSignInDay") - 1).getAsInt();
            signIn.addProperty("reward", reward);
            all("livenessLog").add(obj("userId", str(me, "userId"), "value", reward, "date", today, "from", "signIn"));
            me.addProperty("grade", "Lv" + num(all("levels").get(mine.reached(all("levels"), "liveness", mine.liveness(me))), "grade"));
            return signIn;
        });
        // a new phone: the SMS code sent to it and the user's password
        routes.put("personal/updatePhone", c -> {
            JsonObject me = c.me();
            if (find("users", "phone", c.s("phone")) != null) {
                throw new Fail("This phone number is already registered");
            }
            if (!c.s("password").isEmpty() && !c.s("password").equals(str(me, "password"))) {
                throw new Fail("Wrong password");
            }
            checkCode(c);
            me.addProperty("phone", c.s("phone"));
            return "The phone number has been changed";
        });
    }

    /**
     * More of the venue screens: a venue's details, banners, activities and courses (paged), the
     * details of one of them with the user's sign-up, following a venue (into the user's venueIds,
     * which personal/getMyVenue lists), messages the venue sends the user about an activity or a
     * course (into messages), and the people who joined a user activity.
     */
    void venueMoreRoutes() {
        /** A venue activity or course as the details beans read it, joined or not by viewer (null: nobody). */
        class Item {
            JsonObject details(JsonObject item, String id, JsonObject viewer) throws Fail {
                if (item == null) {
                    throw new Fail("No such activity");
                }
                List<JsonObject> joined = filter(all("signUps"), j -> str(j, "activityId").equals(id));
                JsonObject out = hactivity(item);
                out.addProperty("joinNumber", joined.size());
                out.addProperty("joinStatus", viewer != null && joined.stream()
                        .anyMatch(j -> str(j, "userId").equals(str(viewer, "userId"))) ? 1 : 0);
                out.addProperty("isPay", isPay(item));
                return out;
            }

            /** "1" for an item that costs money, "0" for a free one. */
            String isPay(JsonObject item) {
                return item.get("price").getAsFloat() > 0 ? "1" : "0";
            }
        }
        Item items = new Item();

        routes.put("gym/getSUserDetail", c -> {
            JsonObject venue = find("venues", "suserId", c.s("sUserId"));
            if (venue == null) {
                throw new Fail("No such venue");
            }
            return with(venue, "isCollect", new JsonPrimitive(c.user != null
                    && ids(c.user, "venueIds").contains(str(venue, "suserId")) ? 1 : 0));
        });
        routes.put("gym/collection", c -> {
            JsonObject me = c.me();
            if (find("venues", "suserId", c.s("sUserId")) == null) {
                throw new Fail("No such venue");
            }
            if (!me.has("venueIds")) {
                me.add("venueIds", new JsonArray());
            }
            if (ids(me, "venueIds").contains(c.s("sUserId"))) {
                throw new Fail("This venue is already collected");
            }
            me.getAsJsonArray("venueIds").add(c.s("sUserId"));
            return "Collected";
        });
        routes.put("gym/sbanner", c -> ofType(filter(all("venueBanners"), b -> str(b, "suserId").equals(c.s("sUserId"))), c.i("type")));
        routes.put("gym/sactivity", c -> {
            String venueName = str(find("venues", "suserId", c.s("sUserId")), "venueName");
            return map(filter(all("vactivities"), a -> str(a, "suserId").equals(c.s("sUserId"))), a -> {
                JsonObject out = hactivity(a);
                out.addProperty("authorName", venueName);
                out.addProperty("sActivityId", str(a, "activityId"));
                return out;
            });
        });
        routes.put("gym/scourse", c -> page(c, map(filter(all("courses"), k -> str(k, "suserId").equals(c.s("sUserId"))),
                k -> with(hactivity(k), "isPay", items.isPay(k)))).get("data"));
        routes.put("gym/scourseDetails", c -> items.details(find("courses", "courseId", c.s("courseId")), c.s("courseId"), c.user));
        routes.put("gym/sactivityDetails", c -> items.details(find("vactivities", "activityId", c.s("sActivityId")),
                c.s("sActivityId"), c.user));
        // type 1: about a venue activity, 2: about a course; the message reaches the user from its venue
        routes.put("gym/messageSend", c -> {
            JsonObject me = c.me();
            JsonObject item = c.i("type") == 2 ? find("courses", "courseId", c.s("objectId"))
                    : find("vactivities", "activityId", c.s("objectId"));
            if (item == null) {
                throw new Fail("No such activity");
            }
            if (c.s("msg").trim().isEmpty()) {
                throw new Fail("Please enter the content");
            }
            JsonObject venue = find("venues", "suserId", str(item, "suserId"));
            all("messages").add(0, obj("userId", str(me, "userId"), "sUserId", str(venue, "suserId"), "name", str(venue, "venueName"),
                    "pic", str(venue, "pic"), "typeMsg", str(item, "title"), "msg", c.s("msg"), "messageType", c.i("messageType"),
                    "create_time", now(),
                    "status", 0, "linkKeyType", 0, "linkType", 0, "param", "", "paramValue", ""));
            return "Sent";
        });
        routes.put("home/uactivityPeople", c -> {
            if (find("uactivities", "id", c.s("uactivityId")) == null) {
                throw new Fail("No such activity");
            }
            return page(c, map(filter(all("signUps"), j -> str(j, "activityId").equals(c.s("uactivityId"))), j -> {
                JsonObject user = find("users", "userId", str(j, "userId"));
                return obj("userId", str(user, "userId"), "avatarUrl", str(user, "avatarUrl"), "nick_name", str(user, "userName"));
            }));
        });
    }

    /**
     * Paths of the friends area's screens: a dynamic's details, its author's other dynamics, its
     * comments (in "comments") and their replies, collecting dynamics and topics (in "collects"),
     * hiding a dynamic from the user (in "unlikes"), topics, publishing and forwarding, and another
     * user's home page (type 0 the header, 1 the dynamics, 2 the collects, 3 the healthy value).
     */
    void friendsScreenRoutes() {
        /** The friends screens' records as their beans read them. */
        class Friends {
            JsonObject dynamic(String id) throws Fail {
                JsonObject dynamic = find("dynamics", "dynamicId", id);
                if (dynamic == null) {
                    throw new Fail("No such dynamic");
                }
                return dynamic;
            }

            List<JsonObject> collects(String userId, String field) {
                return filter(all("collects"), r -> str(r, "userId").equals(userId) && r.has(field));
            }

            /** A dynamic as SportServer.dynamic shows it, with its collection and play counts for viewer. */
            JsonObject shown(JsonObject dynamic, JsonObject viewer) {
                List<JsonObject> collects = filter(all("collects"), r -> str(r, "dynamicId").equals(str(dynamic, "dynamicId")));
                JsonObject out = SportServer.this.dynamic(dynamic, viewer);
                out.addProperty("collectionCount", collects.size());
                out.addProperty("isCollection", collects.stream().anyMatch(r -> str(r, "userId").equals(str(viewer, "userId"))) ? 1 : 0);
                out.addProperty("videoPlayCount", num(dynamic, "videoPlayCount"));
                return out;
            }

            /** Records of list by type: 0 the liked ones, most liked first, 1 all (newest first, as stored). */
            List<JsonObject> byType(Call c, List<JsonObject> list) {
                List<JsonObject> out = filter(list, r -> c.i("type") == 1 || !ids(r, "likeUserIds").isEmpty());
                if (c.i("type") == 0) {
                    out.sort(Comparator.comparingInt(r -> -ids(r, "likeUserIds").size()));
                }
                return out;
            }

            JsonObject topic(JsonObject topic) {
                return obj("topicId", str(topic, "topicId"), "name", str(topic, "name"), "pic", str(topic, "pic"),
                        "joinNum", num(topic, "joinNum"), "userName", str(find("users", "userId", str(topic, "userId")), "userName"));
            }

            /** A reply, or the common part of a comment, with its author's and the replied-to user's names. */
            JsonObject reply(JsonObject reply) {
                JsonObject author = find("users", "userId", str(reply, "userId"));
                return obj("commentId", str(reply, "commentId"), "userId", str(reply, "userId"), "userName", str(author, "userName"),
                        "avatarUrl", str(author, "avatarUrl"), "content", str(reply, "content"), "createTime", str(reply, "createTime"),
                        "userParentId", str(reply, "userParentId"), "level", num(reply, "level"),
                        "userParentName", str(find("users", "userId", str(reply, "userParentId")), "userName"));
            }

            List<JsonObject> replies(String commentId) {
                return filter(all("comments"), r -> str(r, "parentId").equals(commentId) && !commentId.isEmpty());
            }

            JsonObject comment(JsonObject comment, JsonObject viewer) {
                Set<String> likes = ids(comment, "likeUserIds");
                List<JsonObject> replies = replies(str(comment, "commentId"));
                JsonObject out = reply(comment);
                out.addProperty("likeCount", likes.size());
                out.addProperty("isLike", likes.contains(str(viewer, "userId")) ? 1 : 0);
                out.addProperty("replyCount", replies.size());
                out.add("replyList", GSON.toJsonTree(map(replies.subList(0, Math.min(3, replies.size())), this::reply)));
                return out;
            }

            /** Stores what the user said on a dynamic (a comment, or a reply with parentId) and counts it. */
            JsonObject said(Call c, JsonObject dynamic, JsonObject fields) throws Fail {
                if (c.s("content").trim().isEmpty()) {
                    throw new Fail("Please enter the content");
                }
                JsonObject record = fields.deepCopy();
                record.addProperty("commentId", nextId("dc"));
                record.addProperty("dynamicId", str(dynamic, "dynamicId"));
                record.addProperty("userId", str(c.me(), "userId"));
                record.addProperty("content", c.s("content").trim());
                record.addProperty("createTime", now());
                record.add("likeUserIds", new JsonArray());
                all("comments").add(0, record);
                dynamic.addProperty("commentCount", num(dynamic, "commentCount") + 1);
                return record;
            }

            /** Publishes a dynamic of the user's under the topic given by id, or by a name (made a topic if new). */
            String publish(Call c, JsonObject fields) throws Fail {
                JsonObject topic = !c.s("topicId").isEmpty() ? find("topics", "topicId", c.s("topicId"))
                        : find("topics", "name", c.s("topicName").trim());
                if (topic == null && !c.s("topicId").isEmpty()) {
                    throw new Fail("No such topic");
                }
                if (topic == null && !c.s("topicName").trim().isEmpty()) {
                    topic = obj("topicId", nextId("t"), "name", c.s("topicName").trim(), "pic", "", "joinNum", 0,
                            "userId", str(c.me(), "userId"));
                    all("topics").add(0, topic);
                }
                if (topic != null) {
                    topic.addProperty("joinNum", num(topic, "joinNum") + 1);
                }
                JsonObject dynamic = fields.deepCopy();
                dynamic.addProperty("dynamicId", nextId("d"));
                dynamic.addProperty("userId", str(c.me(), "userId"));
                dynamic.addProperty("topicId", str(topic, "topicId"));
                dynamic.addProperty("title", str(topic, "name"));
                dynamic.addProperty("content", c.s("content").trim());
                dynamic.addProperty("createTime", now());
                dynamic.addProperty("commentCount", 0);
                dynamic.addProperty("forwardCount", 0);
                dynamic.add("likeUserIds", new JsonArray());
                dynamic.add("atUserIds", c.s("userIds").isEmpty() ? new JsonArray() : JsonParser.parseString(c.s("userIds")));
                all("dynamics").add(0, dynamic);
                return "Published";
            }

            /** Takes the records of field (a JSON array of ids in the call's idsField) out of the user's collects. */
            String uncollect(Call c, String idsField, String field) throws Fail {
                Set<String> gone = new HashSet<>(map(JsonParser.parseString(c.s(idsField)).getAsJsonArray(), JsonElement::getAsString));
                all("collects").removeAll(filter(collects(str(c.me(), "userId"), field), r -> gone.contains(str(r, field))));
                return "Collection cancelled";
            }

            Route collect(String list, String field) {
                return c -> {
                    String id = c.s(field), me = str(c.me(), "userId");
                    if (find(list, field, id) == null) {
                        throw new Fail("Nothing to collect");
                    }
                    if (collects(me, field).stream().anyMatch(r -> str(r, field).equals(id))) {
                        throw new Fail("Already collected");
                    }
                    all("collects").add(0, obj("userId", me, field, id));
                    return "Collected";
                };
            }
        }
        Friends friends = new Friends();

        // a dynamic's details, its author's other dynamics, watching its video, collecting it
        routes.put("moments/getDymanicDetail", c -> friends.shown(friends.dynamic(c.s("dynamicId")), c.user));
        routes.put("moments/getMoreHisDymanic", c -> {
            JsonObject dynamic = friends.dynamic(c.s("dynamicId"));
            String author = str(find("users", "userId", str(dynamic, "userId")), "userName");
            return map(seen(filter(all("dynamics"), d -> str(d, "userId").equals(str(dynamic, "userId")) && d != dynamic), c.user),
                    d -> obj("dynamicId", str(d, "dynamicId"), "content", str(d, "content"), "isVideo", num(d, "isVideo"),
                            "pic", d.has("pics") && d.getAsJsonArray("pics").size() > 0 ? d.getAsJsonArray("pics").get(0).getAsString() : "",
                            "videoPic", str(d, "videoPic"), "videoPlayCount", num(d, "videoPlayCount"), "nick_name", author,
                            "create_time", str(d, "createTime"), "timeDay", str(d, "createTime").substring(0, 10)));
        });
        routes.put("moments/updatevideoPlayCount", c -> {
            JsonObject dynamic = friends.dynamic(c.s("dynamicId"));
            dynamic.addProperty("videoPlayCount", num(dynamic, "videoPlayCount") + 1);
            return "Played";
        });
        routes.put("moments/toCollectDynamic", friends.collect("dynamics", "dynamicId"));
        routes.put("personal/delectCollectDynamic", c -> friends.uncollect(c, "dynamicIds", "dynamicId"));
        routes.put("home/gotoUnlikeThis", c -> {
            String me = str(c.me(), "userId");
            if (all("unlikes").stream().noneMatch(u -> str(u, "userId").equals(me) && str(u, "currId").equals(c.s("currId")))) {
                all("unlikes").add(obj("userId", me, "currId", c.s("currId")));
            }
            return "You will see less of this";
        });
        // comments: type 0 the hot ones, 1 all; their replies
        routes.put("moments/getCommentList", c -> counted(c, friends.byType(c, filter(all("comments"),
                r -> str(r, "dynamicId").equals(c.s("dynamicId")) && str(r, "parentId").isEmpty())), r -> friends.comment(r, c.user)));
        routes.put("moments/gotoComment", c -> friends.comment(friends.said(c, friends.dynamic(c.s("dynamicId")),
                obj("parentId", "")), c.me()));
        routes.put("moments/gotoReplyComment", c -> {
            JsonObject to = find("comments", "commentId", c.s("commentId"));
            if (to == null) {
                throw new Fail("No such comment");
            }
            boolean top = str(to, "parentId").isEmpty();
            return friends.reply(friends.said(c, friends.dynamic(str(to, "dynamicId")), obj("parentId",
                    top ? str(to, "commentId") : str(to, "parentId"), "userParentId", c.s("userParentId"), "level", top ? 1 : 2)));
        });
        routes.put("moments/getReplyCommentList", c -> counted(c, friends.replies(c.s("commentId")), friends::reply));
        // topics: details, their dynamics (type 0 the hot ones, 1 all), search, collecting
        routes.put("topic/getTopicDetail", c -> {
            JsonObject topic = find("topics", "topicId", c.s("topicId"));
            if (topic == null) {
                throw new Fail("No such topic");
            }
            return obj("topicId", str(topic, "topicId"), "name", str(topic, "name"), "title", str(topic, "name"),
                    "pic", str(topic, "pic"), "joinNum", num(topic, "joinNum"),
                    "detail", str(find("topicDetails", "topicId", str(topic, "topicId")), "detail"));
        });
        routes.put("topic/getTopicDynamicList", c -> page(c, map(friends.byType(c, seen(filter(all("dynamics"),
                d -> str(d, "topicId").equals(c.s("topicId"))), c.user)), d -> friends.shown(d, c.user))));
        routes.put("topic/searchTopic", c -> page(c, map(filter(all("topics"), t -> str(t, "name").contains(c.s("title").trim())),
                this::authored)));
        routes.put("topic/toCollectTopic", friends.collect("topics", "topicId"));
        routes.put("personal/delectCollectTopic", c -> friends.uncollect(c, "topicIds", "topicId"));
        routes.put("personal/getCollectTopicList", c -> page(c, map(friends.collects(c.s("userId").isEmpty()
                ? str(c.me(), "userId") : c.s("userId"), "topicId"), r -> friends.topic(find("topics", "topicId", str(r, "topicId"))))));
        // publishing (type 1 pictures, 0 a video; urlIds a JSON array of the uploads' urlId and index) and forwarding
        routes.put("topic/createTopic", c -> {
            List<JsonObject> urls = map(JsonParser.parseString(c.s("urlIds").isEmpty() ? "[]" : c.s("urlIds")).getAsJsonArray(),
                    JsonElement::getAsJsonObject);
            urls.sort(Comparator.comparingInt(u -> num(u, "index")));
            // each upload as the url it is served at; a video's cover is the picture its upload names (picUrlId)
            List<JsonObject> uploads = map(urls, u -> find("uploads", "urlId", str(u, "urlId")));
            List<String> files = map(uploads, u -> str(u, "url"));
            if (c.s("content").trim().isEmpty() && files.isEmpty()) {
                throw new Fail("Please enter the content");
            }
            return friends.publish(c, c.i("type") == 0 ? obj("isVideo", 1, "video", files.isEmpty() ? "" : files.get(0),
                    "videoPic", files.isEmpty() ? "" : str(find("uploads", "urlId", str(uploads.get(0), "picUrlId")), "url"),
                    "videoPlayCount", 0) : obj("isVideo", 0, "pics", files));
        });
        // type 1 shares something other than a dynamic (forwardId its id, forwardType its kind, shareUrlId
        // the upload of its picture): the user's text and pictures published as topic/createTopic does, carrying it as sharDdata
        routes.put("personal/gotoForward", c -> {
            if (c.i("type") == 1) {
                routes.get("topic/createTopic").answer(c);
                all("dynamics").get(0).add("sharDdata", obj("id", c.s("forwardId"), "shareType", c.i("forwardType"),
                        "title", "", "content", "", "pic", str(find("uploads", "urlId", c.s("shareUrlId")), "url")));
                return "Shared";
            }
            JsonObject forwarded = friends.dynamic(c.s("forwardId"));
            friends.publish(c, obj("isVideo", 0, "pics", new JsonArray(), "forwardId", str(forwarded, "dynamicId")));
            forwarded.addProperty("forwardCount", num(forwarded, "forwardCount") + 1);
            return "Forwarded";
        });
        // another user's home page (no userId: the user's own)
        String[] signs = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        int[] signStarts = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        routes.put("personal/getHisHomepage", c -> {
            JsonObject he = c.s("userId").isEmpty() ? c.me() : find("users", "userId", c.s("userId"));
            if (he == null) {
                throw new Fail("No such user");
            }
            String userId = str(he, "userId"), birthday = str(he, "birthday");
            List<JsonObject> his = filter(all("dynamics"), d -> str(d, "userId").equals(userId));
            int isMySelf = c.user == he ? 1 : 0;
            switch (c.i("type")) {
                case 1:
                    return obj("dynamicList", page(c, map(his, d -> friends.shown(d, c.user))));
                case 2:
                    return obj("isMySelf", isMySelf,
                            "topicList", page(c, map(friends.collects(userId, "topicId"), r -> friends.topic(find("topics", "topicId", str(r, "topicId"))))),
                            "dynamicList", page(c, map(friends.collects(userId, "dynamicId"), r -> friends.shown(find("dynamics", "dynamicId", str(r, "dynamicId")), c.user))));
                case 3:
                    return obj("healthy", obj("healthyValue", str(he, "healthyValue"), "todayHealthyValue", String.valueOf(num(he, "todayHealthyValue")),
                            "grade", str(he, "grade"), "language", str(he, "healthyLanguage"), "rank", 1 + filter(all("users"),
                                    u -> num(u, "healthyValue") > num(he, "healthyValue")).size()));
                default:
                    int month = birthday.length() == 10 ? Integer.parseInt(birthday.substring(5, 7)) : 0;
                    return obj("userName", str(he, "userName"), "avatarUrl", str(he, "avatarUrl"), "backgroundPic", str(he, "backgroundPic"),
                            "address", str(he, "address"), "isMySelf", isMySelf, "isFollow", c.user != null && follows(c.user, he) ? 1 : 0,
                            "fansCount", fans(he).size(), "followCount", ids(he, "followUserIds").size(),
                            "grade", Integer.parseInt("0" + str(he, "grade").replaceAll("\\D", "")),
                            "yearAfter", month == 0 ? "" : birthday.substring(2, 3) + "0后",
                            "constellation", month == 0 ? "" : signs[Integer.parseInt(birthday.substring(8)) < signStarts[month - 1] ? month - 1 : month]);
            }
        });
    }

    /**
     * The running screens and the uploads: height and weight for the calorie count, runs posted
     * (alone, or in a group run's activity) and looked up again by runId or start time, group runs
     * created as running activities that others find, a group run's ranking by pace, and pictures
     * and videos posted as multipart files, kept in memory and served back at the url the upload
     * answers. Uploads are kept in the list "uploads" (urlId, url), where other calls look them up.
     */
    void runningAndUploadRoutes() {
        Map<String, byte[]> files = new HashMap<>();
        Function<String, String> uploaded = urlId -> str(find("uploads", "urlId", urlId), "url");
        // a pace as the run screens write it (05' 12"), in seconds; none (0 or unreadable) ranks last
        Function<JsonObject, Integer> pace = run -> {
            String[] parts = str(run, "legSpeed").replace("\"", "").split("'");
            try {
                int seconds = Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
                return seconds > 0 ? seconds : Integer.MAX_VALUE;
            } catch (RuntimeException e) {
                return Integer.MAX_VALUE;
            }
        };
        routes.put("run/inputRunInfo", c -> {
            JsonObject me = c.me();
            try {
                if (Float.parseFloat(c.s("height")) <= 0 || Float.parseFloat(c.s("weight")) <= 0) {
                    throw new NumberFormatException();
                }
            } catch (NumberFormatException e) {
                throw new Fail("Please enter your height and weight");
            }
            me.addProperty("height", c.s("height").trim());
            me.addProperty("weight", c.s("weight").trim());
            me.addProperty("sex", c.i("sex"));
            return "Saved";
        });
        // a finished run: type 0 alone, 1 in the group run activityId; date is its start (yyyy-MM-dd HH:mm:ss)
        routes.put("run/upAllRunData", c -> {
            JsonObject me = c.me();
            if (c.i("type") == 1 && find("uactivities", "id", c.s("activityId")) == null) {
                throw new Fail("No such activity");
            }
            try {
                Double.parseDouble(c.s("distance"));
                Float.parseFloat(c.s("kcal"));
            } catch (NumberFormatException e) {
                throw new Fail("The run data is incomplete");
            }
            if (!c.s("date").matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}.*")) {
                throw new Fail("The run data is incomplete");
            }
            all("runs").add(0, obj("runId", nextId("r"), "userId", str(me, "userId"), "type", c.i("type"),
                    "acticityId", c.s("activityId"), "pic", uploaded.apply(c.s("picUrlId")), "totalMileage", c.s("distance"),
                    "kcal", c.s("kcal"), "legSpeed", c.s("averageSpeed"), "totalTime", c.s("duration"), "crateTime", c.s("date"),
                    "startPoint", c.s("startPoint"), "endPoint", c.s("endPoint"), "liness", c.s("lines")));
            return "Run saved";
        });
        // a run (runId: its id, or the start time of one of the user's runs) with its runner
        routes.put("run/getUserRunData", c -> {
            String me = str(c.me(), "userId"), key = c.s("runId");
            JsonObject run = all("runs").stream().filter(r -> !key.isEmpty() && (str(r, "runId").equals(key)
                    || str(r, "userId").equals(me) && str(r, "crateTime").equals(key))).findFirst().orElse(null);
            if (run == null) {
                throw new Fail("No such run");
            }
            JsonObject runner = find("users", "userId", str(run, "userId"));
            JsonObject out = with(run, "userName", str(runner, "userName"));
            out.addProperty("avatarUrl", str(runner, "avatarUrl"));
            return out;
        });
        // a group run: a running activity (type 1) with its cover, and its details
        routes.put("run/createMonyRun", c -> {
            JsonObject me = c.me(), run = JsonParser.parseString(c.s("monyRunJson")).getAsJsonObject();
            if (uploaded.apply(c.s("urlId")).isEmpty()) {
                throw new Fail("Please upload a cover picture");
            }
            if (str(run, "title").trim().isEmpty() || str(run, "starttime").isEmpty()) {
                throw new Fail("Please enter the title and start time");
            }
            String id = nextId("a");
            all("uactivities").add(0, obj("id", id, "type", 1, "title", str(run, "title").trim(),
                    "pic", uploaded.apply(c.s("urlId")), "userId", str(me, "userId"), "startTime", str(run, "starttime")));
            all("uactivityDetails").add(obj("id", id, "endTime", str(run, "endtime"), "address", str(run, "address"),
                    "mileage", str(run, "mileage"), "details", str(run, "details"), "addressType", num(run, "type")));
            return "Group run created";
        });
        // each runner's fastest run in a group run, fastest first; pageStart 0 asks for the whole list
        routes.put("run/getManyRunRankList", c -> {
            JsonObject me = c.me();
            Map<String, JsonObject> best = new java.util.LinkedHashMap<>();
            all("runs").stream().filter(r -> !c.s("activityId").isEmpty() && str(r, "acticityId").equals(c.s("activityId")))
                    .forEach(r -> best.merge(str(r, "userId"), r, (a, b) -> pace.apply(a) <= pace.apply(b) ? a : b));
            List<JsonObject> ranked = new ArrayList<>(best.values()), ranks = new ArrayList<>();
            ranked.sort(Comparator.comparing(pace));
            JsonObject mine = obj("userId", str(me, "userId"), "avatarUrl", str(me, "avatarUrl"),
                    "userName", str(me, "userName"), "legSpeed", "", "no", "-");
            for (JsonObject run : ranked) {
                JsonObject runner = find("users", "userId", str(run, "userId"));
                ranks.add(obj("userId", str(runner, "userId"), "avatarUrl", str(runner, "avatarUrl"), "userName",
                        str(runner, "userName"), "legSpeed", str(run, "legSpeed"), "no", String.valueOf(ranks.size() + 1)));
                mine = runner == me ? ranks.get(ranks.size() - 1) : mine;
            }
            return obj("rankList", c.i("pageStart") < 1 ? obj("data", ranks) : page(c, ranks), "myRank", mine);
        });
        // uploads: the multipart part "file" (a video's also "picUrlId", its cover), served back by download
        Function<String, Route> upload = kind -> c -> {
            String type = c.type == null ? "" : c.type, boundary = "--" + type.replaceFirst("(?i).*boundary=\"?([^\";]*)\"?.*", "$1");
            if (!type.startsWith("multipart/form-data")) {
                throw new Fail("Please choose a file");
            }
            String urlId = nextId(kind), url = url() + "file-service/file/download?urlId=" + urlId;
            JsonObject record = obj("urlId", urlId, "url", url, "userId", str(c.user, "userId"));
            for (String part : new String(c.body, StandardCharsets.ISO_8859_1).split(java.util.regex.Pattern.quote(boundary))) {
                int start = part.indexOf("\r\n\r\n");
                String head = start < 0 ? "" : part.substring(0, start), name = head.replaceFirst("(?s).*; name=\"([^\"]*)\".*", "$1");
                byte[] content = start < 0 ? null : part.substring(start + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0))
                        .getBytes(StandardCharsets.ISO_8859_1);
                if (content != null && head.contains("filename=\"")) {
                    String fileType = java.net.URLConnection.guessContentTypeFromName(head.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1"));
                    record.addProperty("type", fileType == null ? "application/octet-stream" : fileType);
                    files.put(urlId, content);
                } else if (content != null) {
                    record.addProperty(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            if (!files.containsKey(urlId)) {
                throw new Fail("Please choose a file");
            }
            all("uploads").add(0, record);
            return obj("url", url, "urlId", urlId);
        };
        routes.put("file-service/file/pic/upload.wx", upload.apply("pic"));
        routes.put("file-service/file/video/upload", upload.apply("video"));
        routes.put("file-service/file/download", c -> {
            JsonObject record = find("uploads", "urlId", c.s("urlId"));
            if (record == null) {
                throw new Fail("No such file");
            }
            c.type = str(record, "type");
            return files.get(str(record, "urlId"));
        });
        // the personal details screen's avatar (type 1) and background (type 2) take an uploaded picture's urlId
        Route details = routes.get("personal/updateUserDetail");
        routes.put("personal/updateUserDetail", c -> {
            if (c.i("type") != 1 && c.i("type") != 2) {
                return details.answer(c);
            }
            if (uploaded.apply(c.s("content")).isEmpty()) {
                throw new Fail("No such picture");
            }
            c.me().addProperty(c.i("type") == 1 ? "avatarUrl" : "backgroundPic", uploaded.apply(c.s("content")));
            return "Saved";
        });
        // my QR code: drawn once (zxing) of the text the app's scanner takes for a user, kept as an upload is
        Route encodePic = routes.get("personal/getMyEncodePic");
        routes.put("personal/getMyEncodePic", c -> {
            JsonObject me = c.me();
            if (str(me, "encodePic").isEmpty()) {
                String urlId = nextId("pic"), url = url() + "file-service/file/download?urlId=" + urlId;
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                try {
                    com.google.zxing.common.BitMatrix code = new com.google.zxing.qrcode.QRCodeWriter()
                            .encode("suizhiEncode:" + str(me, "userId"), com.google.zxing.BarcodeFormat.QR_CODE, 300, 300);
                    java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(code.getWidth(), code.getHeight(),
                            java.awt.image.BufferedImage.TYPE_BYTE_BINARY);
                    for (int x = 0; x < code.getWidth(); x++) {
                        for (int y = 0; y < code.getHeight(); y++) {
                            image.setRGB(x, y, code.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
                        }
                    }
                    javax.imageio.ImageIO.write(image, "png", png);
                } catch (com.google.zxing.WriterException | IOException e) {
                    throw new Fail("Could not draw the code: " + e.getMessage());
                }
                files.put(urlId, png.toByteArray());
                all("uploads").add(0, obj("urlId", urlId, "url", url, "userId", str(me, "userId"), "type", "image/png"));
                me.addProperty("encodePic", url);
            }
            return encodePic.answer(c);
        });
    }
}
