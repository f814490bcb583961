package com.brarira.androidapp.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.brarira.androidapp.backend.Backend.fail;
import static com.brarira.androidapp.backend.Backend.money;
import static com.brarira.androidapp.backend.Backend.now;
import static com.brarira.androidapp.backend.Backend.success;
import static com.brarira.androidapp.backend.Backend.text;

/**
 * The backend stand-in's 乐游汇 club actions: the club home with the user's membership, the club
 * shops of a sort (ten a page unless asked otherwise) and one shop's detail, the hobbies and cards
 * to join with, the user's hobbies, a card bought (the VIP number at once, the card an unpaid order
 * that Orders' VipCardPay pays), the user's VIP orders, the pay password set again after a code sent
 * to the user's mobile, and the QR code image of an id that the club screens load. A member is a
 * user with a clubMembers record (the VIP number, "acount"); the balance and pay password are the
 * user's "vip" record, as in Orders. Amounts are strings with two decimals.
 */
class Club {
    /** errorCode 1 to 20 makes the app ask the user to log in. */
    private static final String NOT_LOGGED_IN = "10";
    private static final String NO_SHOP = "40";
    private static final String NO_HOBBY = "41";
    private static final String NO_CARD = "42";
    private static final String MEMBER = "43";
    private static final String BAD_MOBILE = "44";
    private static final String BAD_CODE = "45";
    private static final String NOT_CHECKED = "46";
    private static final String BAD_PASSWORD = "47";
    private static final String NO_VIP = "103";
    private static final int PAGE_SIZE = 10;
    private static final int QR_SIZE = 200;

    private Club() {
    }

