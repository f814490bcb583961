package com.brarira.androidapp.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.time.LocalDate;

import static com.brarira.androidapp.backend.Backend.fail;
import static com.brarira.androidapp.backend.Backend.money;
import static com.brarira.androidapp.backend.Backend.now;
import static com.brarira.androidapp.backend.Backend.success;
import static com.brarira.androidapp.backend.Backend.text;

/**
 * The backend stand-in's shop-detail, product, order and payment actions: a shop's detail with its
 * product sorts, the products of a sort, an unpaid order for a product, the order with the user's
 * cars and usable coupons, its confirmation with a car and a coupon, and its payment from the VIP
 * balance with the pay password. Amounts are strings with two decimals.
 */
class Orders {
    /** errorCode 1 to 20 makes the app ask the user to log in. */
    private static final String NOT_LOGGED_IN = "10";
    private static final String NO_ORDER = "30";
    private static final String BAD_CAR = "31";
    private static final String BAD_COUPON = "32";
    private static final String PAID = "33";
    private static final String NO_PRODUCT = "34";
    private static final String WRONG_PASSWORD = "101";
    private static final String LOW_BALANCE = "102";
    private static final String NO_VIP = "103";
    private static final String NOT_CONFIRMED = "104";
    private static final String NO_PAY_PASSWORD = "105";

    private Orders() {
    }

