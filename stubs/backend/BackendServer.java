// Stand-in for the app's backend server, which can't be had here: a small working replacement
// written from the app's code alone (http/HttpConstants, HttpUtils, JsonResponseHandler and the
// transactions). It keeps its state in memory, changed only by what the app sends, and by the
// operators' own acts (approve, credit) that the real server's staff would do.
// Run alone: mvn -q compile exec:java   (listens on 127.0.0.1:8003)
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.jalrinia.uranus.models.validations.RegExpression;
import com.jalrinia.uranus.models.vo.discuss.DiscussReplyVO;
import com.jalrinia.uranus.models.vo.discuss.DiscussVO;
import com.jalrinia.uranus.models.vo.finance.TradeRecordVO;
import com.jalrinia.uranus.models.vo.order.OrderDetailPersonalVO;
import com.jalrinia.uranus.models.vo.order.OrderProductVO;
import com.jalrinia.uranus.models.vo.order.OrderVO;
import com.jalrinia.uranus.models.vo.partner.PartnerVO;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class BackendServer {

    public static final int PORT = 8003;

    /** One client's session: who is logged in, the codes sent, and the checks passed. */
    static class Session {
        final String id = UUID.randomUUID().toString().replace("-", "");
        PartnerVO partner;
        final Map<String, String> codes = new HashMap<String, String>();
        String lostPasswordPhone;
        String resetPhone;
        boolean oldPhoneVerified;
    }

    /** A business error: answered as {"result":"FAIL","msg":...}. */
    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    /** A call that needs a logged-in partner came without one: answered 401. */
    static class NotLoggedIn extends RuntimeException {
    }

    private HttpServer http;
    private final Random random = new Random();
    private long nextId = 1;
    final Map<String, Session> sessions = new HashMap<String, Session>();
    final List<PartnerVO> partners = new ArrayList<PartnerVO>();
    final Map<Long, String> passwords = new HashMap<Long, String>();
    final Map<Long, String> tradePasswords = new HashMap<Long, String>();
    final Map<Long, BigDecimal> balances = new HashMap<Long, BigDecimal>();
    final Map<Long, List<TradeRecordVO>> tradeRecords = new HashMap<Long, List<TradeRecordVO>>();
    final Map<Long, Long> referrers = new HashMap<Long, Long>();
    final List<OrderVO> orders = new ArrayList<OrderVO>();
    final List<DiscussVO> topics = new ArrayList<DiscussVO>();
    final List<DiscussReplyVO> replies = new ArrayList<DiscussReplyVO>();
    final Map<String, Set<Long>> praises = new HashMap<String, Set<Long>>();
    final Map<String, String> lastCodes = new HashMap<String, String>();
    final Catalogue catalogue = new Catalogue();
    final Pages pages = new Pages(this);

    public static void main(String[] args) throws IOException {
        new BackendServer().start(PORT);
        System.out.println("backend stand-in listening on http://127.0.0.1:" + PORT);
    }

    public BackendServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    // ---- the operators' own acts, and what the SMS gateway would deliver ----

    /** The last verification code sent to this phone (the SMS gateway is not here). */
    public synchronized String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    /** Approves the partner's pending real-name record, as the real server's staff would. */
    public synchronized void approve(String phone) {
        byPhone(phone).authorizeStatus = PartnerVO.AUTHORIZE_STATUS.APPROVED.name();
    }

    /** Offers a new app version, as the real server's operators publish one. */
    public synchronized void publishVersion(int versionCode, boolean mustUpdate) {
        catalogue.versionCode = versionCode;
        catalogue.mustUpdate = mustUpdate;
    }

    /** Credits a rebate to the partner's balance, with its trade record. */
    public synchronized void credit(String phone, BigDecimal amount) {
        PartnerVO p = byPhone(phone);
        balances.put(p.id, balance(p).add(amount));
        record(p, "订单返佣", "已完成", amount);
    }

    // ---- transport ----

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        Session session;
        int status = 200;
        String type = "application/json; charset=utf-8";
        String out;
        synchronized (this) {
            session = session(ex);
            try {
                if (path.startsWith("/mobiles/render") || path.startsWith("/mobiles/product")
                        && !path.startsWith("/mobiles/productShareWord") || path.startsWith("/mobiles/placeOrder")
                        || path.startsWith("/mobiles/fillOrder") || path.startsWith("/public/")
                        || path.equals("/partners/previewInviteRegister") || path.startsWith("/partners/friendList")
                        || path.startsWith("/partners/inviteRegister/")) {
                    type = "text/html; charset=utf-8";
                    out = pages.render(path, session, new String(body, StandardCharsets.UTF_8));
                    if (path.equals("/public/bangdaibao.apk")) {
                        // the update package offered: this stand-in has no signed build of the app
                        type = "application/vnd.android.package-archive";
                        out = "stand-in update package " + catalogue.versionCode;
                    } else if (out == null) {
                        status = 404;
                        out = "<html><body>页面不存在</body></html>";
                    }
                } else {
                    JSONObject params = body.length == 0 ? new JSONObject()
                            : JSON.parseObject(new String(body, StandardCharsets.UTF_8));
                    Object data = call(path, params, session);
                    out = envelope("SUCCESS", "", data);
                }
            } catch (Fail f) {
                out = envelope("FAIL", f.getMessage(), null);
            } catch (NotLoggedIn n) {
                status = 401;
                out = envelope("FAIL", "未登录", null);
            } catch (UnknownPath u) {
                status = 404;
                out = envelope("FAIL", "资源不存在", null);
            }
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("session_id", session.id);
        ex.getResponseHeaders().add("Set-Cookie", "session_id=" + session.id + "; Path=/");
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }

    private Session session(HttpExchange ex) {
        String id = ex.getRequestHeaders().getFirst("session_id");
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if ((id == null || !sessions.containsKey(id)) && cookie != null) {
            for (String c : cookie.split(";\\s*")) {
                if (c.startsWith("session_id=")) {
                    id = c.substring("session_id=".length());
                }
            }
        }
        Session s = id == null ? null : sessions.get(id);
        if (s == null) {
            s = new Session();
            sessions.put(s.id, s);
        }
        return s;
    }

    private static final SimplePropertyPreFilter HIDDEN = new SimplePropertyPreFilter();
    static {
        HIDDEN.getExcludes().addAll(Arrays.asList("password", "tradePassword"));
    }

    static String envelope(String result, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("result", result);
        m.put("msg", msg);
        if (data != null) {
            m.put("data", data);
        }
        return JSON.toJSONString(m, HIDDEN);
    }

    static class UnknownPath extends RuntimeException {
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---- the JSON calls ----

    private Object call(String path, JSONObject p, Session s) {
        String tail = path.substring(path.lastIndexOf('/') + 1);
        switch (path.replaceAll("/[^/]*$", "/")) {
            case "/orders/cancel/":
                return cancelOrder(tail, s);
            case "/mobiles/orderShareWord/":
                return orderShareWord(tail, s);
            case "/mobiles/productShareWord/":
                return catalogue.productShareWord(tail);
            case "/mobiles/informationShareWord/":
                return catalogue.informationShareWord(tail);
            case "/partners/shareInvitationRegister/":
                return inviteShareWord(login(s));
            default:
        }
        switch (path) {
            case "/partners/accountIsExist":
                return String.valueOf(byPhoneOrEmail(p.getString("phoneNum")) != null);
            case "/partners/sendVerificationcode":
                return sendCode(s, p.containsKey("phoneNum") ? p.getString("phoneNum") : login(s).contacterTel);
            case "/partners/register":
                return register(p, s);
            case "/partners/login":
                return login(p, s);
            case "/partners/queryInfo220":
                return login(s);
            case "/partners/logout":
                s.partner = null;
                return null;
            case "/partners/modifyPartnerPassword":
                return changePassword(p, s);
            case "/partners/sendVerificationcodeForLostPassword":
                if (byPhone(p.getString("phoneNum")) == null) {
                    throw new Fail("该手机号未注册");
                }
                s.lostPasswordPhone = p.getString("phoneNum");
                return sendCode(s, s.lostPasswordPhone);
            case "/partners/confirmVerificationcodeForLostPassword":
                checkCode(s, s.lostPasswordPhone, p.getString("verificationcode"));
                s.resetPhone = s.lostPasswordPhone;
                return null;
            case "/partners/confirmVerficationcode":
                checkCode(s, login(s).contacterTel, p.getString("verificationcode"));
                s.oldPhoneVerified = true;
                return null;
            case "/partners/modifyPhoneNum":
                return changePhone(p, s);
            case "/partners/authRecordPartner220":
                return authenticate(p, login(s));
            case "/partners/modifyDetailsInfo220":
                return updateDetails(p, login(s));
            case "/partners/tradePasswordIsExist":
                return String.valueOf(tradePasswords.containsKey(login(s).id));
            case "/partners/modifyTradePassword":
                return changeTradePassword(p, login(s));
            case "/partners/queryDepositBankName":
                return bankName(p.getString("bankAccountNO"), login(s));
            case "/partners/modifyCardsInfo":
                return saveCard(p, login(s));
            case "/partners/queryBalance":
                return balance(login(s)).setScale(2).toPlainString();
            case "/settlements/queryTradeRecord":
                return tradeRecords(p, login(s));
            case "/settlements/withdraw":
                return withdraw(p, login(s));
            case "/partners/gainSalesManagerTel/":
                return catalogue.salesManagers(p.getString("partner.businessArea"));
            case "/orders/predictRebate":
                return predictRebate(p);
            case "/orders/createOrder":
                return createOrder(p, login(s));
            case "/mobiles/checkAPKUpdate":
                return catalogue.version();
            case "/discusses/query":
                return topics(p);
            case "/discusses/detail":
                return replies(p.getLongValue("discussId"));
            case "/discusses/createDiscuss":
                return addTopic(p.getString("discuss.content"), login(s));
            case "/discusses/createMessage":
                return addReply(p.getString("discussReply.content"), p.getLongValue("discussReply.discuss.id"), login(s));
            case "/discusses/somePraise":
                return praise(p.getString("discussIds"), s);
            default:
                throw new UnknownPath();
        }
    }

    PartnerVO login(Session s) {
        if (s.partner == null) {
            throw new NotLoggedIn();
        }
        return s.partner;
    }

    PartnerVO byPhone(String phone) {
        for (PartnerVO p : partners) {
            if (p.contacterTel.equals(phone)) {
                return p;
            }
        }
        return null;
    }

    private PartnerVO byPhoneOrEmail(String key) {
        for (PartnerVO p : partners) {
            if (p.contacterTel.equals(key) || key != null && key.equals(p.contacterEmail)) {
                return p;
            }
        }
        return null;
    }

    PartnerVO byId(long id) {
        for (PartnerVO p : partners) {
            if (p.id == id) {
                return p;
            }
        }
        return null;
    }

    Object sendCode(Session s, String phone) {
        if (phone == null || !phone.matches(RegExpression.REG_EXP_ID_MOBILE)) {
            throw new Fail("手机号码格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        s.codes.put(phone, code);
        lastCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": verification code " + code);
        return null;
    }

    private void checkCode(Session s, String phone, String code) {
        if (phone == null || code == null || !code.equals(s.codes.get(phone))) {
            throw new Fail("验证码错误");
        }
        s.codes.remove(phone);
    }

    Object register(JSONObject p, Session s) {
        String phone = p.getString("phoneNum");
        String password = p.getString("password");
        if (byPhone(phone) != null) {
            throw new Fail("该手机号已注册");
        }
        checkPassword(password);
        checkCode(s, phone, p.getString("verificationcode"));
        PartnerVO partner = new PartnerVO();
        partner.id = nextId++;
        partner.sn = "P" + (100000 + partner.id);
        partner.loginID = phone;
        partner.contacterTel = phone;
        partner.contacterName = p.getString("contacterName");
        partner.profession = p.getString("profession");
        partner.province = p.getString("province");
        partner.city = p.getString("city");
        partner.district = p.getString("district");
        partner.businessArea = p.getString("businessArea");
        partner.authorizeStatus = PartnerVO.AUTHORIZE_STATUS.NOT_AUTHORIZED.name();
        partner.hasOrder = false;
        partner.orderSubmitNum = 5;
        partner.createTime = new Date();
        partners.add(partner);
        passwords.put(partner.id, password);
        PartnerVO referrer = byPhone(p.getString("referrer"));
        if (referrer != null) {
            referrers.put(partner.id, referrer.id);
        }
        return null;
    }

    private static void checkPassword(String password) {
        if (password == null || !password.matches("[0-9a-zA-Z]{6,20}")) {
            throw new Fail("密码须为6-20位字母或数字");
        }
    }

    private Object login(JSONObject p, Session s) {
        PartnerVO partner = byPhone(p.getString("phoneNum"));
        if (partner == null || !passwords.get(partner.id).equals(p.getString("password"))) {
            throw new Fail("手机号或密码错误");
        }
        s.partner = partner;
        return partner;
    }

    private Object changePassword(JSONObject p, Session s) {
        String newPassword = p.getString("newPassword");
        checkPassword(newPassword);
        if (s.partner == null && s.resetPhone != null) {
            passwords.put(byPhone(s.resetPhone).id, newPassword);
            s.resetPhone = null;
            return null;
        }
        PartnerVO partner = login(s);
        if (!passwords.get(partner.id).equals(p.getString("oldPassword"))) {
            throw new Fail("原密码错误");
        }
        passwords.put(partner.id, newPassword);
        return null;
    }

    private Object changePhone(JSONObject p, Session s) {
        PartnerVO partner = login(s);
        String phone = p.getString("phoneNum");
        if (!s.oldPhoneVerified) {
            throw new Fail("请先验证原手机号");
        }
        if (byPhone(phone) != null) {
            throw new Fail("该手机号已注册");
        }
        checkCode(s, phone, p.getString("verificationcode"));
        partner.contacterTel = phone;
        s.oldPhoneVerified = false;
        return null;
    }

    private Object authenticate(JSONObject p, PartnerVO partner) {
        String prefix = "partnerAuthRecord.";
        partner.contacterName = p.getString(prefix + "contacterName");
        partner.contacterIdCard = p.getString(prefix + "contacterIdCard");
        partner.companyName = p.getString(prefix + "companyName");
        partner.store = p.getString(prefix + "store");
        partner.province = p.getString(prefix + "province");
        partner.city = p.getString(prefix + "city");
        partner.district = p.getString(prefix + "district");
        partner.businessArea = p.getString(prefix + "businessArea");
        partner.profession = p.getString(prefix + "profession");
        partner.authorizeStatus = PartnerVO.AUTHORIZE_STATUS.PENDDING_APPROVE.name();
        return null;
    }

    private Object updateDetails(JSONObject p, PartnerVO partner) {
        if (p.containsKey("partner.contacterEmail")) {
            PartnerVO owner = byPhoneOrEmail(p.getString("partner.contacterEmail"));
            if (owner != null && owner != partner) {
                throw new Fail("该邮箱已被使用");
            }
        }
        for (String key : p.keySet()) {
            String field = key.substring("partner.".length());
            if (Arrays.asList("companyName", "store", "contacterEmail", "province", "city", "district",
                    "businessArea", "profession").contains(field)) {
                try {
                    PartnerVO.class.getField(field).set(partner, p.getString(key));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return null;
    }

    private Object changeTradePassword(JSONObject p, PartnerVO partner) {
        String old = tradePasswords.get(partner.id);
        if (old != null && !old.equals(p.getString("oldPassword"))) {
            throw new Fail("原提现密码错误");
        }
        String newPassword = p.getString("newPassword");
        if (newPassword == null || newPassword.isEmpty()) {
            throw new Fail("提现密码不能为空");
        }
        tradePasswords.put(partner.id, newPassword);
        return null;
    }

    private Object bankName(String cardNo, PartnerVO partner) {
        String bank = catalogue.bankOf(cardNo);
        if (bank == null) {
            throw new Fail("无法识别该银行卡，请核对卡号");
        }
        PartnerVO data = new PartnerVO();
        data.depositBank = bank;
        data.bankAccountType = "借记卡";
        data.contacterName = partner.contacterName;
        data.authorizeStatus = partner.authorizeStatus;
        data.bankAccountNo = cardNo;
        return data;
    }

    private Object saveCard(JSONObject p, PartnerVO partner) {
        String cardNo = p.getString("partner.bankAccountNo");
        if (cardNo == null || !cardNo.matches(RegExpression.REG_EXP_BANK_ACCOUNT)) {
            throw new Fail("银行卡号格式不正确");
        }
        partner.depositBank = p.getString("partner.depositBank");
        partner.bankAccountNo = cardNo;
        partner.bankAccountName = p.getString("partner.bankAccountName");
        partner.bankAccountType = p.getString("partner.bankAccountType");
        partner.bankAccountAddress = p.getString("partner.bankAccountAddress");
        return null;
    }

    BigDecimal balance(PartnerVO partner) {
        BigDecimal b = balances.get(partner.id);
        return b == null ? BigDecimal.ZERO.setScale(2) : b;
    }

    private void record(PartnerVO partner, String type, String status, BigDecimal volumn) {
        TradeRecordVO r = new TradeRecordVO();
        r.id = nextId++;
        r.type = type;
        r.status = status;
        r.volumn = volumn.setScale(2, BigDecimal.ROUND_HALF_UP);
        r.remaining = balance(partner);
        r.createTime = new Date();
        List<TradeRecordVO> list = tradeRecords.get(partner.id);
        if (list == null) {
            tradeRecords.put(partner.id, list = new ArrayList<TradeRecordVO>());
        }
        list.add(0, r);
    }

    private Object tradeRecords(JSONObject p, PartnerVO partner) {
        int page = Math.max(1, p.getIntValue("page"));
        int size = p.getIntValue("pageSize") > 0 ? p.getIntValue("pageSize") : 10;
        List<TradeRecordVO> all = tradeRecords.get(partner.id);
        int from = (page - 1) * size;
        if (all == null || from >= all.size()) {
            throw new Fail("暂无查询数据");
        }
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private Object withdraw(JSONObject p, PartnerVO partner) {
        if (!PartnerVO.AUTHORIZE_STATUS.APPROVED.name().equals(partner.authorizeStatus)) {
            throw new Fail("实名认证通过后才能提现");
        }
        if (partner.bankAccountNo == null) {
            throw new Fail("请先绑定银行卡");
        }
        String tradePassword = tradePasswords.get(partner.id);
        if (tradePassword == null || !tradePassword.equals(p.getString("tradePassword"))) {
            throw new Fail("提现密码错误");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(p.getString("amount"));
        } catch (RuntimeException e) {
            throw new Fail("提现金额不正确");
        }
        if (amount.compareTo(new BigDecimal(100)) < 0) {
            throw new Fail("提现金额不能少于100元");
        }
        if (amount.compareTo(balance(partner)) > 0) {
            throw new Fail("可提现金额不足");
        }
        balances.put(partner.id, balance(partner).subtract(amount).setScale(2, BigDecimal.ROUND_HALF_UP));
        record(partner, "取现", "处理中", amount);
        return null;
    }

    /**
     * Rebate in yuan: the amount (in units of 10,000) times the region's rate; a handling charge
     * typed by the partner is added and makes the whole of it the partner's (USER).
     */
    private Object predictRebate(JSONObject p) {
        BigDecimal money;
        try {
            money = new BigDecimal(p.getString("money"));
        } catch (RuntimeException e) {
            throw new Fail("借款金额不正确");
        }
        BigDecimal rate = catalogue.rebateRate(p.getString("province"));
        BigDecimal rebate = money.multiply(new BigDecimal(10000)).multiply(rate);
        String type = "DISTRICT";
        String poundage = p.getString("poundage");
        if (poundage != null && !poundage.isEmpty()) {
            rebate = rebate.add(new BigDecimal(poundage));
            type = "USER";
        }
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("type", type);
        data.put("rebate", rebate.setScale(2, BigDecimal.ROUND_HALF_UP));
        return data;
    }

    /** Keeps every field SaveOrderTransaction sends: the region and industry as ids, the choices as codes. */
    private Object createOrder(JSONObject p, PartnerVO partner) {
        OrderVO order = new OrderVO();
        order.contactName = p.getString("order.contactName");
        order.contactMobile = p.getString("order.contactMobile");
        order.fundPurpose = p.getString("order.fundPurpose");
        order.borrowerProfession = p.getString("order.borrowerProfession");
        OrderDetailPersonalVO d = order.detailPersonal = new OrderDetailPersonalVO();
        String prefix = "order.detailPersonal.";
        d.province = p.getString(prefix + "province");
        d.city = p.getString(prefix + "city");
        d.idCard = p.getString(prefix + "idCard");
        d.hasCreditCard = p.getBoolean(prefix + "hasCreditCard");
        d.ownedHouseProperty = p.getString(prefix + "ownedHouseProperty");
        d.ownedVehicle = p.getString(prefix + "ownedVehicle");
        d.accumulationFund = p.getString(prefix + "accumulationFund");
        d.salaryScope = p.getString(prefix + "salaryScope");
        d.workExperience = p.getString(prefix + "workExperience");
        d.hasSuccessfulLoanRecord = p.getBoolean(prefix + "hasSuccessfulLoanRecord");
        order.orderProduct = new OrderProductVO();
        order.orderProduct.poundage = p.getDouble("order.orderProduct.poundage");
        newOrder(partner, order, p.getString("order.money"));
        // a handling charge typed by the partner is added to the rebate, as in predictRebate
        if (order.orderProduct.poundage != null) {
            order.predictRebate = order.predictRebate.add(new BigDecimal(order.orderProduct.poundage))
                    .setScale(2, BigDecimal.ROUND_HALF_UP);
        }
        return order.id;
    }

    /** Checks and files an order that holds what its form sent. */
    OrderVO newOrder(PartnerVO partner, OrderVO order, String money) {
        if (partner.orderSubmitNum <= 0) {
            throw new Fail("您当前的提单次数为0，不能提单");
        }
        if (order.contactName == null || order.contactName.trim().isEmpty() || order.contactMobile == null
                || !order.contactMobile.matches(RegExpression.REG_EXP_ID_MOBILE)) {
            throw new Fail("请填写借款人姓名和正确的手机号");
        }
        try {
            order.money = Double.valueOf(money);
        } catch (RuntimeException e) {
            throw new Fail("借款金额不正确");
        }
        order.id = nextId++;
        order.sn = "D" + (100000 + order.id);
        order.status = OrderVO.OrderStatus.IN_FIRST_TRIAL.name();
        order.createTime = new Date();
        order.partner = partner;
        order.predictRebate = new BigDecimal(order.money).multiply(new BigDecimal(10000))
                .multiply(catalogue.rebateRate(order.detailPersonal == null ? null : order.detailPersonal.province))
                .setScale(2, BigDecimal.ROUND_HALF_UP);
        orders.add(0, order);
        partner.orderSubmitNum--;
        partner.hasOrder = true;
        return order;
    }

    OrderVO order(String id, PartnerVO partner) {
        for (OrderVO o : orders) {
            if (o.partner == partner && (id == null || id.isEmpty() || id.equals("null") || id.equals(String.valueOf(o.id)))) {
                return o;
            }
        }
        return null;
    }

    private Object cancelOrder(String id, Session s) {
        OrderVO o = order(id, login(s));
        if (o == null || id.isEmpty()) {
            throw new Fail("订单不存在");
        }
        if (!o.status.equals(OrderVO.OrderStatus.IN_FIRST_TRIAL.name())) {
            throw new Fail("该订单当前不能取消");
        }
        o.status = OrderVO.OrderStatus.CANCEL.name();
        return null;
    }

    private Object orderShareWord(String id, Session s) {
        OrderVO o = order(id, login(s));
        if (o == null) {
            throw new Fail("订单不存在");
        }
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("title", "我在帮贷宝提交了一笔借款订单");
        data.put("text", o.contactName + "申请借款" + o.money + "万元，订单号" + o.sn);
        data.put("url", "/mobiles/fillOrder/" + o.partner.id);
        data.put("image", "/public/shareicon.png");
        return data;
    }

    private Object inviteShareWord(PartnerVO partner) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("title", "邀请你加入帮贷宝");
        data.put("content", partner.loginID + "邀请你注册成为帮贷宝合伙人");
        data.put("titleImage", "http://127.0.0.1:" + PORT + "/public/shareicon.png");
        data.put("url", "/partners/inviteRegister/" + partner.contacterTel);
        return data;
    }

    private Object topics(JSONObject p) {
        int page = Math.max(1, p.getIntValue("page"));
        int size = p.getIntValue("pageSize") > 0 ? p.getIntValue("pageSize") : 10;
        int from = (page - 1) * size;
        if (from >= topics.size()) {
            throw new Fail("暂无查询数据");
        }
        return new ArrayList<DiscussVO>(topics.subList(from, Math.min(topics.size(), from + size)));
    }

    private DiscussVO topic(long id) {
        for (DiscussVO d : topics) {
            if (d.id == id) {
                return d;
            }
        }
        throw new Fail("话题不存在");
    }

    private Object replies(long discussId) {
        DiscussVO d = topic(discussId);
        d.viewTimes++;
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (DiscussReplyVO r : replies) {
            if (r.discuss == d) {
                Map<String, Object> m = new HashMap<String, Object>();
                m.put("id", r.id);
                m.put("content", r.content);
                m.put("createTime", r.createTime);
                m.put("partner", author(r.partner));
                list.add(m);
            }
        }
        if (list.isEmpty()) {
            throw new Fail("暂无查询数据");
        }
        return list;
    }

    static PartnerVO author(PartnerVO p) {
        PartnerVO a = new PartnerVO();
        a.id = p.id;
        a.contacterName = p.contacterName;
        a.contacterTel = p.contacterTel;
        a.authorizeStatus = p.authorizeStatus;
        return a;
    }

    private Object addTopic(String content, PartnerVO partner) {
        if (content == null || content.trim().length() < 10 || content.length() > 500) {
            throw new Fail("话题内容须为10-500个字");
        }
        DiscussVO d = new DiscussVO();
        d.id = nextId++;
        d.content = content;
        d.createTime = new Date();
        d.partner = author(partner);
        topics.add(0, d);
        return d.id;
    }

    private Object addReply(String content, long discussId, PartnerVO partner) {
        if (content == null || content.trim().isEmpty() || content.length() > 200) {
            throw new Fail("评论内容须为1-200个字");
        }
        DiscussVO d = topic(discussId);
        DiscussReplyVO r = new DiscussReplyVO();
        r.id = nextId++;
        r.content = content;
        r.createTime = new Date();
        r.partner = partner;
        r.discuss = d;
        replies.add(r);
        d.replyTimes++;
        return null;
    }

    /** The ids are the voter's whole praise set; each topic's count is the number of voters. */
    private Object praise(String ids, Session s) {
        String voter = s.partner != null ? "partner:" + s.partner.id : "session:" + s.id;
        Set<Long> set = new HashSet<Long>();
        for (String id : (ids == null ? "" : ids).split(",")) {
            if (!id.trim().isEmpty()) {
                set.add(Long.valueOf(id.trim()));
            }
        }
        praises.put(voter, set);
        for (DiscussVO d : topics) {
            long n = 0;
            for (Set<Long> votes : praises.values()) {
                n += votes.contains(d.id) ? 1 : 0;
            }
            d.upvoteTimes = n;
        }
        return null;
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
