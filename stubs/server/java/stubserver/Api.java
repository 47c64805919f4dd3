// Part of the stand-in for the app's API server (stubs/server, started by StubServer): its state and its endpoints.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The server's state and its endpoints. The dispatcher calls the method named like the part of the API method after
 * its first '.', e.g. "wukong.login" → login(Req); it returns RESULT, or throws Fail for a non-0 RESPCODE.
 */
class Api {
    /** Index = order STATE: 0 审核中, 1 查询中, 2 驳回, 3 成功, 4 失败, 5 无记录. */
    private static final List<String> OUTCOMES = Arrays.asList("review", "querying", "rejected", "report", "failed",
            "no_record");
    /**
     * Maps the PAY_TYPE code sent to recharge to the label stored as the ledger entry's brand. Any
     * code not in this map makes recharge fail with the pay-method message.
     */
    private static final Map<String, String> PAY_TYPES = new HashMap<String, String>();

    static {
        PAY_TYPES.put("1", "银联支付");
        PAY_TYPES.put("2", "支付宝");
        PAY_TYPES.put("3", "微信支付");
    }

    /**
     * One parsed request. Form values go in fields. Uploaded bytes go in files and the client's
     * file name in fileNames, both under the same field key.
     */
    static class Req {
        final Map<String, String> fields = new HashMap<String, String>();
        final Map<String, byte[]> files = new HashMap<String, byte[]>();
        final Map<String, String> fileNames = new HashMap<String, String>();

        /**
         * Trims the value and turns a missing field into "", so handlers compare with "" and never
         * with null. For example, an absent USER_ID becomes "", which matches no user in user().
         */
        String s(String key) {
            String value = fields.get(key);
            return value == null ? "" : value.trim();
        }
    }

    /**
     * Thrown by a handler to end the call with its own RESPCODE and RESPMSG. call() unwraps it
     * from the reflective call. It is unchecked, so the private handlers need no throws clause for
     * it.
     */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * The account. Its balance is never stored; balance() derives it from the ledger each time it
     * is needed. authStatus is "0" until authentication sets it to "1" or "2", and that method
     * replaces authen as a whole.
     */
    static class User {
        String id, phone, password, picture = "", version = "", token = "", authStatus = "0";
        Map<String, String> authen = new LinkedHashMap<String, String>();
        final List<Entry> ledger = new ArrayList<Entry>();
        final List<Coupon> coupons = new ArrayList<Coupon>();
    }

    /**
     * One ledger line. The types written here are "0" for a recharge, "1" for spending, and "2"
     * for the amount written back after an unsuccessful order. get_invite_info sums type "3", and
     * balance() subtracts types "1" and "8".
     */
    static class Entry {
        String type, brand;
        BigDecimal money;
        Date time;
    }

    /**
     * money and min are integer strings read with number(), so a non-integer value counts as 0.
     * date is yyyy-MM-dd, which couponState compares as text against today.
     */
    static class Coupon {
        String code, title, money, min, date, des;
        boolean used;
    }

    /**
     * state is the index into OUTCOMES written as text. read stays "0" until order_detail opens
     * the order; seeded orders start at "1". deleted hides the order without removing it, so order
     * ids and lastOrder stay consistent.
     */
    static class Order {
        String id, userId, brand, brandId, vin, remark, money, state, read = "0";
        Date time;
        boolean deleted;
    }

    /**
     * One insurance search. row is the summary that insurance_search returns and insurance_record
     * lists. detail is what insurance_detail returns for the same ID.
     */
    static class Policy {
        String userId;
        Map<String, Object> row;
        Object detail;
    }

    private final Seed seed;
    private final File filesDir;
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Random random = new Random();
    /**
     * Keyed by USER_ID. Insertion order means byPhone scans users in the order they were created.
     */
    private final Map<String, User> users = new LinkedHashMap<String, User>();
    /**
     * Holds two kinds of key: "phone/type" for SMS codes and "captcha/userId/companyId" for
     * picture codes. Asking again overwrites the earlier code.
     */
    private final Map<String, String> codes = new HashMap<String, String>();
    private final List<Order> orders = new ArrayList<Order>();
    private final List<Policy> policies = new ArrayList<Policy>();
    /**
     * Generated files (uploads and captcha images) by name. file() checks this map before
     * filesDir.
     */
    private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    private final List<String[]> feedbacks = new ArrayList<String[]>();
    /**
     * lastUser and lastOrder start at the highest seeded numeric id, so new ids continue after it.
     * upload and insurance_code share lastFile, so their generated names never repeat within a
     * run.
     */
    private int lastUser, lastOrder, lastPolicy, lastFile, lastCoupon;

    /**
     * Users are seeded first because seeded orders and coupons refer to them by USER_ID. A TIME
     * that does not match "yyyy-MM-dd HH:mm" raises the ParseException.
     */
    Api(Seed seed, File filesDir) throws ParseException {
        this.seed = seed;
        this.filesDir = filesDir;
        for (Map<String, String> u : seed.users) {
            newUser(u.get("USER_ID"), u.get("PHONE"), u.get("PASSWORD"));
            // A non-numeric id counts as 0 here. With seeded ids "3" and "7", lastUser becomes 7
            // and the next register gets id 8.
            lastUser = Math.max(lastUser, number(u.get("USER_ID")));
        }
        for (Map<String, String> o : seed.orders) {
            newOrder(o.get("ORDER_ID"), o.get("USER_ID"), brand(o.get("BRAND_ID")), o.get("VIN"), o.get("REMARK"),
                    o.get("MONEY"), time().parse(o.get("TIME"))).read = "1";
            lastOrder = Math.max(lastOrder, number(o.get("ORDER_ID")));
        }
        for (Map<String, String> c : seed.coupons) {
            coupon(users.get(c.get("USER_ID")), c);
        }
    }