    static void register(final Backend backend) {
        backend.mActions.put("UserGetShopInfo", request -> {
            JsonObject shop = backend.find("shops", "memberId", request.get("shopId"));
            if (shop == null) {
                return Backend.reply("fail", "商家不存在");
            }
            JsonObject detail = backend.find("shopDetails", "shopId", text(shop, "memberId"));
            JsonObject info = new JsonObject();
            for (String key : new String[]{"memberId", "name", "address", "typeId", "placeId", "evaluateStar",
                    "openingHours", "closingHours", "isOpen", "x", "y", "linkPhone", "photoId"}) {
                info.addProperty(key, text(shop, key));
            }
            info.addProperty("_typeId", "0".equals(text(shop, "typeId")) ? "洗车" : "保养");
            info.addProperty("linkMan", linkMan(detail));
            info.addProperty("_photoId_fileExtend", "png");
            JsonArray files = new JsonArray();
            JsonArray activities = new JsonArray();
            JsonArray frees = new JsonArray();
            if (detail != null) {
                for (JsonElement fileId : detail.getAsJsonArray("files")) {
                    JsonObject file = new JsonObject();
                    file.add("fileId", fileId);
                    file.addProperty("_fileId_fileExtend", "png");
                    files.add(file);
                }
                for (JsonElement note : detail.getAsJsonArray("activities")) {
                    JsonObject activity = new JsonObject();
                    activity.add("note", note);
                    activities.add(activity);
                }
                frees = detail.getAsJsonArray("frees").deepCopy();
            }
            info.add("files", files);
            JsonArray sorts = new JsonArray();
            for (JsonElement sortId : shop.getAsJsonArray("sortIds")) {
                JsonObject sort = backend.find("shopSorts", "typeId", sortId.getAsString());
                JsonObject more = backend.find("sortDetails", "typeId", sortId.getAsString());
                JsonObject item = new JsonObject();
                item.addProperty("typeId", text(sort, "typeId"));
                item.addProperty("typeName", text(sort, "typeName"));
                item.addProperty("priceType", more == null ? "0" : text(more, "priceType"));
                item.addProperty("mainImgId", more == null ? "" : text(more, "mainImgId"));
                item.addProperty("_mainImgId_fileExtend", "png");
                sorts.add(item);
            }
            JsonObject reply = Backend.reply("success", "查询成功");
            reply.add("shop", info);
            // The app reads these two as strings first: "" (not []) when a shop has none.
            reply.add("shopActivitys", orEmpty(activities));
            reply.add("shopfrees", orEmpty(frees));
            reply.add("ProductSorts", sorts);
            return reply;
        });
        backend.mActions.put("UserGetProductBySort", request -> {
            JsonObject shop = backend.find("shops", "memberId", request.get("shopId"));
            if (shop == null) {
                return Backend.reply("fail", "商家不存在");
            }
            String typeId = request.get("typeId");
            JsonArray list = new JsonArray();
            if (shop.getAsJsonArray("sortIds").contains(new JsonPrimitive(typeId))) {
                for (JsonElement element : backend.list("products")) {
                    JsonObject product = element.getAsJsonObject();
                    if (text(product, "sortId").equals(typeId)) {
                        list.add(product.deepCopy());
                    }
                }
            }
            JsonObject reply = Backend.reply("success", "查询成功");
            // "" lets the app say it has no service.
            reply.add("list", orEmpty(list));
            return reply;
        });
        backend.mActions.put("UserMemberProductCreateForOrder", request -> {
            JsonObject user = backend.user(request);
            if (user == null) {
                return fail(NOT_LOGGED_IN, "请先登录");
            }
            JsonObject product = backend.find("products", "productId", request.get("id"));
            JsonObject shop = backend.find("shops", "memberId", request.get("shopId"));
            if (product == null || shop == null
                    || !shop.getAsJsonArray("sortIds").contains(product.get("sortId"))) {
                return fail(NO_PRODUCT, "该商家没有这项服务");
            }
            if (!"1".equals(text(shop, "isOpen"))) {
                return fail(NO_PRODUCT, "商家正在休息");
            }
            JsonObject sort = backend.find("sortDetails", "typeId", text(product, "sortId"));
            if (sort != null && !"0".equals(text(sort, "priceType"))) {
                return fail(NO_PRODUCT, "该服务到店定价，请扫码支付");
            }
            JsonArray orders = orders(backend);
            JsonObject order = new JsonObject();
            order.addProperty("orderId", "O" + (100001 + orders.size()));
            order.addProperty("userId", text(user, "userId"));
            order.addProperty("shopId", text(shop, "memberId"));
            order.addProperty("productId", text(product, "productId"));
            order.addProperty("itemDescription", text(product, "name"));
            order.addProperty("total", money(new BigDecimal(text(product, "price"))));
            order.addProperty("factPay", "");
            order.addProperty("status", "0");
            order.addProperty("_status", "待支付");
            order.addProperty("orderTime", now());
            order.addProperty("payTime", "");
            order.addProperty("codeNum", codeNum(backend));
            order.addProperty("carId", "");
            order.addProperty("couponId", "");
            orders.add(order);
            JsonObject reply = success("下单成功");
            reply.addProperty("orderId", text(order, "orderId"));
            return reply;
        });
        backend.mActions.put("UserOrderInfoNew", request -> {
            JsonObject user = backend.user(request);
            if (user == null) {
                return fail(NOT_LOGGED_IN, "请先登录");
            }
            JsonObject order = order(backend, user, request.get("id"));
            if (order == null) {
                return fail(NO_ORDER, "订单不存在");
            }
            return orderInfo(backend, user, order);
        });
        backend.mActions.put("UserOrderPayNew", request -> {
            JsonObject user = backend.user(request);
            if (user == null) {
                return fail(NOT_LOGGED_IN, "请先登录");
            }
            JsonObject order = order(backend, user, request.get("orderId"));
            if (order == null) {
                return fail(NO_ORDER, "订单不存在");
            }
            if (!"0".equals(text(order, "status"))) {
                return fail(PAID, "订单已支付");
            }
            JsonObject car = backend.find("cars", "carId", request.get("carId"));
            if (car == null || !text(car, "userId").equals(text(user, "userId"))) {
                return fail(BAD_CAR, "请选择车辆");
            }
            BigDecimal total = new BigDecimal(text(order, "total"));
            String ucId = request.get("ucId");
            JsonObject coupon = null;
            if (!ucId.isEmpty()) {
                coupon = backend.find("coupons", "ucId", ucId);
                if (coupon == null || !text(coupon, "userId").equals(text(user, "userId"))
                        || !usable(backend, coupon, order, total)) {
                    return fail(BAD_COUPON, "优惠券不可用");
                }
            }
            // A coupon this order held before is given back first.
            JsonObject held = backend.find("coupons", "ucId", text(order, "couponId"));
            if (held != null) {
                held.addProperty("used", "0");
                held.remove("orderId");
            }
            BigDecimal factPay = total;
            if (coupon != null) {
                BigDecimal amount = new BigDecimal(text(coupon, "amount"));
                switch (text(coupon, "consumeType")) {
                    case "0":
                        factPay = total.subtract(amount).max(BigDecimal.ZERO);
                        break;
                    case "1":
                        factPay = BigDecimal.ZERO;
                        break;
                    default:
                        factPay = amount;
                        break;
                }
                coupon.addProperty("used", "1");
                coupon.addProperty("orderId", text(order, "orderId"));
            }
            order.addProperty("carId", text(car, "carId"));
            order.addProperty("couponId", coupon == null ? "" : text(coupon, "ucId"));
            order.addProperty("factPay", money(factPay));
            if (factPay.signum() == 0) {
                // Nothing left to pay: the order is settled now.
                paid(order);
            }
            JsonObject reply = success("订单已确认");
            reply.addProperty("orderId", text(order, "orderId"));
            reply.addProperty("factPay", text(order, "factPay"));
            JsonObject vip = backend.find("vip", "userId", text(user, "userId"));
            if (vip == null) {
                reply.addProperty("vipInfo", "");
            } else {
                JsonObject vipInfo = new JsonObject();
                vipInfo.addProperty("balance", text(vip, "balance"));
                reply.add("vipInfo", vipInfo);
            }
            return reply;
        });
        backend.mActions.put("VipCardPay", request -> {
            JsonObject user = backend.user(request);
            if (user == null) {
                return fail(NOT_LOGGED_IN, "请先登录");
            }
            JsonObject order = order(backend, user, request.get("id"));
            if (order == null) {
                return fail(NO_ORDER, "订单不存在");
            }
            if (!"0".equals(text(order, "status"))) {
                return fail(PAID, "订单已支付");
            }
            if (text(order, "factPay").isEmpty()) {
                return fail(NOT_CONFIRMED, "请先确认订单");
            }
            JsonObject vip = backend.find("vip", "userId", text(user, "userId"));
            if (vip == null) {
                return fail(NO_VIP, "请先开通会员卡");
            }
            if (text(vip, "payPassword").isEmpty()) {
                return fail(NO_PAY_PASSWORD, "请先设置支付密码");
            }
            if (!text(vip, "payPassword").equals(request.get("pwd"))) {
                return fail(WRONG_PASSWORD, "密码错误");
            }
            BigDecimal balance = new BigDecimal(text(vip, "balance"));
            BigDecimal factPay = new BigDecimal(text(order, "factPay"));
            if (balance.compareTo(factPay) < 0) {
                return fail(LOW_BALANCE, "余额不足");
            }
            vip.addProperty("balance", money(balance.subtract(factPay)));
            paid(order);
            JsonObject reply = success("支付成功");
            reply.addProperty("orderId", text(order, "orderId"));
            reply.addProperty("factPay", text(order, "factPay"));
            JsonObject vipInfo = new JsonObject();
            vipInfo.addProperty("balance", text(vip, "balance"));
            reply.add("vipInfo", vipInfo);
            return reply;
        });
    }

