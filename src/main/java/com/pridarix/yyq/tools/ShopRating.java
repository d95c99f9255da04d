/*
 * Gives the good reviews as a percentage of good, middle and bad, truncated; e.g. 2 good of 3
 * gives 66, and no reviews gives 100.
 */
package com.pridarix.yyq.tools;

import com.pridarix.yyq.bean.Shop;

public class ShopRating {
    public static int getGoodRate(Shop shop) {
        int total = shop.getBad() + shop.getMiddle() + shop.getGood();
        if (total == 0) {
            return 100;
        }
        return shop.getGood() * 100 / total;
    }
}
