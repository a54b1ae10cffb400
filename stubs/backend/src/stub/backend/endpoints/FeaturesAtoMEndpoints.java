/*
 * Stand-in backend (tests and local runs only): the feature screens of Fragment/ folders A to M, as
 * their code calls them. Everything is computed from the account of the token and kept there
 * (data/p6.json gives the starting values):
 *   API/ebillListIII            bill delivery: TS018 e-mail bill, TS064 SMS bill, TS062 mail flag, po_email, bill_indic
 *   API/ebillActionIII          service_item TS018/TS064, action_type APPLY/UPDATE/CANCEL (new_email, reson_id)
 *   API/ebillReson              the reasons a user may give for cancelling ("resons": reson_id, desc, retained)
 *   API/queryLastBillingMonth   the months of the account's bills a call-detail statement can be asked for (month_list;
 *                               bill_month, bill_no, amount for the older app's bill list)
 *   API/applyEveryEdetail       asks for one month's call details (billing_period yyyyMM, type CDRCA then CDRDL):
 *                               kept on the account under call_detail_requests
 *   API/billMergerOrDivision    telecom and collected charges on one bill or two: type STATUS (user_status 合併/分立),
 *                               CHECK (action Y split / N merge; refused while a bill is unpaid), UPDATE (kept as bill_merge)
 *   CI0045                      the bill address and phone numbers of the account (contact: old_address, rep_phone_nbr,
 *                               contact_phone_nbr, oth_ph_nbr)
 *   CI0046                      changes those phone numbers (digits only, 9 or 10 of them), or the bill address (city +
 *                               district + address1, or a post box in address1 alone; zip_cde), kept in contact
 *   API/queryCustomerContract   the account's contract (po_project: project, promotion, dates) for My contract, and
 *                               the account's cust_exp note (none: empty)
 *   CI0042                      the account's promotions without a contract: has_ce_prom "Y" with ce_prom_datas (its
 *                               ce_proms), else "N"
 *   API/getChangeInfoII         the rate plan in force (primary: msisdn, charge_description, plan code)
 *   CI0109                      the notes of the contract's project (prom_notice_data: project_cde, copywriting, note_data)
 *   api/CellGuide 0001 / 0002   the phone operation guide: phones (phone_list: mp_seq, mp_desc, is_img) and one phone's
 *                               illustrated steps (phone_desc_list: mpd_seq, mpd_desc, mpd_img), from p6.cell_guide
 *   API/queryCharityWebView     the donation page the Donation tab's WebView opens (charities and amounts of p6.charities)
 *   API/queryDonationRecords    the account's donations (donation_list: create_date, cp_name, amount, channel_id)
 *   csmail/apis/MessageCenter   M003 marks the messages named in mail_date (a JSON array of rec_date) read (the
 *                               account's "mails"; M002/M004 are PaymentStoreEndpoints')
 *   fast-renewal/GetGroup       the quick-renewal group of an account whose contract has its renewal campaign open
 *                               (group 1); any other account is refused (F0026, the page address, is a system
 *                               parameter of data/p6.json)
 *   CP0001                      the co-branded card page: has_card and the card's statuses (account's cobranded_card),
 *                               the three tabs of p6.card_tabs (holders: rebates, benefits, myMoney; others: apply, ...)
 *   CP0007 / CP0004             a holder's billing periods (date_list) and one period's rebates (credit_card_info,
 *                               billing_info, rebates_info, reminder); a period the card has no bill for: ret_code 404
 *   CP0005                      who applies for the card (msisdn, cust_id: the account's ID number, birth_date: the
 *                               account's birthday) and the terms page
 *   CP0010                      the card bound to the number (apply_status_info: card_num, card_name; a holder's card whose
 *                               bind_status is 已綁定), else emptyMsg; how to bind one and the reminder (p6.card_binding)
 *   API/FamilyPlan FP0001       the account's family group (has_group_info, group_info with its members) and the
 *                               plan's picture; FP0002 whether it may create one (postpaid, in no group yet);
 *                               FP0004 creates it with the six-character group password (group_id), kept in
 *                               the account's family_group
 *   FP0003                      joining: the group of the leader's number (header_phone, Base64) when check_key is its
 *                               password (group_id and the relations one may give, p6.family_relations)
 */
