package com.brideren.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 功能：字符串工具
 */
public class StringUtil {

    /**
     * null or "" only; blank text such as " " is not empty (callers trim when they need to).
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * Groups the integer part by thousands and drops trailing fraction zeros, keeping every other
     * digit (nothing is rounded): "1234.50" gives "1,234.5", "25.0" gives "25", "1.2345" stays
     * "1.2345". Text that is not a number comes back unchanged.
     */
    public static String formatNumber(String number) {
        if (isEmpty(number)) {
            return number;
        }
        try {
            BigDecimal value = new BigDecimal(number.trim()).stripTrailingZeros();
            DecimalFormat format = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US));
            format.setMaximumFractionDigits(Math.max(value.scale(), 0));
            return format.format(value);
        } catch (NumberFormatException e) {
            return number;
        }
    }

    /**
     * 密码为6-18位字母和数字组合：6 to 18 letters and digits, at least one of each.
     */
    public static boolean isValidPassword(String password) {
        return password != null && password.matches("^(?=.*[A-Za-z])(?=.*[0-9])[A-Za-z0-9]{6,18}$");
    }

    /**
     * Keeps only letters, digits and Chinese characters (drops spaces, punctuation, emoji).
     * Filtering the result again returns it unchanged, which MaxLengthWatcher relies on.
     */
    public static String filterText(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("[^a-zA-Z0-9\u4E00-\u9FA5]", "");
    }
}