    /**
     * Synchronized, so handlers run one at a time and share the maps and counters without further
     * locking. The handler is found by name, and since it is declared in Api itself, its private
     * handlers can be invoked.
     */
    synchronized String call(String method, Req req) {
        // The envelope starts as a success with RESULT null. serializeNulls keeps "RESULT":null in
        // the JSON when a handler fails.
        Map<String, Object> envelope = map("RESPCODE", "0", "RESPMSG", "成功", "RESULT", null);
        try {
            // Takes the text after the first '.', so "wukong.login" gives "login". With no '.',
            // indexOf returns -1 and the whole method string is used.
            envelope.put("RESULT", Api.class.getDeclaredMethod(method.substring(method.indexOf('.') + 1), Req.class)
                    .invoke(this, req));
        } catch (NoSuchMethodException e) {
            // putAll replaces the values but keeps the LinkedHashMap key order RESPCODE, RESPMSG,
            // RESULT in the output.
            envelope.putAll(map("RESPCODE", "1", "RESPMSG", "未知接口：" + method));
        } catch (InvocationTargetException e) {
            // Handler exceptions arrive wrapped. A Fail supplies its own code and message.
            // Anything else is printed and answered with code "1" and a generic service-error
            // message.
            Throwable cause = e.getCause();
            if (!(cause instanceof Fail)) {
                cause.printStackTrace();
            }
            envelope.putAll(map("RESPCODE", cause instanceof Fail ? ((Fail) cause).code : "1",
                    "RESPMSG", cause instanceof Fail ? cause.getMessage() : "服务异常"));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return gson.toJson(envelope);
    }

    /**
     * Generated files win over files on disk with the same name. The result is null when neither
     * has the name.
     */
    synchronized byte[] file(String name) throws IOException {
        File file = new File(filesDir, name);
        // Only names that start with a word character and contain word characters, dots or hyphens
        // are read from disk. A name with a slash therefore never leaves filesDir.
        return uploads.containsKey(name) ? uploads.get(name)
                : name.matches("\\w[\\w.-]*") && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
    }

    // ---- account

    private Object login(Req r) {
        // The client sends the phone number as USER_NAME; login looks the account up by phone, not
        // by id.
        User u = byPhone(r.s("USER_NAME"));
        if (u == null || !u.password.equals(r.s("PASSWORD"))) {
            throw new Fail("1", "用户名或密码错误");
        }
        return userEntity(u);
    }

    private Object register(Req r) {
        if (byPhone(r.s("USER_NAME")) != null) {
            throw new Fail("1", "该手机号已注册");
        }
        // The new account gets the next id plus one coupon for each entry in the seed's
        // new_user_coupons.
        User u = newUser(String.valueOf(++lastUser), r.s("USER_NAME"), r.s("USER_PWD"));
        for (Map<String, String> c : seed.new_user_coupons) {
            coupon(u, c);
        }
        return userEntity(u);
    }

    /**
     * TYPE "1" needs an unregistered phone, and "2" a registered one. "3" also needs the account
     * password and a NEW_PHONE that is still free, and its code is then stored under NEW_PHONE
     * instead of MOBILE.
     */
    private Object get_code(Req r) {
        String type = r.s("TYPE"), phone = r.s("MOBILE");
        User u = byPhone(phone);
        if (!Arrays.asList("1", "2", "3").contains(type)) {
            throw new Fail("1", "验证码类型错误");
        } else if ("1".equals(type) && u != null) {
            throw new Fail("1", "该手机号已注册");
        } else if (!"1".equals(type) && u == null) {
            throw new Fail("1", "该手机号未注册");
        } else if ("3".equals(type)) {
            if (!u.password.equals(r.s("PASSWORD"))) {
                throw new Fail("1", "密码错误");
            }
            phone = r.s("NEW_PHONE");
            if (byPhone(phone) != null) {
                throw new Fail("1", "新手机号已被注册");
            }
        }
        // Six digits, zero-padded: nextInt giving 4217 yields "004217". The code is printed to
        // stdout rather than sent anywhere.
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "/" + type, code);
        System.out.println("SMS " + phone + " " + type + " " + code);
        return map();
    }

    private Object check_code(Req r) {
        // Looks the code up under "USER_NAME/TYPE", the key get_code wrote. A matched code stays
        // in the map.
        String code = codes.get(r.s("USER_NAME") + "/" + r.s("TYPE"));
        if (code == null || !code.equals(r.s("CHECK_CODE"))) {
            throw new Fail("1", "验证码错误");
        }
        return map();
    }

    private Object modify_passwd(Req r) {
        User u = byPhone(r.s("PHONE_NUMBER"));
        if (u == null) {
            throw new Fail("1", "该手机号未注册");
        }
        u.password = r.s("PASSWORD");
        return map();
    }

    private Object edit_pwd(Req r) {
        User u = user(r);
        if (!u.password.equals(r.s("OLD_PWD"))) {
            throw new Fail("1", "原密码错误");
        }
        u.password = r.s("NEW_PWD");
        return map();
    }

    private Object edit_phone(Req r) {
        User u = user(r);
        User other = byPhone(r.s("PHONE"));
        // Setting the user's own current phone again passes, because only a different owner counts
        // as a clash.
        if (other != null && other != u) {
            throw new Fail("1", "该手机号已被注册");
        }
        u.phone = r.s("PHONE");
        return map();
    }

