/*
 * Reply holder for the organisation list: result and message give the outcome, and list holds each
 * organisation's name, phone number and address. Every field is a string that is mapped by name
 * from the JSON reply, with no setters.
 */
package com.brarira.androidapp.model;

import java.util.List;

/**
 * The rescue or report organisations (UserGetRescueOrganizationList).
 */
public class HelpBean {
    private String result;
    private String message;
    private List<ListBean> list;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String name;
        private String mobile;
        private String address;

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }
    }
}
