// Stand-in for the app's backend server (see BackendServer): the plain HTML pages its web views
// load, and the invite sign-up a friend's browser opens, built from the server's state. Their links call the JavaScript bridges the app registers
// (homePage, orderList, orderDetail, placeOrderGuide, productAndInformation, productDetail).
package backend;

import com.alibaba.fastjson.JSONObject;
import com.jalrinia.uranus.models.vo.order.OrderDetailPersonalVO;
import com.jalrinia.uranus.models.vo.order.OrderProductVO;
import com.jalrinia.uranus.models.vo.order.OrderVO;
import com.jalrinia.uranus.models.vo.partner.PartnerVO;
import com.jalrinia.uranus.utils.locations.LocationUtil;
import com.jalrinia.uranus.utils.profession.OrderBorrowerProfession;
import com.jalrinia.uranus.utils.profession.OrderBorrowerProfessionType;
import com.jalrinia.uranus.utils.profession.OrderBorrowerProfessionUtil;

import java.util.HashMap;
import java.util.Map;

class Pages {

    private final BackendServer server;

    Pages(BackendServer server) {
        this.server = server;
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>"
                + body + "</body></html>";
    }

    private static String esc(Object s) {
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    private static String link(String js, String text) {
        return "<p><a href=\"javascript:void(0)\" onclick=\"" + esc(js) + "\">" + esc(text) + "</a></p>";
    }

    private static final String LOGIN_PROMPT = "<p>请先登录</p>";

    /** null for an unknown page. */
    String render(String path, BackendServer.Session s, String body) {
        String tail = BackendServer.decode(path.substring(path.lastIndexOf('/') + 1));
        Catalogue c = server.catalogue;
        if (path.equals("/mobiles/renderHomepage")) {
            StringBuilder b = new StringBuilder("<h3>帮贷宝</h3>");
            b.append(s.partner == null ? "<p>欢迎，请登录后提单</p>" : "<p>" + esc(s.partner.contacterTel) + "，欢迎回来</p>");
            b.append("<div id=\"lead\">").append(link("homePage.placeOrderGuide(1)", "新手提单指引")).append("</div>");
            b.append("<script>function hideLead(){document.getElementById('lead').style.display='none';}</script>");
            for (int i = 1; i <= 4; i++) {
                b.append(link("homePage.placeOrderGuide(" + i + ")", "提单攻略第" + i + "步"));
            }
            String[][] shortcuts = { { "experienceExchange", "经验交流" }, { "myFriends", "我的好友" },
                    { "newestOrder", "最新订单" }, { "balance", "我的收入" }, { "withdraw", "提现" },
                    { "scanQRCode", "我的二维码" } };
            for (String[] sc : shortcuts) {
                b.append(link("homePage." + sc[0] + "()", sc[1]));
            }
            for (Map.Entry<String, String> t : c.types.entrySet()) {
                b.append(link("homePage.productAndInformation('" + t.getKey() + "','" + t.getValue() + "')", t.getValue()));
            }
            for (Map.Entry<String, String[]> p : c.products.entrySet()) {
                b.append(link("homePage.dkcsProduct('" + p.getKey() + "')", p.getValue()[1]));
            }
            return page("首页", b.toString());
        }
        if (path.equals("/mobiles/renderOrderList")) {
            if (s.partner == null) {
                return page("我的订单", LOGIN_PROMPT);
            }
            StringBuilder b = new StringBuilder();
            b.append(link("orderList.orderStatusForAll()", "全部"));
            for (OrderVO o : server.orders) {
                if (o.partner == s.partner) {
                    b.append(link("orderList.checkOrderDetail(" + o.id + ")", o.sn + " " + o.contactName + " "
                            + o.money + "万 " + OrderVO.OrderStatus.getTextByName(o.status)));
                }
            }
            return page("我的订单", b.length() == 0 ? "<p>暂无订单</p>" : b.toString());
        }
        if (path.startsWith("/mobiles/renderOrderDetail/")) {
            if (s.partner == null) {
                return page("订单详情", LOGIN_PROMPT);
            }
            OrderVO o = server.order(tail, s.partner);
            if (o == null) {
                return page("订单详情", "<p>订单不存在</p>");
            }
            StringBuilder b = new StringBuilder("<h3>订单 " + esc(o.sn) + "</h3>");
            row(b, "产品", o.orderProduct == null ? null : o.orderProduct.name);
            b.append("<p>借款人：").append(esc(o.contactName)).append(" ").append(esc(o.contactMobile)).append("</p>");
            b.append("<p>借款金额：").append(o.money).append("万元</p>");
            OrderDetailPersonalVO d = o.detailPersonal;
            if (d != null) {
                row(b, "地区", LocationUtil.getProvinceNameByID(d.province) + " " + LocationUtil.getCityNameByID(d.city));
                row(b, "身份证", d.idCard);
                row(b, "资金用途", OrderVO.OrderFundPurpose.getLabel(o.fundPurpose));
                row(b, "行业", profession(o.borrowerProfession));
                row(b, "信用卡", d.hasCreditCard == null ? null : d.hasCreditCard ? "是" : "否");
                row(b, "车产", OrderDetailPersonalVO.OwnedVehicle.getLabel(d.ownedVehicle));
                row(b, "房产", OrderDetailPersonalVO.OwnedHouseProperty.getLabel(d.ownedHouseProperty));
                row(b, "社保公积金", OrderDetailPersonalVO.AccumulationFund.getLabel(d.accumulationFund));
                row(b, "工资范围", OrderDetailPersonalVO.SalaryScope.getLabel(d.salaryScope));
                row(b, "工作年限", OrderDetailPersonalVO.WorkExperience.getLabel(d.workExperience));
                row(b, "手续费", o.orderProduct.poundage == null ? null : o.orderProduct.poundage + "元");
            }
            b.append("<p>预计返佣：").append(o.predictRebate).append("元</p>");
            b.append("<p>状态：").append(esc(OrderVO.OrderStatus.getTextByName(o.status))).append("</p>");
            if (o.status.equals(OrderVO.OrderStatus.IN_FIRST_TRIAL.name())) {
                b.append(link("orderDetail.cancelOrder(" + o.id + ")", "取消订单"));
            }
            return page("订单详情", b.toString());
        }
        if (path.startsWith("/mobiles/placeOrder/") || path.startsWith("/mobiles/fillOrder/")) {
            boolean own = path.startsWith("/mobiles/placeOrder/");
            String[] product = own ? c.products.get(tail) : null;
            PartnerVO partner = own ? s.partner : parseId(tail) == null ? null : server.byId(parseId(tail));
            if (partner == null) {
                return page("提单", own ? LOGIN_PROMPT : "<p>链接无效</p>");
            }
            if (!body.isEmpty()) {
                Map<String, String> form = form(body);
                OrderVO order = new OrderVO();
                order.contactName = form.get("name");
                order.contactMobile = form.get("mobile");
                if (product != null) {
                    order.orderProduct = new OrderProductVO();
                    order.orderProduct.productId = Long.valueOf(tail);
                    order.orderProduct.name = product[1];
                }
                try {
                    server.newOrder(partner, order, form.get("money"));
                } catch (BackendServer.Fail f) {
                    return page("提单", "<p>" + esc(f.getMessage()) + "</p>");
                }
                return page("提单成功", own ? "<p>提单成功</p><script>orderDetail.newestOrderDetail();</script>"
                        : "<p>提交成功，我们会尽快与您联系</p>");
            }
            return page("提单", (product == null ? "" : "<p>产品：" + esc(product[1]) + "</p>") + "<form method=\"post\">"
                    + "<p>借款人姓名 <input name=\"name\"></p><p>手机号 <input name=\"mobile\"></p>"
                    + "<p>借款金额(万元) <input name=\"money\"></p><p><input type=\"submit\" value=\"提交\"></p></form>");
        }
        if (path.matches("/public/cx[1-4]?\\.html")) {
            String step = path.replaceAll("\\D", "");
            return page("提单攻略", "<h3>提单攻略" + step + "</h3><p>登录后即可为借款人提交订单，审核通过放款后获得返佣。</p>"
                    + link("placeOrderGuide.createOrder()", "立即提单") + link("placeOrderGuide.orderList()", "查看订单"));
        }
        if (path.startsWith("/mobiles/productAndInformationList/")) {
            StringBuilder b = new StringBuilder("<h3>" + esc(c.types.containsKey(tail) ? c.types.get(tail) : "") + "</h3>");
            for (Map.Entry<String, String[]> p : c.products.entrySet()) {
                if (p.getValue()[0].equals(tail)) {
                    b.append(link("productAndInformation.productDetail('" + p.getKey() + "')", p.getValue()[1]));
                }
            }
            for (Map.Entry<String, String[]> a : c.articles.entrySet()) {
                if (a.getValue()[0].equals(tail)) {
                    b.append(link("productAndInformation.inforDetail('" + a.getKey() + "')", a.getValue()[1]));
                }
            }
            return page("产品与资讯", b.toString());
        }
        if (path.startsWith("/mobiles/productDetail/") || path.startsWith("/mobiles/productDetailForShare/")) {
            String[] p = c.products.get(tail);
            if (p == null) {
                return page("产品详情", "<p>产品不存在</p>");
            }
            String button = path.startsWith("/mobiles/productDetail/")
                    ? link("productDetail.placeOrder('" + tail + "','1')", "立即提单") : "";
            return page("产品详情", "<h3>" + esc(p[1]) + "</h3><p>" + esc(p[2]) + "</p>" + button);
        }
        if (path.startsWith("/mobiles/renderInformationPageDetail/")) {
            String[] a = c.articles.get(tail);
            return a == null ? page("资讯", "<p>资讯不存在</p>")
                    : page(a[1], "<h3>" + esc(a[1]) + "</h3><p>" + esc(a[3]) + "</p>");
        }
        if (path.startsWith("/partners/friendList")) {
            if (s.partner == null) {
                return page("我的好友", LOGIN_PROMPT);
            }
            StringBuilder b = new StringBuilder();
            for (Map.Entry<Long, Long> r : server.referrers.entrySet()) {
                if (r.getValue().equals(s.partner.id)) {
                    PartnerVO f = server.byId(r.getKey());
                    b.append("<p>").append(esc(f.contacterTel.substring(0, 3) + "****" + f.contacterTel.substring(7)))
                            .append("</p>");
                }
            }
            return page("我的好友", b.length() == 0 ? "<p>还没有好友，快去邀请吧</p>" : b.toString());
        }
        if (path.equals("/partners/previewInviteRegister")) {
            return s.partner == null ? page("邀请好友", LOGIN_PROMPT) : inviteRegister(s.partner.contacterTel, s, "");
        }
        if (path.startsWith("/partners/inviteRegister/")) {
            return inviteRegister(tail, s, body);
        }
        return null;
    }

    /**
     * The invited friend's sign-up in the browser: a code to the phone, then the same register
     * call as the app's, with the inviting partner as the referrer.
     */
    private String inviteRegister(String referrer, BackendServer.Session s, String body) {
        if (server.byPhone(referrer) == null) {
            return page("邀请注册", "<p>链接无效</p>");
        }
        Map<String, String> form = form(body);
        String note = "";
        try {
            if ("code".equals(form.get("action"))) {
                server.sendCode(s, form.get("phoneNum"));
                note = "验证码已发送";
            } else if ("register".equals(form.get("action"))) {
                JSONObject p = new JSONObject();
                p.putAll(form);
                p.put("referrer", referrer);
                server.register(p, s);
                return page("注册成功", "<p>注册成功，下载帮贷宝后用手机号和密码登录</p>");
            }
        } catch (BackendServer.Fail f) {
            note = f.getMessage();
        }
        String phone = form.containsKey("phoneNum") ? form.get("phoneNum") : "";
        return page("邀请注册", "<p>" + esc(referrer) + " 邀请你注册成为帮贷宝合伙人</p>"
                + (note.isEmpty() ? "" : "<p>" + esc(note) + "</p>") + "<form method=\"post\">"
                + "<p>手机号 <input name=\"phoneNum\" value=\"" + esc(phone) + "\">"
                + " <button name=\"action\" value=\"code\">获取验证码</button></p>"
                + "<p>验证码 <input name=\"verificationcode\"></p>"
                + "<p>密码 <input type=\"password\" name=\"password\"></p>"
                + "<p><button name=\"action\" value=\"register\">注册</button></p></form>");
    }

    private static void row(StringBuilder b, String label, String value) {
        if (value != null && !value.isEmpty()) {
            b.append("<p>").append(label).append("：").append(esc(value)).append("</p>");
        }
    }

    /** The borrower industry's name by its id, as OrderBorrowerProfessionUtil lists them. */
    private static String profession(String id) {
        for (OrderBorrowerProfessionType type : OrderBorrowerProfessionUtil.getALLProfessionTypes()) {
            for (OrderBorrowerProfession p : type.partnerProfessions) {
                if (p.id.equals(id)) {
                    return p.name;
                }
            }
        }
        return null;
    }

    private static Long parseId(String s) {
        try {
            return Long.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> m = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                m.put(BackendServer.decode(pair.substring(0, i)), BackendServer.decode(pair.substring(i + 1)));
            }
        }
        return m;
    }
}
