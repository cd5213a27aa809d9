/*
 * Converts integer cents to yuan text by exact BigDecimal division: 1999 gives 19.99, 150 gives
 * 1.5, 100 gives 1.
 */
package com.brirator.common;

import java.math.BigDecimal;

public class AmountFormatter{
    public static String centsToYuan(int cents){
        return BigDecimal.valueOf(Long.valueOf(cents)).divide(new BigDecimal(100)).toString();
    }
}