    private Object upload(Req r) {
        byte[] data = r.files.get("IMAGE");
        if (data == null) {
            throw new Fail("1", "请选择图片");
        }
        // The extension is taken from the last dot: "Photo.PNG" gives ".png", so the name is
        // "upload5.png" when lastFile reaches 5.
        String fileName = r.fileNames.get("IMAGE").toLowerCase();
        String ext = fileName.substring(Math.max(0, fileName.lastIndexOf('.')));
        // Without a dot, substring(0) is the whole name, which fails the pattern, so ".jpg" is
        // used. The same happens when the extension is longer than five characters.
        String name = "upload" + (++lastFile) + (ext.matches("\\.[a-z0-9]{1,5}") ? ext : ".jpg");
        uploads.put(name, data);
        // The URL is the configured files_url plus the generated name; file() later serves that
        // name from uploads.
        return map("IMAGE_URL", seed.config.get("files_url") + name);
    }

    private Object get_profile_pic(Req r) {
        User u = user(r);
        u.picture = r.s("PIC");
        return map("PROFILE_PICTURE", u.picture);
    }

    private Object regist_version(Req r) {
        User u = user(r);
        u.version = r.s("VERSION");
        return u.version;
    }

    private Object push(Req r) {
        user(r).token = r.s("TOKEN");
        System.out.println("PUSH " + r.s("USER_ID") + " " + r.s("TOKEN"));
        return map();
    }

    private Object get_user_balance(Req r) {
        User u = user(r);
        int tickets = 0;
        for (Coupon c : u.coupons) {
            // TICKET_NUM counts only the coupons that are usable today, neither used nor expired.
            tickets += "1".equals(couponState(c)) ? 1 : 0;
        }
        return map("BALANCE", text(balance(u)), "TICKET_NUM", String.valueOf(tickets), "IS_AUTHEN", u.authStatus,
                "AUTH_NAME", or(u.authen.get("NAME")));
    }

    // ---- configuration and catalogues

    private Object launch_page(Req r) {
        return map("SIX_AD_URL", seed.config.get("launch_image"));
    }

    private Object claim_switch(Req r) {
        return seed.config.get("claim_switch");
    }

    private Object get_app_ad(Req r) {
        return seed.app_ad;
    }

    private Object check_version(Req r) {
        Map<String, String> v = seed.version;
        // Versions are compared as integers, so "12" against "13" gives IS_NEED_UPDATE "1". A
        // dotted version such as "1.2" does not parse and counts as 0.
        return map("IS_NEED_UPDATE", number(r.s("VERSION")) < number(v.get("VERSION")) ? "1" : "0",
                "UPDATE_TIP", v.get("UPDATE_TIP"), "DOWNLOAD_URL", v.get("DOWNLOAD_URL"), "IS_FORCE", v.get("IS_FORCE"));
    }

    private Object report_item(Req r) {
        return seed.report_items;
    }

    private Object get_authen_right(Req r) {
        List<Map<String, String>> rights = seed.authen_rights.get(r.s("TYPE"));
        // An unknown TYPE gives an empty list rather than null.
        return rights == null ? new ArrayList<Object>() : rights;
    }

    private Object get_city_list(Req r) {
        List<Object> result = new ArrayList<Object>();
        for (Seed.Province p : seed.provinces) {
            List<String> cities = new ArrayList<String>();
            for (Map<String, String> c : p.CITIES) {
                cities.add(c.get("CITY_NAME"));
            }
            result.add(map("PROVINCE", p.PROVINCE, "CITIES", cities));
        }
        return result;
    }

    private Object city_to_standard(Req r) {
        List<Seed.Province> sorted = new ArrayList<Seed.Province>(seed.provinces);
        // Collections.sort is stable, so provinces that share a LETTER keep their seed order.
        Collections.sort(sorted, new Comparator<Seed.Province>() {
            public int compare(Seed.Province a, Seed.Province b) {
                return a.LETTER.compareTo(b.LETTER);
            }
        });
        List<Object> result = new ArrayList<Object>();
        for (Seed.Province p : sorted) {
            result.add(map("PROVINCE", p.PROVINCE, "LETTER", p.LETTER, "CITIES", p.CITIES));
        }
        return result;
    }

    /** For each standard, the cities whose entry requirement a car of that standard meets. */
    private Object standard_to_city(Req r) {
        List<Object> result = new ArrayList<Object>();
        // Runs standards 5 down to 2. A city with STANDARD "3" is listed under 5, 4 and 3. A city
        // with a missing or non-numeric STANDARD parses as 0 and is listed under all four.
        for (int standard = 5; standard >= 2; standard--) {
            List<Object> provinces = new ArrayList<Object>();
            for (Seed.Province p : seed.provinces) {
                List<String> cities = new ArrayList<String>();
                for (Map<String, String> c : p.CITIES) {
                    if (number(c.get("STANDARD")) <= standard) {
                        cities.add(c.get("CITY_NAME"));
                    }
                }
                // Provinces left without any city for this standard are omitted.
                if (!cities.isEmpty()) {
                    provinces.add(map("PROVINCE", p.PROVINCE, "CITY_LIST", cities));
                }
            }
            result.add(map("STANDARD", String.valueOf(standard), "LIST", provinces));
        }
        return result;
    }

    private Object insurance_company(Req r) {
        return seed.insurance_companies;
    }

    private Object search_area(Req r) {
        return seed.areas;
    }

    private Object ad_search(Req r) {
        return seed.ad_search;
    }

