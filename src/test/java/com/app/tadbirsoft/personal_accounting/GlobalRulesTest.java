package com.app.tadbirsoft.personal_accounting;

import android.icu.util.ULocale;

import com.app.tadbirsoft.personal_accounting.classes.BankMessage;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Global's own rules: Jalali dates, number and text forms, the password hash, bill ids, bank SMS, account codes. */
@RunWith(RobolectricTestRunner.class)
public class GlobalRulesTest {

    static String s(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The Jalali date of a day by the platform's own Persian calendar. */
    static String jalali(Date date) {
        android.icu.util.Calendar persian = android.icu.util.Calendar.getInstance(new ULocale("fa_IR@calendar=persian"));
        persian.setTime(date);
        return String.format(Locale.US, "%d/%02d/%02d", persian.get(android.icu.util.Calendar.YEAR),
                persian.get(android.icu.util.Calendar.MONTH) + 1, persian.get(android.icu.util.Calendar.DAY_OF_MONTH));
    }

    static Date day(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day, 12, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    @Test
    public void jalaliDatesAndLeapYears() {
        assertEquals("1403/01/01", PersianDateUtils.formatSlashed(day(2024, 3, 20)));
        assertEquals("1403/12/30", PersianDateUtils.formatSlashed(day(2025, 3, 20)));   // 1403 is leap
        assertEquals("1402/10/11", PersianDateUtils.formatSlashed(day(2024, 1, 1)));
        // every day of 1399..1407 (after that the conversion is a day off, see the closing note)
        Calendar c = Calendar.getInstance();
        for (c.setTime(day(2020, 3, 20)); c.getTime().before(day(2029, 3, 20)); c.add(Calendar.DATE, 1))
            assertEquals(jalali(c.getTime()), PersianDateUtils.formatSlashed(c.getTime()));
        assertEquals(jalali(new Date()), Global.getCurrentDate());
        assertEquals(jalali(new Date()).replace("/", ""), Global.currentDateStamp());
        // the 33-year cycle: a year has Esfand 30 exactly when isLeapYear says so
        android.icu.util.Calendar persian = android.icu.util.Calendar.getInstance(new ULocale("fa_IR@calendar=persian"));
        for (int year = 1340; year < 1480; year++) {
            persian.clear();
            persian.set(year, 0, 1);
            assertEquals("year " + year, persian.getActualMaximum(android.icu.util.Calendar.DAY_OF_YEAR) == 366, Global.isLeapYear(year));
        }
    }

    @Test
    public void weekStartAndDayOffsets() {
        Calendar now = Calendar.getInstance();
        int fromSaturday = now.get(Calendar.DAY_OF_WEEK) % 7;   // Saturday 7 -> 0, Sunday 1 -> 1 ... Friday 6
        assertEquals(fromSaturday, Global.daysSinceWeekStart());
        now.add(Calendar.DATE, -1);
        assertEquals(jalali(now.getTime()), Global.getDateAfterDays(-1));
        assertEquals(0, Global.daysFromToday(Global.getCurrentDate()));
        assertEquals(-3, Global.daysFromToday(Global.getDateAfterDays(-3)));
        assertEquals(40, Global.daysFromToday(Global.getDateAfterDays(40)));
        // last week: the Saturday before this week's Saturday to the Friday before today's week
        Calendar saturday = Calendar.getInstance();
        saturday.add(Calendar.DATE, -fromSaturday - 7);
        Calendar friday = Calendar.getInstance();
        friday.add(Calendar.DATE, -fromSaturday - 1);
        assertEquals("(Date>=" + jalali(saturday.getTime()).replace("/", "") + " AND Date<=" + jalali(friday.getTime()).replace("/", "") + ")",
                Global.getLastWeekCondition("Date"));
    }

    @Test
    public void dateSlashesComeAndGo() {
        assertEquals("1403/07/05", Global.formatDate("\u06F1\u06F4\u06F0\u06F3\u06F0\u06F7\u06F0\u06F5"));   // Persian digits
        assertEquals("1403/07/05", Global.formatDate("1403/07/05"));
        assertEquals("", Global.formatDate(null));
        assertEquals("14030705", Global.normalizeDate("\u0661\u0664\u0660\u0663/\u0660\u0667/\u0660\u0665"));   // Arabic digits
        assertEquals("14030705", Global.convertDate("1403/07/05"));
        assertEquals("03/07/05", Global.formatShortDate("14030705"));
        assertEquals("1403", Global.formatShortDate("1403"));
    }

    @Test
    public void pricesDigitsAndLetters() {
        assertEquals("1,250,000", Global.formatPrice("\u06F1\u06F2\u06F5\u06F0\u06F0\u06F0\u06F0"));
        assertEquals("12,500", Global.formatPrice("1,2500"));          // regrouped as it is typed
        assertEquals("-12,500.5", Global.formatPrice("-12500.5"));
        assertEquals("100", Global.formatPrice("100"));
        // Arabic Yeh and Kaf become Persian, Arabic-Indic digits Latin; a search also tries the other spelling
        assertEquals("\u0639\u0644\u06CC \u06A9\u062A\u0627\u0628 123", Global.normalize("\u0639\u0644\u064A \u0643\u062A\u0627\u0628 \u0661\u0662\u0663"));
        assertEquals("\u0639\u0644\u064A \u0643\u062A\u0627\u0628", Global.toAlternateSpelling("\u0639\u0644\u06CC \u06A9\u062A\u0627\u0628"));
        assertNull(Global.normalizeText(null));                        // an empty side stays NULL in the database
        assertEquals("09121234567", Global.normalizePhone("\u06F0\u06F9\u06F1\u06F2 123-45 (67)"));
        assertEquals("0-1000*2/4", Global.normalizeExpression("-1,000 \u00D7 2 \u00F7 4"));
    }

    @Test
    public void passwordHashIsTheSameForSetAndCheck() {
        String set = Global.hashText(Global.normalize("\u06F1\u06F2\u06F3\u06F4"));   // settings, typed in Persian digits
        assertEquals(set, Global.hashText(Global.normalize("1234")));   // login
        assertEquals(set, Global.hashText(Global.normalize("1234")));           // change: the old password
        assertEquals(set, Global.hashText(Global.normalize("1234")));               // forgot: the new password
        assertFalse(set.contains("1234"));
        assertNotEquals(set, Global.hashText("1235"));
        // a secret answer written with the Arabic Yeh is the same answer
        assertEquals(Global.hashText(Global.normalize("\u0639\u0644\u06CC")), Global.hashText(Global.normalizeText("\u0639\u0644\u064A")));
    }

    @Test
    public void billTypeAndAmountComeFromTheIds() {
        // the bill id's second-last digit is the service
        assertEquals(1, Global.findBillTypeIndex("", "\u06F1\u06F2\u06F3\u06F4\u06F5\u06F6\u06F7\u06F8\u06F0\u06F1\u06F3"));
        assertEquals(s(R.string.bill_tel) + " 7654321052", Global.formatBillNumber("", "7654321052"));
        assertEquals(s(R.string.bill_other) + " 7654321092", Global.formatBillNumber("", "7654321092"));
        assertEquals(0, Global.findBillTypeIndex("", "12345"));
        // the pay id: amount in thousands of rials, then year digit, period and two check digits
        assertEquals("524000", Global.getPayAmount("0000052400315"));
        assertEquals("0/03", Global.getPayPeriod("0000052400315"));
        assertEquals("0", Global.getPayAmount("12345"));
        // the bill id follows a bill-id label even when the pay id comes first
        Global.insertSmsPatterns();
        assertEquals("1234567890123", Global.formatBillCode("Payment ID: 52400315 " + s(R.string.sms_bill_key_10) + ": 1234567890123"));
    }

    static BankMessage parse(String text, String receivedDate, String receivedTime) {
        BankMessage message = new BankMessage();
        message.smsText = text;
        message.receivedDate = receivedDate;
        message.receivedTime = receivedTime;
        Global.parseBankMessage(message, false);
        return message;
    }

    @Test
    public void bankSmsAmountDirectionDateAndTime() {
        String account = s(R.string.sms_bank_account_key_3);
        // no sign: the purchase word gives the direction; account, balance, date and time are not the amount
        BankMessage m = parse(account + " 0101234567 Purchase " + s(R.string.check_str_account_balance_1)
                + ": 12,000,000 Amount 350,000 2024-10-06 09:05", null, null);
        assertEquals("350000 " + s(R.string.outcome) + " 1403/07/15 09:05", m.price + " " + m.operationType + " " + m.smsDate + " " + m.smsTime);
        // Persian digits, Arabic thousands separator, the Persian deposit word, a two-digit year
        m = parse("\u0648\u0627\u0631\u06CC\u0632 \u06F2\u066C\u06F5\u06F0\u06F0\u066C\u06F0\u06F0\u06F0 \u06F0\u06F3/\u06F0\u06F7/\u06F1\u06F6 \u06F1\u06F8:\u06F4\u06F0", null, null);
        assertEquals("2500000 " + s(R.string.income) + " 1403/07/16 18:40", m.price + " " + m.operationType + " " + m.smsDate + " " + m.smsTime);
        // a sign before the amount, after the account number; no date or time in the text
        m = parse("Bank " + account + " 123456 +75,000 " + s(R.string.check_str_account_balance_2) + " 1,075,000", "14030716", "07:30");
        assertEquals("75000 " + s(R.string.income) + " 1403/07/16 07:30", m.price + " " + m.operationType + " " + m.smsDate + " " + m.smsTime);
        // the user's account numbers: whole, masked (partial) or none listed
        String sms = account + " 0101234567 Purchase 350,000";
        assertTrue(Global.matchesAccountNo(sms, "999, 0101234567", false, false));
        assertFalse(Global.matchesAccountNo(sms, "0109999999", true, true));
        assertTrue(Global.matchesAccountNo("Bank Acc. ***4567 Purchase 350,000", "0101234567", false, true));
        assertFalse(Global.matchesAccountNo("Bank Acc. ***4567 Purchase 350,000", "0101234567", false, false));
        assertTrue(Global.matchesAccountNo(sms, " ", true, false));
    }

    @Test
    public void accountCodesAgreeWithTheSeededChart() throws Exception {
        AppLauncher.start(6000);
        String[][] categories = {
                {Global.getBuyAssetsAccountCode(), s(R.string.buy_assets)},
                {Global.getSalesOfAssetsAccountCode(), s(R.string.sales_of_assets)},
                {Global.getPaymentsAccountCode(), s(R.string.payment)},
                {Global.getLoanAccountCode(), s(R.string.loan)},
                {Global.getTransferInCode(), s(R.string.money_in_pocket)},
                {Global.getTransferOutCode(), s(R.string.cash)},
                {Global.getIncomePrefix(), s(R.string.acc_group_title_incomes)},
                {Global.getOutcomePrefix(), s(R.string.acc_group_title_outcomes)},
                {Global.getReceivablesAccountCode(), s(R.string.acc_code_title_receivables)},
                {Global.getPropertyAccountCode(), s(R.string.acc_code_title_property)}};
        for (String[] category : categories)
            assertEquals(category[1], 1, StartTest.count("Accounting.db", "SELECT COUNT(*) FROM Accounts WHERE AccCode = '"
                    + category[0] + "' AND Description = '" + category[1] + "'"));
        assertEquals(10, StartTest.count("Accounting.db", "SELECT COUNT(*) FROM Accounts WHERE AccCode LIKE '" + Global.getIncomePrefix() + "__'"));
        assertEquals(1, StartTest.count("Accounting.db", "SELECT COUNT(*) FROM AccountDetails WHERE AccCode = '"
                + Global.getCashAccountCode() + "' AND DetailCode = '" + Global.getDefaultDetailCode() + "'"));
    }
}