package stub.backend.endpoints;

import java.util.regex.Pattern;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import stub.backend.Call;
import stub.backend.Endpoints;
import stub.backend.Reply;
import stub.backend.Routes;
import stub.backend.Store;

import static stub.backend.Store.field;

public final class FeaturesAtoMEndpoints implements Endpoints {
    private static final Pattern MAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    @Override
    public void register(Routes routes, Store store) {
        routes.on("/cs/API/ebillListIII", this::billDelivery);
        routes.on("/cs/API/ebillActionIII", this::billDeliveryAction);
        routes.on("/cs/API/ebillReson", this::billCancelReasons);
        routes.on("/cs/API/queryLastBillingMonth", this::callDetailMonths);
        routes.on("/cs/API/applyEveryEdetail", this::callDetailApply);
        routes.on("/cs/API/billMergerOrDivision", this::billMerge);
        routes.op("CI0045", this::contactDetails);
        routes.on("/cs/api/CellGuide", "0001", this::guidePhones);
        routes.on("/cs/api/CellGuide", "0002", this::guideSteps);
        routes.on("/cs/API/queryCustomerContract", this::contract);
        routes.op("CI0042", this::contractPromotions);
        routes.on("/cs/API/getChangeInfoII", this::planInForce);
        routes.op("CI0109", this::contractNotes);
        routes.op("CI0046", this::contactChange);
        routes.on("/cs/API/queryCharityWebView", this::donationPage);
        routes.on("/cs/API/queryDonationRecords", this::donationRecords);
        routes.on("/fast-renewal/GetGroup", this::renewalGroup);
        routes.on("/cs/API/FamilyPlan", "FP0001", this::familyGroup);
        routes.on("/cs/API/FamilyPlan", "FP0002", this::familyMayCreate);
        routes.on("/cs/API/FamilyPlan", "FP0004", this::familyCreate);
        routes.op("FP0003", this::familyJoinCheck);
        routes.op("CP0001", this::cardPage);
        routes.op("CP0007", this::cardPeriods);
        routes.op("CP0004", this::cardRebates);
        routes.op("CP0005", this::cardApplicant);
        routes.op("CP0010", this::cardBinding);
        routes.on("/csmail/apis/MessageCenter", "M003", this::mailsRead);
    }

    /** ebillListIII: how the account's bill is delivered now. */
    Reply billDelivery(Call call) {
        JsonObject account = call.account();
        JsonObject ebill = ebill(account);
        boolean mail = ebill.get("enabled").getAsBoolean();
        return Reply.ok()
                .put("TS018", mail ? "Y" : "N")
                .put("TS064", flag(ebill, "sms"))
                .put("TS062", mail ? "Y" : "N")
                .put("bill_indic", field(ebill, "bill_indic", "S"))
                .put("po_email", mail ? ebill.get("email").getAsString() : "")
                .put("personal_indic", "PID".equals(field(account, "id_type", "")) ? "Y" : "N")
                .put("setting_change", "Y")
                .put("limitMsg", "");
    }

    /** ebillActionIII: applies, changes or cancels the e-mail bill (TS018) or the SMS bill (TS064). */
    Reply billDeliveryAction(Call call) {
        JsonObject account = call.account();
        JsonObject ebill = ebill(account);
        String item = call.param("service_item", "");
        String action = call.param("action_type", "");
        if ("TS018".equals(item) && ("APPLY".equals(action) || "UPDATE".equals(action))) {
            String mail = call.param("new_email", "");
            if (!MAIL.matcher(mail).matches()) {
                return Reply.fail("1", "電子郵件格式錯誤", "");
            }
            ebill.addProperty("enabled", true);
            ebill.addProperty("email", mail);
        } else if ("TS018".equals(item) && "CANCEL".equals(action)) {
            ebill.addProperty("enabled", false);
            ebill.addProperty("cancel_reason", call.param("reson_id", ""));
        } else if ("TS064".equals(item) && ("APPLY".equals(action) || "CANCEL".equals(action))) {
            ebill.addProperty("sms", "APPLY".equals(action));
            if ("CANCEL".equals(action)) {
                ebill.addProperty("cancel_reason", call.param("reson_id", ""));
            }
        } else {
            return Reply.fail("1", "不支援的服務項目", "");
        }
        call.store().changed();
        return Reply.ok().put("errMsg", "");
    }

