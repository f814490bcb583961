package com.brarira.androidapp.backend;

import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * The backend stand-in's account actions: logins, codes sent to a phone or mailbox, password and
 * mobile changes.
 */
class Accounts {
    private Accounts() {
    }

    static void register(final Backend backend) {
        backend.mActions.put("UserLoginByLoginNameForApp", request -> {
            JsonObject user = backend.find("users", "loginName", request.get("loginName"));
            if (user == null || !user.get("password").getAsString().equals(request.get("password"))) {
                return Backend.reply("fail", "用户名或密码错误");
            }
            return login(backend, user);
        });
        backend.mActions.put("UserLoginForApp", request -> {
            JsonObject params = request.body.getAsJsonObject("user");
            String mobile = params.get("mobile").getAsString();
            JsonObject user = backend.find("users", "mobile", mobile);
            if (user == null) {
                return Backend.reply("fail", "该手机号未注册");
            }
            if (!checkCode(backend, mobile, params)) {
                return Backend.reply("fail", "验证码错误");
            }
            return login(backend, user);
        });
        Backend.Action smsCode = request -> {
            String mobile = request.get("mobile");
            if (backend.find("users", "mobile", mobile) == null) {
                return Backend.reply("fail", "该手机号未注册");
            }
            JsonObject reply = sendCode(backend, mobile, "验证码已发送");
            reply.addProperty("mobile", mobile);
            return reply;
        };
        backend.mActions.put("UserLoginCheckByMobile", smsCode);
        backend.mActions.put("UserResetPwdByMobile", smsCode);
        backend.mActions.put("UserResetPwdByMail", request -> {
            String email = request.get("email");
            if (backend.find("users", "email", email) == null) {
                return Backend.reply("fail", "该邮箱未绑定");
            }
            return sendCode(backend, email, "验证码已发送到邮箱");
        });
        backend.mActions.put("UserResetPwd", request -> {
            JsonObject params = request.body.getAsJsonObject("user");
            String field = params.has("mobile") ? "mobile" : "email";
            String to = params.has(field) ? params.get(field).getAsString() : "";
            JsonObject user = backend.find("users", field, to);
            if (user == null || !checkCode(backend, to, params)) {
                return Backend.reply("fail", "验证码错误");
            }
            user.addProperty("password", params.get("password").getAsString());
            return Backend.reply("success", "密码修改成功");
        });
        backend.mActions.put("UserChangeMobileByMailUrl", request -> {
            String email = request.get("email");
            JsonObject user = backend.find("users", "email", email);
            if (user == null) {
                return Backend.reply("fail", "该邮箱未绑定");
            }
            backend.send(email, "更换手机号请打开 http://app.example/changeMobile?key=" + UUID.randomUUID());
            return Backend.reply("success", "邮件已发送，请查收");
        });
    }

    private static JsonObject login(Backend backend, JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        backend.mSessions.put(token, user.get("userId").getAsString());
        JsonObject reply = Backend.reply("success", "登录成功");
        JsonObject info = new JsonObject();
        for (String key : new String[]{"userId", "nickName", "mobile"}) {
            info.add(key, user.get(key));
        }
        info.addProperty("token", token);
        reply.add("user", info);
        return reply;
    }

    /** A 4-digit code with its msgNum, sent to the phone or mailbox. */
    static JsonObject sendCode(Backend backend, String to, String message) {
        String code = String.format("%04d", backend.mRandom.nextInt(10000));
        String msgNum = String.valueOf(100000 + backend.mRandom.nextInt(900000));
        backend.mCodes.put(msgNum, new String[]{to, code});
        backend.send(to, "您的验证码是 " + code);
        JsonObject reply = Backend.reply("success", message);
        reply.addProperty("msgNum", msgNum);
        return reply;
    }

    /** The code and msgNum that were sent to this phone or mailbox; a code is good once. */
    static boolean checkCode(Backend backend, String to, JsonObject params) {
        String msgNum = params.has("msgNum") ? params.get("msgNum").getAsString() : "";
        String[] sent = backend.mCodes.get(msgNum);
        if (sent == null || !sent[0].equals(to) || !sent[1].equals(params.get("checkCode").getAsString())) {
            return false;
        }
        backend.mCodes.remove(msgNum);
        return true;
    }
}
