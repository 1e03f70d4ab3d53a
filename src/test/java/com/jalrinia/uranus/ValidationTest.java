/*
 * Runs OVal's Validator over several value objects and checks, field by field, which messages
 * their constraints produce; it then checks the sensitive-word filter and two output rules.
 * messages collects the violations for one field, and partner builds a PartnerVO holding the three
 * fields the rules require, so each test starts valid and breaks one field at a time. One test
 * loads the filter through a separate class loader with its own word list, swapping the thread's
 * context class loader only while it runs.
 */
package com.jalrinia.uranus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.jalrinia.uranus.models.vo.basic.UserVO;
import com.jalrinia.uranus.models.vo.bizman.BizmanTradeRecordVO;
import com.jalrinia.uranus.models.vo.order.telesale.TeleSalesVO;
import com.jalrinia.uranus.models.vo.partner.PartnerAuthRecordVO;
import com.jalrinia.uranus.models.vo.partner.PartnerVO;
import com.jalrinia.uranus.utils.filter.SensitiveWordsFilter;

import net.sf.oval.ConstraintViolation;
import net.sf.oval.Validator;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The library's rules as Play runs them (through OVal), and the sensitive-word filter. */
public class ValidationTest {

    /**
     * Validates the whole object on each call and keeps the messages whose context text ends with
     * a dot and the field name. The dot means a whole field name must match, so asking for "Tel"
     * would not pick up "contacterTel".
     */
    private static List<String> messages(Object vo, String field) {
        List<String> out = new ArrayList<String>();
        for (ConstraintViolation v : new Validator().validate(vo)) {
            if (v.getContext().toString().endsWith("." + field)) {
                out.add(v.getMessage());
            }
        }
        return out;
    }

    private static PartnerVO partner() {
        PartnerVO p = new PartnerVO();
        p.partnerType = "PERSON";
        p.contacterName = "张三";
        p.contacterTel = "13800000000";
        return p;
    }

    @Test
    public void aValidPartnerPassesAndABadMobileFailsWithMobileChecksMessage() {
        PartnerVO p = partner();
        // The four-digit number then yields exactly one message for that field.
        assertTrue(new Validator().validate(p).isEmpty());
        p.contacterTel = "1234";
        assertEquals(List.of("手机号码格式不正确，请重新输入"), messages(p, "contacterTel"));
    }

    @Test
    public void eachRuleRefusesItsOwnBadValuesAndSkipsBlankOnes() {
        PartnerVO p = partner();
        p.companyTel = "010-1234567";
        p.bankAccountNo = "6222020000000000";
        p.tradePassword = "123456";
        p.password = "abc123";
        // Optional fields are first filled with accepted values, so the later counts come only
        // from the bad values: an emoji in the name, a letter in the phone, a 17th digit in the
        // account, a letter in the six-digit trade password and a space in the password.
        assertTrue(new Validator().validate(p).isEmpty());

        p.contacterName = "张三☺";
        p.companyTel = "13800000000x";
        p.bankAccountNo = "62220200000000001";
        p.tradePassword = "12345a";
        p.password = "abc 12";
        assertEquals(List.of("联系人或商户名称格式错误，包能不含特殊字符，请重新输入"), messages(p, "contacterName"));
        assertEquals(1, messages(p, "companyTel").size());
        assertEquals(1, messages(p, "bankAccountNo").size());
        assertEquals(1, messages(p, "tradePassword").size());
        assertEquals(1, messages(p, "password").size());

        // An empty name gives only the not-empty message, not the format one too, and an empty
        // company phone gives none, so blank values skip the format rules.
        p.contacterName = "";
        assertEquals(List.of("联系人/商户名称不能为空"), messages(p, "contacterName"));
        p.companyTel = "";
        assertTrue(messages(p, "companyTel").isEmpty());
    }

    @Test
    public void idCardAndAuthRecordMobileAreChecked() {
        TeleSalesVO t = new TeleSalesVO();
        // 18 characters ending in X pass, while the ten-digit prefix alone is refused.
        t.idCard = "11010519491231002X";
        assertTrue(messages(t, "idCard").isEmpty());
        t.idCard = "1101051949";
        assertEquals(List.of("身份证号码格式不正确，请重新输入"), messages(t, "idCard"));
        PartnerAuthRecordVO r = new PartnerAuthRecordVO();
        // Ten digits starting with 2 are refused by the mobile rule on the auth record as well.
        r.contacterTel = "2380000000";
        assertEquals(List.of("手机号码格式不正确，请重新输入"), messages(r, "contacterTel"));
    }

    @Test
    public void findsAListedWordInsideALongerText() {
        assertTrue(SensitiveWordsFilter.isContaintSensitiveWord("可以帮忙信用卡 套现吗"));
        assertFalse(SensitiveWordsFilter.isContaintSensitiveWord("申请一笔房产抵押贷款"));
        // Blank input finds nothing.
        assertFalse(SensitiveWordsFilter.isContaintSensitiveWord("  "));
    }

    @Test
    public void findsAOneCharacterListedWord() throws Exception {
        // The filter loaded afresh, with a word list of its own on the context class loader.
        File dir = Files.createTempDirectory("words").toFile();
        Files.write(new File(dir, "sensitiveWords.txt").toPath(), List.of("赌博", "毒"));
        URL classes = SensitiveWordsFilter.class.getProtectionDomain().getCodeSource().getLocation();
        // A null parent keeps the class from being resolved through the test's own loader, so a
        // fresh copy with fresh static state is loaded. The temporary directory comes first, so
        // its word list is found ahead of any in the classes location.
        ClassLoader loader = new URLClassLoader(new URL[] {dir.toURI().toURL(), classes}, null);
        ClassLoader before = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(loader);
        try {
            // The fresh class is a different type from the imported one, so it can only be called
            // by reflection.
            Method check = loader.loadClass(SensitiveWordsFilter.class.getName())
                    .getMethod("isContaintSensitiveWord", String.class);
            assertEquals(true, check.invoke(null, "这是毒品"));
            assertEquals(false, check.invoke(null, "这是药品"));
        } finally {
            // Restored in finally, so later tests run with the thread's usual loader even after a
            // failed assertion.
            Thread.currentThread().setContextClassLoader(before);
        }
    }

    @Test
    public void aTradeRecordsJsonKeepsItsTimeAndAUsersTextLeavesOutThePassword() {
        BizmanTradeRecordVO record = new BizmanTradeRecordVO();
        record.createTime = new Date(0);
        // The epoch date only gives a non-null createTime that the JSON filter must keep.
        assertTrue(JSON.toJSONString(record, BizmanTradeRecordVO.getJSONFilter()).contains("\"createTime\""));
        assertFalse(new UserVO("13800000000", "abc123", null).toString().contains("abc123"));
    }
}
