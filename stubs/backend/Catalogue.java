// Stand-in for the app's backend server (see BackendServer): its seeded catalogue, which is data
// the real server's staff would enter: product and article types, products, articles, the sales
// managers by business area, the card-number prefixes of the banks, the regions' rebate rates and
// the app version offered.
package backend;

import com.jalrinia.uranus.models.validations.RegExpression;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Catalogue {

    /** typeId -> type name. */
    final Map<String, String> types = new LinkedHashMap<String, String>();
    /** id -> {typeId, name, summary}. */
    final Map<String, String[]> products = new LinkedHashMap<String, String[]>();
    /** id -> {typeId, title, summary, text}. */
    final Map<String, String[]> articles = new LinkedHashMap<String, String[]>();
    private final Map<String, String> banks = new LinkedHashMap<String, String>();
    private final Map<String, String[]> salesManagers = new HashMap<String, String[]>();
    private final Map<String, BigDecimal> rebateRates = new HashMap<String, BigDecimal>();

    Catalogue() {
        types.put("1", "房产抵押贷");
        types.put("2", "信用贷");
        products.put("11", new String[] { "1", "房产抵押经营贷", "以房产抵押，最高可贷评估值的七成，年化利率6%起。" });
        products.put("12", new String[] { "2", "工薪信用贷", "凭工资流水申请，最高30万元，无需抵押。" });
        articles.put("21", new String[] { "1", "房产抵押贷款需要准备哪些材料", "房产证、身份证和收入证明。",
                "申请房产抵押贷款，一般需准备房产证、借款人身份证、婚姻证明和收入证明。" });
        articles.put("22", new String[] { "2", "如何提高信用贷款的通过率", "保持良好的信用记录。",
                "按时还款、控制负债率、减少频繁查询征信，都能提高信用贷款的通过率。" });
        banks.put("622202", "中国工商银行");
        banks.put("622700", "中国建设银行");
        banks.put("622848", "中国农业银行");
        banks.put("621483", "招商银行");
        salesManagers.put("1010101", new String[] { "王经理", "13900000001" });
        rebateRates.put("1", new BigDecimal("0.006"));
        rebateRates.put("2", new BigDecimal("0.006"));
        rebateRates.put("3", new BigDecimal("0.005"));
    }

    String bankOf(String cardNo) {
        if (cardNo != null && cardNo.matches(RegExpression.REG_EXP_BANK_ACCOUNT)) {
            for (Map.Entry<String, String> e : banks.entrySet()) {
                if (cardNo.startsWith(e.getKey())) {
                    return e.getValue();
                }
            }
        }
        return null;
    }

    List<Map<String, Object>> salesManagers(String businessArea) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        String[] m = salesManagers.get(businessArea);
        if (m != null) {
            Map<String, Object> row = new HashMap<String, Object>();
            row.put("name", m[0]);
            row.put("tel", m[1]);
            list.add(row);
        }
        return list;
    }

    /** A region without its own rate gets 0.4%. */
    BigDecimal rebateRate(String provinceId) {
        BigDecimal rate = provinceId == null ? null : rebateRates.get(provinceId);
        return rate == null ? new BigDecimal("0.004") : rate;
    }

    /** versionCode 1 is the app's own, so no update is offered until a newer one is published. */
    int versionCode = 1;
    boolean mustUpdate;

    Map<String, Object> version() {
        Map<String, Object> v = new HashMap<String, Object>();
        v.put("versionCode", versionCode);
        v.put("mustUpdate", mustUpdate);
        v.put("description", "");
        v.put("url", "http://127.0.0.1:" + BackendServer.PORT + "/public/bangdaibao.apk");
        return v;
    }

    Map<String, Object> productShareWord(String id) {
        String[] p = products.get(id);
        if (p == null) {
            throw new BackendServer.Fail("产品不存在");
        }
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("name", p[1]);
        data.put("summary", p[2]);
        data.put("productImg", "http://127.0.0.1:" + BackendServer.PORT + "/public/shareicon.png");
        return data;
    }

    Map<String, Object> informationShareWord(String id) {
        String[] a = articles.get(id);
        if (a == null) {
            throw new BackendServer.Fail("资讯不存在");
        }
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("title", a[1]);
        data.put("summary", a[2]);
        data.put("url", "/mobiles/renderInformationPageDetail/" + id);
        data.put("titleImage", "http://127.0.0.1:" + BackendServer.PORT + "/public/shareicon.png");
        return data;
    }
}
