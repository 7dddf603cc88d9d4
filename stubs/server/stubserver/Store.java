// Stand-in server (stubs/server), not the app's code: its data, held in memory and loaded from
// seed.txt at start, and what each endpoint does with it (see the README, "Stand-ins").
package stubserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {

    static final String[] PROFILE_KEYS = {"userdataID", "uniqID", "emailID", "name", "age", "sex", "mstatus",
            "child", "childLiving", "religion", "employedin", "height", "heightNo", "wt", "bodytype", "complexion",
            "specialcase", "bloodgroup", "qualification", "qdetail", "occupation", "occudetail", "income", "mtongue",
            "caste", "subcaste", "castenobar", "gotra", "star", "rasi", "horoscope", "manglik", "state1", "city",
            "address", "phone", "mobile", "aboutme", "aboutf", "postedby", "dop", "verified", "membertype", "photo",
            "dob", "photo1", "photo2", "PartnerPref", "Citizenship", "Country", "foodpref", "rstatus", "incomeno",
            "birthplace", "birthtime", "gan", "nadi", "nri", "mobile_verify", "lastlogin", "fire_baseid",
            "mdatefrom", "mdateto", "totalContact"};
    /** Profile keys the profile-saving endpoints may not change. */
    static final List<String> FIXED_KEYS = Arrays.asList("userdataID", "uniqID", "membertype", "mdatefrom",
            "mdateto", "totalContact", "lastlogin", "dop", "photo", "photo1", "photo2", "fire_baseid");
    static final String[] FAMILY_KEYS = {"uniqID", "familyValues", "familyStatus", "familyType", "fOccupation",
            "mOccupation", "ancestralOrigin", "brother", "bMarried", "sister", "sMarried", "aboutf"};
    static final String[] PARTNER_KEYS = {"PartnerID", "uniqID", "agex", "agey", "heightx", "heighty", "mstatus",
            "childLiving", "specialcase", "mtongue", "religion", "caste", "horo", "manglik", "foodPref", "education",
            "occupation", "employedin", "minincome", "maxincome", "Citizenship", "Country", "state1", "Rstatus", "nri"};
    static final String[] MATCH_KEYS = {"userdataID", "uniqID", "sex", "photo", "photo1", "photo2", "dob",
            "religion", "mtongue", "caste", "name", "membertype", "age", "height", "qualification", "occupation",
            "employedin", "income", "state1", "Country"};
    static final String[] SEARCH_KEYS = {"userdataID", "uniqID", "sex", "photo1", "photo2", "photo", "religion",
            "mtongue", "aboutme", "name", "membertype", "caste", "dob"};
    static final String NO_DATE = "0000-00-00 00:00:00";

    private final File dir;
    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    /** Per table and receiver: the rows that the receiver's latest pending listing turned viewed. */
    private final Map<String, Set<Map<String, String>>> turnedViewed = new HashMap<>();

    Store(File dir) throws IOException {
        this.dir = dir;
        load(new File(dir, "seed.txt"));
    }

    // ---------------------------------------------------------------- seed

    private void load(File seed) throws IOException {
        String table = null;
        String[] cols = null;
        Map<String, String> record = null;
        for (String line : Files.readAllLines(seed.toPath(), StandardCharsets.UTF_8)) {
            if (line.startsWith("#")) continue;
            if (line.trim().isEmpty()) {
                record = null;
                continue;
            }
            if (line.startsWith("[")) {
                int end = line.indexOf(']');
                table = line.substring(1, end);
                String c = line.substring(end + 1).trim();
                cols = c.isEmpty() ? null : c.split("\\|");
                record = null;
                continue;
            }
            if (cols != null) {
                String[] v = line.split("\\|", -1);
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < cols.length; i++) row.put(cols[i].trim(), i < v.length ? v[i].trim() : "");
                rows(table).add(row);
            } else {
                if (record == null) {
                    record = new LinkedHashMap<>();
                    rows(table).add(record);
                }
                int eq = line.indexOf('=');
                record.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
        List<Map<String, String>> seeded = new ArrayList<>(rows("member"));
        rows("member").clear();
        for (Map<String, String> s : seeded) {
            Map<String, String> m = newMember();
            m.putAll(s);
            m.put("userdataID", nextId("member", "userdataID"));
            m.put("age", age(m.get("dob"), m.get("age")));
            rows("member").add(m);
        }
    }

    private List<Map<String, String>> rows(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    // ---------------------------------------------------------------- helpers

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    /** Whole years from a DD-MM-YYYY date of birth to today; else the given fallback. */
    private static String age(String dob, String fallback) {
        try {
            String[] d = dob.trim().split("-");
            LocalDate born = LocalDate.of(Integer.parseInt(d[2]), Integer.parseInt(d[1]), Integer.parseInt(d[0]));
            return String.valueOf(Period.between(born, LocalDate.now()).getYears());
        } catch (RuntimeException e) {
            return fallback == null ? "" : fallback;
        }
    }

    private static int num(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String p(Map<String, String> params, String key) {
        String v = params.get(key);
        return v == null ? "" : v.trim();
    }

    private static Map<String, Object> answer(Object... keysAndValues) {
        Map<String, Object> a = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) a.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return a;
    }

    private static Map<String, Object> message(String text) {
        return answer("message", text);
    }

    private static Map<String, Object> pick(Map<String, String> row, String... keys) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : keys) {
            String v = row.get(k);
            out.put(k, v == null ? "" : v);
        }
        return out;
    }

    private String nextId(String table, String key) {
        int max = 0;
        for (Map<String, String> r : rows(table)) max = Math.max(max, num(r.getOrDefault(key, ""), 0));
        return String.valueOf(max + 1);
    }

    private Map<String, String> find(String table, String key, String value) {
        for (Map<String, String> r : rows(table)) if (value.equals(r.get(key))) return r;
        return null;
    }

    private List<Map<String, String>> where(String table, String... keysAndValues) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : rows(table)) {
            boolean ok = true;
            for (int i = 0; i < keysAndValues.length; i += 2)
                ok &= keysAndValues[i + 1].equals(r.get(keysAndValues[i]));
            if (ok) out.add(r);
        }
        return out;
    }

    private static <T> List<T> newestFirst(List<T> list) {
        List<T> out = new ArrayList<>(list);
        Collections.reverse(out);
        return out;
    }

    /** The 1-based `page` of the list. */
    private static <T> List<T> page(List<T> list, Map<String, String> params, int size) {
        int page = Math.max(1, num(p(params, "page"), 1));
        int from = Math.min(list.size(), (page - 1) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    private Map<String, String> member(String uniqID) {
        return find("member", "uniqID", uniqID);
    }

    private Map<String, String> memberOrEmpty(String uniqID) {
        Map<String, String> m = member(uniqID);
        return m == null ? new HashMap<>() : m;
    }

    private static Map<String, String> newMember() {
        Map<String, String> m = new LinkedHashMap<>();
        for (String k : PROFILE_KEYS) m.put(k, "");
        m.put("password", "");
        m.put("membertype", "Free");
        m.put("mdatefrom", NO_DATE);
        m.put("mdateto", NO_DATE);
        m.put("totalContact", "0");
        m.put("lastlogin", NO_DATE);
        m.put("verified", "No");
        m.put("mobile_verify", "0");
        m.put("membershipNo", "0"); // counts paid memberships; contact views are tagged with it
        return m;
    }

    private static String otherSex(String sex) {
        return sex.equalsIgnoreCase("Male") ? "Female" : sex.equalsIgnoreCase("Female") ? "Male" : "";
    }

    private static String location(Map<String, String> m) {
        StringBuilder sb = new StringBuilder();
        for (String k : new String[] {"city", "state1"}) {
            String v = m.getOrDefault(k, "");
            if (v.isEmpty()) continue;
            if (sb.length() > 0) sb.append(", ");
            sb.append(v);
        }
        return sb.toString();
    }

    /** The row keys every person list shares: proid, sex, name, photo, age, caste, location, photo1, photo2. */
    private static Map<String, Object> personRow(Map<String, String> m) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("proid", m.getOrDefault("uniqID", ""));
        row.put("sex", m.getOrDefault("sex", ""));
        row.put("name", m.getOrDefault("name", ""));
        row.put("photo", m.getOrDefault("photo", ""));
        row.put("age", m.getOrDefault("age", ""));
        row.put("caste", m.getOrDefault("caste", ""));
        row.put("location", location(m));
        row.put("photo1", m.getOrDefault("photo1", ""));
        row.put("photo2", m.getOrDefault("photo2", ""));
        return row;
    }

    private static LocalDateTime dateTime(String s) {
        try {
            return LocalDateTime.parse(s.trim().replace(' ', 'T'));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A paid membership in date: not "Free", and now between mdatefrom and mdateto. */
    private static boolean paidInDate(Map<String, String> m) {
        if (m == null || m.get("membertype").equalsIgnoreCase("Free")) return false;
        LocalDateTime from = dateTime(m.get("mdatefrom"));
        LocalDateTime to = dateTime(m.get("mdateto"));
        LocalDateTime now = LocalDateTime.now();
        return from != null && to != null && !now.isBefore(from) && !now.isAfter(to);
    }

    private Map<String, Object> loginAnswer(Map<String, String> m) {
        return answer("message", "Success", "uniqID", m.get("uniqID"), "emailID", m.get("emailID"),
                "sex", m.get("sex"), "userdataID", m.get("userdataID"), "lastlogin", m.get("lastlogin"));
    }

    /** Stores on the member every given parameter that is a profile key it may change. */
    private Map<String, Object> saveProfile(Map<String, String> params) {
        Map<String, String> m = member(p(params, "uniqID"));
        if (m == null) return message("No Record Found");
        for (String k : PROFILE_KEYS)
            if (params.containsKey(k) && !FIXED_KEYS.contains(k)) m.put(k, params.get(k).trim());
        return message("Success");
    }

    // ---------------------------------------------------------------- photos

    /** The bytes of a photo path (an uploaded one, or a file under photos/), or null. */
    synchronized byte[] photo(String path) throws IOException {
        if (uploads.containsKey(path)) return uploads.get(path);
        File f = new File(dir, path);
        if (!path.startsWith("photos/") || path.contains("..") || !f.isFile()) return null;
        return Files.readAllBytes(f.toPath());
    }

    // ---------------------------------------------------------------- endpoints

    /** Answers the endpoint `name` (the path after /json/pages/ or /json/, no ".php"); null if unknown. */
    synchronized Map<String, Object> call(String name, Map<String, String> q) {
        switch (name) {
            // account
            case "login": return login(q);
            case "registration": return registration(q);
            case "uploadphoto": return uploadPhoto(q);
            case "membershippayment": return payment(q);
            // profile
            case "profile": {
                Map<String, String> m = member(p(q, "userid"));
                List<Object> list = new ArrayList<>();
                if (m != null) list.add(pick(m, PROFILE_KEYS));
                return answer("Details", list);
            }
            case "editmemberprofile":
            case "personaldetailnew":
            case "personaloccupation":
                return saveProfile(q);
            case "managefamilydata": return saveFamily(q);
            case "familydetails": {
                Map<String, String> f = find("family", "uniqID", p(q, "userid"));
                if (f == null) return message("No Record Found");
                Map<String, Object> row = pick(f, FAMILY_KEYS);
                row.put("aboutf", memberOrEmpty(f.get("uniqID")).getOrDefault("aboutf", ""));
                return answer("FamilyDetails", Collections.singletonList(row));
            }
            case "managepartnerprefdetail": return savePartner(q);
            case "partnerdetails": {
                Map<String, String> pp = find("partner", "uniqID", p(q, "userid"));
                List<Object> list = new ArrayList<>();
                if (pp != null) list.add(pick(pp, PARTNER_KEYS));
                return answer("PartnerDetails", list);
            }
            case "changepassword": {
                Map<String, String> m = member(p(q, "uniqID"));
                if (m == null || !m.get("password").equals(p(q, "oldpass"))) return message("Old password is wrong");
                m.put("password", p(q, "newpass"));
                return message("Success");
            }
            // lookups
            case "country": return lookup("Country", rows("country"), "cid", "countryname");
            case "state": return lookup("State", where("state", "cid", p(q, "id")), "sid", "statename");
            case "city": return lookup("City", where("city", "sid", p(q, "id")), "id", "cityname");
            case "mother": return lookup("Mother", rows("mother"), "mid", "mothertongue");
            case "educations": return lookup("Education", rows("education"), "Eduid", "Education");
            case "occupation": return lookup("Occupation", rows("occupation"), "OccuId", "Occupation");
            case "religion": return lookup("Religion", rows("religion"), "Rid", "Religion");
            case "caste": return lookup("Caste", where("caste", "Rid", p(q, "id")), "Cid", "Caste");
            // matching and search
            case "machingprofile_new": return matching(q);
            case "searchbyid": {
                Map<String, String> m = null;
                for (Map<String, String> r : rows("member"))
                    if (r.get("uniqID").equalsIgnoreCase(p(q, "userid"))) m = r;
                List<Object> list = new ArrayList<>();
                if (m != null && m.get("sex").equalsIgnoreCase(otherSex(p(q, "sex"))) && num(p(q, "page"), 1) <= 1)
                    list.add(pick(m, SEARCH_KEYS));
                return answer("Searchbyid", list);
            }
            case "likeignoreprorfilelist": {
                List<Object> list = new ArrayList<>();
                for (Map<String, String> r : page(newestFirst(where("ignore", "uniqID", p(q, "uniqID"),
                        "ptype", p(q, "ptype"))), q, 10)) {
                    Map<String, String> o = memberOrEmpty(r.get("proid"));
                    Map<String, Object> row = personRow(o);
                    row.put("proid", r.get("proid"));
                    row.put("mobile", o.getOrDefault("mobile", ""));
                    row.put("address", o.getOrDefault("address", ""));
                    list.add(row);
                }
                return list.isEmpty() ? message("No Record Found") : answer("likeignoreprofilelist", list);
            }
            // contacts
            case "viewcontact": return viewContact(q);
            case "correctcontact": return contacts(q, true);
            case "previuscontact": return contacts(q, false);
            case "checksendmassege":
                return paidInDate(member(p(q, "uniqID"))) ? answer("Error", "Success")
                        : answer("Error", "To send message please get your membership...");
            // messages
            case "sendmassege": {
                Map<String, String> msg = new LinkedHashMap<>();
                msg.put("MessageId", nextId("message", "MessageId"));
                msg.put("SendId", p(q, "uniqID"));
                msg.put("RecId", p(q, "pid"));
                msg.put("SendSub", p(q, "sub"));
                msg.put("SendMsg", p(q, "message"));
                msg.put("SendDt", today());
                msg.put("status", "pending");
                msg.put("ResMsg", "");
                msg.put("ReplyDate", "0000-00-00");
                rows("message").add(msg);
                return answer("success", "Message Sent Successfully");
            }
            case "viewmessagepending": return messages(q, "Viewmessagepending", "pending", true);
            case "viewmessageview": return messages(q, "Viewmessageview", "viewed", true);
            case "viewmessagereplied": return messages(q, "viewmessagereplied", "replied", true);
            case "viewmessagedecline": return messages(q, "viewmessagedecline", "declined", true);
            case "recmessagepending": return messages(q, "Recmessagepending", "pending", false);
            case "recmessageview": return messages(q, "recmessageview", "viewed", false);
            case "recmessagereplied": return messages(q, "recmessagereplied", "replied", false);
            case "recmessagedecline": return messages(q, "recmessagedecline", "declined", false);
            case "recmsgreply": {
                Map<String, String> msg = find("message", "MessageId", p(q, "MessageId"));
                if (msg == null) return message("No Record Found");
                msg.put("ResMsg", p(q, "ResMsg"));
                msg.put("ReplyDate", today());
                msg.put("status", "replied");
                return message("Success");
            }
            case "messagedelete":
                rows("message").removeIf(r -> r.get("MessageId").equals(p(q, "deleteid")));
                return message("Success");
            // interests
            case "expressinterest": {
                if (!where("interest", "SendId", p(q, "uniqID"), "RecId", p(q, "RecId")).isEmpty())
                    return message("You have already sent interest to this profile");
                Map<String, String> in = new LinkedHashMap<>();
                in.put("IRId", nextId("interest", "IRId"));
                in.put("SendId", p(q, "uniqID"));
                in.put("RecId", p(q, "RecId"));
                in.put("SendSub", p(q, "ioption"));
                in.put("Cdate1", today());
                in.put("status", "pending");
                rows("interest").add(in);
                return message("Send intrest");
            }
            case "viewintrestpending": return interests(q, "Viewcontactpending", "pending", true);
            case "viewintrestview": return interests(q, "Viewcontactview", "viewed", true);
            case "viewintrestaccepted": return interests(q, "Viewcontactaccepted", "accepted", true);
            case "viewintrestdecline": return interests(q, "Viewcontactview", "declined", true);
            case "recintrestpending": return interests(q, "Reccontactpending", "pending", false);
            case "recintrestview": return interests(q, "Reccontactview", "viewed", false);
            case "recintrestaccepted": return interests(q, "Reccontactview", "accepted", false);
            case "recintrestdecline": return interests(q, "Reccontactview", "declined", false);
            case "intrestaccept": {
                List<Map<String, String>> found = where("interest", "SendId", p(q, "SendId"), "RecId", p(q, "RecId"));
                if (found.isEmpty()) return message("No Record Found");
                for (Map<String, String> r : found) r.put("status", "accepted");
                return message("Success");
            }
            case "intrestdecline":
                for (Map<String, String> r : where("interest", "SendId", p(q, "SendId"), "RecId", p(q, "RecId")))
                    r.put("status", "declined");
                for (Map<String, String> r : where("message", "SendId", p(q, "SendId"), "RecId", p(q, "RecId")))
                    r.put("status", "declined");
                return message("Success");
            // notices, help, plans, mail, push
            case "membershiplist": {
                List<Object> list = new ArrayList<>();
                for (Map<String, String> r : rows("plan"))
                    list.add(pick(r, "MShipId", "MName", "PMonth", "PDays", "Amount", "Contact", "Features"));
                return answer("AppName", list);
            }
            case "appmessage": {
                List<Object> list = new ArrayList<>();
                for (Map<String, String> r : page(newestFirst(rows("news")), q, 50))
                    list.add(pick(r, "id", "Message", "Imagepath", "date", "AppName"));
                return answer("sendtoadminmeglist", list);
            }
            case "sendtoadminmeglist": {
                List<Object> list = new ArrayList<>();
                for (Map<String, String> r : page(where("help", "uniqID", p(q, "uniqID")), q, 50))
                    list.add(pick(r, "Id", "UserMessage", "SendDate", "AdminMessage", "ReplyDate"));
                return answer("sendtoadminmeglist", list);
            }
            case "sendtoadminmeg": {
                if (p(q, "message").isEmpty()) return message("");
                Map<String, String> h = new LinkedHashMap<>();
                h.put("Id", nextId("help", "Id"));
                h.put("uniqID", p(q, "uniqID"));
                h.put("UserMessage", p(q, "message"));
                h.put("SendDate", today());
                h.put("AdminMessage", "");
                h.put("ReplyDate", "0000-00-00");
                rows("help").add(h);
                return message("Success");
            }
            case "forwordmail":
                StubServer.record("mail to=" + p(q, "remail") + " name=" + p(q, "rname") + " profile=" + p(q, "pid")
                        + " from=" + p(q, "uniqID"));
                return message("Success");
            case "notification/index":
                StubServer.record("push regId=" + p(q, "regId") + " title=" + p(q, "title") + " message="
                        + p(q, "message") + " push_type=" + p(q, "push_type"));
                return answer("success", 1);
            default:
                return null;
        }
    }

    private Map<String, Object> login(Map<String, String> q) {
        for (Map<String, String> m : rows("member")) {
            if (m.get("emailID").equalsIgnoreCase(p(q, "emailID")) && m.get("password").equals(p(q, "password"))) {
                m.put("lastlogin", now());
                return loginAnswer(m);
            }
        }
        return message("Invalid Email Id or Password");
    }

    private Map<String, Object> registration(Map<String, String> q) {
        for (Map<String, String> m : rows("member"))
            if (m.get("emailID").equalsIgnoreCase(p(q, "emailID"))) return message("Email Id already registered");
        Map<String, String> m = newMember();
        String id = nextId("member", "userdataID");
        m.put("userdataID", id);
        m.put("uniqID", "MR" + (1000 + Integer.parseInt(id)));
        for (String k : new String[] {"name", "emailID", "password", "mobile", "sex", "dob", "postedby"})
            m.put(k, p(q, k));
        m.put("age", age(m.get("dob"), ""));
        m.put("dop", now());
        m.put("lastlogin", now());
        rows("member").add(m);
        return loginAnswer(m);
    }

    private Map<String, Object> uploadPhoto(Map<String, String> q) {
        Map<String, String> m = member(p(q, "uniqID"));
        if (m == null) return message("No Record Found");
        for (String k : new String[] {"photo", "photo1", "photo2"}) {
            if (!m.get(k).isEmpty()) continue;
            byte[] image = Base64.getMimeDecoder().decode(p(q, "image"));
            boolean png = image.length > 1 && image[0] == (byte) 0x89 && image[1] == 'P';
            String path = "photos/upload/" + m.get("uniqID") + "-" + (uploads.size() + 1) + (png ? ".png" : ".jpg");
            uploads.put(path, image);
            m.put(k, path);
            return answer("message", "Success", "photo", path);
        }
        return message("You can upload only 3 photos");
    }

    /** The billing stand-in: changes nothing unless StubServer.approveNextPayment() was called. */
    private Map<String, Object> payment(Map<String, String> q) {
        Map<String, String> m = member(p(q, "uniqID"));
        Map<String, String> plan = find("plan", "MShipId", p(q, "MShipId"));
        if (m == null || plan == null || !StubServer.takeApproval()) return message("Payment not completed");
        LocalDateTime now = LocalDateTime.now();
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        m.put("membershipNo", String.valueOf(num(m.get("membershipNo"), 0) + 1));
        m.put("membertype", plan.get("MName"));
        m.put("totalContact", plan.get("Contact"));
        m.put("mdatefrom", now.format(f));
        m.put("mdateto", now.plusDays(num(plan.get("PDays"), 0)).format(f));
        return message("Success");
    }

    private Map<String, Object> saveFamily(Map<String, String> q) {
        Map<String, String> m = member(p(q, "uniqID"));
        if (m == null) return message("No Record Found");
        Map<String, String> f = find("family", "uniqID", m.get("uniqID"));
        if (f == null) {
            f = new LinkedHashMap<>();
            f.put("uniqID", m.get("uniqID"));
            rows("family").add(f);
        }
        for (String k : FAMILY_KEYS) if (!k.equals("uniqID") && q.containsKey(k)) f.put(k, p(q, k));
        if (q.containsKey("aboutf")) m.put("aboutf", p(q, "aboutf"));
        return message("Success");
    }

    private Map<String, Object> savePartner(Map<String, String> q) {
        Map<String, String> m = member(p(q, "uniqID"));
        if (m == null) return message("No Record Found");
        Map<String, String> pp = find("partner", "uniqID", m.get("uniqID"));
        if (pp == null) {
            pp = new LinkedHashMap<>();
            pp.put("PartnerID", nextId("partner", "PartnerID"));
            pp.put("uniqID", m.get("uniqID"));
            rows("partner").add(pp);
        }
        for (Map.Entry<String, String> e : q.entrySet())
            if (!e.getKey().equals("uniqID") && !e.getKey().equals("PartnerID") && !e.getKey().equals("appname"))
                pp.put(e.getKey(), e.getValue().trim());
        return message("Success");
    }

    private Map<String, Object> lookup(String key, List<Map<String, String>> rows, String id, String name) {
        List<Object> list = new ArrayList<>();
        for (Map<String, String> r : rows) list.add(pick(r, id, name));
        return answer(key, list);
    }

    private Map<String, Object> matching(Map<String, String> q) {
        String sex = otherSex(p(q, "sex"));
        int age = num(p(q, "age"), -1);
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> m : rows("member")) {
            if (m.get("uniqID").equals(p(q, "uniqid")) || !m.get("sex").equalsIgnoreCase(sex)) continue;
            if (!p(q, "religion").isEmpty() && !m.get("religion").equalsIgnoreCase(p(q, "religion"))) continue;
            if (!p(q, "caste").isEmpty() && !m.get("caste").equalsIgnoreCase(p(q, "caste"))) continue;
            if (!p(q, "mothertongue").isEmpty() && !m.get("mtongue").equalsIgnoreCase(p(q, "mothertongue"))) continue;
            if (age >= 0 && Math.abs(num(m.get("age"), -100) - age) > 5) continue;
            found.add(m);
        }
        List<Object> list = new ArrayList<>();
        for (Map<String, String> m : page(newestFirst(found), q, 20)) list.add(pick(m, MATCH_KEYS));
        return answer("MeachingProfile", list);
    }

    private Map<String, Object> viewContact(Map<String, String> q) {
        Map<String, String> me = member(p(q, "uniqID"));
        Map<String, String> other = member(p(q, "pid"));
        if (other != null && paidInDate(me)) {
            List<Map<String, String>> views = where("contactview", "uniqID", me.get("uniqID"),
                    "membership", me.get("membershipNo"));
            boolean seen = false;
            for (Map<String, String> v : views) seen |= v.get("pid").equals(other.get("uniqID"));
            if (seen || views.size() < num(me.get("totalContact"), 0)) {
                if (!seen) {
                    Map<String, String> v = new LinkedHashMap<>();
                    v.put("Id", nextId("contactview", "Id"));
                    v.put("uniqID", me.get("uniqID"));
                    v.put("pid", other.get("uniqID"));
                    v.put("Cdate1", today());
                    v.put("membership", me.get("membershipNo"));
                    rows("contactview").add(v);
                }
                Map<String, Object> c = answer("Phone", other.get("phone"), "Mobile", other.get("mobile"),
                        "address", other.get("address"), "emailID", other.get("emailID"));
                return answer("Massage", Collections.singletonList(c));
            }
        }
        return answer("Massage", "To view the contact details please get your membership...");
    }

    /** Contacts viewed in the current membership (current) or in earlier ones. */
    private Map<String, Object> contacts(Map<String, String> q, boolean current) {
        Map<String, String> me = memberOrEmpty(p(q, "uniqID"));
        String membership = me.getOrDefault("membershipNo", "0");
        List<Map<String, String>> views = new ArrayList<>();
        for (Map<String, String> v : where("contactview", "uniqID", p(q, "uniqID")))
            if (current == v.get("membership").equals(membership)) views.add(v);
        List<Object> list = new ArrayList<>();
        for (Map<String, String> v : page(newestFirst(views), q, 50)) {
            Map<String, String> o = memberOrEmpty(v.get("pid"));
            Map<String, Object> row = personRow(o);
            row.put("proid", v.get("pid"));
            row.put("mobile", o.getOrDefault("mobile", ""));
            row.put("address", o.getOrDefault("address", ""));
            row.put("Cdate1", v.get("Cdate1"));
            list.add(row);
        }
        return answer("CorrectContact", list);
    }

    /** Messages I sent (sent) or received, in one state; a replied one carries the reply. */
    private Map<String, Object> messages(Map<String, String> q, String key, String status, boolean sent) {
        return exchanges("message", q, key, status, sent, status.equals("replied")
                ? new String[] {"SendSub", "SendDt", "SendMsg", "MessageId", "ResMsg"}
                : new String[] {"SendSub", "SendDt", "SendMsg", "MessageId"});
    }

    /** Interests I sent (sent) or received, in one state. */
    private Map<String, Object> interests(Map<String, String> q, String key, String status, boolean sent) {
        return exchanges("interest", q, key, status, sent, new String[] {"SendSub", "Cdate1", "IRId"});
    }

    /**
     * One page of a table's rows (messages or interests) I sent or received in one state, each with the
     * other member and the given fields. A pending one returned to its receiver becomes viewed; the
     * receiver's own viewed list leaves out those its latest pending listing turned (one opening lists a
     * row once), and lists them from its next pending listing on.
     */
    private Map<String, Object> exchanges(String table, Map<String, String> q, String key, String status,
                                          boolean sent, String[] fields) {
        List<Map<String, String>> found = where(table, sent ? "SendId" : "RecId", p(q, "uniqID"),
                "status", status);
        Set<Map<String, String>> turned = sent ? null : turnedViewed.computeIfAbsent(table + " " + p(q, "uniqID"),
                k -> Collections.newSetFromMap(new IdentityHashMap<>()));
        if (!sent && status.equals("pending") && num(p(q, "page"), 1) <= 1) turned.clear();
        if (!sent && status.equals("viewed")) found.removeAll(turned);
        List<Object> list = new ArrayList<>();
        for (Map<String, String> r : page(newestFirst(found), q, 50)) {
            String other = sent ? r.get("RecId") : r.get("SendId");
            Map<String, Object> row = personRow(memberOrEmpty(other));
            row.put("proid", other);
            for (String f : fields) row.put(f, r.get(f));
            list.add(row);
            if (!sent && status.equals("pending")) {
                r.put("status", "viewed");
                turned.add(r);
            }
        }
        return answer(key, list);
    }
}