    private Object brand_list(Req r) {
        List<Seed.Brand> sorted = new ArrayList<Seed.Brand>(seed.brands);
        Collections.sort(sorted, new Comparator<Seed.Brand>() {
            public int compare(Seed.Brand a, Seed.Brand b) {
                return a.LETTER.compareTo(b.LETTER);
            }
        });
        List<Object> result = new ArrayList<Object>();
        String letter = null;
        // Before the first brand of each new letter, a header row with TYPE "0" and the letter as
        // BRAND_NAME is added. For example, A, A, B gives header A, two brands, header B, one
        // brand.
        for (Seed.Brand b : sorted) {
            if (!b.LETTER.equals(letter)) {
                letter = b.LETTER;
                result.add(map("BRAND_ID", "", "BRAND_NAME", letter, "BRAND_PRICE", "0", "TYPE", "0"));
            }
            result.add(map("BRAND_ID", b.BRAND_ID, "BRAND_NAME", b.BRAND_NAME, "BRAND_PRICE", b.BRAND_PRICE,
                    "TYPE", "1"));
        }
        return result;
    }

    // ---- vehicles and report orders

    private Object search_new_carstyle(Req r) {
        // The VIN is upper-cased to match the seed keys. An empty NEW_STYLE fails the same way as
        // an unknown VIN.
        Seed.Car car = seed.cars.get(r.s("VIN").toUpperCase());
        if (car == null || car.NEW_STYLE == null || car.NEW_STYLE.isEmpty()) {
            throw new Fail("1", "未查询到该VIN码对应的车型，请核对VIN码");
        }
        return Collections.singletonList(car.NEW_STYLE);
    }

    private Object search_carstyle(Req r) {
        Seed.Car car = seed.cars.get(r.s("VIN").toUpperCase());
        if (car == null || car.STYLE == null) {
            throw new Fail("1", "未查询到该车的车型信息");
        }
        return car.STYLE;
    }

    private Object check_time(Req r) {
        Seed.Brand b = brand(r.s("BRAND_ID"));
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        // A PAUSE reason blocks searching whatever the time.
        if (!or(b.PAUSE).isEmpty()) {
            return map("CAN_SEARCH", "0", "REASON", b.PAUSE);
        } else if (!or(b.OPEN).isEmpty() && (now.compareTo(b.OPEN) < 0 || now.compareTo(b.CLOSE) >= 0)) {
            return map("CAN_SEARCH", "0", "REASON", b.BRAND_NAME + "的查询时间为" + b.OPEN + "-" + b.CLOSE
                    + "，现在提交的订单将在下一个查询时段处理");
        }
        return map("CAN_SEARCH", "1", "REASON", "");
    }

    private Object search_order_submit(Req r) {
        User u = user(r);
        Seed.Brand b = brand(r.s("BRAND_ID"));
        String vin = r.s("CAR_IDENTIFIER").toUpperCase();
        if (vin.length() != 17) {
            throw new Fail("1", "请输入17位VIN码");
        }
        Coupon coupon = null;
        // Coupon codes are unique ("C" plus a counter), so at most one coupon matches.
        for (Coupon c : u.coupons) {
            if (c.code.equals(r.s("COUPON_CODE"))) {
                coupon = c;
            }
        }
        int price = number(b.BRAND_PRICE);
        if (!r.s("COUPON_CODE").isEmpty()
                && (coupon == null || !"1".equals(couponState(coupon)) || number(coupon.min) > price)) {
            throw new Fail("1", "该优惠券不可用");
        }
        // Price minus the coupon's money, never below 0. For example, price 30 with a 10-off
        // coupon gives 20.
        BigDecimal pay = BigDecimal.valueOf(Math.max(0, price - (coupon == null ? 0 : number(coupon.money))));
        // Code "6005" is the one failure with its own code. It comes before the coupon is marked
        // used, so a refused order leaves the coupon usable.
        if (balance(u).compareTo(pay) < 0) {
            throw new Fail("6005", "余额不足，请先充值");
        }
        if (coupon != null) {
            coupon.used = true;
        }
        Order o = newOrder(String.valueOf(++lastOrder), u.id, b, vin, r.s("KEYWORD"), text(pay), new Date());
        // Type "1" deducts the payment. The order's state is already fixed by newOrder from the
        // seeded car's OUTCOME.
        entry(u, "1", pay, b.BRAND_NAME);
        Seed.Car car = seed.cars.get(vin);
        // For states 2, 4 and 5 (rejected, failed, no record), the same amount is written back as
        // type "2". This applies when the VIN has no car (state 5) or the car's REFUND is "1", and
        // only for a non-zero payment.
        if ("245".contains(o.state) && (car == null || "1".equals(car.REFUND)) && pay.signum() > 0) {
            entry(u, "2", pay, b.BRAND_NAME);
        }
        return map("CREATE_TIME", time().format(o.time), "FINISH_TIME", time().format(o.time));
    }

    private Object get_can_use_coupon(Req r) {
        List<Object> rows = new ArrayList<Object>();
        for (Coupon c : user(r).coupons) {
            // MONEY is the order amount as an integer. A coupon qualifies when its MIN does not
            // exceed it.
            if ("1".equals(couponState(c)) && number(c.min) <= number(r.s("MONEY"))) {
                rows.add(ticket(c));
            }
        }
        return page(rows, r);
    }

