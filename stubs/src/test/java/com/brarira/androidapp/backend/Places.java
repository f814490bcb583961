package com.brarira.androidapp.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The backend stand-in's city list and the rescue organisations (sortId "0" rescue, "1" those
 * that take reports).
 */
class Places {
    private Places() {
    }

    static void register(final Backend backend) {
        backend.mActions.put("OisCityList", request -> {
            JsonObject reply = Backend.reply("success", "查询成功");
            reply.add("list", backend.list("cities").deepCopy());
            return reply;
        });
        backend.mActions.put("UserGetRescueOrganizationList", request -> {
            JsonArray list = new JsonArray();
            for (JsonElement element : backend.list("rescueOrganizations")) {
                JsonObject organisation = element.getAsJsonObject();
                if (organisation.get("sortId").getAsString().equals(request.get("sortId"))) {
                    list.add(organisation);
                }
            }
            JsonObject reply = Backend.reply("success", "查询成功");
            reply.add("list", list);
            return reply;
        });
    }
}
