package com.brarira.androidapp.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.brarira.androidapp.backend.Backend.text;

/**
 * The backend stand-in's shop-list actions: the car-wash and curing shops of a sort, a place or a
 * searched name, by rating or by distance from the phone (its x and y headers), those nearby, and
 * the hot search keywords; ten shops a page.
 */
class Shops {
    private static final int PAGE_SIZE = 10;
    private static final double EARTH_RADIUS = 6371000;

    private Shops() {
    }

    static void register(final Backend backend) {
        backend.mActions.put("UserShopBySortFetch", request -> shops(backend, request, Double.MAX_VALUE));
        backend.mActions.put("UserGetNearbyShopFetch", request -> {
            String distance = request.get("distance");
            return shops(backend, request, distance.isEmpty() ? Double.MAX_VALUE : Double.parseDouble(distance));
        });
        backend.mActions.put("UserGetHotSearchList", request -> {
            JsonArray keyWords = new JsonArray();
            for (JsonElement keyWord : backend.list("hotKeywords")) {
                JsonObject item = new JsonObject();
                item.add("keyWord", keyWord);
                keyWords.add(item);
            }
            JsonObject reply = Backend.reply("success", "查询成功");
            reply.add("kwlist", keyWords);
            return reply;
        });
    }

    /** A page of the request's type of shops that pass its filters and lie within limit metres. */
    private static JsonObject shops(Backend backend, Backend.Request request, double limit) {
        String typeId = request.get("typeId"), sortId = request.get("sortId"), placeId = request.get("placeId");
        String condition = request.get("condition"), reputaType = request.get("reputaType");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : backend.list("shops")) {
            JsonObject shop = element.getAsJsonObject();
            long distance = Math.round(metres(request.x, request.y, number(shop, "x"), number(shop, "y")));
            if (text(shop, "typeId").equals(typeId) && distance <= limit
                    && (sortId.isEmpty() || shop.getAsJsonArray("sortIds").contains(new JsonPrimitive(sortId)))
                    && (placeId.isEmpty() || text(shop, "placeId").equals(placeId))
                    && text(shop, "name").contains(condition)) {
                JsonObject item = new JsonObject();
                for (String key : new String[]{"memberId", "name", "address", "openingHours", "closingHours", "evaluateStar"}) {
                    item.addProperty(key, text(shop, key));
                }
                item.addProperty("_typeId", "0".equals(typeId) ? "洗车" : "保养");
                item.addProperty("distance", String.valueOf(distance));
                item.addProperty("isOpen", text(shop, "isOpen"));
                item.addProperty("photoId", text(shop, "photoId"));
                item.addProperty("_photoId_fileExtend", "png");
                item.addProperty("_photoId_url", "/images/" + text(shop, "photoId") + ".png");
                found.add(item);
            }
        }
        Comparator<JsonObject> order = Comparator.comparingDouble(
                item -> number(item, reputaType.isEmpty() ? "distance" : "evaluateStar"));
        found.sort("0".equals(reputaType) ? order.reversed() : order);

        String current = request.get("currentPage");
        int page = current.isEmpty() ? 1 : Math.max(1, (int) Double.parseDouble(current));
        int maxPage = Math.max(1, (found.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, found.size()); i++) {
            list.add(found.get(i));
        }
        JsonArray sorts = new JsonArray();
        for (JsonElement element : backend.list("shopSorts")) {
            JsonObject sort = element.getAsJsonObject();
            if (text(sort, "shopType").equals(typeId)) {
                JsonObject item = new JsonObject();
                item.addProperty("typeId", text(sort, "typeId"));
                item.addProperty("typeName", text(sort, "typeName"));
                sorts.add(item);
            }
        }
        JsonObject pages = new JsonObject();
        pages.addProperty("currentPage", String.valueOf(page));
        pages.addProperty("maxPage", String.valueOf(maxPage));
        JsonObject reply = Backend.reply("success", "查询成功");
        reply.add("page", pages);
        reply.add("list", list);
        reply.add("sortList", sorts);
        reply.add("places", backend.list("places").deepCopy());
        return reply;
    }

    /** Great-circle (haversine) distance in metres between two longitude/latitude points. */
    private static double metres(double x1, double y1, double x2, double y2) {
        double dLat = Math.toRadians(y2 - y1), dLon = Math.toRadians(x2 - x1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(y1)) * Math.cos(Math.toRadians(y2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a));
    }

    private static double number(JsonObject object, String key) {
        return Double.parseDouble(text(object, key));
    }
}
