/*
 * Holds app-wide addresses and the client-call prefix, chosen by index type from parallel arrays.
 * Static initializers run in text order. The static block overwrites the current API entry before
 * IMGURL and CODE_URL are set, so both see the overridden base. IMGURL refers to the same array as
 * API, not to a copy.
 */
package com.pelrovex.m.juoooapp.constact;

/**
 * 常量：接口地址、H5地址、内部方法前缀。type 选取各数组中的环境（0 测试，1 开发，2 正式）。
 */
public class Constact {
    /**
     * 当前环境；小于 2 时 H5 页面可调试。
     */
    public static int type = 2;

    /**
     * Retrofit 接口地址，须以 "/" 结尾。
     */
    public static String[] API = {"https://api.ticket-test.example/", "https://api.ticket-dev.example/", "https://api.ticket.example/"};

    static {
        // 当前环境的接口地址由系统属性 api.base 给出，默认本机
        API[type] = System.getProperty("api.base", "http://127.0.0.1:8080/");
    }

    /**
     * H5 站点地址，末尾无 "/"。
     */
    public static String[] URL = {"https://m.ticket-test.example", "https://m.ticket-dev.example", "https://m.ticket.example"};

    /**
     * 写入 token cookie 的域。
     */
    public static String[] URLDomain = {".ticket-test.example", ".ticket-dev.example", ".ticket.example"};

    /**
     * 图片地址前缀，图片由接口服务提供。
     */
    public static String[] IMGURL = API;

    /**
     * 图形验证码地址，后接 gid。
     */
    public static String CODE_URL = API[type] + "captcha?gid=";

    /**
     * 页面调用客户端方法的前缀，authority 为方法名。
     * 长度为 8：CommentWebActivity 取支付宝订单串时按 (marlUrl + "aliPay?") 共 15 个字符截取。
     */
    public static String marlUrl = "pvapp://";

    /**
     * 方法名所在的参数名（MainActivity）。
     */
    public static String urlMothed = "method";

    /**
     * Prefix for dialing, e.g. telUrl + tel gives a dial URI.
     */
    public static String telUrl = "tel:";

    /**
     * 地图导航链接（参数 tocoord=lat,lng 与 to=名称）与地图接口链接。
     */
    public static String qqMap = "https://map.example/nav";
    /**
     * Base for the map API, with a trailing "/".
     */
    public static String qqMapApi = "https://apis.map.example/";

    /**
     * 微信 app id。
     */
    public static String APP_ID = "YOUR_WX_APP_ID";

    /**
     * 客服电话。
     */
    public static String tel = "400-000-0000";

    /**
     * These values are computed once, when Constact loads, so changing type later does not change
     * them.
     */
    public static String SHOW_URL = URL[type] + "/ticket/";
    public static String VENUE_URL = URL[type] + "/theatre/detail/";
    public static String VIP_URL = URL[type] + "/vip/index";
    /**
     * 搜索地址，后接关键字；由 jumpAct 转到原生搜索页。
     */
    public static String SEARCH_URL = "https://search.showtickets.example/?k=";

    /**
     * A nested class loads on its first use, so these fields read type at that moment rather than
     * when Constact loads.
     */
    public static class HomePageUrl {
        public static String homeAddress = URL[type] + "/city/select";
        public static String homeVenue = URL[type] + "/theatre/index";
        public static String homeMine = URL[type] + "/mine";
        public static String homeTicket = URL[type] + "/eticket/mine";
    }

    /**
     * Same lazy initialization as HomePageUrl, built from the H5 site base.
     */
    public static class MineUrl {
        public static String vipDetail = URL[type] + "/vip/detail";
        public static String plusCard = URL[type] + "/vip/plus";
        public static String myCoupon = URL[type] + "/coupon/list";
        public static String myIntegral = URL[type] + "/mine/integral";
        public static String accountMoney = URL[type] + "/mine/balance";
        public static String mineSetting = URL[type] + "/mine/setting";
        public static String vipBuy = URL[type] + "/vip/buy";
    }

    /**
     * 演出图标 → 标题前的标记：0 无，1、2 有标记（"2" 为第二种）。
     */
    public static int getShowTypes(String ico) {
        // Alias that returns the same value as getShowType.
        return getShowType(ico);
    }

    /**
     * Null or "" gives 0, "2" gives 2, and any other text, e.g. "1" or "x", gives 1.
     */
    public static int getShowType(String tagIcon) {
        if (tagIcon == null || tagIcon.isEmpty()) {
            return 0;
        }
        return "2".equals(tagIcon) ? 2 : 1;
    }
}
