/*
 * Rounds the amount to whole fen, then writes the yuan digit by digit with place and group names,
 * followed by the jiao and fen.
 */
package io.dcloud.yuandong.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Writes an amount of yuan in Chinese capitals, as on receipts: 123.45 is 壹佰贰拾叁元肆角伍分,
 * 100 is 壹佰元整, 0 is 零元整.
 */
public class Num2Rmb {
    private static final String DIGITS = "零壹贰叁肆伍陆柒捌玖";
    private static final String[] UNITS = {"", "拾", "佰", "仟"};
    private static final String[] GROUPS = {"", "万", "亿", "万亿"};

    public static String toChinese(String amount) {
        // Rounds half up to two places before scaling, so "12.345" becomes 1235 fen. Text that is
        // not a number throws NumberFormatException.
        long fen = new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP).movePointRight(2).longValueExact();
        long yuan = fen / 100;
        int jiao = (int) (fen / 10 % 10);
        int cents = (int) (fen % 10);
        if (fen == 0) {
            return "零元整";
        }
        StringBuilder sb = new StringBuilder();
        if (yuan > 0) {
            String s = Long.toString(yuan);
            // Marks skipped zeros so that a run of them becomes a single 零, written only before
            // the next non-zero digit: 10005 gives 壹万零伍元整.
            boolean zero = false;
            for (int i = 0; i < s.length(); i++) {
                int d = s.charAt(i) - '0';
                int pos = s.length() - 1 - i;
                if (d == 0) {
                    zero = true;
                } else {
                    if (zero) {
                        sb.append('零');
                    }
                    zero = false;
                    sb.append(DIGITS.charAt(d)).append(UNITS[pos % 4]);
                }
                // a group of four digits ends here: name it unless all four are zero
                if (pos % 4 == 0 && pos > 0 && Long.parseLong(s.substring(Math.max(0, i - 3), i + 1)) != 0) {
                    sb.append(GROUPS[pos / 4]);
                }
            }
            sb.append('元');
        }
        if (jiao > 0) {
            sb.append(DIGITS.charAt(jiao)).append('角');
        } else if (yuan > 0 && cents > 0) {
            sb.append('零');
        }
        if (cents > 0) {
            sb.append(DIGITS.charAt(cents)).append('分');
        } else {
            sb.append('整');
        }
        return sb.toString();
    }
}
