package io.dcloud.yuandong.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic for amounts, so that 12345 / 100 is 123.45 and not a binary rounding of it.
 */
public class Arith {
    /** v1 / v2, rounded half up to scale decimal places. */
    public static double div(double v1, double v2, int scale) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, RoundingMode.HALF_UP).doubleValue();
    }
}