    /** ebillReson: the cancel reasons of the system settings. */
    Reply billCancelReasons(Call call) {
        call.account();
        return Reply.ok().put("resons", p6(call).getAsJsonArray("ebill_reasons").deepCopy());
    }

    /** queryLastBillingMonth: the bill months, newest first ("yyyy/MM"). */
    Reply callDetailMonths(Call call) {
        JsonObject account = call.account();
        JsonArray months = new JsonArray();
        JsonArray bills = account.getAsJsonArray("bills");
        for (int i = bills.size() - 1; i >= 0; i--) {
            JsonObject month = new JsonObject();
            month.addProperty("month", bills.get(i).getAsJsonObject().get("period").getAsString());
            month.addProperty("bill_month", bills.get(i).getAsJsonObject().get("period").getAsString()); // the older app's MyBill01_2
            month.addProperty("bill_no", bills.get(i).getAsJsonObject().get("bill_no").getAsString());
            month.addProperty("amount", bills.get(i).getAsJsonObject().get("amount").getAsString());
            months.add(month);
        }
        return Reply.ok().put("month_list", months);
    }

    /** applyEveryEdetail: one month's call details, for a month the account was billed. */
    Reply callDetailApply(Call call) {
        JsonObject account = call.account();
        String period = call.param("billing_period", "");
        String type = call.param("type", "");
        boolean billed = false;
        for (com.google.gson.JsonElement bill : account.getAsJsonArray("bills")) {
            billed |= bill.getAsJsonObject().get("period").getAsString().replace("/", "").equals(period);
        }
        if (!billed || !("CDRCA".equals(type) || "CDRDL".equals(type))) {
            return Reply.fail("1", "查無該月帳單", "");
        }
        JsonArray requests = account.getAsJsonArray("call_detail_requests");
        if (requests == null) {
            requests = new JsonArray();
            account.add("call_detail_requests", requests);
        }
        JsonObject request = new JsonObject();
        request.addProperty("billing_period", period);
        request.addProperty("type", type);
        requests.add(request);
        call.store().changed();
        return Reply.ok();
    }

    /** billMergerOrDivision: STATUS, CHECK and UPDATE of the account's bill layout. */
    Reply billMerge(Call call) {
        JsonObject account = call.account();
        String status = field(account, "bill_merge", "合併");
        String type = call.op() == null ? "" : call.op();
        if ("STATUS".equals(type)) {
            return Reply.ok().put("user_status", status);
        }
        String wanted = "Y".equals(call.param("action", "")) ? "分立" : "合併";
        if (wanted.equals(status)) {
            return Reply.fail("1", "帳單已是" + status + "狀態", "");
        }
        if ("CHECK".equals(type)) {
            for (com.google.gson.JsonElement bill : account.getAsJsonArray("bills")) {
                if (!bill.getAsJsonObject().get("paid").getAsBoolean()) {
                    return Reply.fail("1", "尚有未繳帳單，請繳清後再設定", "");
                }
            }
            return Reply.ok();
        }
        if ("UPDATE".equals(type)) {
            account.addProperty("bill_merge", wanted);
            call.store().changed();
            return Reply.ok();
        }
        return Reply.fail("1", "不支援的查詢", "");
    }

    /** queryCustomerContract: the contract of the account, if any. */
    Reply contract(Call call) {
        JsonObject account = call.account();
        JsonArray projects = new JsonArray();
        if (account.has("contract") && account.get("contract").isJsonObject()) {
            JsonObject contract = account.getAsJsonObject("contract");
            JsonObject project = new JsonObject();
            project.addProperty("po_project_dscr", field(contract, "project_name", ""));
            project.addProperty("po_project_cde", field(contract, "project_code", ""));
            project.addProperty("po_prom_dscr", field(contract, "prom_name", ""));
            project.addProperty("po_contract_dscr", field(contract, "prom_name", ""));
            project.addProperty("restriction_st_date", field(contract, "start_date", ""));
            project.addProperty("ref_end_date", field(contract, "end_date", ""));
            project.addProperty("consent_dscr", field(contract, "consent_dscr", ""));
            project.addProperty("po_project_seq_nbr", "1");
            project.addProperty("has_letter", field(contract, "has_letter", "N"));
            projects.add(project);
        }
        return Reply.ok().put("po_project", projects).put("cust_exp", field(account, "cust_exp", ""));
    }