    private Object order_list(Req r) {
        List<Order> sorted = new ArrayList<Order>(orders);
        Collections.sort(sorted, new Comparator<Order>() {
            public int compare(Order a, Order b) {
                // Newest first. Orders with equal times put the higher id first.
                return b.time.compareTo(a.time) != 0 ? b.time.compareTo(a.time) : number(b.id) - number(a.id);
            }
        });
        String status = r.s("STATUS"), brandId = r.s("BRAND_ID"), keyword = r.s("KEYWORD").toUpperCase();
        List<Object> rows = new ArrayList<Object>();
        Calendar cal = Calendar.getInstance();
        for (Order o : sorted) {
            // An empty STATUS matches all states, and an empty or "0" BRAND_ID matches all brands.
            // The keyword is searched case-insensitively in VIN, brand and remark joined by
            // newlines, and an empty keyword matches everything.
            if (o.userId.equals(r.s("USER_ID")) && !o.deleted && (status.isEmpty() || status.equals(o.state))
                    && (brandId.isEmpty() || "0".equals(brandId) || brandId.equals(o.brandId))
                    && (o.vin + "\n" + o.brand + "\n" + o.remark).toUpperCase().contains(keyword)) {
                cal.setTime(o.time);
                // Calendar months start at 0, so 1 is added. MONTH and N_MONTH carry the same
                // value.
                String month = String.valueOf(cal.get(Calendar.MONTH) + 1);
                rows.add(map("ORDER_ID", o.id, "STATE", o.state, "IS_READ", o.read, "REMARK", o.remark,
                        "BRAND", title(o), "MONEY", o.money, "TIME", time().format(o.time),
                        "YEAR", String.valueOf(cal.get(Calendar.YEAR)), "MONTH", month, "N_MONTH", month));
            }
        }
        return page(rows, r);
    }

    private Object order_detail(Req r) {
        Order o = ownOrder(r);
        o.read = "1";
        return detail(o);
    }

    private Object get_no_read_record(Req r) {
        String have = "0";
        for (Order o : orders) {
            // Only finished states 2–5 count; orders still in review (0) or querying (1) never
            // mark anything unread.
            if (o.userId.equals(r.s("USER_ID")) && !o.deleted && "2345".contains(o.state) && "0".equals(o.read)) {
                have = "1";
            }
        }
        return map("IS_HAVE", have);
    }

    private Object add_remark(Req r) {
        Order o = order(r.s("ORDER_ID"));
        if (o == null || o.deleted) {
            throw new Fail("1", "订单不存在");
        }
        o.remark = r.s("REMARK");
        return map("TITLE", title(o));
    }

    private Object delete_order(Req r) {
        Order o = ownOrder(r);
        // States "0" and "1", review and querying, are still in progress and cannot be deleted.
        if ("01".contains(o.state)) {
            throw new Fail("1", "处理中的订单不能删除");
        }
        o.deleted = true;
        return map();
    }

    /** Any report can be shared (the sample report too). */
    private Object get_order_share_url(Req r) {
        Order o = order(r.s("ORDER_ID"));
        if (o == null || o.deleted) {
            throw new Fail("1", "订单不存在");
        }
        return map("URL", seed.config.get("share_url") + o.id);
    }

    // ---- money, coupons, invitation, feedback

    private Object recharge(Req r) {
        User u = user(r);
        // MONEY must be digits with at most two decimals: "10.5" passes, while "10.555" or "-5"
        // become ZERO. ZERO, like "0" itself, then fails the signum check.
        BigDecimal money = r.s("MONEY").matches("\\d+(\\.\\d{1,2})?") ? new BigDecimal(r.s("MONEY")) : BigDecimal.ZERO;
        if (money.signum() <= 0) {
            throw new Fail("1", "请输入正确的充值金额");
        } else if (!PAY_TYPES.containsKey(r.s("PAY_TYPE"))) {
            throw new Fail("1", "请选择支付方式");
        }
        entry(u, "0", money, PAY_TYPES.get(r.s("PAY_TYPE")));
        return map("BALANCE", text(balance(u)));
    }

    private Object recharge_record(Req r) {
        User u = user(r);
        List<Object> rows = new ArrayList<Object>();
        // Walks the ledger backwards so the newest entry comes first.
        for (int i = u.ledger.size() - 1; i >= 0; i--) {
            Entry e = u.ledger.get(i);
            rows.add(map("TYPE", e.type, "MONEY", text(e.money), "BRAND", e.brand, "TIME", time().format(e.time)));
        }
        Map<String, Object> page = page(rows, r);
        // Wraps the page's rows so LIST becomes an object holding USER_BALANCE and ARRAY, while
        // TOTAL_PAGE stays at the top.
        page.put("LIST", map("USER_BALANCE", text(balance(u)), "ARRAY", page.get("LIST")));
        return page;
    }

    private Object get_ticket_list(Req r) {
        List<Object> rows = new ArrayList<Object>();
        for (Coupon c : user(r).coupons) {
            // STATE is compared with couponState: "1" usable, "2" used, "3" expired.
            if (couponState(c).equals(r.s("STATE"))) {
                rows.add(ticket(c));
            }
        }
        return page(rows, r);
    }

    private Object get_invite_info(Req r) {
        BigDecimal rewards = BigDecimal.ZERO;
        for (Entry e : user(r).ledger) {
            rewards = "3".equals(e.type) ? rewards.add(e.money) : rewards;
        }
        return map("MONEY", text(rewards), "CONTENT", seed.config.get("invite_content"),
                "ICON", seed.config.get("invite_icon"));
    }

    private Object feedback(Req r) {
        // Content is checked before the user, so an empty message from an unknown user fails with
        // the content message.
        if (r.s("CONTENT").isEmpty()) {
            throw new Fail("1", "请输入内容");
        }
        feedbacks.add(new String[] {user(r).id, r.s("CONTENT"), time().format(new Date())});
        System.out.println("FEEDBACK " + r.s("USER_ID") + " " + r.s("CONTENT"));
        return map();
    }

    // ---- authentication

    private Object get_authen_info(Req r) {
        User u = user(r);
        if (u.authen.isEmpty()) {
            throw new Fail("1", "暂无认证信息");
        }
        return u.authen;
    }

