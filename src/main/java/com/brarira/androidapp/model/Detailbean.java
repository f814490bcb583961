/*
 * Reply holder for one shop's detail: result and message give the outcome, shop holds the shop
 * itself and ProductSorts lists the kinds of product it sells. Every value arrives as a string,
 * including the coordinates, the star rating and the hours, so callers must parse them before any
 * numeric use.
 */
package com.brarira.androidapp.model;

import java.util.List;

/**
 * A shop's detail (UserGetShopInfo): the shop and the sorts of product it sells.
 */
public class Detailbean {
    private String result;
    private String message;
    private ShopBean shop;
    /**
     * The field name is the JSON key, so this field maps only a capitalised ProductSorts key;
     * renaming it breaks the mapping.
     */
    private List<ProductSortsBean> ProductSorts;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public ShopBean getShop() {
        return shop;
    }

    public List<ProductSortsBean> getProductSorts() {
        return ProductSorts;
    }

    /**
     * x is the longitude and y the latitude; isOpen is "1" while the shop is open.
     */
    public static class ShopBean {
        private String name;
        private String address;
        /**
         * The leading underscore is part of the JSON key, and the getter keeps it.
         */
        private String _typeId;
        private String evaluateStar;
        private String openingHours;
        private String closingHours;
        private String isOpen;
        /**
         * Kept as text; e.g. "116.397" must go through Double.parseDouble before use, which throws
         * on null or an empty string.
         */
        private String x;
        private String y;
        private String linkPhone;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String get_typeId() {
            return _typeId;
        }

        public String getEvaluateStar() {
            return evaluateStar;
        }

        public String getOpeningHours() {
            return openingHours;
        }

        public String getClosingHours() {
            return closingHours;
        }

        public String getIsOpen() {
            return isOpen;
        }

        public String getX() {
            return x;
        }

        public String getY() {
            return y;
        }

        public String getLinkPhone() {
            return linkPhone;
        }
    }

    public static class ProductSortsBean {
        private String typeName;

        public String getTypeName() {
            return typeName;
        }
    }
}