    /** CI0042: the account's promotions without a contract (ce_proms), if any. */
    Reply contractPromotions(Call call) {
        JsonObject account = call.account();
        if (!account.has("ce_proms") || account.getAsJsonArray("ce_proms").size() == 0) {
            return Reply.ok().put("has_ce_prom", "N");
        }
        return Reply.ok().put("has_ce_prom", "Y").put("ce_prom_datas", account.get("ce_proms").deepCopy());
    }

    /** getChangeInfoII: the plan in force. */
    Reply planInForce(Call call) {
        JsonObject account = call.account();
        JsonObject plan = account.getAsJsonObject("plan");
        JsonObject primary = new JsonObject();
        primary.addProperty("msisdn", account.has("msisdn") ? account.get("msisdn").getAsString() : "");
        primary.addProperty("charge_description", plan == null ? "" : field(plan, "name", ""));
        primary.addProperty("package_code", plan == null ? "" : field(plan, "code", ""));
        primary.addProperty("subscrid", account.has("subscr_id") ? account.get("subscr_id").getAsString() : "");
        return Reply.ok().put("primary", primary);
    }

    /** CI0109: the notes of the account's contract project (from p6.contract_notes by project code). */
    Reply contractNotes(Call call) {
        JsonObject account = call.account();
        JsonArray data = new JsonArray();
        if (account.has("contract") && account.get("contract").isJsonObject()) {
            String code = field(account.getAsJsonObject("contract"), "project_code", "");
            JsonObject notes = p6(call).getAsJsonObject("contract_notes");
            if (notes.has(code)) {
                JsonObject item = notes.getAsJsonObject(code).deepCopy();
                item.addProperty("project_cde", code);
                data.add(item);
            }
        }
        return Reply.ok().put("prom_notice_data", data);
    }

    /** CellGuide 0001: the phones the guide covers. */
    Reply guidePhones(Call call) {
        call.account();
        JsonArray phones = new JsonArray();
        for (com.google.gson.JsonElement e : p6(call).getAsJsonArray("cell_guide")) {
            JsonObject phone = e.getAsJsonObject().deepCopy();
            phone.remove("steps");
            phones.add(phone);
        }
        return Reply.ok().put("phone_list", phones);
    }

    /** CellGuide 0002: one phone's steps (mp_seq), or ret_code 1 for a phone the guide does not know. */
    Reply guideSteps(Call call) {
        call.account();
        for (com.google.gson.JsonElement e : p6(call).getAsJsonArray("cell_guide")) {
            if (e.getAsJsonObject().get("mp_seq").getAsString().equals(call.param("mp_seq", ""))) {
                return Reply.ok().put("phone_desc_list", e.getAsJsonObject().get("steps").deepCopy());
            }
        }
        return Reply.fail("1", "查無此機型教學", "");
    }

    /** CI0045: where the bill goes and how the customer is reached. */
    Reply contactDetails(Call call) {
        JsonObject contact = contact(call.account());
        return Reply.ok()
                .put("old_address", field(contact, "old_address", ""))
                .put("rep_phone_nbr", field(contact, "rep_phone_nbr", ""))
                .put("contact_phone_nbr", field(contact, "contact_phone_nbr", ""))
                .put("oth_ph_nbr", field(contact, "oth_ph_nbr", ""));
    }

    /** CI0046: the phone numbers given (the others stay), or the bill address (city, district, address1, zip_cde). */
    Reply contactChange(Call call) {
        JsonObject contact = contact(call.account());
        String address = call.param("address1");
        if (address != null) {
            if (address.trim().isEmpty() || !call.param("zip_cde", "").matches("[0-9]{3,6}")) {
                return Reply.fail("1", "地址格式錯誤", "地址格式錯誤，請重新輸入。");
            }
            contact.addProperty("old_address", call.param("city", "") + call.param("district", "") + address.trim());
            contact.addProperty("zip_cde", call.param("zip_cde"));
            call.store().changed();
            return Reply.ok();
        }
        String[] fields = {"rep_phone_nbr", "contact_phone_nbr", "oth_ph_nbr"};
        for (String field : fields) {
            String number = call.param(field);
            if (number != null && !number.matches("[0-9]{9,10}")) {
                return Reply.fail("1", "電話號碼格式錯誤", "電話號碼格式錯誤，請輸入9至10位數字。");
            }
        }
        for (String field : fields) {
            if (call.param(field) != null) {
                contact.addProperty(field, call.param(field));
            }
        }
        call.store().changed();
        return Reply.ok();
    }

