// Part of the in-process cloud stand-in: accounts, passwords, verification codes, sessions,
// permissions and account applications. Seed section "user".
package com.tuya.smart.android.network.cloud;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.MD5Util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * Accounts are kept in memory. Seeded passwords are replaced by their MD5-Base64 so they compare
 * equal to the decrypted value clients send. Login, codes and binding all match on one account
 * key: the lower-cased email, or "countryCode-number". Login opens a session through CloudServer.
 * An account held by several merchant records gets only the merchant list until a merchantCode
 * narrows it to one record.
 */
final class UserApis implements CloudServer.Module {
    private static final long CODE_LIFETIME = 5 * 60 * 1000L;
    private static final String[] APPLY_FIELDS = {"companyName", "email", "wechatId", "applyReason"};

    private final List<JSONObject> users = new ArrayList<>();
    /** Sent codes by account: {code, expires (elapsedRealtime)}. */
    private final Map<String, JSONObject> codes = new HashMap<>();
    private CloudServer server;
    private JSONObject section;
    private KeyPair keys;

    @Override
    public void register(CloudServer s) {
        server = s;
        section = s.seed().getJSONObject("user");
        for (Object o : section.getJSONArray("users")) {
            JSONObject user = (JSONObject) o;
            user.put("password", MD5Util.md5AsBase64(user.getString("password")));
            users.add(user);
        }
        s.on("tuya.m.industry.base.rsa.encryption", r -> token());
        s.on("tuya.m.user.password.check.token.create", r -> {
            if (!r.user().getString("uid").equals(r.data.getString("uid"))) {
                throw new CloudError("PERMISSION_DENIED", "Not your account");
            }
            return token();
        });
        s.on("tuya.apaas.illumination.user.login", this::login);
        s.on("tuya.apaas.illumination.user.code.login", this::codeLogin);
        s.on("tuya.apaas.illumination.user.register", this::register);
        s.on("tuya.apaas.illumination.user.permission", r -> permission(r.user()));
        s.on("tuya.apaas.illumination.user.permission.requests", r -> application(r.user()));
        s.on("tuya.apaas.illumination.user.data.modify", this::modify);
        s.on("tuya.m.user.guest.register", this::guest);
        s.on("tuya.m.user.apply.logout", this::closeAccount);
        s.on("tuya.m.user.logout", this::logout);
        s.on("tuya.m.user.verify.code.send", r -> sendCode(account(r.data.getString("countryCode"), r.need("username"))));
        s.on("tuya.m.user.verify.code.check", r -> checkCode(account(r.data.getString("countryCode"), r.need("username")), r.need("code"), false));
        s.on("tuya.m.user.merchant.list", this::merchants);
        s.on("tuya.m.user.password.reset", this::resetPassword);
        s.on("tuya.m.user.mobile.bind", this::bindMobile);
        s.on("tuya.m.user.bind.code.send", this::sendBindCode);
        s.on("tuya.m.user.email.bind.code.send", r -> sendCode(account(null, r.need("email"))));
        s.on("tuya.m.user.bind.email", this::bindEmail);
        s.on("tuya.m.notification.subscribe.all.info", r -> notifyInfo(r.user()));
    }

    /** An email account is its lower-cased address; a phone account is "countryCode-number". */
    private static String account(String countryCode, String username) {
        if (username.contains("@")) {
            return username.toLowerCase(Locale.ROOT);
        }
        return username.contains("-") ? username : countryCode + "-" + username;
    }

    private List<JSONObject> find(String countryCode, String username, String merchantCode) {
        List<JSONObject> found = matching(countryCode, username, merchantCode);
        if (found.isEmpty()) {
            throw new CloudError("USER_NOT_EXISTS", "The account does not exist");
        }
        return found;
    }

