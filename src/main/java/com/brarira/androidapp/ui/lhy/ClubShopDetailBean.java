/*
 * Reply holder for one club shop: obj carries the shop's name, address, texts, phone and picture
 * files, SU carries a user id, and user maps to a class with no fields. Every value is a string
 * that is filled by its JSON key name.
 */
package com.brarira.androidapp.ui.lhy;

import java.util.List;

/**
 * One club shop (VenderDetail): the shop, its account (SU) and its user.
 */
public class ClubShopDetailBean {
    private String result;
    private String message;
    private ObjBean obj;
    /**
     * The field name SU is the JSON key, upper case included.
     */
    private SUBean SU;
    private UserBean user;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public ObjBean getObj() {
        return obj;
    }

    public SUBean getSU() {
        return SU;
    }

    public UserBean getUser() {
        return user;
    }

    /**
     * The club shop: _contentId_notag is its welfare text, useExplain how to use it.
     */
    public static class ObjBean {
        private String name;
        private String address;
        /**
         * Underscore-prefixed names match the JSON keys exactly, and the getter keeps the same
         * prefix.
         */
        private String _contentId_notag;
        private String useExplain;
        private String mobile;
        private List<FilesBean> files;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String get_contentId_notag() {
            return _contentId_notag;
        }

        public String getUseExplain() {
            return useExplain;
        }

        public String getMobile() {
            return mobile;
        }

        public List<FilesBean> getFiles() {
            return files;
        }

        /**
         * A picture file is described by its id, a sequence value and its file extension, all as
         * strings.
         */
        public static class FilesBean {
            private String fileId;
            private String _fileId_seq;
            private String _fileId_fileExtend;

            public String getFileId() {
                return fileId;
            }

            public String get_fileId_seq() {
                return _fileId_seq;
            }

            public String get_fileId_fileExtend() {
                return _fileId_fileExtend;
            }
        }
    }

    public static class SUBean {
        private String userId;

        public String getUserId() {
            return userId;
        }
    }

    /**
     * Has no fields, so any user object in the reply is parsed as an empty instance and its data
     * is ignored.
     */
    public static class UserBean {
    }
}