    static void register(final Backend backend) {
        backend.mActions.put("UserJoinLYHShow", request -> {
            JsonObject user = backend.user(request);
            JsonObject reply = success("查询成功");
            if (user != null) {
                JsonObject info = su(user);
                for (String key : new String[]{"avatarFileId", "_avatarFileId_fileExtend", "_avatarFileId_seq"}) {
                    info.addProperty(key, user.has(key) ? text(user, key) : "");
                }
                reply.add("user", info);
                reply.add("SU", su(user));
                JsonObject member = member(backend, user);
                if (member != null) {
                    reply.add("vipUser", vipUser(backend, member));
                }
            }
            return reply;
        });
        backend.mActions.put("UserGetLYHShopFetch", request -> {
            String sortId = request.get("sortId");
            if (backend.find("clubSorts", "sortId", sortId) == null) {
                return fail(NO_SHOP, "没有这个分类");
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : backend.list("clubShops")) {
                JsonObject shop = element.getAsJsonObject();
                if (text(shop, "sortId").equals(sortId)) {
                    JsonObject item = new JsonObject();
                    for (String key : new String[]{"memberId", "sortId", "name", "address", "imgId"}) {
                        item.addProperty(key, text(shop, key));
                    }
                    item.addProperty("_noteId", text(shop, "note"));
                    item.addProperty("_imgId_fileExtend", "png");
                    item.addProperty("_imgId_seq", "");
                    found.add(item);
                }
            }
            JsonObject reply = page(found, request.get("currentPage"), request.get("pageSize"));
            if (found.isEmpty()) {
                // Without a list the app says it has no shops.
                reply.remove("list");
            }
            return reply;
        });
        backend.mActions.put("VenderDetail", request -> {
            JsonObject shop = backend.find("clubShops", "memberId", request.get("id"));
            if (shop == null) {
                return fail(NO_SHOP, "商家不存在");
            }
            JsonObject obj = new JsonObject();
            for (String key : new String[]{"memberId", "sortId", "name", "address", "mobile", "useExplain"}) {
                obj.addProperty(key, text(shop, key));
            }
            obj.addProperty("_contentId_notag", text(shop, "welfare"));
            JsonArray files = new JsonArray();
            for (JsonElement fileId : shop.getAsJsonArray("files")) {
                JsonObject file = new JsonObject();
                file.add("fileId", fileId);
                file.addProperty("_fileId_fileExtend", "png");
                file.addProperty("_fileId_seq", "");
                files.add(file);
            }
            if (files.size() > 0) {
                // Without files the app shows its no-picture image.
                obj.add("files", files);
            }
            JsonObject user = backend.user(request);
            JsonObject reply = success("查询成功");
            reply.add("obj", obj);
            reply.add("SU", su(user));
            JsonObject member = user == null ? null : member(backend, user);
            if (member != null) {
                // The member's card, whose QR code the app shows to the shop.
                reply.add("user", vipUser(backend, member));
            }
            return reply;
        });
        backend.mActions.put("HobbyList", request -> {
            JsonObject reply = success("查询成功");
            reply.add("list", backend.list("hobbies").deepCopy());
            reply.add("cards", backend.list("vipCards").deepCopy());
            return reply;
        });
        backend.mActions.put("UserHobbySubmit", request -> {
            JsonObject user = backend.user(request);
            if (user == null) {
                return fail(NOT_LOGGED_IN, "请先登录");
            }
            // "id1, id2": the list's string form without its brackets.
            JsonArray hobbyIds = new JsonArray();
            for (String hobbyId : request.get("hobbyIds").split(",")) {
                if (backend.find("hobbies", "typeId", hobbyId.trim()) == null) {
                    return fail(NO_HOBBY, "请选择至少一种爱好");
                }
                hobbyIds.add(hobbyId.trim());
            }
            JsonObject hobbies = mine(backend, "userHobbies", user);
            if (hobbies == null) {
                hobbies = new JsonObject();
                hobbies.addProperty("userId", text(user, "userId"));
                backend.list("userHobbies").add(hobbies);
            }
            hobbies.add("hobbyIds", hobbyIds);
            return success("提交成功");
        });
        backend.mActions.put("UserBuyVipSubmit", request -> {
            JsonObject user = backend.user(request);
            if (user == null) {
                return fail(NOT_LOGGED_IN, "请先登录");
            }
            JsonObject card = backend.find("vipCards", "cardId", request.get("cardId"));
            if (card == null) {
                return fail(NO_CARD, "请选择一种套餐");
            }
            if (member(backend, user) != null) {
                return fail(MEMBER, "您已是乐游汇会员");
            }
            JsonObject vip = mine(backend, "vip", user);
            if (vip == null) {
                vip = new JsonObject();
                vip.addProperty("userId", text(user, "userId"));
                vip.addProperty("balance", "0.00");
                vip.addProperty("payPassword", "");
                backend.list("vip").add(vip);
            }
            JsonArray orders = backend.list("orders");
            JsonObject order = new JsonObject();
            order.addProperty("orderId", "O" + (100001 + orders.size()));
            order.addProperty("userId", text(user, "userId"));
            order.addProperty("shopId", "");
            order.addProperty("productId", "");
            order.addProperty("itemDescription", text(card, "name"));
            order.addProperty("total", text(card, "faceValue"));
            // Nothing to confirm: the card order can be paid at once.
            order.addProperty("factPay", text(card, "faceValue"));
            order.addProperty("status", "0");
            order.addProperty("_status", "待支付");
            order.addProperty("orderTime", now());
            order.addProperty("payTime", "");
            order.addProperty("codeNum", "");
            order.addProperty("carId", "");
            order.addProperty("couponId", "");
            order.addProperty("bizType", "1");
            order.addProperty("_bizType", "开卡");
            order.addProperty("cardId", text(card, "cardId"));
            orders.add(order);
            JsonObject member = new JsonObject();
            member.addProperty("userId", text(user, "userId"));
            member.addProperty("acount", acount(backend));
            member.addProperty("cardId", text(card, "cardId"));
            member.addProperty("orderId", text(order, "orderId"));
            backend.list("clubMembers").add(member);

            JsonObject reply = success("下单成功");
            reply.addProperty("hasPwd", text(vip, "payPassword").isEmpty() ? "0" : "1");
            reply.add("vipuser", vipUser(backend, member));
            reply.add("vipcard", card.deepCopy());
            JsonObject info = new JsonObject();
            for (String key : new String[]{"orderId", "itemDescription", "total", "status", "_status", "orderTime"}) {
                info.add(key, order.get(key));
            }
            reply.add("order", info);
            reply.add("SU", su(user));
            return reply;
        });
        backend.mActions.put("UserVipOrderFetch", request -> {
            JsonObject user = backend.user(request);
            if (user == null) {
                return fail(NOT_LOGGED_IN, "请先登录");
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : backend.list("orders")) {
                JsonObject order = element.getAsJsonObject();
                if (order.has("bizType") && text(order, "userId").equals(text(user, "userId"))) {
                    JsonObject item = new JsonObject();
                    for (String key : new String[]{"orderId", "total", "bizType", "_bizType", "status", "_status"}) {
                        item.add(key, order.get(key));
                    }
                    item.addProperty("orderCode", text(order, "orderId"));
                    item.addProperty("occurTime", text(order, "orderTime"));
                    item.addProperty("memberId", text(user, "userId"));
                    item.addProperty("_memberId", nameOf(user));
                    found.add(item);
                }
            }
            // The newest first.
            Collections.reverse(found);
            JsonObject page = request.body.has("page") && request.body.get("page").isJsonObject()
                    ? request.body.getAsJsonObject("page") : new JsonObject();
            // The app sends its page number as "currentPage " (with a trailing space).
            String current = page.has("currentPage ") ? page.get("currentPage ").getAsString()
                    : page.has("currentPage") ? page.get("currentPage").getAsString() : "";
            return page(found, current, page.has("size") ? page.get("size").getAsString() : "");
        });
        backend.mActions.put("UserResetPayPwdByMobileNoCheckCode", request -> {
            JsonObject user = backend.user(request);
            JsonObject refused = payPwdRefused(backend, user, request.get("mobile"));
            if (refused != null) {
                return refused;
            }
            JsonObject reply = Accounts.sendCode(backend, request.get("mobile"), "验证码已发送");
            reply.addProperty("errorCode", "0");
            reply.addProperty("mobile", request.get("mobile"));
            return reply;
        });
        backend.mActions.put("UserResetPayPwdByMobileCheck", request -> {
            JsonObject user = backend.user(request);
            JsonObject check = request.body.has("check") && request.body.get("check").isJsonObject()
                    ? request.body.getAsJsonObject("check") : new JsonObject();
            String mobile = check.has("mobile") ? check.get("mobile").getAsString() : "";
            JsonObject refused = payPwdRefused(backend, user, mobile);
            if (refused != null) {
                return refused;
            }
            if (!check.has("checkCode") || !Accounts.checkCode(backend, mobile, check)) {
                return fail(BAD_CODE, "验证码错误");
            }
            checks(backend).addProperty(text(user, "userId"), mobile);
            JsonObject reply = success("验证成功");
            reply.addProperty("mobile", mobile);
            return reply;
        });
        backend.mActions.put("UserResetPayPwdAfterCheck", request -> {
            JsonObject user = backend.user(request);
            String mobile = request.get("mobile");
            JsonObject refused = payPwdRefused(backend, user, mobile);
            if (refused != null) {
                return refused;
            }
            JsonElement checked = checks(backend).get(text(user, "userId"));
            if (checked == null || !checked.getAsString().equals(mobile)) {
                return fail(NOT_CHECKED, "请先验证手机号");
            }
            if (!request.get("pwd").matches("\\d{6}")) {
                return fail(BAD_PASSWORD, "支付密码为6位数字");
            }
            mine(backend, "vip", user).addProperty("payPassword", request.get("pwd"));
            checks(backend).remove(text(user, "userId"));
            return success("设置成功");
        });
    }

