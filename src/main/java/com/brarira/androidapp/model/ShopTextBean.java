/*
 * Reply holder for one page of shops: page gives the current and last page numbers, list holds the
 * shops, and sortList and places hold the choices offered by the filters. The same shape serves
 * both list requests, so any part a reply leaves out stays null. All numbers arrive as strings.
 */
package com.brarira.androidapp.model;

import java.util.List;

/**
 * A page of the shop lists (UserShopBySortFetch, UserGetNearbyShopFetch): the shops, the page
 * numbers, and the sorts and places that the filter popups offer.
 */
public class ShopTextBean {
    private String result;
    private String message;
    private PageBean page;
    private List<ListBean> list;
    private List<SortListBean> sortList;
    private List<PlacesBean> places;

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

    public List<SortListBean> getSortList() {
        return sortList;
    }

    public List<PlacesBean> getPlaces() {
        return places;
    }

    /**
     * Both page values are strings, so they must be parsed before comparing: as text "10" sorts
     * before "9", but as numbers it does not.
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
     * A shop; distance is in metres, isOpen "1" when it is open, _typeId the shop's kind.
     */
    public static class ListBean {
        private String memberId;
        private String name;
        private String address;
        private String openingHours;
        private String closingHours;
        private String evaluateStar;
        private String _typeId;
        /**
         * Metres as text, e.g. "1500" is 1.5 km once parsed; the value is null when the reply
         * omits it.
         */
        private String distance;
        private String isOpen;
        /**
         * The photo comes as an id, its file extension and a ready URL. The last two keep the
         * underscore-prefixed JSON key names, and their getters repeat them.
         */
        private String photoId;
        private String _photoId_fileExtend;
        private String _photoId_url;

        public String getMemberId() {
            return memberId;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getOpeningHours() {
            return openingHours;
        }

        public String getClosingHours() {
            return closingHours;
        }

        public String getEvaluateStar() {
            return evaluateStar;
        }

        public String get_typeId() {
            return _typeId;
        }

        public String getDistance() {
            return distance;
        }

        public String getIsOpen() {
            return isOpen;
        }

        public String getPhotoId() {
            return photoId;
        }

        public String get_photoId_fileExtend() {
            return _photoId_fileExtend;
        }

        public String get_photoId_url() {
            return _photoId_url;
        }
    }

    /**
     * One filter choice: typeId identifies it and typeName is the label.
     */
    public static class SortListBean {
        private String typeId;
        private String typeName;

        public String getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }
    }

    /**
     * One place choice: placeId identifies the area and placeName is its label.
     */
    public static class PlacesBean {
        private String placeId;
        private String placeName;

        public String getPlaceId() {
            return placeId;
        }

        public String getPlaceName() {
            return placeName;
        }
    }
}
