package com.nortevik.delivery.utils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Shared static formatters. Quantities print with at most four decimals. Money always uses US
 * currency style, whatever the device locale.
 */
public class FormatConvert {
    /**
     * Trailing zeros are dropped: 3.0 prints "3", 2.50 prints "2.5", and 1.23456 rounds to
     * "1.2346".
     */
    public static DecimalFormat decimalFormat = new DecimalFormat("0.####");
    /**
     * 1234.5 prints "$1,234.50".
     */
    public static NumberFormat moneyFormat = NumberFormat.getCurrencyInstance(Locale.US);

    /**
     * The qty format default is 0.#### digit of accuracy
     *
     * @param qty double value
     * @return a String for presentation
     */
    public static String formatQty(double qty) {
        return decimalFormat.format(qty);
    }

    /**
     * The qty format with the request digit accuracy
     *
     * @param qty           double value
     * @param accuracyCount accuracy number
     * @return a String for presentation
     */
    public static String formatQtyWithAccuracy(double qty, int accuracyCount) {
        // One optional digit is added per accuracyCount, so 2 gives "0.##" and 3.14159 prints
        // "3.14". A new formatter is built on each call because the pattern varies.
        String pattern = "0.";
        for (int i = 0; i < accuracyCount; i++) {
            pattern += "#";
        }
        DecimalFormat decimalFormatDynamic = new DecimalFormat(pattern);
        return decimalFormatDynamic.format(qty);
    }

    public static String formatQtyMoney(double moneyQty) {
        return moneyFormat.format(moneyQty);
    }
}