    /** The order with its shop, car and coupon; its user's usable coupons and cars. */
    private static JsonObject orderInfo(Backend backend, JsonObject user, JsonObject order) {
        JsonObject shop = backend.find("shops", "memberId", text(order, "shopId"));
        JsonObject car = backend.find("cars", "carId", text(order, "carId"));
        JsonObject used = backend.find("coupons", "ucId", text(order, "couponId"));
        BigDecimal total = new BigDecimal(text(order, "total"));
        boolean unpaid = "0".equals(text(order, "status"));

        JsonObject obj = order.deepCopy();
        // A card order of the club (Club's UserBuyVipSubmit) has no shop.
        obj.addProperty("providerId", text(order, "shopId"));
        obj.addProperty("_providerId", shop == null ? "乐游汇" : text(shop, "name"));
        obj.addProperty("shopLinkMan", linkMan(backend.find("shopDetails", "shopId", text(order, "shopId"))));
        obj.addProperty("shopLinkPhone", shop == null ? "" : text(shop, "linkPhone"));
        obj.addProperty("_carId", car == null ? "" : text(car, "plateNum"));
        obj.addProperty("factTotal", text(order, "factPay").isEmpty() ? text(order, "total") : text(order, "factPay"));
        JsonArray coupons = new JsonArray();
        if (unpaid) {
            // The coupon this order holds comes first, so the app preselects it.
            if (used != null) {
                coupons.add(coupon(used, total));
            }
            for (JsonElement element : backend.list("coupons")) {
                JsonObject coupon = element.getAsJsonObject();
                if (text(coupon, "userId").equals(text(user, "userId")) && coupon != used
                        && usable(backend, coupon, order, total)) {
                    coupons.add(coupon(coupon, total));
                }
            }
        }
        // The app reads couponList (inside obj) as a string first: "" when there is none.
        obj.add("couponList", orEmpty(coupons));

        JsonArray cars = new JsonArray();
        for (JsonElement element : backend.list("cars")) {
            if (text(element.getAsJsonObject(), "userId").equals(text(user, "userId"))) {
                cars.add(element.deepCopy());
            }
        }
        JsonObject reply = success("查询成功");
        reply.add("obj", obj);
        reply.add("carList", orEmpty(cars));
        if (used == null) {
            reply.addProperty("usecoupon", "");
        } else {
            JsonObject useCoupon = coupon(used, total);
            useCoupon.addProperty("_couponId", text(used, "name"));
            reply.add("usecoupon", useCoupon);
        }
        return reply;
    }

