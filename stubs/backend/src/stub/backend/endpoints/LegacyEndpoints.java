/*
 * Stand-in backend (tests and local runs only): the first calls of the older app's screens, computed from
 * the account of the token:
 *   CI0028   the number's network (po_subscr_info[].hlrg_type, from the plan as getNewBillingInfoII gives it)
 *   CI0016   the months of the package advice (the account's bill periods, newest first, at most six) and BestPackage's
 *            six-month comparison, computed from each month's use (month_usage) and bill: voice[] (month, po_pkg_cur: each
 *            package of system.voice_packages as pkg_cde, pkg_nm, pkg_bl its price, pkg_pr the month's voice cost with it:
 *            the price plus the off-net minutes beyond it at system.bills.rates.voice_offnet; po_recmmd_pkg /
 *            po_recmmd_pkg_nm the month's package as CI0017 picks it, named "<price>型以秒計費（name）", the older plan
 *            names whose number the chart plots) and data[] (month, po_pkg_cur: each plan of system.data_plans as
 *            vc_col_01 DP<price>, vc_col_02 name, n_col_01 its price, n_col_02 the month's cost with it: the price plus
 *            the cheapest addvol add-ons of system.data_packages for the volume beyond its quota; po_best_subscr_package
 *            / _dscr the month's plan as CI0017 picks it, named "行動上網<price>型（name）"; po_subscr_package_dscr the
 *            plan in force; opk_bill_amt.po_bill_cur[] voice_amt / data_amt as CI0017). A month without use has no
 *            packages and no pick
 *   CI0014   billing_period (yyyyMM): its data usage (po_volume in bytes for the usage period's month; data_desc the plan)
 *   RP0001   the data add-ons on sale (po_cur_prod, from system.data_packages)
 *   RP0004   the add-ons the account bought (po_rec_cur from data_purchases; product_type "%" = all)
 *   RP0005   buys the add-on pi_product_cde (kept in data_purchases, as LtePackage LTE002 keeps it)
 *   RP0007   the bought add-on main_seq_no (its purchase time): its volume in bytes, valid to the usage period's end
 *   CI0002   the exclusive offer (hascampaign 1 with the contract's renewal campaign while it is open, else 0)
 *   PackageFeeRecommend PF0002  the plan in force (PRIMARY_FEE, shaped as PF0001's entries: packagename without its
 *                               packagetype)
 *   api/queryPoi        provinceid (a city) + areaid (an area): the stores there (poi_list, from system.stores) of
 *                       type 1 (直營) or 2 (特約), 3 all, each with its own kind (a store's "kind") as its type
 *   api/queryNewsList   the older home's news ticker: news_list[] (news_seq, subject) of system.news (data/news.json),
 *                       the news of every kind (the call carries no token), in the store's order
 *   api/queryNewsDetailWebView  news_seq: that news item's page (its subject, picture and link); an unknown one says so
 *   api/queryWifiSettingWebView, /wifi/aboutHotSpot.html  MeteorMap03's 說明 pages Wi-Fi設定教學 / 關於Wi-Fi熱點
 *                       (system.wifi_help.setting / about: title and lines)
 *   API/queryEdetailCode, API/modifyEdetailByCode  BillsEndpoints' routes (the e-detail screens' fields too)
 *   auth/login_client.jsp   the number and password form (msisdn, passwd): the session token as plain text; a wrong
 *                           password or an unknown number gets an empty body
 *   auth/get_login_data.jsp the token's login data (subscr_id, uid, user_kind, status; ret_code 12 for no session)
 *   API/getCode             pwd_chk_md5 (MD5 of the upper-case bill password, upper-case hex): chk_code 0 when it is
 *                           the account's bill password (its ID number, id_number), else 1 with errMsgDesc
 *   API/applyEveryEdetail   with action and no type (the older monthly e-detail form): A puts call and data details
 *                           (CDRCA, CDRDL) in force ("E" in call_detail_monthly), D stops those in force
 *   CI0017                  year_month (yyyyMM): that bill month's voice, video call and SMS use and data volume
 *                           (the account's month_usage), the bill's fees, the cheapest voice package of
 *                           system.voice_packages covering the off-net minutes and the data plan of system.data_plans
 *                           covering the volume
 *   /chart                  the chart pictures BestPackage loads (CustomerParam.urlGoogleChart): a PNG of chs (WxH); for
 *                           a pie (cht p3) chd's first series t:v1,v2,... as slices in chco's colours (RRGGBB, split at
 *                           '|' or ','), clockwise from the top; other chart types come back blank
 *   maps/api/geocode/json   address: the store of system.stores whose address it holds (results[].geometry.location
 *                           lat/lng, status OK), else ZERO_RESULTS (SaleCenterMap's geocoding)
 */