    private Object authentication(Req r) {
        User u = user(r);
        Map<String, String> record = new LinkedHashMap<String, String>();
        for (String key : new String[] {"IDENTITY", "NAME", "CARD_NO", "CARD_IMG", "COM_AREA", "COM_NAME", "COM_IMG",
                "COM_ADDRESS"}) {
            // A missing field is stored as "", so every key is always present in the record.
            record.put(key, r.s(key));
        }
        // Approval depends on whether the phone is in approved_phones at the time of submission. A
        // later phone change does not alter the stored status.
        u.authStatus = seed.approved_phones.contains(u.phone) ? "1" : "2";
        record.put("STATE", u.authStatus);
        u.authen = record;
        return map();
    }

    // ---- insurance records

    private Object insurance_search(Req r) {
        User u = user(r);
        String vin = r.s("VIN").toUpperCase(), carNo = r.s("CAR_NO").toUpperCase(), companyId = r.s("COMPANY_ID");
        if (vin.length() != 17) {
            throw new Fail("1", "请输入17位VIN码");
        }
        Map<String, String> company = null;
        for (Map<String, String> c : seed.insurance_companies) {
            // Picks the company whose ID matches. An empty COMPANY_ID matches none and selects the
            // claims search, CLAIM_TYPE "1".
            company = c.get("ID").equals(companyId) ? c : company;
        }
        if (!companyId.isEmpty() && company == null) {
            throw new Fail("1", "请选择保险公司");
        } else if (company != null && "1".equals(company.get("IS_NEED_CODE"))
                && !r.s("CODE").equals(codes.get("captcha/" + u.id + "/" + companyId))) {
            throw new Fail("1", "验证码错误");
        }
        Seed.Insurance data = seed.insurance.get(vin);
        // && binds tighter than ||. The seed record is dropped if a given CAR_NO differs from it,
        // or if a chosen company differs from its COMPANY_ID.
        if (data != null && (!carNo.isEmpty() && !carNo.equals(data.CAR_NO)
                || company != null && !companyId.equals(data.COMPANY_ID))) {
            data = null;
        }
        Policy p = new Policy();
        p.userId = u.id;
        int count;
        if (company != null) {
            List<Map<String, String>> bill = data == null ? new ArrayList<Map<String, String>>() : data.BILL_INFO;
            List<Map<String, String>> compensate = data == null ? new ArrayList<Map<String, String>>()
                    : data.COMPENSATE_INFO;
            p.detail = map("BILL_INFO", bill, "COMPENSATE_INFO", compensate);
            count = bill.size() + compensate.size();
        } else {
            List<Map<String, String>> claims = data == null ? new ArrayList<Map<String, String>>() : data.CLAIMS;
            p.detail = map("data", map("CLAIMS", claims));
            count = claims.size();
        }
        boolean found = data != null && count > 0;
        // CAR_NO falls back to the seed's plate when none was given. VALID_DATE is "" for claims
        // searches, the seed date when records were found, and a not-found text otherwise.
        p.row = map("ID", String.valueOf(++lastPolicy), "CLAIM_TYPE", company != null ? "0" : "1", "VIN", vin,
                "CAR_NO", carNo.isEmpty() && data != null ? data.CAR_NO : carNo,
                "COMPANY_NAME", company == null ? "" : company.get("NAME"),
                "VALID_DATE", company == null ? "" : found ? data.VALID_DATE : "未查询到保单",
                "COUNT", String.valueOf(count), "REMARK", r.s("REMARK"), "SEARCH_DATE", time().format(new Date()),
                "IS_HAVE", found ? "1" : "0");
        policies.add(p);
        return p.row;
    }

