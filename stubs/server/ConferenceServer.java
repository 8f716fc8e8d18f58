// A stand-in for the conference service (https://api.conference.example), which cannot be had.
// It listens on 127.0.0.1, answers the requests that ConferenceApiClient sends (types 1 to 21)
// with the JSON that ConferenceParser reads, and keeps its state in memory: every answer is
// computed from what it was sent. Errors are non-200 replies with {"error_desc": ...}. Accounts
// are FREE; only a caller of setMembership (a test) may make one PAID or BUSINESS.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConferenceServer {

  public static final class User {
    public String id, firstName, lastName, email, password, country, mobilePhone, deviceToken;
    public String membershipType = "FREE";
    long createdAt, updatedAt, lastLogin;
  }

  /** A user's conference service: its number, pins, option letters and live conference. */
  public static final class Service {
    public User owner;
    public String number, pin, adminPin, listenOnlyPin, planId, areaCode, countryCode;
    /** The option letters that SettingsoptionsActivity.applyOptions reads. */
    public String options = "";
    public boolean muted, recording;
    /** Callers in the live conference now; every call made to it; finished recordings. */
    public final List<Caller> callers = new ArrayList<Caller>();
    public final List<Caller> calls = new ArrayList<Caller>();
    public final List<long[]> recordings = new ArrayList<long[]>(); // {id, start millis, seconds}
    long createdAt, updatedAt, sessionStart;
  }

  public static final class Caller {
    public String uuid, email, name, phone, role, type;
    public boolean muted;
    public long joinedAt, leftAt;
  }

  public static final class Conference {
    public String id, subject, message, timezone, participant, participantAdmin,
        participantListenOnly;
    public User owner;
    public LocalDate date;
    public LocalTime time;
    public int length;
  }

  static final class Failure extends RuntimeException {
    final int code;

    Failure(int code, String message) {
      super(message);
      this.code = code;
    }
  }

  static final DateTimeFormatter STAMP =
      DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
  static final DateTimeFormatter CALL_TIME =
      DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm a", Locale.US);
  static final DateTimeFormatter TIME_12 = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);
  static final DateTimeFormatter TIME_24 = DateTimeFormatter.ofPattern("H:mm", Locale.US);
  // The option fields of request 8, each with the letters it stands for.
  static final String[][] OPTIONS = { { "wait_for_admin", "w" }, { "announce_user_count", "c" },
      { "record_conferences", "r" }, { "announce_user_name", "I" }, { "mute_initially", "m" },
      { "enable_moh", "M" }, { "enable_plc", "e" }, { "enable_quite_mode", "q" },
      { "unmute_self", "Um" } };

  private final HttpServer http;
  private final Map<String, User> users = new LinkedHashMap<String, User>();
  private final Map<String, Service> services = new HashMap<String, Service>(); // by owner id
  private final Map<String, Conference> conferences = new LinkedHashMap<String, Conference>();
  /** Dial-in numbers from access_numbers.csv: country, dial code, area code, number, city. */
  private final List<String[]> accessNumbers = new ArrayList<String[]>();
  private final Random random = new Random();
  private int nextUserId = 1, nextConferenceId = 1, nextRecordingId = 1;
  private long nextServiceNumber = 8100001;

  private ConferenceServer() throws IOException {
    BufferedReader in = new BufferedReader(new InputStreamReader(
        ConferenceServer.class.getResourceAsStream("access_numbers.csv"), StandardCharsets.UTF_8));
    for (String line = in.readLine(); line != null; line = in.readLine()) {
      if (!line.trim().isEmpty() && !line.startsWith("country,")) {
        accessNumbers.add(line.trim().split(",", -1));
      }
    }
    in.close();
    http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    http.createContext("/", this::handle);
  }

  public static ConferenceServer start() throws IOException {
    ConferenceServer server = new ConferenceServer();
    server.http.start();
    return server;
  }

  /** The base address to give ConferenceApiClient (the conference.api.url property). */
  public String url() {
    return "http://127.0.0.1:" + http.getAddress().getPort();
  }

  public void stop() {
    http.stop(0);
  }

  /** The one way to change a plan: FREE, PAID or BUSINESS. */
  public synchronized void setMembership(String email, String type) {
    if (!Arrays.asList("FREE", "PAID", "BUSINESS").contains(type) || user(email) == null) {
      throw new IllegalArgumentException(email + " " + type);
    }
    user(email).membershipType = type;
  }

  public synchronized User user(String email) {
    for (User u : users.values()) {
      if (u.email.equalsIgnoreCase(email.trim())) {
        return u;
      }
    }
    return null;
  }

  /** The conference service of the user with this e-mail, or null. */
  public synchronized Service service(String email) {
    User u = user(email);
    return u == null ? null : services.get(u.id);
  }

  /** The scheduled conferences that the user with this e-mail owns. */
  public synchronized List<Conference> conferences(String email) {
    List<Conference> list = new ArrayList<Conference>();
    for (Conference c : conferences.values()) {
      if (c.owner == user(email)) {
        list.add(c);
      }
    }
    return list;
  }

  private synchronized void handle(HttpExchange exchange) throws IOException {
    int code = 200;
    String body;
    try {
      Map<String, String> f = form(exchange.getRequestURI().getRawQuery());
      f.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
      body = route(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), f).toString();
    } catch (Failure e) {
      code = e.code;
      body = "{\"error_desc\":" + JSONObject.quote(e.getMessage()) + "}";
    } catch (Exception e) {
      code = 500;
      body = "{\"error_desc\":" + JSONObject.quote(String.valueOf(e)) + "}";
    }
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(code, bytes.length);
    OutputStream out = exchange.getResponseBody();
    out.write(bytes);
    out.close();
  }

  private static Map<String, String> form(String text) {
    Map<String, String> map = new HashMap<String, String>();
    if (text != null && !text.isEmpty()) {
      for (String pair : text.split("&")) {
        int eq = pair.indexOf('=');
        map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
      }
    }
    return map;
  }

  private Object route(String method, String path, Map<String, String> f) throws JSONException {
    String r = method + " " + path;
    if (r.equals("POST /api/users/authenticate.json")) {
      return logIn(f);
    } else if (r.equals("POST /api/users")) {
      return signUp(f);
    } else if (r.equals("GET /api/access_numbers.json")) {
      List<String[]> rows = new ArrayList<String[]>();
      for (String[] row : accessNumbers) {
        if (!f.containsKey("country") || row[0].equalsIgnoreCase(f.get("country"))) {
          rows.add(row);
        }
      }
      int limit = Math.max(0, number(f.get("per_page"), rows.size()));
      return accessNumbersJson(rows.subList(0, Math.min(rows.size(), limit)));
    }
    Matcher m = Pattern.compile("/api/users/([^/]*?)(\\.json|/.*)").matcher(path);
    if (!m.matches() || !users.containsKey(m.group(1))) {
      throw new Failure(404, "User not found");
    }
    User u = users.get(m.group(1));
    r = method + " " + m.group(2);
    if (r.equals("PUT .json")) {
      return updateUser(u, f);
    } else if (r.equals("POST /conference_service.json")) {
      return createService(u, f);
    } else if (r.equals("GET /conference_service.json")) {
      return obj("conference_service", serviceJson(service(u)));
    } else if (r.equals("PUT /conference_service.json")) {
      return saveSettings(service(u), f);
    } else if (r.equals("POST /conference_service/scheduled_conferences.json")) {
      return obj("scheduled_conference", conferenceJson(saveConference(u, null, f)));
    } else if (r.equals("GET /conference_service/scheduled_conferences.json")) {
      return activeConferences(u, f);
    } else if (r.equals("GET /conference_service/call_histories.json")) {
      return callHistory(service(u), f);
    } else if (r.equals("GET /conference_service/recorded_conferences.json")) {
      return recordings(service(u), f);
    } else if (r.equals("GET /conference.json")) {
      return obj("conference", liveJson(service(u)));
    } else if (r.equals("GET /conference/users.json")) {
      JSONArray list = new JSONArray();
      for (Caller c : service(u).callers) {
        list.put(callerJson(service(u), c));
      }
      return obj("conference_users", list);
    } else if (r.equals("POST /join_schedule.json")) {
      return join(u, f);
    }
    m = Pattern.compile("(\\w+) /conference_service/scheduled_conferences/([^/]*?)"
        + "(\\.json|/get_access_number\\.json)").matcher(r);
    if (m.matches()) {
      Conference c = conferences.get(m.group(2));
      if (c == null || (c.owner != u && !invited(c, u.email))) {
        throw new Failure(404, "Scheduled conference not found");
      }
      String what = m.group(1) + m.group(3);
      if (what.equals("GET.json")) {
        return obj("scheduled_conference", conferenceJson(c));
      } else if (what.equals("GET/get_access_number.json")) {
        Service s = services.get(c.owner.id);
        String dial = (s.countryCode.isEmpty() ? c.owner.country : s.countryCode).replace("+", "");
        List<String[]> rows = new ArrayList<String[]>();
        for (String[] row : accessNumbers) {
          if (row[1].equals(dial.trim())) {
            rows.add(row);
          }
        }
        return accessNumbersJson(rows);
      } else if (c.owner != u) {
        throw new Failure(403, "Only the organiser may change this conference");
      } else if (what.equals("PUT.json")) {
        return obj("scheduled_conference", conferenceJson(saveConference(u, c, f)));
      } else if (what.equals("DELETE.json")) {
        conferences.remove(c.id);
        return obj("message", "Scheduled conference deleted successfully");
      }
    }
    m = Pattern.compile("PUT /conference/users/([^/]*)\\.json").matcher(r);
    if (m.matches()) {
      return changeCallers(service(u), m.group(1), f);
    }
    throw new Failure(404, "Not found");
  }

  // 9: sign up
  private Object signUp(Map<String, String> f) throws JSONException {
    String email = text(f, "user[email]", "").trim();
    if (email.isEmpty() || text(f, "user[password]", "").isEmpty()) {
      throw new Failure(422, "Email and password can't be blank");
    } else if (user(email) != null) {
      throw new Failure(422, "Email has already been taken");
    }
    User u = new User();
    u.id = String.valueOf(nextUserId++);
    u.email = email;
    u.firstName = text(f, "user[first_name]", "");
    u.lastName = text(f, "user[last_name]", "");
    u.password = text(f, "user[password]", "");
    u.country = text(f, "user[country]", "");
    u.mobilePhone = text(f, "user[mobile_phone]", "");
    u.deviceToken = text(f, "user[device_token]", "");
    u.createdAt = u.updatedAt = u.lastLogin = System.currentTimeMillis();
    users.put(u.id, u);
    return obj("user", userJson(u));
  }

  // 11: log in
  private Object logIn(Map<String, String> f) throws JSONException {
    User u = user(text(f, "email", ""));
    if (u == null || !u.password.equals(text(f, "password", ""))) {
      throw new Failure(401, "Invalid Username or Password");
    }
    u.lastLogin = System.currentTimeMillis();
    return obj("user_login", obj("user_id", u.id, "login", u.email, "status", "ACTIVATED",
        "membership_type", u.membershipType, "conference_service", services.containsKey(u.id)));
  }

  // 13: profile update; only the fields sent change
  private Object updateUser(User u, Map<String, String> f) throws JSONException {
    u.password = text(f, "user[password]", u.password);
    u.country = text(f, "user[country]", u.country);
    u.mobilePhone = text(f, "user[mobile_phone]", u.mobilePhone);
    u.deviceToken = text(f, "user[device_token]", u.deviceToken);
    u.updatedAt = System.currentTimeMillis();
    return obj("user", userJson(u));
  }

  private JSONObject userJson(User u) throws JSONException {
    return obj("id", u.id, "email", u.email, "first_name", u.firstName, "last_name", u.lastName,
        "mobile_phone", u.mobilePhone, "country", u.country, "status", "ACTIVATED",
        "membership_type", u.membershipType, "timezone", "UTC", "created_at", stamp(u.createdAt),
        "activated_at", stamp(u.createdAt), "updated_at", stamp(u.updatedAt),
        "last_login", stamp(u.lastLogin));
  }

  // 6: one conference service per user, with its number and three different pins
  private Object createService(User u, Map<String, String> f) throws JSONException {
    if (services.containsKey(u.id)) {
      throw new Failure(422, "Conference service already present");
    }
    Service s = new Service();
    s.owner = u;
    s.number = String.valueOf(nextServiceNumber++);
    s.pin = newPin();
    s.adminPin = newPin(s.pin);
    s.listenOnlyPin = newPin(s.pin, s.adminPin);
    s.planId = text(f, "plan_id", "");
    s.areaCode = text(f, "area_code", "");
    s.countryCode = text(f, "country_code", "");
    s.createdAt = s.updatedAt = System.currentTimeMillis();
    services.put(u.id, s);
    return obj("conference_service", serviceJson(s));
  }

  private String newPin(String... taken) {
    String pin;
    do {
      pin = String.format(Locale.US, "%04d", random.nextInt(10000));
    } while (Arrays.asList(taken).contains(pin));
    return pin;
  }

  private Service service(User u) {
    if (!services.containsKey(u.id)) {
      throw new Failure(404, "Conference service not found");
    }
    return services.get(u.id);
  }

  private JSONObject serviceJson(Service s) throws JSONException {
    return obj("number", s.number, "pin", s.pin, "admin_pin", s.adminPin, "listen_only_pin",
        s.listenOnlyPin, "plan_id", s.planId, "created_at", stamp(s.createdAt), "updated_at",
        stamp(s.updatedAt), "ast_options", obj("asterisk_options", s.options));
  }

  // 8: the pins (4 digits, the admin and listen-only ones may be empty) and the option letters
  private Object saveSettings(Service s, Map<String, String> f) throws JSONException {
    String p = "conference_service[";
    String pin = text(f, p + "pin]", s.pin);
    String admin = text(f, p + "admin_pin]", s.adminPin);
    String listen = text(f, p + "listen_only_pin]", s.listenOnlyPin);
    if (!pin.matches("\\d{4}") || !admin.matches("(\\d{4})?") || !listen.matches("(\\d{4})?")) {
      throw new Failure(422, "Pins must be 4 digits");
    } else if (pin.equals(admin) || pin.equals(listen)
        || (admin.equals(listen) && !admin.isEmpty())) {
      throw new Failure(422, "Pins must be different");
    }
    s.pin = pin;
    s.adminPin = admin;
    s.listenOnlyPin = listen;
    String options = "";
    for (String[] option : OPTIONS) {
      if (on(f.get(p + option[0] + "]"))) {
        options += option[1];
      }
    }
    s.options = options;
    s.updatedAt = System.currentTimeMillis();
    return obj("message", "Changes saved succeessfully", "conference_service", serviceJson(s));
  }

  // 1 and 2: the sent fields replace the stored ones; dates are yyyy-MM-dd, times HH:mm in,
  // hh:mm a out
  private Conference saveConference(User u, Conference old, Map<String, String> f) {
    Service s = service(u);
    Conference c = old == null ? new Conference() : old;
    String p = "scheduled_conference[";
    String subject = text(f, p + "subject]", old == null ? "" : c.subject);
    String participant = emails(text(f, p + "participant]", old == null ? "" : c.participant));
    String length = text(f, p + "length_of_in_sec]", "").trim();
    LocalDate date;
    LocalTime time;
    int seconds;
    try {
      date = LocalDate.parse(text(f, p + "starts_at_date]", old == null ? "" : c.date.toString()));
      String t = text(f, p + "starts_at_time]", old == null ? "" : c.time.format(TIME_24)).trim();
      time = LocalTime.parse(t, t.matches("\\d{1,2}:\\d{2}") ? TIME_24 : TIME_12);
      seconds = length.isEmpty() ? (old == null ? 3600 : c.length) : Integer.parseInt(length);
    } catch (RuntimeException e) {
      throw new Failure(422, "Start date, start time or length is invalid");
    }
    if (subject.trim().isEmpty()) {
      throw new Failure(422, "Subject can't be blank");
    } else if (participant.isEmpty()) {
      throw new Failure(422, "Participant can't be blank");
    }
    if (old == null) {
      c.id = String.valueOf(nextConferenceId++);
      c.owner = u;
      conferences.put(c.id, c);
    }
    c.subject = subject;
    c.participant = participant;
    c.date = date;
    c.time = time;
    c.length = seconds;
    c.message = text(f, p + "message]", old == null ? "" : c.message);
    c.timezone = text(f, p + "timezone]", old == null ? "UTC" : c.timezone).trim();
    c.participantAdmin = emails(text(f, p + "participant_admin]",
        old == null ? "" : c.participantAdmin));
    c.participantListenOnly = emails(text(f, p + "participant_listen_only]",
        old == null ? "" : c.participantListenOnly));
    return c;
  }

  private static String emails(String list) {
    List<String> out = new ArrayList<String>();
    for (String email : list.split(",")) {
      if (!email.trim().isEmpty()) {
        out.add(email.trim());
      }
    }
    return String.join(",", out);
  }

  private static boolean invited(Conference c, String email) {
    for (String e : (c.participant + "," + c.participantAdmin + "," + c.participantListenOnly)
        .split(",")) {
      if (e.equalsIgnoreCase(email)) {
        return true;
      }
    }
    return false;
  }

  private static ZonedDateTime startOf(Conference c) {
    ZoneId zone;
    try {
      zone = ZoneId.of(c.timezone);
    } catch (RuntimeException e) {
      zone = ZoneOffset.UTC;
    }
    return ZonedDateTime.of(c.date, c.time, zone);
  }

  private JSONObject conferenceJson(Conference c) throws JSONException {
    Service s = services.get(c.owner.id);
    ZonedDateTime start = startOf(c);
    ZonedDateTime now = ZonedDateTime.now();
    String status = now.isBefore(start) ? "UPCOMING"
        : now.isBefore(start.plusSeconds(c.length)) ? "IN PROGRESS" : "COMPLETED";
    return obj("id", c.id, "subject", c.subject, "message", c.message, "starts_at_date",
        c.date.toString(), "starts_at_time", c.time.format(TIME_12), "start_time",
        c.time.format(TIME_12), "length_of_in_sec", String.valueOf(c.length), "timezone",
        c.timezone, "participant", c.participant, "participant_admin", c.participantAdmin,
        "participant_listen_only", c.participantListenOnly, "display_status", status,
        "conference_service_number", s.number, "user_pin", s.pin, "admin_pin", s.adminPin,
        "listen_only_pin", s.listenOnlyPin);
  }

  // 5: the conferences the user owns or is invited to, latest start first
  private Object activeConferences(User u, Map<String, String> f) throws JSONException {
    List<Conference> list = new ArrayList<Conference>();
    for (Conference c : conferences.values()) {
      if (c.owner == u || invited(c, u.email)) {
        list.add(c);
      }
    }
    list.sort(Comparator.comparing((Conference c) -> startOf(c).toInstant()).reversed());
    JSONArray array = new JSONArray();
    for (Conference c : list.subList(0, Math.min(list.size(), number(f.get("per_page"), 100)))) {
      array.put(conferenceJson(c));
    }
    return obj("scheduled_conferences", array);
  }

  private JSONObject accessNumbersJson(List<String[]> rows) throws JSONException {
    JSONArray array = new JSONArray();
    for (String[] row : rows) {
      array.put(obj("country", row[0], "area_code", row[2], "number", row[3], "city", row[4]));
    }
    return obj("access_numbers", array);
  }

  // 15: the pin gives the role; the caller joins the live conference and the call is recorded
  private Object join(User u, Map<String, String> f) throws JSONException {
    String number = text(f, "conference_user[conference_number]", "");
    Service s = null;
    for (Service each : services.values()) {
      if (each.number.equals(number)) {
        s = each;
      }
    }
    if (s == null) {
      throw new Failure(404, "Conference not found");
    }
    String pin = text(f, "conference_user[pin]", "");
    Caller c = new Caller();
    if (pin.isEmpty()) {
      throw new Failure(422, "Invalid pin");
    } else if (pin.equals(s.adminPin)) {
      c.role = "ADMIN";
    } else if (pin.equals(s.listenOnlyPin)) {
      c.role = "LISTEN ONLY";
    } else if (pin.equals(s.pin)) {
      c.role = "NORMAL";
    } else {
      throw new Failure(422, "Invalid pin");
    }
    c.uuid = UUID.randomUUID().toString();
    c.email = text(f, "conference_user[email]", u.email);
    c.phone = text(f, "conference_user[phone_number]", u.mobilePhone);
    c.name = (u.firstName + " " + u.lastName).trim();
    c.type = c.role.equals("ADMIN") || s.owner == u ? "LEADER" : "PARTICIPANT";
    c.muted = c.role.equals("LISTEN ONLY") || s.muted;
    c.joinedAt = System.currentTimeMillis();
    if (s.callers.isEmpty()) {
      s.sessionStart = c.joinedAt;
      s.recording = s.options.contains("r");
    }
    s.callers.add(c);
    s.calls.add(c);
    return obj("conference_user", callerJson(s, c));
  }

  private JSONObject callerJson(Service s, Caller c) throws JSONException {
    return obj("uuid", c.uuid, "user_role", c.role, "user_type", c.type, "muted", c.muted,
        "conference_number", s.number, "caller_id_name", c.name, "caller_id_number", c.phone);
  }

  private JSONObject liveJson(Service s) throws JSONException {
    return obj("number", s.number, "locked", false, "muted", s.muted, "recording",
        s.recording && !s.callers.isEmpty());
  }

  // 18: mute all / kick all, or mute, unmute or kick one caller; listen-only callers stay muted
  private Object changeCallers(Service s, String uuid, Map<String, String> f)
      throws JSONException {
    String p = "conference_user[";
    if (f.containsKey(p + "mute_all]")) {
      s.muted = on(f.get(p + "mute_all]"));
      for (Caller c : s.callers) {
        c.muted = s.muted || c.role.equals("LISTEN ONLY");
      }
      if (on(f.get(p + "kick_all]"))) {
        for (Caller c : new ArrayList<Caller>(s.callers)) {
          leave(s, c);
        }
      }
      return obj("conference", liveJson(s));
    }
    Caller target = null;
    for (Caller c : s.callers) {
      if (c.uuid.equals(uuid)) {
        target = c;
      }
    }
    if (target == null) {
      throw new Failure(404, "Participant not found");
    } else if (f.containsKey(p + "kick]")) {
      if (on(f.get(p + "kick]"))) {
        leave(s, target);
      }
    } else if (f.containsKey(p + "mute]")) {
      target.muted = on(f.get(p + "mute]")) || target.role.equals("LISTEN ONLY");
    }
    return obj("conference_user", callerJson(s, target));
  }

  /** Ends a call; when the last caller leaves, a conference held while recording is stored. */
  private void leave(Service s, Caller c) {
    c.leftAt = System.currentTimeMillis();
    s.callers.remove(c);
    if (s.callers.isEmpty()) {
      if (s.recording) {
        s.recordings.add(new long[] { nextRecordingId++, s.sessionStart,
            (c.leftAt - s.sessionStart) / 1000 });
      }
      s.recording = false;
      s.muted = false;
    }
  }

  // 19: the calls made to the user's conference, latest first
  private Object callHistory(Service s, Map<String, String> f) throws JSONException {
    JSONArray array = new JSONArray();
    int limit = number(f.get("per_page"), 100);
    for (int i = s.calls.size() - 1; i >= 0 && array.length() < limit; i--) {
      Caller c = s.calls.get(i);
      long end = c.leftAt == 0 ? System.currentTimeMillis() : c.leftAt;
      array.put(obj("src", c.phone, "event_time", ZonedDateTime.ofInstant(
          Instant.ofEpochMilli(c.joinedAt), ZoneId.systemDefault()).format(CALL_TIME),
          "duration", String.valueOf((end - c.joinedAt) / 1000)));
    }
    return obj("conference_cdr_records", array);
  }

  // 20: the recordings, latest first, one page of per_page
  private Object recordings(Service s, Map<String, String> f) throws JSONException {
    int perPage = Math.max(1, number(f.get("per_page"), 20));
    int page = Math.max(1, number(f.get("page"), 1));
    int total = (s.recordings.size() + perPage - 1) / perPage;
    JSONArray array = new JSONArray();
    for (int i = s.recordings.size() - 1 - (page - 1) * perPage;
        i >= 0 && array.length() < perPage; i--) {
      long[] r = s.recordings.get(i);
      array.put(obj("id", String.valueOf(r[0]), "recorded_at", stamp(r[1]), "duration",
          String.valueOf(r[2]), "link", url() + "/recordings/" + r[0] + ".wav"));
    }
    return obj("recorded_conferences", array, "current_page", page, "total_pages", total);
  }

  private static JSONObject obj(Object... pairs) throws JSONException {
    JSONObject o = new JSONObject();
    for (int i = 0; i < pairs.length; i += 2) {
      o.put((String) pairs[i], pairs[i + 1]);
    }
    return o;
  }

  private static String text(Map<String, String> f, String key, String otherwise) {
    return f.containsKey(key) ? f.get(key) : otherwise;
  }

  private static boolean on(String value) {
    return "1".equals(value) || "true".equalsIgnoreCase(value);
  }

  private static int number(String value, int otherwise) {
    try {
      return Integer.parseInt(value.trim());
    } catch (RuntimeException e) {
      return otherwise;
    }
  }

  private static String stamp(long millis) {
    return ZonedDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault())
        .format(STAMP);
  }
}
