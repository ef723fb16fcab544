/*
 * Decimal arithmetic without binary rounding errors.
 */
package ry.com.hxf_core.commonUtils.utils;

import java.math.BigDecimal;

public class PreciseCompute {
    private static final int DEF_DIV_SCALE = 10;

    public static double mul(double v1, double v2) {
        // Double.toString gives the short decimal form, so 0.1 enters as exactly 0.1 and not its
        // binary approximation.
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double div(double v1, double v2) {
        // Rounds the quotient half-up to ten decimal places. A divisor of zero makes
        // BigDecimal.divide throw ArithmeticException.
        return new BigDecimal(Double.toString(v1)).divide(new BigDecimal(Double.toString(v2)), DEF_DIV_SCALE, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