    /** A picture code for a company that asks for one, drawn as seven-segment digits. */
    private Object insurance_code(Req r) throws IOException {
        // Four zero-padded digits, stored under the same "captcha/userId/companyId" key that
        // insurance_search checks.
        String code = String.format("%04d", random.nextInt(10000));
        codes.put("captcha/" + r.s("USER_ID") + "/" + r.s("COMPANY_ID"), code);
        System.out.println("CAPTCHA " + r.s("USER_ID") + " " + r.s("COMPANY_ID") + " " + code);
        BufferedImage image = new BufferedImage(84, 30, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.fillRect(0, 0, 84, 30);
        g.setColor(Color.DARK_GRAY);
        // One bit mask per digit value, indexed by the digit. Bit k of the mask selects
        // segments[k].
        int[] digits = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};
        // Each entry is {x, y, width, height} inside a 12×22 cell.
        int[][] segments = {{0, 0, 12, 2}, {10, 0, 2, 12}, {10, 10, 2, 12}, {0, 20, 12, 2}, {0, 10, 2, 12},
                {0, 0, 2, 12}, {0, 10, 12, 2}};
        for (int i = 0; i < 4; i++) {
            for (int k = 0; k < 7; k++) {
                int[] s = segments[k];
                if ((digits[code.charAt(i) - '0'] >> k & 1) == 1) {
                    // Digit i starts at x = 8 + 19·i, so the fourth digit spans 65–77 of the
                    // 84-pixel width.
                    g.fillRect(8 + i * 19 + s[0], 4 + s[1], s[2], s[3]);
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // Stored in uploads like an upload and served through file() under the returned URL.
        String name = "code" + (++lastFile) + ".png";
        uploads.put(name, png.toByteArray());
        return map("CODE_URL", seed.config.get("files_url") + name);
    }

    private Object insurance_record(Req r) {
        String keyword = r.s("KEYWORD").toUpperCase();
        List<Object> rows = new ArrayList<Object>();
        // Newest search first. The keyword is matched case-insensitively against VIN, plate and
        // company name.
        for (int i = policies.size() - 1; i >= 0; i--) {
            Map<String, Object> row = policies.get(i).row;
            if (policies.get(i).userId.equals(r.s("USER_ID"))
                    && (row.get("VIN") + "\n" + row.get("CAR_NO") + "\n" + row.get("COMPANY_NAME")).toUpperCase()
                    .contains(keyword)) {
                rows.add(row);
            }
        }
        return page(rows, r);
    }

    private Object insurance_detail(Req r) {
        for (Policy p : policies) {
            // Looks the record up by RECORD_ID alone.
            if (p.row.get("ID").equals(r.s("RECORD_ID"))) {
                return p.detail;
            }
        }
        throw new Fail("1", "记录不存在");
    }

    // ---- helpers

    /** The report of an order, made from its VIN's history records. */
    private Map<String, Object> detail(Order o) {
        // A VIN without seed data uses an empty Car, so every optional field takes its default
        // below.
        Seed.Car car = seed.cars.containsKey(o.vin) ? seed.cars.get(o.vin) : new Seed.Car();
        List<Seed.Rec> records = car.RECORDS == null ? new ArrayList<Seed.Rec>() : car.RECORDS;
        Map<String, String> items = new LinkedHashMap<String, String>(), des = new LinkedHashMap<String, String>();
        for (Map<String, String> item : seed.report_items) {
            StringBuilder text = new StringBuilder();
            for (Seed.Rec rec : records) {
                if ("1".equals(rec.status) && item.get("FIELD").equals(rec.field)) {
                    // Only abnormal records (status "1") for this item's FIELD are joined as "date
                    // content" with "；" between them.
                    text.append(text.length() == 0 ? "" : "；").append(rec.date).append(" ").append(rec.content);
                }
            }
            // Every item gets a "1" or "0" flag, but des only gets entries for flagged items.
            items.put(item.get("FIELD"), text.length() == 0 ? "0" : "1");
            if (text.length() > 0) {
                des.put(item.get("FIELD"), text.toString());
            }
        }
        List<Object> words = new ArrayList<Object>();
        int abnormal = 0, distance = 0;
        String last = "";
        for (Seed.Rec rec : records) {
            words.add(map("date", rec.date, "kilometers", rec.kilometers, "type", rec.type, "content", rec.content,
                    "status", rec.status, "images", rec.images == null ? new ArrayList<String>() : rec.images));
            abnormal += "1".equals(rec.status) ? 1 : 0;
            // TOTAL_DISTANCE is the largest kilometers value, not a sum. Non-numeric values count
            // as 0.
            distance = Math.max(distance, number(rec.kilometers));
            // The latest date is found by text comparison, which orders dates only when they share
            // one zero-padded format.
            last = rec.date.compareTo(last) > 0 ? rec.date : last;
        }
        // The car's own description wins. Otherwise, 3 records with 1 abnormal gives
        // "共3条维修保养记录，其中1条异常记录".
        String descript = car.RESULT_DESCRIPT != null ? car.RESULT_DESCRIPT : records.isEmpty() ? "未查询到该车的维修保养记录"
                : "共" + records.size() + "条维修保养记录，其中" + abnormal + "条异常记录";
        StringBuilder images = new StringBuilder();
        for (String url : car.RESULT_IMAGES == null ? new ArrayList<String>() : car.RESULT_IMAGES) {
            images.append(images.length() == 0 ? "" : ",").append(url);
        }
        return map("ORDER_ID", o.id, "STATE", o.state, "REPORT_TYPE", car.REPORT_TYPE == null ? "0" : car.REPORT_TYPE,
                "CAR_BRAND", o.brand, "CAR_IDENTIFIER", o.vin, "CAR_ENGINE_NUMBER", or(car.CAR_ENGINE_NUMBER),
                "CARD_IMAGE", or(car.CARD_IMAGE), "CAR_SALES_NAME", car.CAR_SALES_NAME == null ? o.brand
                        : car.CAR_SALES_NAME, "RESULT_DESCRIPT", descript, "RESULT_IMAGE", images.toString(),
                "ACCIDENT_NUMBER", String.valueOf(abnormal), "LAST_TIME", last,
                "TOTAL_DISTANCE", records.isEmpty() ? "" : String.valueOf(distance),
                "EFFLUENT_STANDARD", or(car.EFFLUENT_STANDARD), "WARRANTY_TEXT", or(car.WARRANTY_TEXT),
                "RECALL_INFO", or(car.RECALL_INFO), "REPORT_IMAGE_URL", seed.config.get("files_url"),
                "REPORT_ITEM", items, "REPORT_ITEM_DES", des, "REPORT_WORD", words);
    }

    /**
     * AUTHEN_TYPE is "0" until authentication. After that it is authen_types looked up by the
     * stored IDENTITY, or "" when that has no entry.
     */
    private Map<String, Object> userEntity(User u) {
        return map("USER_ID", u.id, "USER_BALANCE", text(balance(u)), "PROFILE_PICTURE", u.picture,
                "NAME", or(u.authen.get("NAME")), "COMPANY", or(u.authen.get("COM_NAME")),
                "CARD_NO", or(u.authen.get("CARD_NO")), "AUTHEN_TYPE", u.authen.isEmpty() ? "0"
                        : or(seed.authen_types.get(u.authen.get("IDENTITY"))), "AUTH_STATUS", u.authStatus);
    }

    private User newUser(String id, String phone, String password) {
        User u = new User();
        u.id = id;
        u.phone = phone;
        u.password = password;
        // A second user with the same id replaces the first in users.
        users.put(id, u);
        return u;
    }

    private void coupon(User u, Map<String, String> c) {
        Coupon coupon = new Coupon();
        // Codes count up across all users, so each coupon code is unique.
        coupon.code = "C" + (++lastCoupon);
        coupon.title = c.get("TITLE");
        coupon.money = c.get("MONEY");
        coupon.min = c.get("MIN");
        coupon.des = c.get("DES");
        Calendar expiry = Calendar.getInstance();
        expiry.add(Calendar.DAY_OF_MONTH, number(c.get("DAYS")));
        // Without a seed DATE, the expiry is today plus DAYS. A missing DAYS gives today, which
        // couponState still counts as usable until the day ends.
        coupon.date = c.containsKey("DATE") ? c.get("DATE") : day(expiry.getTime());
        coupon.used = "1".equals(c.get("USED"));
        u.coupons.add(coupon);
    }

    private Order newOrder(String id, String userId, Seed.Brand b, String vin, String remark, String money, Date time) {
        Seed.Car car = seed.cars.get(vin);
        Order o = new Order();
        o.id = id;
        o.userId = userId;
        o.brandId = b.BRAND_ID;
        o.brand = b.BRAND_NAME;
        o.vin = vin;
        o.remark = or(remark);
        o.money = money;
        o.time = time;
        // OUTCOME "report" gives state "3". A VIN without seed data gives "no_record", state "5".
        o.state = String.valueOf(OUTCOMES.indexOf(car == null ? "no_record" : car.OUTCOME));
        orders.add(o);
        return o;
    }

    private void entry(User u, String type, BigDecimal money, String brand) {
        Entry e = new Entry();
        e.type = type;
        e.money = money;
        e.brand = brand;
        e.time = new Date();
        u.ledger.add(e);
    }

    /** Sum of the ledger: spending (1) and withdrawal (8) count against it. */
    private static BigDecimal balance(User u) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Entry e : u.ledger) {
            // For example, recharge 50, spend 20, and refund 20 give a balance of 50.
            sum = "1".equals(e.type) || "8".equals(e.type) ? sum.subtract(e.money) : sum.add(e.money);
        }
        return sum;
    }

    /** 1 usable, 2 used, 3 expired. */
    private static String couponState(Coupon c) {
        // Used takes precedence. Otherwise the coupon is expired only once its date is before
        // today's, compared as yyyy-MM-dd text.
        return c.used ? "2" : c.date.compareTo(day(new Date())) < 0 ? "3" : "1";
    }

    private static Map<String, Object> ticket(Coupon c) {
        return map("CODE", c.code, "TITLE", c.title, "MONEY", c.money, "DATE", c.date, "DES", c.des);
    }

    private static String title(Order o) {
        // With a remark, the title is "brand（remark）"; without one, it is just the brand.
        return o.remark.isEmpty() ? o.brand : o.brand + "（" + o.remark + "）";
    }

    private User user(Req r) {
        // The caller is identified by USER_ID alone.
        User u = users.get(r.s("USER_ID"));
        if (u == null) {
            throw new Fail("1", "请先登录");
        }
        return u;
    }

    private User byPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private Seed.Brand brand(String id) {
        for (Seed.Brand b : seed.brands) {
            if (b.BRAND_ID.equals(id)) {
                return b;
            }
        }
        // Throws instead of returning null, so callers never check for a missing brand.
        throw new Fail("1", "请选择品牌");
    }

    private Order order(String id) {
        for (Order o : orders) {
            if (o.id.equals(id)) {
                return o;
            }
        }
        return null;
    }

    private Order ownOrder(Req r) {
        Order o = order(r.s("ORDER_ID"));
        // Absent, deleted and other users' orders all give the same not-found message.
        if (o == null || o.deleted || !o.userId.equals(r.s("USER_ID"))) {
            throw new Fail("1", "订单不存在");
        }
        return o;
    }

    /** {TOTAL_PAGE, LIST} for page CURRENT_PAGE (from 1) of PAGE_SIZE rows. */
    private static Map<String, Object> page(List<Object> rows, Req r) {
        // A missing, zero or negative PAGE_SIZE gives 15.
        int size = number(r.s("PAGE_SIZE")) > 0 ? number(r.s("PAGE_SIZE")) : 15;
        // Pages start at 1, and CURRENT_PAGE below 1 is treated as 1. With 31 rows of 15, page 3
        // starts at 30 and holds one row, while page 4 is clamped to 31 and is empty.
        int from = Math.min(rows.size(), (Math.max(1, number(r.s("CURRENT_PAGE"))) - 1) * size);
        // TOTAL_PAGE rounds up, so 31 rows give 3 pages and 0 rows give 0. The rows are copied out
        // of the subList view.
        return map("TOTAL_PAGE", String.valueOf((rows.size() + size - 1) / size),
                "LIST", new ArrayList<Object>(rows.subList(from, Math.min(rows.size(), from + size))));
    }

    /**
     * Takes alternating String keys and values, so it needs an even number of arguments. Insertion
     * order is kept in the JSON.
     */
    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * Null, blank or non-integer text, such as "1.5", gives 0; "12 " gives 12.
     */
    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String text(BigDecimal money) {
        // Zero of any scale gives "0". Otherwise trailing zeros are dropped without exponent form:
        // 20.50 gives "20.5" and 100 gives "100".
        return money.signum() == 0 ? "0" : money.stripTrailingZeros().toPlainString();
    }

    private static String or(String text) {
        return text == null ? "" : text;
    }

    private static SimpleDateFormat time() {
        // A new formatter on each call, because SimpleDateFormat keeps mutable state.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    private static String day(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }
}