package stub.backend.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stub.backend.Call;
import stub.backend.Endpoints;
import stub.backend.Reply;
import stub.backend.Routes;
import stub.backend.Store;

import static stub.backend.Store.field;

public final class LegacyEndpoints implements Endpoints {

    @Override
    public void register(Routes routes, Store store) {
        routes.op("CI0028", this::networkType);
        routes.op("CI0016", this::adviceMonths);
        routes.op("CI0014", this::monthUsage);
        routes.op("RP0001", this::addOnsOnSale);
        routes.op("RP0004", this::addOnsBought);
        routes.op("RP0005", this::buyAddOn);
        routes.op("RP0007", this::addOnLeft);
        routes.op("CI0002", this::exclusiveOffer);
        routes.on("/cs/API/PackageFeeRecommend", "PF0002", this::planInForce);
        routes.on("/cs/api/queryPoi", this::storesIn);
        routes.on("/cs/api/queryWifiSettingWebView", call -> wifiHelp(call, "setting"));
        routes.on("/cs/api/queryNewsList", "", this::tickerNews); // the ticker sends no type: NS0006 stays the roaming deals'
        routes.on("/cs/api/queryNewsDetailWebView", this::newsPage);
        routes.on("/wifi/aboutHotSpot.html", call -> wifiHelp(call, "about"));
        routes.on("/auth/login_client.jsp", this::login);
        routes.on("/auth/get_login_data.jsp", this::loginData);
        routes.on("/cs/API/getCode", this::billPassword);
        routes.on("/cs/API/applyEveryEdetail", "", this::monthlyEdetail);
        routes.op("CI0017", this::monthAdvice);
        routes.on("/chart", this::chart);
        routes.on("/maps/api/geocode/json", this::geocode);
    }

    Reply login(Call call) {
        JsonObject account = call.store().account(call.param("msisdn", ""));
        if (account == null || !field(account, "password").equals(call.param("passwd", ""))) {
            return Reply.text(200, "");
        }
        return Reply.text(200, call.store().issueToken(field(account, "msisdn")));
    }

    Reply loginData(Call call) {
        JsonObject account = call.store().accountByToken(call.param("token", ""));
        JsonObject data = new JsonObject();
        if (account == null) {
            data.addProperty("ret_code", "12");
            return Reply.json(data);
        }
        data.addProperty("ret_code", "0");
        data.addProperty("subscr_id", field(account, "subscr_id"));
        data.addProperty("uid", field(account, "uid"));
        data.addProperty("user_kind", field(account, "kind"));
        data.addProperty("status", field(account, "status"));
        return Reply.json(data);
    }

