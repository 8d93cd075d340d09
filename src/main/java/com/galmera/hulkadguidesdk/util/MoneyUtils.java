package com.galmera.hulkadguidesdk.util;

import com.google.common.base.Optional;

import java.math.BigDecimal;

/** Money amounts as the ad offers carry them: decimal text. */
public final class MoneyUtils {
    private MoneyUtils() {
    }

    public static Optional<BigDecimal> parseMoney(String money) {
        try {
            return Optional.of(new BigDecimal(money));
        } catch (RuntimeException e) {
            return Optional.absent();
        }
    }

    public static Optional<Double> parseDouble(String money) {
        try {
            return Optional.of(Double.parseDouble(money));
        } catch (RuntimeException e) {
            return Optional.absent();
        }
    }

    /** An amount worth showing: more than zero. */
    public static boolean isValidAmount(BigDecimal amount) {
        return amount.compareTo(BigDecimal.ZERO) > 0;
    }
}
