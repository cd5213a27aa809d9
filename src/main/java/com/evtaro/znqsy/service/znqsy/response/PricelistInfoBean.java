package com.evtaro.znqsy.service.znqsy.response;

import java.util.List;

/**
 * Reply of api/uorder/getpricelist: the membership products.
 */
public class PricelistInfoBean {
    private List<PriceItem> priceItems;

    public List<PriceItem> getPriceItems() {
        return priceItems;
    }

    /** One price of the list; price is in cents. */
    public static class PriceItem {
        private String skuId;
        private String name;
        private int price;
        private String currency;

        public String getSkuId() {
            return skuId;
        }

        public String getName() {
            return name;
        }

        public int getPrice() {
            return price;
        }

        public String getCurrency() {
            return currency;
        }
    }
}