    Reply billPassword(Call call) {
        String md5;
        try {
            md5 = java.util.HexFormat.of().withUpperCase().formatHex(java.security.MessageDigest.getInstance("MD5")
                    .digest(field(call.account(), "id_number").toUpperCase().getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        if (!md5.equals(call.param("pwd_chk_md5", ""))) {
            return Reply.ok().put("chk_code", "1").put("errMsgDesc", "帳單密碼錯誤");
        }
        return Reply.ok().put("chk_code", "0");
    }

    Reply monthlyEdetail(Call call) {
        JsonObject account = call.account();
        JsonObject monthly = account.getAsJsonObject("call_detail_monthly");
        if (monthly == null) {
            monthly = new JsonObject();
            account.add("call_detail_monthly", monthly);
        }
        if ("A".equals(call.param("action"))) {
            monthly.addProperty("CDRCA", "E");
            monthly.addProperty("CDRDL", "E");
        } else if ("D".equals(call.param("action"))) {
            for (String code : new java.util.ArrayList<>(monthly.keySet())) {
                if ("E".equals(field(monthly, code))) {
                    monthly.remove(code);
                }
            }
        } else {
            return Reply.fail("1", "參數錯誤", "");
        }
        call.store().changed();
        return Reply.ok();
    }

    Reply monthAdvice(Call call) {
        JsonObject account = call.account();
        JsonObject bill = null;
        for (JsonElement e : account.getAsJsonArray("bills")) {
            if (field(e.getAsJsonObject(), "period").replace("/", "").equals(call.param("year_month", ""))) {
                bill = e.getAsJsonObject();
            }
        }
        JsonObject use = account.has("month_usage") && bill != null ? account.getAsJsonObject("month_usage").getAsJsonObject(field(bill, "period")) : null;
        if (use == null) {
            return Reply.fail("1", "查無該月資料", "");
        }
        JsonObject system = call.store().system();
        int onnet = use.get("voice_onnet_minutes").getAsInt(), offnet = use.get("voice_offnet_minutes").getAsInt();
        int fixed = use.get("voice_fixed_minutes").getAsInt();
        JsonObject voice = new JsonObject();
        voice.addProperty("po_onnet_mins", String.valueOf(onnet));
        voice.addProperty("po_offnet_mins", String.valueOf(offnet));
        voice.addProperty("po_fxdnet_mins", String.valueOf(fixed));
        voice.addProperty("po_onarea_mins", String.valueOf(onnet + offnet + fixed));
        voice.addProperty("po_offarea_mins", "0");
        voice.addProperty("po_onnet_vd_mins", use.get("video_onnet_minutes").getAsString());
        voice.addProperty("po_offnet_vd_mins", use.get("video_offnet_minutes").getAsString());
        voice.addProperty("po_onarea_vd_mins", String.valueOf(use.get("video_onnet_minutes").getAsInt() + use.get("video_offnet_minutes").getAsInt()));
        voice.addProperty("po_offarea_vd_mins", "0");
        voice.addProperty("po_onnet_sms_cnt", use.get("sms_onnet").getAsString());
        voice.addProperty("po_offnet_sms_cnt", use.get("sms_offnet").getAsString());
        JsonArray packages = new JsonArray();
        for (JsonElement e : system.getAsJsonArray("voice_packages")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject cur = new JsonObject();
            cur.addProperty("pkg_cde", field(p, "code"));
            cur.addProperty("pkg_pr", p.get("price").getAsString());
            packages.add(cur);
        }
        JsonObject best = bestVoicePackage(system, offnet);
        voice.addProperty("po_recmmd_pkg", best == null ? "" : field(best, "code"));
        voice.addProperty("po_recmmd_pkg_nm", best == null ? "" : field(best, "name"));
        voice.add("po_pkg_cur", packages);
        long usedMb = use.get("data_used_mb").getAsLong();
        JsonObject plan = bestDataPlan(system, usedMb);
        JsonObject billAmt = billFees(account, bill);
        JsonObject data = new JsonObject();
        data.addProperty("po_volume", String.valueOf(usedMb * 1024 * 1024));
        data.addProperty("po_best_subscr_package_dscr", plan == null ? "" : field(plan, "name"));
        data.addProperty("po_best_subscr_package_chrg", plan == null ? "0" : plan.get("price").getAsString());
        data.add("opk_bill_amt", billAmt);
        return Reply.ok().put("voice", Reply.array(voice)).put("data", Reply.array(data));
    }

    Reply chart(Call call) {
        String[] size = call.param("chs", "200x200").split("x");
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(Integer.parseInt(size[0]), Integer.parseInt(size[1]),
                java.awt.image.BufferedImage.TYPE_INT_ARGB);
        double[] values = java.util.Arrays.stream(call.param("chd", "t:").substring(2).split("\\|")[0].split(","))
                .mapToDouble(v -> v.isEmpty() ? 0 : Math.max(0, Double.parseDouble(v))).toArray();
        double total = java.util.Arrays.stream(values).sum(), done = 0;
        String[] colours = call.param("chco", "").split("[|,]");
        java.awt.Graphics2D g = image.createGraphics();
        g.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON);
        int d = Math.min(image.getWidth(), image.getHeight());
        for (int i = 0; "p3".equals(call.param("cht")) && total > 0 && i < values.length; i++) {
            int from = 90 - (int) Math.round(360 * done / total);
            done += values[i];
            g.setColor(new java.awt.Color(Integer.parseInt(colours[i % colours.length], 16)));
            g.fillArc((image.getWidth() - d) / 2, (image.getHeight() - d) / 2, d, d, from, 90 - (int) Math.round(360 * done / total) - from);
        }
        g.dispose();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", png);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return Reply.bytes("image/png", png.toByteArray());
    }

    Reply geocode(Call call) {
        JsonArray results = new JsonArray();
        for (JsonElement e : call.store().system().getAsJsonArray("stores")) {
            JsonObject store = e.getAsJsonObject();
            if (call.param("address", "").contains(field(store, "address"))) {
                JsonObject location = new JsonObject();
                location.addProperty("lat", Double.parseDouble(field(store, "latitude")));
                location.addProperty("lng", Double.parseDouble(field(store, "longitude")));
                JsonObject geometry = new JsonObject();
                geometry.add("location", location);
                JsonObject result = new JsonObject();
                result.add("geometry", geometry);
                results.add(result);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("results", results);
        reply.addProperty("status", results.size() > 0 ? "OK" : "ZERO_RESULTS");
        return Reply.json(reply);
    }

    Reply networkType(Call call) {
        String code = field(call.account().getAsJsonObject("plan"), "code");
        JsonObject info = new JsonObject();
        info.addProperty("hlrg_type", code.startsWith("5G") ? "5G" : "4G");
        return Reply.ok().put("po_subscr_info", Reply.array(info));
    }

    Reply adviceMonths(Call call) {
        JsonObject account = call.account();
        JsonObject system = call.store().system();
        JsonArray voice = new JsonArray();
        JsonArray data = new JsonArray();
        JsonArray bills = account.getAsJsonArray("bills");
        for (int i = bills == null ? -1 : bills.size() - 1; i >= 0 && voice.size() < 6; i--) {
            JsonObject bill = bills.get(i).getAsJsonObject();
            JsonObject use = account.has("month_usage") ? account.getAsJsonObject("month_usage").getAsJsonObject(field(bill, "period")) : null;
            JsonObject month = new JsonObject();
            month.addProperty("month", field(bill, "period").replace("/", ""));
            JsonObject dataMonth = month.deepCopy();
            JsonArray packages = new JsonArray();
            JsonArray plans = new JsonArray();
            if (use != null) {
                int offnet = use.get("voice_offnet_minutes").getAsInt();
                int rate = system.getAsJsonObject("bills").getAsJsonObject("rates").get("voice_offnet").getAsInt();
                for (JsonElement e : system.getAsJsonArray("voice_packages")) {
                    JsonObject p = e.getAsJsonObject();
                    JsonObject cur = new JsonObject();
                    cur.addProperty("pkg_cde", field(p, "code"));
                    cur.addProperty("pkg_nm", field(p, "name"));
                    cur.addProperty("pkg_bl", field(p, "price"));
                    cur.addProperty("pkg_pr", String.valueOf(p.get("price").getAsInt() + Math.max(0, offnet - p.get("offnet_minutes").getAsInt()) * rate));
                    packages.add(cur);
                }
                JsonObject best = bestVoicePackage(system, offnet);
                month.addProperty("po_recmmd_pkg", best == null ? "" : field(best, "code"));
                month.addProperty("po_recmmd_pkg_nm", best == null ? "" : field(best, "price") + "型以秒計費（" + field(best, "name") + "）");
                long usedMb = use.get("data_used_mb").getAsLong();
                for (JsonElement e : system.getAsJsonArray("data_plans")) {
                    JsonObject p = e.getAsJsonObject();
                    long quota = p.get("quota_mb").getAsLong();
                    JsonObject cur = new JsonObject();
                    cur.addProperty("vc_col_01", planCode(p));
                    cur.addProperty("vc_col_02", field(p, "name"));
                    cur.addProperty("n_col_01", field(p, "price"));
                    cur.addProperty("n_col_02", String.valueOf(p.get("price").getAsInt() + addOnCost(system, quota < 0 ? 0 : usedMb - quota)));
                    plans.add(cur);
                }
                JsonObject plan = bestDataPlan(system, usedMb);
                dataMonth.addProperty("po_best_subscr_package", plan == null ? "" : planCode(plan));
                dataMonth.addProperty("po_best_subscr_package_dscr", plan == null ? "" : "行動上網" + field(plan, "price") + "型（" + field(plan, "name") + "）");
            }
            month.add("po_pkg_cur", packages);
            dataMonth.add("po_pkg_cur", plans);
            dataMonth.addProperty("po_subscr_package_dscr", field(account.getAsJsonObject("plan"), "name"));
            dataMonth.add("opk_bill_amt", billFees(account, bill));
            voice.add(month);
            data.add(dataMonth);
        }
        return Reply.ok().put("voice", voice).put("data", data);
    }

    /** The cheapest voice package of system.voice_packages covering the off-net minutes, or null. */
    private static JsonObject bestVoicePackage(JsonObject system, int offnet) {
        JsonObject best = null;
        for (JsonElement e : system.getAsJsonArray("voice_packages")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("offnet_minutes").getAsInt() >= offnet && (best == null || p.get("price").getAsInt() < best.get("price").getAsInt())) {
                best = p;
            }
        }
        return best;
    }

    /** The cheapest data plan of system.data_plans whose quota (-1: no limit) covers the volume, or null. */
    private static JsonObject bestDataPlan(JsonObject system, long usedMb) {
        JsonObject plan = null;
        for (JsonElement e : system.getAsJsonArray("data_plans")) {
            JsonObject p = e.getAsJsonObject();
            long quota = p.get("quota_mb").getAsLong();
            if ((quota < 0 || quota >= usedMb) && (plan == null || p.get("price").getAsInt() < plan.get("price").getAsInt())) {
                plan = p;
            }
        }
        return plan;
    }

    private static String planCode(JsonObject plan) {
        return String.format(java.util.Locale.ROOT, "DP%04d", plan.get("price").getAsInt());
    }

    /** What the volume beyond a plan's quota costs in the cheapest volume add-ons (system.data_packages, kind addvol). */
    private static int addOnCost(JsonObject system, long overMb) {
        int cheapest = 0;
        for (JsonElement e : overMb <= 0 ? new JsonArray() : system.getAsJsonArray("data_packages")) {
            JsonObject p = e.getAsJsonObject();
            long qty = Long.parseLong(field(p, "qty", "0"));
            if ("addvol".equals(field(p, "kind")) && qty > 0) {
                int cost = (int) ((overMb + qty - 1) / qty) * Integer.parseInt(field(p, "chrg_amt"));
                cheapest = cheapest == 0 ? cost : Math.min(cheapest, cost);
            }
        }
        return cheapest;
    }

    /** A bill's fees as BestPackage reads them: the monthly fee as data_amt, the rest as voice_amt. */
    private static JsonObject billFees(JsonObject account, JsonObject bill) {
        int monthFee = 0;
        for (JsonElement e : bill.getAsJsonArray("items")) {
            monthFee += "月租費".equals(field(e.getAsJsonObject(), "name")) ? e.getAsJsonObject().get("amount").getAsInt() : 0;
        }
        JsonObject fees = new JsonObject();
        fees.addProperty("voice_desc", field(account.getAsJsonObject("plan"), "name"));
        fees.addProperty("voice_amt", String.valueOf(bill.get("amount").getAsInt() - monthFee));
        fees.addProperty("data_desc", field(account.getAsJsonObject("plan"), "name"));
        fees.addProperty("data_amt", String.valueOf(monthFee));
        JsonObject billAmt = new JsonObject();
        billAmt.add("po_bill_cur", Reply.array(fees));
        return billAmt;
    }

    /** The older home's news ticker: every news item of system.news, as news_seq and subject. */
    Reply tickerNews(Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : call.store().system().getAsJsonArray("news")) {
            JsonObject item = new JsonObject();
            item.addProperty("news_seq", field(e.getAsJsonObject(), "csseq"));
            item.addProperty("subject", field(e.getAsJsonObject(), "subject"));
            list.add(item);
        }
        return Reply.ok().put("news_list", list);
    }

    /** A ticker item's page (news_webview): its subject, picture and link, from system.news. */
    Reply newsPage(Call call) {
        for (JsonElement e : call.store().system().getAsJsonArray("news")) {
            JsonObject news = e.getAsJsonObject();
            if (field(news, "csseq").equals(call.param("news_seq", ""))) {
                String link = field(news, "click_uri").startsWith("/") ? call.baseUrl() + field(news, "click_uri") : field(news, "click_uri");
                return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + field(news, "subject")
                        + "</title></head><body><h1>" + field(news, "subject") + "</h1><img src=\"" + call.baseUrl()
                        + field(news, "title_img_uri") + "\"><p><a href=\"" + link + "\">詳細內容</a></p></body></html>");
            }
        }
        return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>最新消息</title></head><body>"
                + "<p>查無此消息。</p></body></html>");
    }