    private static JsonObject contact(JsonObject account) {
        JsonObject contact = account.getAsJsonObject("contact");
        if (contact == null) {
            contact = new JsonObject();
            contact.addProperty("rep_phone_nbr", account.get("msisdn") != null ? account.get("msisdn").getAsString() : "");
            account.add("contact", contact);
        }
        return contact;
    }

    /** queryCharityWebView: the page of charities one can give to (the page itself is the web server's part). */
    Reply donationPage(Call call) {
        call.account();
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>愛心捐款</title></head><body><ul>");
        for (com.google.gson.JsonElement charity : p6(call).getAsJsonArray("charities")) {
            html.append("<li>").append(charity.getAsJsonObject().get("cp_name").getAsString()).append("</li>");
        }
        return Reply.html(html.append("</ul></body></html>").toString());
    }

    /** queryDonationRecords: the account's donations, newest first. */
    Reply donationRecords(Call call) {
        JsonObject account = call.account();
        JsonArray list = new JsonArray();
        JsonArray donations = account.getAsJsonArray("donations");
        for (int i = donations == null ? -1 : donations.size() - 1; i >= 0; i--) {
            list.add(donations.get(i).deepCopy());
        }
        return Reply.ok().put("donation_list", list);
    }

    /** fast-renewal/GetGroup: group 1 while the account's contract has its renewal campaign open. */
    Reply renewalGroup(Call call) {
        JsonObject account = call.account();
        if (account.has("contract") && account.get("contract").isJsonObject()
                && "Y".equals(field(account.getAsJsonObject("contract"), "renewal_campaign", "N"))) {
            return Reply.ok().put("group", "1");
        }
        return Reply.fail("1", "您目前無可續約的方案", "");
    }

    /** FP0001: the account's family group, if any. */
    Reply familyGroup(Call call) {
        JsonObject account = call.account();
        JsonObject group = account.has("family_group") && account.get("family_group").isJsonObject()
                ? account.getAsJsonObject("family_group") : FeaturesAtoM2Endpoints.memberGroup(call.store(), field(account, "msisdn", ""));
        boolean head = group != null && field(group, "head_msisdn", "").equals(field(account, "msisdn", ""));
        JsonObject application = group == null && account.has("family_application") ? account.getAsJsonObject("family_application") : null;
        Reply reply = Reply.ok().put("msisdn", field(account, "msisdn", ""))
                .put("has_group_info", group == null ? "N" : "Y").put("has_apply_record", application == null ? "N" : "Y")
                .put("img_url", call.baseUrl() + "/cs/images/family_plan.png");
        if (group != null) {
            JsonObject info = new JsonObject();
            info.addProperty("grp_id", field(group, "grp_id", ""));
            info.addProperty("grp_identified", head ? "H" : "M");
            info.addProperty("head_msisdn", field(group, "head_msisdn", ""));
            info.addProperty("grp_crdate", field(group, "created", ""));
            info.addProperty("grp_cnt", String.valueOf(group.getAsJsonArray("members").size() - 1)); // the members besides the leader
            info.addProperty("dis_amt", "0");
            info.addProperty("check_key", head ? field(group, "password", "") : "");
            info.add("grp_data", group.get("members").deepCopy());
            reply.put("group_info", info);
        }
        if (application != null) { // a join application (FeaturesAtoM2Endpoints' FP0006) under review
            JsonObject record = new JsonObject();
            record.addProperty("verify_date", field(application, "verify_date", ""));
            record.addProperty("header_phone", field(application, "header_phone", ""));
            record.addProperty("status", field(application, "status", ""));
            record.addProperty("reason", "");
            record.addProperty("remark", field(application, "relation", ""));
            JsonArray records = new JsonArray();
            records.add(record);
            reply.put("apply_records", records);
        }
        return reply;
    }

