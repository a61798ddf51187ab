/*
 * Stand-in for the app's backend API (not available): a small HTTP server on 127.0.0.1 that answers every call of
 * net/ApiService from its own seed data (seed.json beside this file), in the envelope net/retrofit/Result reads
 * ({"code":"200","msg":...,"data":...}; the keys of each data are the fields of the model the call returns).
 * Every answer is computed from the request and the data: lists filtered by city, category, keyword, venue and date
 * and paged; sign-up, login and password reset that check the captcha it drew and the codes it sent; tokens it
 * issues and checks on AUTHORIZATION; reminders and push ids it records. It also serves the captcha image
 * (captcha?gid=), the images of its data (img/<name>.png, plain one-colour PNGs) and the update file (download/<name>).
 */
package apistub;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ApiServer {
    private static final Gson GSON = new Gson();
    private static final ZoneId ZONE = ZoneId.systemDefault();

    /** A refused request: its code and Chinese message go into the envelope. */
    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    interface Route { Object answer(Map<String, String> p, String auth); }

    private final HttpServer http;
    private final String base, web = System.getProperty("web.base", "https://m.ticket.example");
    private final Map<String, Route> routes = new HashMap<>();
    private final Random random = new Random();
    private final Map<String, byte[]> images = new HashMap<>();
    private final long today = LocalDate.now(ZONE).atStartOfDay(ZONE).toEpochSecond();
    private boolean verbose;
    // seed data; shows get their dates, city and prices at load
    private final JsonObject seed;
    private final Map<String, JsonObject> cities = new LinkedHashMap<>(), categories = new LinkedHashMap<>(), venues = new LinkedHashMap<>(),
            shows = new LinkedHashMap<>(), rules = new LinkedHashMap<>();
    private final List<JsonObject> users = new ArrayList<>(), orders = new ArrayList<>();
    // what it issued and recorded
    private final Map<String, String> captchas = new HashMap<>(), codes = new HashMap<>(), pushIds = new LinkedHashMap<>(), thirdParty = new HashMap<>();
    private final Map<String, JsonObject> sessions = new HashMap<>(), tickets = new HashMap<>(), packages = new HashMap<>();
    private final List<String> reminders = new ArrayList<>(), requests = new ArrayList<>();

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        seed = loadSeed();
        index("cities", cities);
        index("categories", categories);
        index("venues", venues);
        index("coupon_rules", rules);
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            u.addProperty("regtime", today - lng(u, "reg_days") * 86400 + 36000);
            users.add(u);
        }
        seed.getAsJsonArray("orders").forEach(e -> orders.add(e.getAsJsonObject()));
        for (JsonElement e : seed.getAsJsonArray("shows")) {
            JsonObject s = e.getAsJsonObject().deepCopy(), v = venues.get(str(s, "venue"));
            LocalTime at = LocalTime.parse(str(s, "time"));
            long start = today + lng(s, "day") * 86400 + at.toSecondOfDay();
            DoubleSummaryStatistics prices = new DoubleSummaryStatistics();
            s.getAsJsonArray("prices").forEach(x -> prices.accept(x.getAsDouble()));
            o(s, "start", start, "end", start + (opt(s, "days", 1) - 1) * 86400L + 7200, "city_id", str(v, "city_id"), "venue_name", str(v, "name"),
                    "city_name", str(cities.get(str(v, "city_id")), "name"), "min_price", (float) prices.getMin(), "max_price", money(prices.getMax()));
            shows.put(id(s), s);
        }
        routes();
        http.createContext("/", x -> { try { serve(x); } finally { x.close(); } });
        http.start();
    }

    // ---------------------------------------------------------------- API for runs and tests

    /** Starts it on 127.0.0.1:port (0 = a free port). */
    public static ApiServer start(int port) {
        try { return new ApiServer(port); } catch (IOException e) { throw new UncheckedIOException(e); }
    }
    public int port() { return http.getAddress().getPort(); }
    /** "http://127.0.0.1:<port>/", the value for the app's API base. */
    public String baseUrl() { return base; }
    public void stop() { http.stop(0); }
    /** The last code sent to this phone number or e-mail address (as the user reads the SMS or mail), or null. */
    public synchronized String lastCode(String phoneOrEmail) { return codes.get(phoneOrEmail); }
    /** The text of the captcha drawn for gid; draws it if its image was not fetched yet. */
    public synchronized String captcha(String gid) { return captchas.computeIfAbsent(gid, g -> draw("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", "captcha " + g)); }
    /** The reminders recorded, as "device_id:schedular_id". */
    public synchronized List<String> reminders() { return new ArrayList<>(reminders); }
    /** The push registration ids bound, by user id. */
    public synchronized Map<String, String> pushIds() { return new LinkedHashMap<>(pushIds); }
    /** The calls served so far, oldest first, as "path {param=value, ...}" (path without the leading "/"). */
    public synchronized List<String> requests() { return new ArrayList<>(requests); }

    /** Manual runs: java apistub.ApiServer [port], default 8080; prints the requests, captchas and codes. */
    public static void main(String[] args) throws Exception {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        s.verbose = true;
        System.out.println("API stand-in on " + s.baseUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath().replaceFirst("^/+", ""), key = path.toLowerCase(Locale.ROOT);
        Map<String, String> p = form(x.getRequestURI().getRawQuery());
        if ("POST".equals(x.getRequestMethod())) {
            try (InputStream in = x.getRequestBody()) { p.putAll(form(new String(in.readAllBytes(), StandardCharsets.UTF_8))); }
        }
        if (verbose) System.out.println(x.getRequestMethod() + " " + path + " " + p);
        synchronized (this) { requests.add(path + " " + p); }
        if (path.equals("captcha") && p.get("gid") != null) {
            send(x, 200, "image/png", png("captcha:" + captcha(p.get("gid"))));
        } else if (path.startsWith("img/") && path.endsWith(".png")) {
            send(x, 200, "image/png", png(path));
        } else if (path.equals("download/" + str(seed.getAsJsonObject("version"), "file"))) {
            send(x, 200, "application/vnd.android.package-archive", apk());
        } else {
            Route route = routes.get(x.getRequestMethod() + " " + key);
            boolean known = routes.containsKey("GET " + key) || routes.containsKey("POST " + key);
            JsonObject env = new JsonObject();
            try {
                if (route == null) throw new Fail(known ? 405 : 404, known ? "请求方式错误" : "接口不存在");
                Object data;
                synchronized (this) { data = route.answer(p, x.getRequestHeaders().getFirst("AUTHORIZATION")); }
                o(env, "code", "200", "msg", "成功", "data", data);
            } catch (Fail f) {
                o(env, "code", String.valueOf(f.code), "msg", f.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                o(env, "code", "500", "msg", "系统繁忙");
            }
            send(x, route == null ? (known ? 405 : 404) : 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange x, int status, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, body.length);
        try (OutputStream out = x.getResponseBody()) { out.write(body); }
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String kv : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
            int i = kv.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    /** A small one-colour PNG; the colour follows the name. */
    private synchronized byte[] png(String name) {
        return images.computeIfAbsent(name, n -> {
            BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((n.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f);
            for (int i = 0; i < 48 * 48; i++) img.setRGB(i % 48, i / 48, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new UncheckedIOException(e); }
            return out.toByteArray();
        });
    }

    /** The update file: a small archive that names its version. */
    private byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(str(seed.getAsJsonObject("version"), "version_name").getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- routes (the paths of ApiService)

    private void routes() {
        get("common/index/getFlashAdvertInfo", (p, a) -> flashAd(p));
        get("Show/Search/getNewHotWord", (p, a) -> hotWords());
        get("city/city/getHotCityList", (p, a) -> o("hot_city_List", map(cities.values().stream(), c -> o("id", id(c), "name", str(c, "name")))));
        get("Show/Search/getShowList", (p, a) -> showList(p));
        get("home/index/getClassifyHome", (p, a) -> homeData(p));
        get("vip/index/getVipHomeSchedular", (p, a) -> o("allList", map(current(p).filter(s -> s.has("vip")), this::vipShow)));
        get("home/index/getFloorShow", (p, a) -> map(categories.values().stream().filter(c -> current(p).anyMatch(s -> id(c).equals(str(s, "category")))), c -> o("title", str(c, "name"), "cat_id", id(c), "search_url", categoryUrl(id(c)),
                "list", map(current(p).filter(s -> id(c).equals(str(s, "category"))).limit(6), this::baseShow))));
        get("show/tour/getList", (p, a) -> tours(p));
        get("home/index/getHotTheatre", (p, a) -> theatres(p));
        get("theatre/index/getTheatreList", (p, a) -> theatres(p));
        get("home/index/getHotsRecommendList", (p, a) -> o("more_url", categoryUrl("0"), "hots_show_list",
                map(current(p).filter(s -> opt(s, "hot", false)), s -> o("schedular_url", showUrl(id(s)), "pic", img("show" + id(s)), "show_name", str(s, "name")))));
        get("user/eticket/getEticketDetail", (p, a) -> eticketDetail(order(need(p, "order_sn"), user(a, true))));
        get("user/eticket/getEticketInfo", (p, a) -> eticketInfo(p, user(a, true)));
        get("city/city/getLocationCity", (p, a) -> locate(p));
        get("user/account/basicInfo", (p, a) -> baseInfo(user(a, false)));
        get("passport/login/getAuthType", (p, a) -> seed.get("login_types"));
        get("user/order/orderList", (p, a) -> o("now_time", now(), "list", map(page(ordersOf(user(a, true)), p).stream(), this::orderItem)));
        get("user/eticket/getEticketList", (p, a) -> eticketList(p, user(a, false)));
        get("Coupon/coupon/getDistributeCouponList", (p, a) -> distribute(p, user(a, true)));
        get("user/account/getMenuItem", (p, a) -> seed.get("menus"));
        get("Scene/Scene/searchRecord", (p, a) -> sceneRecord(p, user(a, true)));
        get("Scene/Scene/getScene", (p, a) -> o("id", str(pack(), "scene_type").equals(p.get("type")) ? num(pack(), "id") : 0));
        get("Common/index/getVersion", (p, a) -> version(need(p, "version")));
        get("share/info/get", (p, a) -> share(p));
        get("Show/Index/getShowCategoryList", (p, a) -> map(categories.values().stream(), this::category));
        post("schedule/schedule/addDeviceRemind", (p, a) -> remind(p, user(a, false)));
        post("passport/register/email", (p, a) -> registerEmail(p));
        post("passport/register/sendEmailRegisterCode", (p, a) -> sendEmailCode(p));
        post("passport/forget/sendVerifyCode", (p, a) -> sendResetCode(p));
        post("passport/forget/verifyCode", (p, a) -> {
            JsonObject t = ticket(need(p, "reset_token"), "reset");
            useCode(str(t, "target"), need(p, "code"));
            t.addProperty("verified", true);
            return o("reset_token", p.get("reset_token"), "user_type", str(t, "user_type"));
        });
        post("passport/forget/resetPassword", (p, a) -> {
            JsonObject t = ticket(need(p, "reset_token"), "reset");
            if (!opt(t, "verified", false)) throw new Fail(1008, "请先验证验证码");
            userById(str(t, "uid")).addProperty("password", password(p));
            tickets.remove(p.get("reset_token"));
            return o("user_type", str(t, "user_type"));
        });
        get("passport/login/sendMobileLoginSms", (p, a) -> sendCode(phone(need(p, "mobile")), p));
        post("passport/login/index", (p, a) -> login(p));
        post("passport/register/bindMobile", (p, a) -> bindMobile(p));
        post("passport/register/sendBindMobileSms", (p, a) -> {
            ticket(need(p, "bind_token"), "bind");
            return sendCode(phone(need(p, "mobile")), p);
        });
        post("passport/registration/id", (p, a) -> {
            pushIds.put(str(user(p.getOrDefault("token", "").isEmpty() ? a : p.get("token"), true), "uid"), need(p, "id"));
            return new JsonObject();
        });
    }

    private void get(String path, Route r) { routes.put("GET " + path.toLowerCase(Locale.ROOT), r); }
    private void post(String path, Route r) { routes.put("POST " + path.toLowerCase(Locale.ROOT), r); }

    // ---------------------------------------------------------------- shows, home, venues

    /** Shows not over yet, in the request's city (city_id; "0" or none = everywhere), by start. */
    private Stream<JsonObject> current(Map<String, String> p) {
        return shows.values().stream().filter(s -> lng(s, "end") > now() && inCity(p, str(s, "city_id"))).sorted(Comparator.comparingLong(s -> lng(s, "start")));
    }

    private static boolean inCity(Map<String, String> p, String city) {
        String want = p.getOrDefault("city_id", "0");
        return want.isEmpty() || want.equals("0") || city.equals("0") || want.equals(city);
    }

    /** RecommentModel: shows by city, category, venue, keyword and day (start_time yyyy/MM/dd), by start, paged. */
    private JsonObject showList(Map<String, String> p) {
        String cat = p.getOrDefault("category", "0"), venue = p.getOrDefault("venue_id", ""), words = p.getOrDefault("keywords", "").trim().toLowerCase(Locale.ROOT);
        Predicate<JsonObject> f = s -> (cat.isEmpty() || cat.equals("0") || cat.equals(str(s, "category"))) && (venue.isEmpty() || venue.equals(str(s, "venue")))
                && (str(s, "name") + str(s, "venue_name") + str(s, "city_name") + str(categories.get(str(s, "category")), "name")).toLowerCase(Locale.ROOT).contains(words);
        if (!p.getOrDefault("start_time", "").isEmpty()) {
            long day;
            try { day = LocalDate.parse(p.get("start_time"), DateTimeFormatter.ofPattern("yyyy/M/d")).atStartOfDay(ZONE).toEpochSecond(); }
            catch (DateTimeException e) { throw new Fail(400, "参数 start_time 错误"); }
            f = f.and(s -> lng(s, "start") < day + 86400 && lng(s, "end") >= day);
        }
        List<JsonObject> found = current(p).filter(f).collect(Collectors.toList());
        int resultType = found.isEmpty() ? 2 : 1;
        // a keyword search that finds nothing offers the hot shows of the city
        if (found.isEmpty() && !words.isEmpty()) found = current(p).filter(s -> opt(s, "hot", false)).collect(Collectors.toList());
        boolean ads = "index".equals(p.get("referer_type")) && page(p) == 1;
        return o("result_type", resultType, "list", map(page(found, p).stream(), s -> commShow(s, p)),
                "recommend_ad_list", ads ? map(stream(seed.getAsJsonArray("recommend_ads")), ad -> recommendAd(ad, p)) : List.of());
    }

    /** OtherShowModel: 1 picture ad, 2 a category block (ad_id = category id, at most 4 shows), 3 a venue block, 4 the hot words. */
    private JsonObject recommendAd(JsonObject ad, Map<String, String> p) {
        JsonObject o = o("ad_type", num(ad, "ad_type"));
        switch (num(ad, "ad_type")) {
            case 2:
                JsonObject c = categories.get(str(ad, "category"));
                return o(o, "ad_id", num(c, "id"), "ad_name", str(c, "name"), "ad_img", img("cat" + id(c)), "ad_link", categoryUrl(id(c)),
                        "data", map(current(p).filter(s -> id(c).equals(str(s, "category"))).limit(4), this::baseShow));
            case 3:
                JsonObject v = venues.get(str(ad, "venue"));
                List<Object> on = map(current(Map.of()).filter(s -> id(v).equals(str(s, "venue"))), this::baseShow);
                return o(o, "ad_id", num(v, "id"), "ad_name", str(v, "name"), "ad_img", img("venue" + id(v)), "ad_link", web + "/theatre/detail/" + id(v),
                        "count", on.size(), "data", on);
            case 4:
                return o(o, "data", hotWords());
            default:
                return o(o, "ad_id", num(ad, "ad_id"), "ad_name", str(ad, "name"), "ad_img", img("ad" + str(ad, "ad_id")), "ad_link", web + str(ad, "path"));
        }
    }

    /** SearchWordModel (also BaseShowModel word/url) */
    private List<Object> hotWords() {
        return map(stream(seed.getAsJsonArray("hot_words")), w -> o("word", str(w, "word"), "url", w.has("show") ? showUrl(str(w, "show")) : ""));
    }

    /** CommnetShowModel; km when the request gives lat and lon/lng. */
    private JsonObject commShow(JsonObject s, Map<String, String> p) {
        long start = lng(s, "start"), end = lng(s, "end");
        JsonObject c = cities.get(str(s, "city_id"));
        String lon = p.getOrDefault("lon", p.get("lng"));
        List<Integer> support = new ArrayList<>();
        s.getAsJsonArray("support").forEach(x -> support.add(x.getAsString().equals("电子票") ? 2 : 1));
        return o("schedular_id", num(s, "id"), "show_id", num(s, "id"), "name", str(s, "name"), "pic", img("show" + id(s)), "city_name", str(s, "city_name"),
                "venue_name", str(s, "venue_name"), "cate_parent_id", num(s, "category"), "min_price", s.get("min_price"), "max_price", str(s, "max_price"),
                "km", p.containsKey("lat") && lon != null ? String.format(Locale.ROOT, "%.1fkm", distance(number(p.get("lat")), number(lon), c)) : "",
                "start_show_time", date(start, "yyyy.MM.dd"), "end_show_time", date(end, "yyyy.MM.dd"), "start_show_timestamp", start, "end_show_timestamp", end,
                "show_time_top", date(start, "MM.dd"), "show_time_bottom", date(start, "E HH:mm"), "url", showUrl(id(s)), "support_desc", s.get("support"),
                "support", support, "tag_icon", opt(s, "tag_icon", ""), "method_icon", "", "type", 0);
    }

    /** BaseShowModel */
    private JsonObject baseShow(JsonObject s) {
        return o("schedular_id", num(s, "id"), "show_name", str(s, "name"), "schedular_name", str(s, "name"), "pic", img("show" + id(s)),
                "city_name", str(s, "city_name"), "venue_name", str(s, "venue_name"), "low_price", money(s.get("min_price").getAsDouble()),
                "ico", opt(s, "tag_icon", ""), "url", showUrl(id(s)), "start_show_timestamp", lng(s, "start"), "end_show_timestamp", lng(s, "end"));
    }

    /** HomeDataModel: banners of the city (or of all cities), categories, operations and ads. */
    private JsonObject homeData(Map<String, String> p) {
        JsonObject ads = seed.getAsJsonObject("ads"), adList = new JsonObject();
        Function<JsonObject, Object> ad = a -> o("ad_id", str(a, "ad_id"), "pic", img("ad" + str(a, "ad_id")), "url", web + str(a, "path"));
        for (String k : List.of("advert1", "advert3", "float_ad", "insert_ad")) o(adList, k, map(stream(ads.getAsJsonArray(k)), ad));
        return o("slide_list", map(stream(seed.getAsJsonArray("banners")).filter(b -> inCity(p, str(b, "city_id"))), b -> o(
                        "image_url", img("banner_" + Math.abs(str(b, "title").hashCode())), "url", b.has("show") ? showUrl(str(b, "show")) : web + str(b, "path"))),
                "classify_list", map(categories.values().stream(), this::category),
                "operation_list", map(stream(seed.getAsJsonArray("operations")), op -> o("name", str(op, "name"), "describe", str(op, "describe"),
                        "pic", img("op_" + Math.abs(str(op, "name").hashCode())))),
                "ad_list", adList, "top_icon", map(stream(ads.getAsJsonArray("top_icon")), a -> o("pic", img("ad" + str(a, "ad_id")), "url", web + str(a, "path"))));
    }

    /** ShowTypeModel */
    private JsonObject category(JsonObject c) {
        return o("id", id(c), "name", str(c, "name"), "pic", img("cat" + id(c)), "url", categoryUrl(id(c)));
    }

    /** HomeVipModel.ShowInfoBean: type 1 member price, 2 member discount, 3 member presale (status 0 until it opens). */
    private JsonObject vipShow(JsonObject s) {
        JsonObject v = s.getAsJsonObject("vip");
        long pre = today + opt(v, "pre_day", 0) * 86400L + 36000;
        boolean presale = v.has("pre_day");
        return o("schedular_id", num(s, "id"), "schedular_name", str(s, "name"), "pic", img("show" + id(s)), "city_name", str(s, "city_name"),
                "url", showUrl(id(s)), "type", num(v, "type"), "price", money(v.get("price").getAsDouble()),
                "fixed_price", v.has("fixed_price") ? money(v.get("fixed_price").getAsDouble()) : null, "min_discount", v.has("min_discount") ? str(v, "min_discount") : null,
                "pre_time", presale ? date(pre, "MM月dd日 HH:mm") + "开售" : null, "pre_time_stamp", presale ? pre : null, "status", presale && pre > now() ? 0 : 1);
    }

    /** HomeTourListModel: tours with a show still to come (in the city, if one is asked). */
    private JsonObject tours(Map<String, String> p) {
        List<Object> list = new ArrayList<>();
        for (JsonObject t : stream(seed.getAsJsonArray("tours")).collect(Collectors.toList())) {
            List<JsonObject> stops = current(Map.of()).filter(s -> id(t).equals(str(s, "tour"))).collect(Collectors.toList());
            if (stops.isEmpty() || stops.stream().noneMatch(s -> inCity(p, str(s, "city_id")))) continue;
            list.add(o("name", str(t, "name"), "mobile_col_img", img(str(t, "pic")), "detail_url", web + "/tour/detail/" + id(t),
                    "start_time", lng(stops.get(0), "start"), "end_time", stops.stream().mapToLong(s -> lng(s, "end")).max().getAsLong(),
                    "min_price", stops.stream().mapToDouble(s -> s.get("min_price").getAsDouble()).min().getAsDouble(),
                    "citys", map(stops.stream(), s -> o("name", str(s, "city_name")))));
        }
        return o("more_url", web + "/tour/index", "list", list);
    }

    /** HomeHostVenueModel: venues of the city with their shows to come, paged. */
    private JsonObject theatres(Map<String, String> p) {
        return o("theatre_list", map(page(venues.values().stream().filter(v -> inCity(p, str(v, "city_id"))).collect(Collectors.toList()), p).stream(), v -> {
            List<Object> on = map(current(Map.of()).filter(s -> id(v).equals(str(s, "venue"))), s -> o("id", num(s, "id"), "pic", img("show" + id(s)),
                    "show_time", date(lng(s, "start"), "MM.dd")));
            return o("id", num(v, "id"), "name", str(v, "name"), "pic", img("venue" + id(v)), "count", on.size(), "detail_url", web + "/theatre/detail/" + id(v), "showList", on);
        }));
    }

    /** FirstAdModel: the splash ad of the city, else the one for all cities. */
    private JsonObject flashAd(Map<String, String> p) {
        JsonObject pick = stream(seed.getAsJsonArray("flash_ads")).filter(a -> str(a, "city_id").equals(p.getOrDefault("city_id", "0"))).findFirst()
                .orElseGet(() -> stream(seed.getAsJsonArray("flash_ads")).filter(a -> str(a, "city_id").equals("0")).findFirst().orElse(null));
        if (pick == null) return null;
        return o("id", id(pick), "img_url", img("flash" + id(pick)), "url", showUrl(str(pick, "show")), "jump_url", showUrl(str(pick, "show")),
                "jump_tpe", num(pick, "jump_tpe"), "icon_type", num(pick, "icon_type"));
    }

    /** WebAddressModel of the nearest city (within 150 km), else the whole country. */
    private JsonObject locate(Map<String, String> p) {
        double lat = number(need(p, "lat")), lng = number(need(p, "lng"));
        JsonObject c = cities.values().stream().min(Comparator.comparingDouble(x -> distance(lat, lng, x))).filter(x -> distance(lat, lng, x) < 150).orElse(null);
        return c == null ? o("city_id", "0", "city_name", "全国", "abbreviation", "") : o("city_id", id(c), "city_name", str(c, "name"), "abbreviation", str(c, "abbreviation"));
    }

    /** ShareModel of the show named by schedular_id / show_id / id, else of the app. */
    private JsonObject share(Map<String, String> p) {
        String sid = p.getOrDefault("schedular_id", p.getOrDefault("show_id", p.get("id")));
        JsonObject s = sid == null ? null : shows.get(sid), d = seed.getAsJsonObject("share");
        if (sid != null && s == null) throw new Fail(404, "演出不存在");
        return s == null ? o("share_title", str(d, "share_title"), "share_desc", str(d, "share_desc"), "share_link", web + str(d, "path"),
                "share_pic", img(str(d, "share_pic")), "img_url", img(str(d, "img_url")))
                : o("share_title", str(s, "name"), "share_desc", date(lng(s, "start"), "yyyy.MM.dd HH:mm") + " " + str(s, "city_name") + " | " + str(s, "venue_name"),
                "share_link", showUrl(id(s)), "share_pic", img("show" + id(s)), "img_url", img("poster" + id(s)));
    }

    /** UpdateInfoModel: version_state 3 = forced (below min_version), 2 = offered, 1 = up to date. */
    private JsonObject version(String mine) {
        JsonObject v = seed.getAsJsonObject("version");
        int state = compare(mine, str(v, "min_version")) < 0 ? 3 : compare(mine, str(v, "version_name")) < 0 ? 2 : 1;
        return o("is_update", state > 1 ? 1 : 0, "version_info", o("version_name", str(v, "version_name"), "download_url", base + "download/" + str(v, "file"),
                "update_title", str(v, "update_title"), "update_content", str(v, "update_content"), "version_introduce", str(v, "version_introduce"),
                "notice_time", num(v, "notice_time"), "version_state", state, "state", state, "state_name", new String[]{"", "已是最新版本", "建议更新", "强制更新"}[state]));
    }

    /** AddNoticeModel; records device_id (or the user) : schedular_id. */
    private JsonObject remind(Map<String, String> p, JsonObject user) {
        JsonObject s = shows.get(need(p, "schedular_id"));
        if (s == null) throw new Fail(404, "演出不存在");
        String device = p.getOrDefault("device_id", "");
        if (device.isEmpty() && user == null) throw new Fail(400, "缺少设备信息");
        String key = (device.isEmpty() ? "uid" + str(user, "uid") : device) + ":" + id(s);
        if (!reminders.contains(key)) reminders.add(key);
        return o("is_remind", 1);
    }

    // ---------------------------------------------------------------- accounts

    /** The user of the AUTHORIZATION token; none sent: null, or 401 when required; an unknown token: 401. */
    private JsonObject user(String token, boolean required) {
        if (token == null || token.isEmpty()) {
            if (required) throw new Fail(401, "请先登录");
            return null;
        }
        return Optional.ofNullable(sessions.get(token)).orElseThrow(() -> new Fail(401, "登录已失效，请重新登录"));
    }

    /** PersonBaseInfoModel (logged out: is_login 0 and empty values). */
    private JsonObject baseInfo(JsonObject u) {
        JsonObject v = u == null ? null : u.getAsJsonObject("vip"), plus = u == null ? null : u.getAsJsonObject("plus");
        String mobile = str(u, "mobile");
        long end = v == null ? 0 : today + lng(v, "days_left") * 86400;
        return o("is_login", u == null ? 0 : 1, "now_time", now(), "coupon_info", o("total", u == null ? "0" : String.valueOf(u.getAsJsonArray("coupons").size())),
                "basic_info", o("uid", str(u, "uid"), "nick_name", str(u, "nick_name"), "photo", u == null ? "" : img(str(u, "photo")),
                        "mobile", mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile,
                        "user_money", u == null ? "0.00" : str(u, "user_money"), "scores", u == null ? 0 : num(u, "scores")),
                "plus_info", plus == null ? o("is_plus", 0, "balance", "0.00", "total_freebalance", 0) : o("is_plus", 1, "card_id", str(plus, "card_id"),
                        "balance", str(plus, "balance"), "total_freebalance", plus.get("total_freebalance"), "group_id", num(plus, "group_id")),
                "vip_info", v == null ? List.of() : List.of(o("vip_user_id", 1, "vip_rule_id", num(v, "vip_rule_id"), "user_id", num(u, "uid"),
                        "city_id", num(v, "city_id"), "start_time", end - 365 * 86400L, "end_time", end, "state", 1, "vip_state", end > now() ? 1 : 0,
                        "end_time_str", date(end, "yyyy.MM.dd"))));
    }

    /** CommentLoginModel. log_type 1 SMS code (a new number signs up), 2 username (phone or e-mail) + password, 4 third party, 5 auth_login_token. */
    private JsonObject login(Map<String, String> p) {
        switch (need(p, "log_type")) {
            case "1": {
                String mobile = phone(need(p, "mobile"));
                useCode(mobile, need(p, "sms_code"));
                return session(Optional.ofNullable(find("mobile", mobile)).orElseGet(() -> newUser(mobile, "", "", null)));
            }
            case "2": {
                JsonObject u = find(need(p, "username").contains("@") ? "email" : "mobile", p.get("username").trim());
                if (u == null || !str(u, "password").equals(need(p, "password"))) throw new Fail(1003, "账号或密码错误");
                return session(u);
            }
            case "4": { // a bound third-party account logs in, another must bind a phone first
                String raw = need(p, "auth_user");
                JsonObject info = new JsonObject();
                try { info = new JsonParser().parse(raw).getAsJsonObject(); } catch (RuntimeException notJson) { info.addProperty("uid", raw); }
                String key = need(p, "auth_type") + ":" + field(info, "uid", "openid", "id", "");
                if (key.endsWith(":")) throw new Fail(400, "第三方账号信息不完整");
                if (thirdParty.containsKey(key)) return session(userById(thirdParty.get(key)));
                return o("bind_mobile", true, "bind_token", issue("bind", o("third", key, "nick_name", field(info, "nick", "name"))));
            }
            case "5": { // the phone being bound already had an account: log in to it and bind the third party to it
                JsonObject t = ticket(need(p, "auth_login_token"), "auth_login");
                tickets.remove(p.get("auth_login_token"));
                thirdParty.put(str(t, "third"), str(t, "uid"));
                return session(userById(str(t, "uid")));
            }
            default:
                throw new Fail(400, "不支持的登录方式");
        }
    }

    /** UserInfoModel: user (with the auth_login_token of log_type 5) when the phone has an account (the bind_token
     *  stays good for binding another phone), else a new account's session. */
    private JsonObject bindMobile(Map<String, String> p) {
        JsonObject t = ticket(need(p, "bind_token"), "bind");
        String mobile = phone(need(p, "mobile"));
        useCode(mobile, need(p, "sms_code"));
        JsonObject u = find("mobile", mobile);
        if (u != null) return o("user", o("nick_name", str(u, "nick_name"), "photo", img(str(u, "photo")),
                "token", issue("auth_login", o("uid", str(u, "uid"), "third", str(t, "third")))));
        tickets.remove(p.get("bind_token"));
        u = newUser(mobile, "", "", str(t, "nick_name"));
        thirdParty.put(str(t, "third"), str(u, "uid"));
        return session(u);
    }

    /** RegisterEmailModel; a resend keeps the register_token. */
    private JsonObject sendEmailCode(Map<String, String> p) {
        String email = need(p, "email").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}")) throw new Fail(1004, "请输入正确的邮箱");
        checkCaptcha(p);
        if (find("email", email) != null) throw new Fail(1005, "该邮箱已注册，请直接登录");
        sendCode(email, p);
        return o("register_token", pending("register", email).orElseGet(() -> issue("register", o("target", email))));
    }

    private JsonObject registerEmail(Map<String, String> p) {
        JsonObject t = ticket(need(p, "register_token"), "register");
        String email = str(t, "target"), pwd = password(p);
        useCode(email, need(p, "email_code"));
        if (find("email", email) != null) throw new Fail(1005, "该邮箱已注册，请直接登录");
        tickets.remove(p.get("register_token"));
        return session(newUser("", email, pwd, null));
    }

    /** CommentLoginModel with user_type and reset_token; a resend keeps the reset_token. */
    private JsonObject sendResetCode(Map<String, String> p) {
        String name = need(p, "username").trim(), type = name.contains("@") ? "email" : "mobile";
        checkCaptcha(p);
        JsonObject u = find(type, name);
        if (u == null) throw new Fail(1006, "该账号不存在");
        sendCode(name, p);
        return o("user_type", type, "reset_token", pending("reset", name).orElseGet(() -> issue("reset", o("target", name, "uid", str(u, "uid"), "user_type", type))));
    }

    private JsonObject session(JsonObject u) {
        String token = "tk" + Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(token, u);
        return o("token", token, "regtime", num(u, "regtime"));
    }

    private JsonObject newUser(String mobile, String email, String pwd, String nick) {
        String uid = String.valueOf(10001 + users.size());
        JsonObject u = o("uid", uid, "mobile", mobile, "email", email, "password", pwd, "photo", "avatar_" + uid,
                "nick_name", nick != null && !nick.isEmpty() ? nick : "用户" + (mobile.isEmpty() ? email.substring(0, email.indexOf('@')) : mobile.substring(7)),
                "regtime", now(), "scores", 0, "user_money", "0.00", "coupons", new JsonArray());
        users.add(u);
        return u;
    }

    private JsonObject find(String key, String value) {
        return value.isEmpty() ? null : users.stream().filter(u -> value.equalsIgnoreCase(str(u, key))).findFirst().orElse(null);
    }

    private JsonObject userById(String uid) { return find("uid", uid); }

    /** Checks the captcha (gid, captcha), then sends a 4-digit code to the phone or e-mail address. */
    private JsonObject sendCode(String target, Map<String, String> p) {
        checkCaptcha(p);
        codes.put(target, draw("0123456789", "code for " + target));
        return new JsonObject();
    }

    private void checkCaptcha(Map<String, String> p) {
        String want = captchas.get(p.getOrDefault("gid", ""));
        if (p.getOrDefault("captcha", "").isEmpty()) throw new Fail(1001, "请输入图形验证码");
        if (want == null || !want.equalsIgnoreCase(p.get("captcha").trim())) throw new Fail(1001, "图形验证码错误");
    }

    /** A code is good once: the last one sent to the target. */
    private void useCode(String target, String code) {
        if (!code.trim().equals(codes.get(target))) throw new Fail(1002, "验证码错误或已失效");
        codes.remove(target);
    }

    private String draw(String alphabet, String what) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 4; i++) b.append(alphabet.charAt(random.nextInt(alphabet.length())));
        if (verbose) System.out.println("[" + what + "] " + b);
        return b.toString();
    }

    /** register_token, bind_token, reset_token and auth_login_token: one kind each, holding what the next step needs. */
    private String issue(String kind, JsonObject data) {
        String token = kind + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        tickets.put(token, o(data, "kind", kind));
        return token;
    }

    private Optional<String> pending(String kind, String target) {
        return tickets.entrySet().stream().filter(e -> str(e.getValue(), "kind").equals(kind) && str(e.getValue(), "target").equals(target)).map(Map.Entry::getKey).findFirst();
    }

    private JsonObject ticket(String token, String kind) {
        JsonObject t = tickets.get(token);
        if (t == null || !str(t, "kind").equals(kind)) throw new Fail(1008, "请求已失效，请重新获取验证码");
        return t;
    }

    private static String phone(String mobile) {
        if (!mobile.trim().matches("1\\d{10}")) throw new Fail(1004, "请输入正确的手机号");
        return mobile.trim();
    }

    private static String password(Map<String, String> p) {
        String pwd = need(p, "password").trim();
        if (pwd.length() < 6 || pwd.length() > 20) throw new Fail(1007, "密码长度为6-20位");
        if (!pwd.equals(p.getOrDefault("confirm_password", "").trim())) throw new Fail(1007, "两次输入的密码不一致");
        return pwd;
    }

    // ---------------------------------------------------------------- orders, e-tickets, new-user package

    private List<JsonObject> ordersOf(JsonObject u) {
        return orders.stream().filter(o -> str(o, "uid").equals(str(u, "uid"))).sorted(Comparator.comparingLong(o -> lng(o, "added_days"))).collect(Collectors.toList());
    }

    private JsonObject order(String sn, JsonObject u) {
        return ordersOf(u).stream().filter(o -> str(o, "order_sn").equals(sn)).findFirst().orElseThrow(() -> new Fail(404, "订单不存在"));
    }

    /** 1 to come, 0 show over, 2 refunded */
    private int status(JsonObject order) {
        return opt(order, "refunded", false) ? 2 : lng(shows.get(str(order, "show")), "end") < now() ? 0 : 1;
    }

    private String amount(JsonObject order) {
        return money(stream(order.getAsJsonArray("tickets")).mapToDouble(t -> t.get("price").getAsDouble()).sum());
    }

    private String tips(JsonObject o) {
        return status(o) != 1 ? "" : num(o, "shipping_id") == 7 ? "请凭取票码至取票处换取纸质票" : "请于开演前30分钟凭二维码入场";
    }

    /** ETicketListModel; type 1 all, 2 to come, 3 over or refunded; logged out: is_login 0. */
    private JsonObject eticketList(Map<String, String> p, JsonObject u) {
        String type = p.getOrDefault("type", "1");
        List<JsonObject> mine = u == null ? List.of() : ordersOf(u).stream().filter(o -> type.equals("2") ? status(o) == 1 : !type.equals("3") || status(o) != 1)
                .collect(Collectors.toList());
        return o("is_login", u == null ? 0 : 1, "display_detail", 1, "total_rows", mine.size(), "list", map(page(mine, p).stream(), o -> {
            JsonObject s = shows.get(str(o, "show"));
            int st = status(o);
            return o("order_sn", str(o, "order_sn"), "code", str(o, "code"), "schedular_name", str(s, "name"), "order_class", orderClass(o),
                    "show_time_start", lng(s, "start"), "show_time_end", lng(s, "end"), "show_time", date(lng(s, "start"), "yyyy.MM.dd HH:mm"),
                    "city_name", str(s, "city_name"), "venue_name", str(s, "venue_name"), "pic", img("show" + id(s)), "ticket_num", String.valueOf(o.getAsJsonArray("tickets").size()),
                    "order_amount", amount(o), "shipping_status", new String[]{"已结束", "待观演", "已退款"}[st], "shipping_id", num(o, "shipping_id"),
                    "schedular_status", st, "refund_insurance_status", 0, "tips", tips(o));
        }));
    }

    /** ETicketDetailModel; a self-pick-up order (shipping_id 7) names its counter. */
    private JsonObject eticketDetail(JsonObject o) {
        JsonObject s = shows.get(str(o, "show")), v = venues.get(str(s, "venue")), c = cities.get(str(v, "city_id"));
        List<Object> points = num(o, "shipping_id") != 7 ? List.of() : List.of(o("point_name", str(v, "name") + "取票处", "point_addr", str(v, "address"),
                "latitude", str(c, "lat"), "longitude", str(c, "lng"), "point_type", "1", "exchange_type", "1", "biz_time_show", "演出当天 10:00-19:00"));
        return o("order_sn", str(o, "order_sn"), "code", str(o, "code"), "alias", opt(s, "days", 1) > 1 ? "首场" : "", "pic", img("show" + id(s)),
                "schedular_name", str(s, "name"), "show_time", date(lng(s, "start"), "yyyy.MM.dd HH:mm"), "show_time_start", lng(s, "start"), "show_time_end", lng(s, "end"),
                "city_name", str(s, "city_name"), "venue_name", str(s, "venue_name"), "is_one_code_one_ticket", num(o, "one_code_one_ticket"),
                "refund_insurance_status", 0, "schedular_status", status(o), "goods_vendor_id", 0, "tips", tips(o), "exchange_pointList", points);
    }

    /** ETicketInfoModel: one seat per ticket; status "1" valid, "2" used, "3" refunded, "4" expired; one code per seat when is_one_code_one_ticket is 1. */
    private JsonObject eticketInfo(Map<String, String> p, JsonObject u) {
        String code = need(p, "code");
        JsonObject o = ordersOf(u).stream().filter(x -> str(x, "code").equals(code)).findFirst().orElseThrow(() -> new Fail(404, "电子票不存在"));
        boolean each = "1".equals(p.getOrDefault("is_one_code_one_ticket", str(o, "one_code_one_ticket")));
        int st = status(o);
        List<Object> seats = new ArrayList<>();
        for (JsonObject t : stream(o.getAsJsonArray("tickets")).collect(Collectors.toList())) {
            String qr = code + (each ? "_" + seats.size() : "");
            seats.add(o("seat", str(t, "seat"), "price_name", opt(t, "name", "标准票"), "display_price_name", t.has("name") ? 1 : null,
                    "display_price", "¥" + money(t.get("price").getAsDouble()), "origin_price", t.has("origin") ? "¥" + money(t.get("origin").getAsDouble()) : "",
                    "status", st == 2 ? "3" : opt(t, "used", false) ? "2" : st == 0 ? "4" : "1", "qrcode", st == 1 ? img("qr_" + qr) : "",
                    "captcha", String.format(Locale.ROOT, "%012d", Math.abs((long) qr.hashCode()) * 7919 % 1000000000000L),
                    "is_give", t.has("give") ? 1 : 0, "eticket_user_mobile", t.has("give") ? str(t, "give") : null));
        }
        return o("seat", seats);
    }

    private static String orderClass(JsonObject o) {
        return new String[]{"", "选座", "秒杀", "全额积分", "搭售"}[num(o, "order_class")];
    }

    /** OrderListModel.ListBean; pic is relative to the image base (Constact.IMGURL). */
    private JsonObject orderItem(JsonObject o) {
        JsonObject s = shows.get(str(o, "show")), v = venues.get(str(s, "venue"));
        int st = status(o), added = (int) (now() - lng(o, "added_days") * 86400), start = num(s, "start");
        boolean eticket = num(o, "shipping_id") != 7;
        return o("order_sn", str(o, "order_sn"), "order_status", st == 2 ? 4 : 1, "pay_status", st == 2 ? 3 : 2, "shipping_status", st == 0 ? 2 : 1,
                "order_class", num(o, "order_class"), "add_time", added, "pay_time", added + 60, "order_amount", amount(o), "money_paid", amount(o),
                "shipping_id", num(o, "shipping_id"), "shipping_name", eticket ? "电子票" : "自助取票", "is_online_ticket", eticket ? 1 : 0,
                "schedular_id", num(s, "id"), "showname", str(s, "name"), "showtime", start, "showtime_format", date(start, "yyyy.MM.dd HH:mm"),
                "pic", "img/show" + id(s) + ".png", "totalnums", o.getAsJsonArray("tickets").size(), "tips", st == 2 ? "订单已退款" : tips(o),
                "venue_info", o("id", num(v, "id"), "name", str(v, "name"), "address", str(v, "address")),
                "order_ticket", map(stream(o.getAsJsonArray("tickets")), t -> o("ticket_name", opt(t, "name", "标准票"), "ticket_num", 1,
                        "ticket_price", money(t.get("price").getAsDouble()), "show_time", start, "show_id", num(s, "id"), "sch_id", num(s, "id"), "seat", str(t, "seat"))));
    }

    private JsonObject pack() { return seed.getAsJsonObject("new_package"); }

    /** NewPackageInfoVisibleModel: a user within 26 h of sign-up gets the package once; item.type 2 = to show, 3 = taken, 1 = not for this user. */
    private JsonObject sceneRecord(Map<String, String> p, JsonObject u) {
        if (!str(pack(), "scene_type").equals(p.get("scene_type"))) throw new Fail(404, "活动不存在");
        if (!packages.containsKey(str(u, "uid")) && now() - lng(u, "regtime") < 26 * 3600)
            packages.put(str(u, "uid"), o("scene_record_id", 7001 + packages.size(), "coupon_package_id", num(pack(), "id"), "type", 2));
        return o("now_time", now(), "item", packages.getOrDefault(str(u, "uid"), o("scene_record_id", 0, "coupon_package_id", num(pack(), "id"), "type", 1)));
    }

    /** CouponList of the package the record hands out; the first call gives the coupons to the user. */
    private JsonObject distribute(Map<String, String> p, JsonObject u) {
        JsonObject rec = packages.get(str(u, "uid"));
        if (rec == null || !str(rec, "scene_record_id").equals(need(p, "other_id")) || !str(rec, "coupon_package_id").equals(need(p, "package_id")))
            throw new Fail(1009, "礼包不存在或不可领取");
        long start = now();
        List<JsonObject> given = new ArrayList<>();
        pack().getAsJsonArray("coupons").forEach(e -> given.add(rules.get(e.getAsString())));
        List<Object> list = map(given.stream(), r -> {
            long end = today + (lng(r, "days") + 1) * 86400 - 1;
            if (num(rec, "type") == 2) u.getAsJsonArray("coupons").add(r.get("id"));
            return o("coupon_rule_id", num(r, "id"), "sch_rule_id", 0, "coupon_rule_name", str(r, "name"), "rule_type", num(r, "rule_type"), "coupon_type", 1,
                    "coupon_code", "C" + str(u, "uid") + id(r), "goal_money", opt(r, "goal_money", "0"), "rebate_money", opt(r, "rebate_money", "0"),
                    "discount", opt(r, "discount", ""), "use_num", opt(r, "use_num", 0), "icon_type", 0, "start_time", (int) start, "end_time", (int) end,
                    "validity_time", date(start, "yyyy.MM.dd") + "-" + date(end, "yyyy.MM.dd"));
        });
        rec.addProperty("type", 3);
        return o("list", list);
    }

    // ---------------------------------------------------------------- helpers

    private long now() { return Instant.now().getEpochSecond(); }
    private String img(String name) { return base + "img/" + name + ".png"; }
    private String showUrl(String id) { return web + "/ticket/" + id; }
    private String categoryUrl(String id) { return web + "/show/showsLibrary?caid=" + id; }
    private static String date(long sec, String pattern) { return DateTimeFormatter.ofPattern(pattern, Locale.CHINA).format(Instant.ofEpochSecond(sec).atZone(ZONE)); }
    private static String money(double d) { return String.format(Locale.ROOT, "%.2f", d); }
    private static int page(Map<String, String> p) { return Math.max(1, (int) number(p.getOrDefault("page", "1"))); }

    /** One page: page (from 1), size page_size / pagesize / limit, default 10. */
    private static <T> List<T> page(List<T> all, Map<String, String> p) {
        int n = Math.max(1, (int) number(p.getOrDefault("page_size", p.getOrDefault("pagesize", p.getOrDefault("limit", "10"))))), from = (page(p) - 1) * n;
        return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + n));
    }

    private static String need(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty()) throw new Fail(400, "缺少参数 " + key);
        return v;
    }

    private static double number(String s) {
        try { return Double.parseDouble(s.trim()); } catch (NumberFormatException e) { throw new Fail(400, "参数格式错误：" + s); }
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Double.compare(i < x.length ? number(x[i]) : 0, i < y.length ? number(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    private static double distance(double lat, double lng, JsonObject city) {
        double r = Math.PI / 180, lat2 = city.get("lat").getAsDouble(), lng2 = city.get("lng").getAsDouble();
        double a = Math.pow(Math.sin((lat2 - lat) * r / 2), 2) + Math.cos(lat * r) * Math.cos(lat2 * r) * Math.pow(Math.sin((lng2 - lng) * r / 2), 2);
        return 12742 * Math.asin(Math.sqrt(a));
    }

    /** The first non-empty value among the keys of o that contain a hint, hint by hint ("" = any key). */
    private static String field(JsonObject o, String... hints) {
        for (String h : hints) {
            for (String k : o.keySet()) {
                if (k.toLowerCase(Locale.ROOT).contains(h) && o.get(k).isJsonPrimitive() && !o.get(k).getAsString().isEmpty()) return o.get(k).getAsString();
            }
        }
        return "";
    }

    private static String id(JsonObject o) { return str(o, "id"); }
    private static String str(JsonObject o, String key) { return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString(); }
    private static long lng(JsonObject o, String key) { return o.get(key).getAsLong(); }
    private static int num(JsonObject o, String key) { return o.get(key).getAsInt(); }

    @SuppressWarnings("unchecked")
    private static <T> T opt(JsonObject o, String key, T def) {
        if (!o.has(key)) return def;
        JsonElement e = o.get(key);
        return (T) (def instanceof Boolean ? (Object) e.getAsBoolean() : def instanceof Integer ? (Object) e.getAsInt() : e.getAsString());
    }

    private static Stream<JsonObject> stream(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        a.forEach(e -> l.add(e.getAsJsonObject()));
        return l.stream();
    }

    private static List<Object> map(Stream<JsonObject> s, Function<JsonObject, Object> f) { return s.map(f).collect(Collectors.toList()); }

    /** A JSON object from key, value pairs; null values are left out. */
    private static JsonObject o(Object... kv) { return o(new JsonObject(), kv); }

    private static JsonObject o(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    private void index(String key, Map<String, JsonObject> into) { stream(seed.getAsJsonArray(key)).forEach(e -> into.put(id(e), e)); }

    /** seed.json: on the class path (apistub/seed.json), at -Dapistub.seed, or stubs/server/apistub/ of the working folder (the project). */
    private static JsonObject loadSeed() throws IOException {
        InputStream in = ApiServer.class.getResourceAsStream("seed.json");
        if (in == null) {
            List<Path> tries = new ArrayList<>();
            if (System.getProperty("apistub.seed") != null) tries.add(Paths.get(System.getProperty("apistub.seed")));
            tries.add(Paths.get("stubs/server/apistub/seed.json"));
            in = Files.newInputStream(tries.stream().filter(Files::isRegularFile).findFirst().orElseThrow(() -> new IOException("seed.json not found in " + tries)));
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(r).getAsJsonObject();
        }
    }
}