    /**
     * The PNG of the QR code of the query's idValue, size pixels square (200 without a size), or
     * nothing without an idValue.
     */
    static byte[] qrCode(String query) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                params.put(decode(pair.substring(0, equals)), decode(pair.substring(equals + 1)));
            }
        }
        String idValue = params.get("idValue");
        if (idValue == null || idValue.isEmpty()) {
            return new byte[0];
        }
        String size = params.get("size");
        int pixels = size == null || !size.matches("\\d{1,4}") ? QR_SIZE : Math.max(21, Math.min(2000, Integer.parseInt(size)));
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            MatrixToImageWriter.writeToStream(
                    new QRCodeWriter().encode(idValue, BarcodeFormat.QR_CODE, pixels, pixels, hints), "png", out);
        } catch (WriterException e) {
            throw new IllegalArgumentException("no QR code for " + idValue, e);
        }
        return out.toByteArray();
    }

    private static String decode(String text) throws UnsupportedEncodingException {
        return URLDecoder.decode(text, "UTF-8");
    }

    /** Why the user can't have the pay password of this mobile set again, or null. */
    private static JsonObject payPwdRefused(Backend backend, JsonObject user, String mobile) {
        if (user == null) {
            return fail(NOT_LOGGED_IN, "请先登录");
        }
        if (mine(backend, "vip", user) == null) {
            return fail(NO_VIP, "请先开通会员卡");
        }
        if (!text(user, "mobile").equals(mobile)) {
            return fail(BAD_MOBILE, "请输入本账号绑定的手机号");
        }
        return null;
    }

    /** The mobile whose code each user (by userId) has passed, for setting the pay password once. */
    private static JsonObject checks(Backend backend) {
        if (!backend.mData.has("payPwdChecks")) {
            backend.mData.add("payPwdChecks", new JsonObject());
        }
        return backend.mData.getAsJsonObject("payPwdChecks");
    }

    /** A page of the found items, with the page info the app reads. */
    private static JsonObject page(List<JsonObject> found, String current, String size) {
        int page = current.isEmpty() ? 1 : Math.max(1, (int) Double.parseDouble(current));
        int pageSize = size.isEmpty() ? PAGE_SIZE : Math.max(1, (int) Double.parseDouble(size));
        int maxPage = Math.max(1, (found.size() + pageSize - 1) / pageSize);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(page * pageSize, found.size()); i++) {
            list.add(found.get(i));
        }
        JsonObject pages = new JsonObject();
        pages.addProperty("currentPage", String.valueOf(page));
        pages.addProperty("maxPage", String.valueOf(maxPage));
        pages.addProperty("pageSize", String.valueOf(pageSize));
        pages.addProperty("totalCount", String.valueOf(found.size()));
        JsonObject reply = success("查询成功");
        reply.add("page", pages);
        reply.add("list", list);
        return reply;
    }

    /** The user's club membership (the VIP number and card), or null. */
    private static JsonObject member(Backend backend, JsonObject user) {
        return mine(backend, "clubMembers", user);
    }

    /** The member's VIP user: the VIP number, the card and the balance. */
    private static JsonObject vipUser(Backend backend, JsonObject member) {
        JsonObject vip = backend.find("vip", "userId", text(member, "userId"));
        JsonObject card = backend.find("vipCards", "cardId", text(member, "cardId"));
        JsonObject vipUser = new JsonObject();
        vipUser.addProperty("userId", text(member, "userId"));
        vipUser.addProperty("acount", text(member, "acount"));
        vipUser.addProperty("cardId", text(member, "cardId"));
        vipUser.addProperty("_cardId", card == null ? "" : text(card, "name"));
        vipUser.addProperty("balance", vip == null ? "0.00" : money(new BigDecimal(text(vip, "balance"))));
        return vipUser;
    }

    /** The session user the club replies carry: empty without a login. */
    private static JsonObject su(JsonObject user) {
        JsonObject su = new JsonObject();
        if (user != null) {
            for (String key : new String[]{"userId", "nickName", "mobile"}) {
                su.addProperty(key, text(user, key));
            }
        }
        return su;
    }

    /** A VIP number one past the highest there is. */
    private static String acount(Backend backend) {
        long highest = 88000000L;
        for (JsonElement element : backend.list("clubMembers")) {
            highest = Math.max(highest, Long.parseLong(text(element.getAsJsonObject(), "acount")));
        }
        return String.valueOf(highest + 1);
    }

    /** The user's record in a list, or null. */
    private static JsonObject mine(Backend backend, String list, JsonObject user) {
        return backend.find(list, "userId", text(user, "userId"));
    }

    private static String nameOf(JsonObject user) {
        return text(user, "nickName").isEmpty() ? text(user, "mobile") : text(user, "nickName");
    }
}