    /** FP0002: a postpaid account in no group may create one. */
    Reply familyMayCreate(Call call) {
        JsonObject account = call.account();
        if (account.has("family_group") && account.get("family_group").isJsonObject()) {
            return Reply.ok().put("check_flag", "N").put("errMsgDesc", "您已加入好速省到家群組，無法再建立群組。");
        }
        if (!"postpaid".equals(field(account, "kind", "postpaid"))) {
            return Reply.ok().put("check_flag", "N").put("errMsgDesc", "預付卡門號無法建立群組。");
        }
        return Reply.ok().put("check_flag", "Y");
    }

    /** FP0004: creates the account's group with its six-character password. */
    Reply familyCreate(Call call) {
        JsonObject account = call.account();
        String password = call.param("group_id", "");
        if (!password.matches("[0-9A-Za-z]{6}")) {
            return Reply.fail("1", "群組密碼須為6碼英數字", "群組密碼須為6碼英數字");
        }
        if (account.has("family_group") && account.get("family_group").isJsonObject()) {
            return Reply.fail("1", "您已加入好速省到家群組", "您已加入好速省到家群組");
        }
        JsonObject group = new JsonObject();
        String msisdn = field(account, "msisdn", "");
        String today = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.ROOT).format(new java.util.Date());
        group.addProperty("grp_id", "G" + msisdn.substring(Math.max(0, msisdn.length() - 6)));
        group.addProperty("password", password);
        group.addProperty("head_msisdn", msisdn);
        group.addProperty("created", today);
        JsonArray members = new JsonArray();
        JsonObject head = new JsonObject();
        head.addProperty("msisdn", msisdn);
        head.addProperty("cr_date", today);
        members.add(head);
        group.add("members", members);
        account.add("family_group", group);
        call.store().changed();
        return Reply.ok().put("copywriting", "群組建立成功，請將群組密碼告知家人加入。");
    }

    /** FP0003: the leader's group, when the password given is its password. */
    Reply familyJoinCheck(Call call) {
        call.account();
        String leader;
        try {
            leader = new String(java.util.Base64.getMimeDecoder().decode(call.param("header_phone", "")),
                    java.nio.charset.StandardCharsets.UTF_8).trim();
        } catch (IllegalArgumentException e) {
            leader = "";
        }
        JsonObject head = call.store().account(leader);
        JsonObject group = head != null && head.has("family_group") && head.get("family_group").isJsonObject()
                ? head.getAsJsonObject("family_group") : null;
        if (group == null || !field(group, "password", "").equals(call.param("check_key", ""))) {
            return Reply.ok().put("check_flag", "N").put("errMsgDesc", "群組門號或密碼錯誤，請重新輸入。");
        }
        return Reply.ok().put("check_flag", "Y").put("group_id", field(group, "grp_id", ""))
                .put("header_option", p6(call).get("family_relations").deepCopy());
    }

    /** CP0001: the co-branded card tabs, as a holder or not. */
    Reply cardPage(Call call) {
        JsonObject card = card(call.account());
        JsonObject tabs = p6(call).getAsJsonObject("card_tabs").getAsJsonObject(card == null ? "none" : "member");
        Reply reply = Reply.ok().put("has_card", card == null ? "N" : "Y")
                .put("twmBindCard", card == null ? "" : field(card, "bind_status", ""))
                .put("cardStatus", card == null ? "" : field(card, "card_status", ""))
                .put("caaStatus", "");
        for (String tab : tabs.keySet()) {
            reply.put(tab, tabs.get(tab).deepCopy());
        }
        return reply;
    }

    /** CP0007: the periods a holder's card was billed for, newest first. */
    Reply cardPeriods(Call call) {
        JsonObject card = card(call.account());
        JsonArray dates = new JsonArray();
        if (card != null) {
            for (com.google.gson.JsonElement e : card.getAsJsonArray("periods")) {
                JsonObject date = new JsonObject();
                date.addProperty("show_value", field(e.getAsJsonObject(), "show", ""));
                date.addProperty("value", field(e.getAsJsonObject(), "value", ""));
                dates.add(date);
            }
        }
        return Reply.ok().put("date_list", dates);
    }

    /** CP0004: one billing period's rebates of the holder's card. */
    Reply cardRebates(Call call) {
        JsonObject account = call.account();
        JsonObject card = card(account);
        String wanted = call.param("card_billing_period", "");
        if (card != null) {
            for (com.google.gson.JsonElement e : card.getAsJsonArray("periods")) {
                JsonObject period = e.getAsJsonObject();
                if (wanted.equals(field(period, "value", ""))) {
                    JsonObject info = new JsonObject();
                    info.addProperty("total_amt", field(period, "total_amt", "0"));
                    info.addProperty("card_type", field(card, "card_type", ""));
                    info.addProperty("card_type_desc", field(card, "card_type_desc", ""));
                    info.addProperty("msisdn", field(account, "msisdn", ""));
                    JsonObject billing = new JsonObject();
                    billing.addProperty("card_bill_period_beg", field(period, "beg", ""));
                    billing.addProperty("card_bill_period_end", field(period, "end", ""));
                    billing.add("billing_period", new JsonArray());
                    return Reply.ok().put("credit_card_info", info).put("billing_info", billing)
                            .put("rebates_info", period.get("rebates").deepCopy())
                            .put("reminder", p6(call).get("card_reminders").deepCopy());
                }
            }
        }
        return Reply.fail("404", "查無此期帳單回饋", "");
    }

    /** CP0005: the applicant's data the card application page starts from. */
    Reply cardApplicant(Call call) {
        JsonObject account = call.account();
        return Reply.ok().put("msisdn", field(account, "msisdn", "")).put("cust_id", field(account, "id_number", ""))
                .put("birth_date", field(account, "birthday", "")).put("agreement_url", "/cs/page/cardAgreement.html"); // the page puts its host in front
    }

    /** CP0010: the card bound to the account's number, or none; how to bind one. */
    Reply cardBinding(Call call) {
        JsonObject card = card(call.account());
        JsonObject binding = p6(call).getAsJsonObject("card_binding");
        JsonArray cards = new JsonArray();
        if (card != null && "已綁定".equals(field(card, "bind_status", ""))) {
            JsonObject bound = new JsonObject();
            bound.addProperty("card_num", field(card, "card_num", ""));
            bound.addProperty("card_name", field(card, "card_type_desc", ""));
            cards.add(bound);
        }
        return Reply.ok().put("apply_status_info", cards).put("emptyMsg", field(binding, "empty_msg", ""))
                .put("nocard_desc", field(binding, "nocard_desc", "")).put("nocard_array", binding.get("nocard_array").deepCopy())
                .put("reminder", field(binding, "reminder", ""));
    }

    private static JsonObject card(JsonObject account) {
        return account.has("cobranded_card") && account.get("cobranded_card").isJsonObject()
                ? account.getAsJsonObject("cobranded_card") : null;
    }

    /** M003: the messages named (rec_date) are read. */
    Reply mailsRead(Call call) {
        java.util.Set<String> named = named(call);
        for (com.google.gson.JsonElement e : mailbox(call.account())) {
            if (named.contains(field(e.getAsJsonObject(), "rec_date", ""))) {
                e.getAsJsonObject().addProperty("is_read", "Y");
            }
        }
        call.store().changed();
        return Reply.ok();
    }


    private static java.util.Set<String> named(Call call) {
        java.util.Set<String> named = new java.util.HashSet<>();
        try {
            for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(call.param("mail_date", "[]")).getAsJsonArray()) {
                named.add(e.getAsString());
            }
        } catch (RuntimeException ignored) {
            // not a JSON array: nothing named
        }
        return named;
    }

    private static JsonArray mailbox(JsonObject account) {
        if (!account.has("mails")) {
            account.add("mails", new JsonArray());
        }
        return account.getAsJsonArray("mails");
    }

    private static JsonObject p6(Call call) {
        return call.store().system().getAsJsonObject("p6");
    }

    private static JsonObject ebill(JsonObject account) {
        return account.getAsJsonObject("settings").getAsJsonObject("ebill");
    }

    private static String flag(JsonObject o, String name) {
        return o.has(name) && o.get(name).getAsBoolean() ? "Y" : "N";
    }
}