    /**
     * Not used (or used by this very order), for the order's type of shop (a coupon without shopType
     * is good for any), within its dates, and its minimum spend met.
     */
    private static boolean usable(Backend backend, JsonObject coupon, JsonObject order, BigDecimal total) {
        String today = LocalDate.now().toString();
        JsonObject shop = backend.find("shops", "memberId", text(order, "shopId"));
        if (shop == null) {
            // A card order of the club takes no coupon.
            return false;
        }
        String shopType = text(shop, "typeId");
        boolean free = "0".equals(text(coupon, "used"))
                || (coupon.has("orderId") && text(coupon, "orderId").equals(text(order, "orderId")));
        return free && (text(coupon, "shopType").isEmpty() || text(coupon, "shopType").equals(shopType))
                && text(coupon, "startDate").compareTo(today) <= 0 && text(coupon, "endDate").compareTo(today) >= 0
                && total.compareTo(new BigDecimal(text(coupon, "minAmount"))) >= 0
                && (!"2".equals(text(coupon, "consumeType")) || total.compareTo(new BigDecimal(text(coupon, "amount"))) >= 0);
    }

    /** A coupon as the app lists it; a free one is worth the whole order. */
    private static JsonObject coupon(JsonObject coupon, BigDecimal total) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"ucId", "name", "consumeType", "amount", "minAmount", "startDate", "endDate"}) {
            item.addProperty(key, text(coupon, key));
        }
        if ("1".equals(text(coupon, "consumeType"))) {
            item.addProperty("amount", money(total));
        }
        return item;
    }

    private static void paid(JsonObject order) {
        order.addProperty("status", "1");
        order.addProperty("_status", "已支付");
        order.addProperty("payTime", now());
    }

    /** The user's own order of that id, or null. */
    private static JsonObject order(Backend backend, JsonObject user, String orderId) {
        orders(backend);
        JsonObject order = backend.find("orders", "orderId", orderId);
        return order != null && text(order, "userId").equals(text(user, "userId")) ? order : null;
    }

    private static JsonArray orders(Backend backend) {
        if (!backend.mData.has("orders")) {
            backend.mData.add("orders", new JsonArray());
        }
        return backend.list("orders");
    }

    /** A 6-digit code no other order has. */
    private static String codeNum(Backend backend) {
        String code;
        do {
            code = String.valueOf(100000 + backend.mRandom.nextInt(900000));
        } while (backend.find("orders", "codeNum", code) != null);
        return code;
    }

    private static String linkMan(JsonObject detail) {
        return detail == null ? "" : text(detail, "linkMan");
    }

    private static JsonElement orEmpty(JsonArray array) {
        return array.size() == 0 ? new JsonPrimitive("") : array;
    }
}