    Reply monthUsage(Call call) {
        JsonObject account = call.account();
        JsonObject usage = account.getAsJsonObject("usage");
        JsonObject cur = new JsonObject();
        cur.addProperty("data_desc", field(account.getAsJsonObject("plan"), "name"));
        JsonObject bill = new JsonObject();
        bill.add("po_bill_cur", Reply.array(cur));
        Reply reply = Reply.ok().put("opk_bill_amt", bill);
        if (field(usage, "period_start").replace("/", "").startsWith(call.param("billing_period", "-"))) {
            reply.put("po_volume", String.valueOf(usage.get("data_used_mb").getAsLong() * 1024 * 1024));
        }
        return reply;
    }

    Reply addOnsOnSale(Call call) {
        call.account();
        JsonArray products = new JsonArray();
        for (JsonElement p : call.store().system().getAsJsonArray("data_packages")) {
            JsonObject item = p.getAsJsonObject();
            JsonObject product = new JsonObject();
            product.addProperty("product_cde", field(item, "product_cde"));
            product.addProperty("product_name", field(item, "name"));
            product.addProperty("product_type", field(item, "product_type"));
            product.addProperty("chrg_amt", field(item, "chrg_amt"));
            product.addProperty("product_period", field(item, "period"));
            product.addProperty("product_qty", field(item, "qty"));
            product.addProperty("product_qty_unit", "MB");
            product.add("sub_po_cur_prod", new JsonArray());
            products.add(product);
        }
        return Reply.ok().put("po_cur_prod", products);
    }