    private List<JSONObject> matching(String countryCode, String username, String merchantCode) {
        String account = account(countryCode, username);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject user : users) {
            if (account.equals(account(user.getString("countryCode"), user.getString("username")))
                    && (TextUtils.isEmpty(merchantCode) || merchantCode.equals(user.getString("merchantCode")))) {
                found.add(user);
            }
        }
        return found;
    }

    private boolean sendCode(String account) {
        String code = server.randomDigits(6);
        JSONObject sent = new JSONObject();
        sent.put("code", code);
        sent.put("expires", SystemClock.elapsedRealtime() + CODE_LIFETIME);
        codes.put(account, sent);
        // Nothing is mailed or texted; the code only goes to standard output, and the dash in a
        // phone account becomes a space after the plus sign.
        System.out.println(account.contains("@")
                ? "[cloud] Mail to " + account + ": your code is " + code
                : "[cloud] SMS to +" + account.replace('-', ' ') + ": your code is " + code);
        return true;
    }

    private boolean checkCode(String account, String code, boolean consume) {
        JSONObject sent = codes.get(account);
        // A code that was never sent and one past its five minutes both give CODE_EXPIRED and
        // clear the slot. A new sendCode for the same account replaces the older code.
        if (sent == null || sent.getLongValue("expires") < SystemClock.elapsedRealtime()) {
            codes.remove(account);
            throw new CloudError("CODE_EXPIRED", "The verification code has expired, please get a new one");
        }
        if (!sent.getString("code").equals(code)) {
            throw new CloudError("CODE_WRONG", "The verification code is wrong");
        }
        if (consume) {
            codes.remove(account);
        }
        return true;
    }

    /**
     * One RSA key pair is made lazily for this server and reused, so a token fetched before login
     * still decrypts the password later, until a new app gets a fresh server.
     */
    private synchronized KeyPair keys() {
        if (keys == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(1024, server.random);
                keys = generator.generateKeyPair();
            } catch (GeneralSecurityException e) {
                throw new CloudError("RSA_ERROR", e.getMessage());
            }
        }
        return keys;
    }

    private JSONObject token() {
        RSAPublicKey key = (RSAPublicKey) keys().getPublic();
        JSONObject token = new JSONObject();
        token.put("modulus", key.getModulus().toString());
        token.put("exponent", key.getPublicExponent().toString());
        return token;
    }

    /** The client sends the MD5-Base64 of the password, RSA-encrypted with the token's key. */
    private String decrypt(String encrypted) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys().getPrivate());
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new CloudError("DECRYPT_ERROR", "The password could not be read, please try again");
        }
    }

    /** What a client sees of a user; with several accounts (one per merchant) only the merchants. */
    private JSONObject signIn(List<JSONObject> found) {
        JSONObject view = new JSONObject();
        if (found.size() > 1) {
            view.put("merchantInfos", merchantList(found));
            return view;
        }
        JSONObject user = found.get(0);
        for (String key : new String[]{"uid", "mobile", "email", "tempUnit", "roleType"}) {
            view.put(key, user.get(key));
        }
        view.put("phoneCode", user.getString("countryCode"));
        JSONObject domain = new JSONObject();
        domain.put("regionCode", user.getString("regionCode"));
        view.put("domain", domain);
        view.put("sid", server.openSession(user));
        return view;
    }

    private static JSONArray merchantList(List<JSONObject> found) {
        JSONArray merchants = new JSONArray();
        for (JSONObject user : found) {
            JSONObject merchant = new JSONObject();
            merchant.put("merchantCode", user.getString("merchantCode"));
            merchants.add(merchant);
        }
        return merchants;
    }

    private Object login(CloudRequest r) {
        String password = decrypt(r.need("loginPassword"));
        List<JSONObject> found = find(r.data.getString("countryCode"), r.need("username"), r.data.getString("merchantCode"));
        found.removeIf(user -> !password.equals(user.getString("password")));
        if (found.isEmpty()) {
            throw new CloudError("USER_PASSWD_WRONG", "Incorrect account or password");
        }
        return signIn(found);
    }

    private Object codeLogin(CloudRequest r) {
        String countryCode = r.data.getString("countryCode");
        String username = r.need("username");
        List<JSONObject> found = find(countryCode, username, r.data.getString("merchantCode"));
        // The code is kept when several merchant records match, so it can be checked again once
        // the client picks a merchant; with one record it is used up here.
        checkCode(account(countryCode, username), r.need("code"), found.size() == 1);
        return signIn(found);
    }

    private Object register(CloudRequest r) {
        String countryCode = r.need("countryCode");
        String account = r.need("account");
        if (!matching(countryCode, account, null).isEmpty()) {
            throw new CloudError("IS_EXISTS", "The account already exists");
        }
        String password = decrypt(r.need("password"));
        checkCode(account(countryCode, account), r.need("code"), true);
        JSONObject user = new JSONObject();
        user.put("uid", "ay" + server.randomDigits(12));
        user.put("username", account);
        user.put("countryCode", countryCode);
        user.put("password", password);
        user.put(account.contains("@") ? "email" : "mobile", account(countryCode, account));
        // Unknown country codes fall back to the seed's defaultRegion.
        user.put("regionCode", section.getJSONObject("regions").getOrDefault(countryCode, section.get("defaultRegion")));
        user.put("merchantCode", section.getString("defaultMerchant"));
        user.put("tempUnit", 1);
        user.put("roleType", 1);
        // Without accountType the user is plain type 3, approved at once with auditStatus 2.
        apply(user, r.data, r.data.containsKey("accountType") ? r.data.getIntValue("accountType") : 3);
        users.add(user);
        JSONObject result = permission(user);
        result.put("uid", user.getString("uid"));
        return result;
    }

    /** Account type 3 is a plain user; types 1 and 2 are applications that wait for review (status 1). */
    private static void apply(JSONObject user, JSONObject data, int accountType) {
        JSONObject application = new JSONObject();
        application.put("userName", data.getString("username"));
        for (String key : APPLY_FIELDS) {
            application.put(key, data.get(key));
        }
        user.put("application", application);
        user.put("accountType", accountType);
        user.put("auditStatus", accountType == 3 ? 2 : 1);
        user.remove("auditReason");
    }

    private static JSONObject permission(JSONObject user) {
        JSONObject permission = new JSONObject();
        permission.put("accountType", user.getIntValue("accountType"));
        permission.put("auditStatus", user.getIntValue("auditStatus"));
        return permission;
    }

    private static JSONObject application(JSONObject user) {
        JSONObject application = permission(user);
        JSONObject stored = user.getJSONObject("application");
        if (stored != null) {
            application.putAll(stored);
        }
        application.put("auditReason", user.getString("auditReason"));
        return application;
    }

    private Object modify(CloudRequest r) {
        JSONObject user = r.user();
        apply(user, r.data, r.data.containsKey("accountType") ? r.data.getIntValue("accountType") : user.getIntValue("accountType"));
        return true;
    }

    private Object guest(CloudRequest r) {
        String countryCode = r.need("countryCode");
        JSONObject user = new JSONObject();
        user.put("uid", "ay" + server.randomDigits(12));
        user.put("username", "guest" + server.randomDigits(8));
        user.put("nickname", r.data.getString("nickName"));
        user.put("countryCode", countryCode);
        user.put("guest", true);
        user.put("regionCode", section.getString("defaultRegion"));
        user.put("accountType", 3);
        user.put("auditStatus", 2);
        users.add(user);
        return signIn(Collections.singletonList(user));
    }

    /** "false" files a request to close the account; otherwise it goes at once ("guest_only": guests only). */
    private Object closeAccount(CloudRequest r) {
        JSONObject user = r.user();
        String immediately = r.data.getString("immediately");
        if ("guest_only".equals(immediately) && !user.getBooleanValue("guest")) {
            throw new CloudError("NOT_GUEST", "Only a guest account can be closed this way");
        }
        if ("false".equals(immediately)) {
            user.put("closeRequested", true);
        } else {
            // Closing at once removes the record and ends every session that points to it.
            users.remove(user);
            server.closeSessions(null, user);
        }
        return true;
    }

    private Object logout(CloudRequest r) {
        r.user();
        server.closeSessions(r.sid, null);
        return true;
    }

    private Object merchants(CloudRequest r) {
        String countryCode = r.data.getString("countryCode");
        String username = r.need("username");
        List<JSONObject> found = find(countryCode, username, null);
        checkCode(account(countryCode, username), r.need("code"), false);
        return merchantList(found);
    }

    private Object resetPassword(CloudRequest r) {
        String countryCode = r.data.getString("countryCode");
        String username = r.need("username");
        List<JSONObject> found = find(countryCode, username, r.data.getString("merchantCode"));
        String password = r.need("newPassword");
        checkCode(account(countryCode, username), r.need("code"), true);
        for (JSONObject user : found) {
            user.put("password", password);
            server.closeSessions(null, user);
        }
        return true;
    }

    private Object bindMobile(CloudRequest r) {
        JSONObject user = r.user();
        String mobile = account(r.need("countryCode"), r.need("mobile"));
        checkCode(mobile, r.need("code"), true);
        user.put("mobile", mobile);
        return true;
    }

    /** The account to bind gets a code; a bare phone number takes the user's country code. */
    private Object sendBindCode(CloudRequest r) {
        JSONObject user = binding(r);
        return sendCode(account(user.getString("countryCode"), r.need("account")));
    }

    /** Binding works before login too: the session may come as the "sId" field. */
    private static JSONObject binding(CloudRequest r) {
        JSONObject user = r.server.sessionUser(r.data.getString("sId"));
        return user != null ? user : r.user();
    }

    private Object bindEmail(CloudRequest r) {
        JSONObject user = binding(r);
        String email = account(null, r.need("email"));
        checkCode(email, r.need("code"), true);
        user.put("email", email);
        return true;
    }

    private Object notifyInfo(JSONObject user) {
        return user.containsKey("notify") ? user.get("notify") : section.get("notify");
    }
}
