/*
 * Reply holder for one page of club shops: result and message give the outcome, page gives the
 * current and last page numbers, and list holds the shops. Every value is a string filled by its
 * JSON field name.
 */
package com.brarira.androidapp.ui.lhy;

import java.util.List;

/**
 * A page of the club shops of a category (UserGetLYHShopFetch).
 */
public class ClubShopListBean {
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

    /**
     * Strings, e.g. currentPage "2" and maxPage "5"; parse them before comparing, since as text
     * "10" sorts before "9".
     */
    public static class PageBean {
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
     * A club shop: its picture, address and the note of its offer (_noteId).
     */
    public static class ListBean {
        private String memberId;
        private String address;
        private String _noteId;
        /**
         * imgId, _imgId_fileExtend and _imgId_seq together describe one picture, and the
         * underscore names are the JSON keys.
         */
        private String imgId;
        private String _imgId_fileExtend;
        private String _imgId_seq;

        public String getMemberId() {
            return memberId;
        }

        public String getAddress() {
            return address;
        }

        public String get_noteId() {
            return _noteId;
        }

        public String getImgId() {
            return imgId;
        }

        public String get_imgId_fileExtend() {
            return _imgId_fileExtend;
        }

        public String get_imgId_seq() {
            return _imgId_seq;
        }
    }
}