    Reply addOnsBought(Call call) {
        JsonObject account = call.account();
        String type = call.param("product_type", "%");
        JsonArray records = new JsonArray();
        java.time.format.DateTimeFormatter time = java.time.format.DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
        JsonArray bought = account.has("data_purchases") ? account.getAsJsonArray("data_purchases") : new JsonArray();
        for (JsonElement p : bought) {
            JsonObject item = p.getAsJsonObject();
            if ("%".equals(type) || type.equals(field(item, "product_type"))) {
                JsonObject record = new JsonObject();
                record.addProperty("product_cde", field(item, "product_cde"));
                record.addProperty("product_name", field(item, "product_name"));
                record.addProperty("ap_user_nme", "APP");
                record.addProperty("main_seq_no", String.valueOf(item.get("time").getAsLong()));
                record.addProperty("buy_time", java.time.LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(
                        item.get("time").getAsLong()), java.time.ZoneId.systemDefault()).format(time));
                records.add(record);
            }
        }
        return Reply.ok().put("po_rec_cur", records);
    }

    Reply buyAddOn(Call call) {
        return FeaturesNtoZEndpoints.buy(call, call.param("pi_product_cde"), System.currentTimeMillis());
    }

    Reply addOnLeft(Call call) {
        JsonObject account = call.account();
        JsonArray bought = account.has("data_purchases") ? account.getAsJsonArray("data_purchases") : new JsonArray();
        for (JsonElement p : bought) {
            if (String.valueOf(p.getAsJsonObject().get("time").getAsLong()).equals(call.param("main_seq_no"))) {
                for (JsonElement d : call.store().system().getAsJsonArray("data_packages")) {
                    if (field(d.getAsJsonObject(), "product_cde").equals(field(p.getAsJsonObject(), "product_cde"))) {
                        JsonObject left = new JsonObject();
                        left.addProperty("balance_qty", String.valueOf(Long.parseLong(field(d.getAsJsonObject(), "qty")) * 1024 * 1024));
                        left.addProperty("end_date_normal", field(account.getAsJsonObject("usage"), "period_end"));
                        return Reply.ok().put("po_result_cur", Reply.array(left));
                    }
                }
            }
        }
        return Reply.fail("1", "查無此加購紀錄", "");
    }

    Reply exclusiveOffer(Call call) {
        JsonObject account = call.account();
        JsonObject contract = account.has("contract") && account.get("contract").isJsonObject() ? account.getAsJsonObject("contract") : null;
        Reply reply = Reply.ok().put("sessionid", "S" + field(account, "subscr_id"));
        if (contract == null || !"Y".equals(field(contract, "renewal_campaign"))) {
            return reply.put("hascampaign", "0");
        }
        JsonObject campaign = new JsonObject();
        campaign.addProperty("img_path", call.baseUrl() + "/cs/images/news_renew.png");
        campaign.addProperty("content", field(contract, "prom_name"));
        return reply.put("hascampaign", "1").put("campaigns", Reply.array(campaign))
                .put("url", call.baseUrl() + "/cs/web/renew5g.html").put("offerid", field(contract, "project_code"));
    }

    Reply planInForce(Call call) {
        JsonObject plan = call.account().getAsJsonObject("plan");
        JsonObject fee = new JsonObject();
        fee.addProperty("packagecode", field(plan, "code"));
        String type = field(plan, "code").startsWith("5G") ? "5G" : "4G";
        fee.addProperty("packagename", FeaturesNtoZEndpoints.withoutType(field(plan, "name"), type));
        fee.addProperty("monthlyfee", plan.get("monthly_fee").getAsString());
        fee.addProperty("packagetype", type);
        fee.addProperty("cchscode", field(plan, "code"));
        return Reply.ok().put("PRIMARY_FEE", fee);
    }

    Reply storesIn(Call call) {
        JsonArray pois = new JsonArray();
        String kind = java.util.Map.of("1", "直營", "2", "特約").get(call.param("type", "3"));
        for (JsonElement e : call.store().system().getAsJsonArray("stores")) {
            JsonObject store = e.getAsJsonObject();
            if (field(store, "city").equals(call.param("provinceid", "")) && field(store, "area").equals(call.param("areaid", ""))
                    && (kind == null || kind.equals(field(store, "kind")))) {
                JsonObject poi = new JsonObject();
                poi.addProperty("store_id", field(store, "id"));
                poi.addProperty("name", field(store, "name"));
                poi.addProperty("address", field(store, "address"));
                poi.addProperty("tel", field(store, "tel"));
                poi.addProperty("longitude", field(store, "longitude"));
                poi.addProperty("latitude", field(store, "latitude"));
                poi.addProperty("type", field(store, "kind"));
                poi.addProperty("open_time", field(store, "weekday_open_time"));
                pois.add(poi);
            }
        }
        return Reply.ok().put("poi_list", pois);
    }

    /** MeteorMap03's 說明 pages, loaded in its WebView: the page's title and its lines (system.wifi_help). */
    Reply wifiHelp(Call call, String name) {
        JsonObject page = call.store().system().getAsJsonObject("wifi_help").getAsJsonObject(name);
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + field(page, "title")
                + "</title></head><body><h1>" + field(page, "title") + "</h1><ol>");
        for (JsonElement line : page.getAsJsonArray("lines")) {
            html.append("<li>").append(line.getAsString()).append("</li>");
        }
        return Reply.html(html.append("</ol></body></html>").toString());
    }
}
