/*
 * Holds one page of a member's VIP order list: a result and message, the page position and the
 * orders. It has no setters or constructor, so each field stays null unless it is filled
 * reflectively, such as by a JSON mapper; any key missing from a response therefore reads back as
 * null.
 */
package com.brarira.androidapp.ui.lhy;

import java.util.List;

/**
 * A page of the member's VIP orders (UserVipOrderFetch).
 */
public class RecharListBean {
    private String result;
    private String message;
    private PageBean page;
    private List<ListBean> list;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public PageBean getPage() {
        return page;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class PageBean {
        /**
         * Both page numbers are strings, so callers must parse them before comparing currentPage
         * with maxPage.
         */
        private String currentPage;
        private String maxPage;

        public String getCurrentPage() {
            return currentPage;
        }

        public String getMaxPage() {
            return maxPage;
        }
    }

    /**
     * A VIP order: when, how much, its kind (_bizType), its code and the shop (_memberId).
     */
    public static class ListBean {
        private String occurTime;
        private String total;
        private String _bizType;
        private String orderCode;
        private String _memberId;

        public String getOccurTime() {
            return occurTime;
        }

        public String getTotal() {
            return total;
        }

        public String get_bizType() {
            return _bizType;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public String get_memberId() {
            return _memberId;
        }
    }
}
