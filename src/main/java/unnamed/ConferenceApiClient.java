package unnamed;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public final class ConferenceApiClient {

  private ConferenceParser parser = null;
  /**
   * Used as both connect and read timeout by all four verbs, so a stalled request can wait up to
   * 20 seconds to connect and another 20 between reads before the IOException path runs.
   */
  int timeoutMillis = 20000; //millis
  /**
   * Status of the last request, shared across calls. Only post resets it to 0 first; get, put and
   * delete change it only when a status is actually read. Case 15 in send reads it right after
   * post.
   */
  int responseCode = 0;
  /**
   * Replaced with a fresh map by each body-carrying case in send, so no key from an earlier
   * request leaks into the next; GET and DELETE cases leave it unused.
   */
  HashMap<String, String> params;
  /**
   * Holds the last URL built by send, which passes it to the verb method; the local variables
   * named url inside those methods shadow this field.
   */
  String url = "";
  /**
   * Reset to "" at the start of each verb method and then appended to, so it only ever holds the
   * current reply's body.
   */
  private String responseText;
  /**
   * Last parsed result; send returns this field, so a requestType with no case returns whatever
   * the previous call left here.
   */
  private ApiResponse response;

  /** The service's address: the conference.api.url system property, read at each request. */
  static String baseUrl() {
    return System.getProperty("conference.api.url", "https://api.conference.example");
  }

  public ConferenceApiClient() {
    // One parser serves every request made through this client. Because url, params, responseText,
    // responseCode and response are instance fields, two sends running at once on the same
    // instance would overwrite each other's state.
    parser = new ConferenceParser();
    // Starts non-null so send never returns null, even for an unknown requestType. A request
    // that gets no reply, or one that does not parse, returns the parser's no-reply result
    // (resultCode "-1").
    this.response = new ApiResponse();
  }

  /**
   * Picks the endpoint, verb and form fields for requestType, runs the request synchronously and
   * returns the parsed result. Every path except 3, 5, 12, 14, 17, 19 and 20 reads fields of
   * request, so request must be non-null there. The user id comes from AppPrefs.userId, not from
   * the request.
   */
  public final ApiResponse send(int requestType, ApiRequest request) throws JSONException {

    switch (requestType) {

      case 11: // sign in

        url = baseUrl() + "/api/users/authenticate.json";
        params = new HashMap<String, String>();
        params.put("api_key", "YOUR_API_KEY");
        params.put("email", request.email);
        params.put("password", request.password);
        // Sent as an empty form field, which encodes as "user%5Bmobile_phone%5D=".
        params.put("user[mobile_phone]", "");

        response = post(url, requestType, params);

        break;

      case 9: // sign up

        url = baseUrl() + "/api/users";
        params = new HashMap<String, String>();
        params.put("user[first_name]", request.firstName);
        params.put("user[last_name]", request.lastName);
        params.put("user[email]", request.email);
        params.put("user[country]", request.country);
        params.put("user[password]", request.password);
        params.put("user[mobile_phone]", request.mobilePhone);
        params.put("api_key", "YOUR_API_KEY");
        params.put("user[device_token]", request.deviceToken);
        params.put("user[device_type]", "1");

        response = post(url, requestType, params);


        break;

      case 13: // update profile

        // The user id is concatenated into the path as is, without URL encoding.
        url = baseUrl() + "/api/users/" + AppPrefs.userId + ".json";
        params = new HashMap<String, String>();

        params.put("api_key", "YOUR_API_KEY");

        // request.action must be non-null here. Any other value sends only the API key and the
        // device fields.
        if (request.action.equals("passwordchange")) {
          params.put("user[password]", request.password);
        } else if (request.action.equals("mobilechange")) {
          params.put("user[country]", request.country);
          params.put("user[mobile_phone]", request.mobilePhone);
        }

        // These two fields go out for every action, including an unrecognised one.
        params.put("user[device_token]", request.deviceToken);
        params.put("user[device_type]", "1");

        this.response = put(url, requestType, params);

        break;

      case 6: // add conference service number

        url = baseUrl() + "/api/users/" + AppPrefs.userId + "/conference_service.json";
        params = new HashMap<String, String>();

        params.put("api_key", "YOUR_API_KEY");
        params.put("plan_id", request.planId);
        params.put("area_code", request.areaCode);
        params.put("country_code", request.countryCode);
        response = post(url, requestType, params);

        break;

      // Same URL as case 14; the two differ only in the request type handed to the parser.
      case 3: // conference service
        url = baseUrl() + "/api/users/" + AppPrefs.userId
                + "/conference_service.json?api_key=YOUR_API_KEY";
        response = get(url, requestType);
        break;

      // Same endpoint as case 3; passing 14 instead of 3 lets the parser treat the reply its own
      // way.
      case 14: // conference service
        url = baseUrl() + "/api/users/" + AppPrefs.userId
                + "/conference_service.json?api_key=YOUR_API_KEY";
        response = get(url, requestType);
        break;

      case 8: // update advanced settings

        url = baseUrl() + "/api/users/" + AppPrefs.userId + "/conference_service.json";
        params = new HashMap<String, String>();

        params.put("api_key", "YOUR_API_KEY");
        params.put("conference_service[pin]", request.servicePin);
        params.put("conference_service[admin_pin]", request.adminPin);
        params.put("conference_service[listen_only_pin]", request.listenOnlyPin);
        params.put("conference_service[wait_for_admin]", request.waitForAdmin);
        params.put("conference_service[announce_user_count]", request.announceUserCount);
        params.put("conference_service[record_conferences]", request.recordConferences);
        params.put("conference_service[announce_user_name]", request.announceUserName);
        params.put("conference_service[mute_initially]", request.muteInitially);
        params.put("conference_service[enable_moh]", request.enableMoh);
        params.put("conference_service[enable_plc]", request.enablePlc);
        params.put("conference_service[unmute_self]", request.unmuteSelf);
        params.put("conference_service[enable_quite_mode]", request.enableQuietMode);

        response = put(url, requestType, params);

        break;

      case 4: // delete scheduled conference
        // targetId is appended to the path unencoded, so a value containing "/" or "?" would
        // change which resource is addressed.
        url = baseUrl() + "/api/users/" + AppPrefs.userId
                + "/conference_service/scheduled_conferences/" + request.targetId
                + ".json?api_key=YOUR_API_KEY";
        response = delete(url, requestType);
        break;

      case 12: // access numbers
        // per_page comes from the request while the country filter is fixed; the query string is
        // built by hand, so request.perPage is not encoded either.
        url = baseUrl() + "/api/access_numbers.json?user_id=" + AppPrefs.userId
                + "&site=MOBILE&per_page=" + request.perPage
                + "&api_key=YOUR_API_KEY&country=IN";
        response = get(url, requestType);
        break;

      case 1: // create scheduled conference
        url = baseUrl() + "/api/users/" + AppPrefs.userId
                + "/conference_service/scheduled_conferences.json";
        params = new HashMap<String, String>();

        params.put("api_key", "YOUR_API_KEY");
        params.put("scheduled_conference[subject]", request.subject);
        params.put("scheduled_conference[starts_at_date]", request.startsAtDate);
        params.put("scheduled_conference[starts_at_time]", request.startsAtTime);
        // The same nine scheduled_conference fields are sent by case 2; a change to one case's
        // field list usually needs the same change in the other.
        params.put("scheduled_conference[length_of_in_sec]", request.lengthInSeconds);
        params.put("scheduled_conference[message]", request.message);
        params.put("scheduled_conference[participant]", request.participants);
        params.put("scheduled_conference[participant_admin]", request.adminParticipants);
        params.put("scheduled_conference[participant_listen_only]", request.listenOnlyParticipants);
        params.put("scheduled_conference[timezone]", request.timezone);

        response = post(url, requestType, params);
        break;

      case 2: // update scheduled conference
        url = baseUrl() + "/api/users/" + AppPrefs.userId
                + "/conference_service/scheduled_conferences/" + request.targetId + ".json";
        params = new HashMap<String, String>();

        params.put("api_key", "YOUR_API_KEY");
        params.put("scheduled_conference[subject]", request.subject);
        params.put("scheduled_conference[starts_at_date]", request.startsAtDate);
        params.put("scheduled_conference[starts_at_time]", request.startsAtTime);
        params.put("scheduled_conference[length_of_in_sec]", request.lengthInSeconds);
        params.put("scheduled_conference[message]", request.message);
        params.put("scheduled_conference[participant]", request.participants);
        params.put("scheduled_conference[participant_admin]", request.adminParticipants);
        params.put("scheduled_conference[participant_listen_only]", request.listenOnlyParticipants);
        params.put("scheduled_conference[timezone]", request.timezone);

        response = put(url, requestType, params);
        break;

      case 7: // scheduled conference details
        url = baseUrl() + "/api/users/" + AppPrefs.userId
                + "/conference_service/scheduled_conferences/" + request.targetId
                + ".json?api_key=YOUR_API_KEY";
        response = get(url, requestType);
        break;

      case 5: // active scheduled conferences
        url = baseUrl() + "/api/users/" + AppPrefs.userId
                + "/conference_service/scheduled_conferences.json?api_key=YOUR_API_KEY&status=active&per_page=100";
        response = get(url, requestType);
        break;

      case 21: // scheduled conference access number
        url = baseUrl() + "/api/users/" + AppPrefs.userId
                + "/conference_service/scheduled_conferences/" + request.targetId
                + "/get_access_number.json?api_key=YOUR_API_KEY";
        response = get(url, requestType);
        break;

      case 19: // call logs
        url = baseUrl() + "/api/users/" + AppPrefs.userId
                + "/conference_service/call_histories.json?api_key=YOUR_API_KEY&per_page=100";
        response = get(url, requestType);
        break;

      // Pages hold 20 items. The page number comes from AppPrefs.currentPage, not from the
      // request.
      case 20: // recordings
        url = baseUrl() + "/api/users/" + AppPrefs.userId
                + "/conference_service/recorded_conferences.json?api_key=YOUR_API_KEY&per_page=20&page="
                + AppPrefs.currentPage;
        response = get(url, requestType);
        break;

      case 16: // participants
        url = baseUrl() + "/api/users/" + AppPrefs.userId
                + "/conference/users.json?api_key=YOUR_API_KEY";
        response = get(url, requestType);
        break;

      case 17: // conference details
        url = baseUrl() + "/api/users/" + AppPrefs.userId
                + "/conference.json?api_key=YOUR_API_KEY";
        response = get(url, requestType);
        break;

      case 18: // mute or kick participants
        url = baseUrl() + "/api/users/" + AppPrefs.userId
                + "/conference/users/" + request.targetId + ".json";
        params = new HashMap<String, String>();


        params.put("api_key", "YOUR_API_KEY");
        // Chooses the form field from the two flags. With muteAllEnabled true, muteValue goes out
        // as mute_all, plus kick_all when kickValue is non-empty. With it false, an empty
        // kickValue sends mute, otherwise only kick; e.g. kickValue "1" sends
        // conference_user[kick]=1 and no mute. kickValue must be non-null on both branches.
        if (request.muteAllEnabled == true) {
          params.put("conference_user[mute_all]", request.muteValue);
          if (!request.kickValue.equals("")) {
            params.put("conference_user[kick_all]", request.kickValue);
          }
        } else if (request.muteAllEnabled == false) {
          if (request.kickValue.equals("")) {
            params.put("conference_user[mute]", request.muteValue);
          } else {
            params.put("conference_user[kick]", request.kickValue);
          }
        }

        response = put(url, requestType, params);
        break;

      case 15: // join conference
        url = baseUrl() + "/api/users/" + AppPrefs.userId + "/join_schedule.json";
        params = new HashMap<String, String>();

        params.put("api_key", "YOUR_API_KEY");
        params.put("conference_user[email]", request.email);
        params.put("conference_user[phone_number]", request.mobilePhone);
        params.put("conference_user[pin]", request.pin);
        params.put("conference_user[user_type]", request.userType);
        params.put("conference_user[conference_number]", request.targetId);

        response = post(url, requestType, params);

        // Only exactly 200 counts as success, so 201 or any other 2xx is reported as "FAIL". A
        // connection that never produced a status leaves responseCode at 0 and also lands here as
        // "FAIL".
        if (responseCode == 200) {
          response.status = "SUCCESS";
        } else {
          response.status = "FAIL";
        }

        break;

      default:
        break;
    }

    return this.response;

  }

  /**
   * Sends a GET with the credential headers and hands the body to the parser. A status of 400 or
   * above makes getInputStream throw; that IOException is dropped, responseText stays "", and the
   * parser then receives type 10 with an empty body.
   */
  private ApiResponse get(String requestUrl, int request)
          throws JSONException {



    InputStream inputStream;
    URL url = null;
    HttpURLConnection con = null;

    responseText = "";

    try {

      url = new URL(requestUrl);
      con = (HttpURLConnection) url.openConnection();
      con.setDoOutput(false);
      con.setDoInput(true);
      con.setConnectTimeout(timeoutMillis);
      con.setReadTimeout(timeoutMillis);

      con.setRequestMethod("GET");
      con.setRequestProperty("Accept", "application/json");
      con.setRequestProperty("Username", "YOUR_API_CREDENTIAL");
      con.addRequestProperty("Password", "YOUR_API_CREDENTIAL");

      inputStream = con.getInputStream();
      responseText += readBody(inputStream);
      inputStream.close();


    } catch (IOException e) {
    }

    try {

      // getResponseCode returns the status already received when getInputStream succeeded, or the
      // error status when it threw.
      responseCode = con.getResponseCode();

      if (responseCode == 200) {
        // Only status 200 is parsed under the caller's request type; every other status goes to
        // the parser as type 10.
        response = parser.parseResponse(request, responseText);
      } else {
        response = parser.parseResponse(10, responseText);
      }
    } catch (IOException e) {
      // A status that cannot be read, or a body that fails to parse, both end with the parser
      // called with a null body under the original request type.
      response = parser.parseResponse(request, null);
    } catch (JSONException ex) {
      response = parser.parseResponse(request, null);
    }

    return response;

  }

  /**
   * Builds an application/x-www-form-urlencoded body from the map in HashMap iteration order, so
   * field order is not fixed. For example {"user[email]": "a b@x"} becomes
   * "user%5Bemail%5D=a+b%40x". Each key and value must be non-null: URLEncoder.encode throws
   * NullPointerException on null, which none of the callers catch. An empty map yields "".
   */
  private static String encodeParams(HashMap<String, String> params)
          throws UnsupportedEncodingException {

    StringBuilder sbParams = new StringBuilder();

    boolean first = true;

    for
            (Map.Entry<String, String> entry : params.entrySet()) {

      // The flag puts "&" only between pairs, never before the first or after the last.
      if (first) {
        first = false;
      } else {
        sbParams.append("&");
      }

      sbParams.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
              .append("=")
              .append(URLEncoder.encode(entry.getValue(), "UTF-8"));

    }
    return sbParams.toString();
  }

  /**
   * Reads the stream to its end and decodes it as UTF-8 in one piece, so a character split
   * across two reads stays whole.
   */
  private static String readBody(InputStream inputStream) throws IOException {
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    byte[] buffer = new byte[1024];
    int bufferReadSize = 0;
    // read returns -1 only at end of stream; any count from 0 to 1024 is copied as is.
    while ((bufferReadSize = inputStream.read(buffer)) != -1) {
      body.write(buffer, 0, bufferReadSize);
    }
    return body.toString("UTF-8");
  }

  /**
   * Writes params as a form body, then reads the reply. Unlike get, put and delete, a non-200
   * reply still has its error body read from getErrorStream, so the parser sees the server's error
   * text under type 10.
   */
  private ApiResponse post(String requestUrl, int request, HashMap<String, String> params)
          throws JSONException {



    InputStream inputStream;
    URL url = null;
    HttpURLConnection connection = null;
    responseText = "";
    // A post that gets no status keeps 0, not an earlier request's code (join reads it).
    responseCode = 0;
    try {
      url = new URL(requestUrl);
      connection = (HttpURLConnection) url.openConnection();
      // setDoOutput(true) is required before getOutputStream, which is what opens the connection
      // and sends the request line and headers.
      connection.setDoOutput(true);
      connection.setDoInput(true);
      connection.setRequestMethod("POST");
      connection.setConnectTimeout(timeoutMillis);
      connection.setReadTimeout(timeoutMillis);

      connection.setRequestProperty("Username", "YOUR_API_CREDENTIAL");
      connection.setRequestProperty("Password", "YOUR_API_CREDENTIAL");

      //writing
      OutputStream outputStream = connection.getOutputStream();
      BufferedWriter writer = new BufferedWriter(
              new OutputStreamWriter(outputStream, "UTF-8"));

      // A null map sends a POST with an empty body.
      if
              (params != null) {
        writer.write(encodeParams(params));
      }

      writer.flush();
      // Closing the writer flushes the UTF-8 bytes into the connection's stream; the body must be
      // complete before getResponseCode is called.
      writer.close();
      outputStream.close();
      connection.connect();

    } catch (IOException e) {
    }

    try {

      // Any IOException while writing was dropped above, so this call is the first place a failed
      // request surfaces; if it throws, the IOException branch below produces the no-reply result.
      responseCode = connection.getResponseCode();

      if (responseCode == 200) {
        // For 200 the body comes from the normal input stream; reading it here rather than before
        // the status check keeps getInputStream from throwing on error codes.
        inputStream = connection.getInputStream();
        responseText += readBody(inputStream);

        response = parser.parseResponse(request, responseText);
      } else {
        inputStream = connection.getErrorStream();
        // no error stream for non-error codes or empty error bodies
        if (inputStream != null) {
          responseText += readBody(inputStream);
        }

        response = parser.parseResponse(10, responseText);
      }
      // Either branch may leave inputStream null only when getErrorStream returned null, so the
      // check guards just that case.
      if (inputStream != null) {
        inputStream.close();
      }
    } catch (JSONException ex) {
      response = parser.parseResponse(request, null);
    } catch (IOException ex) {
      response = parser.parseResponse(request, null);
    }

    return response;

  }

  /**
   * Same sequence as post with the PUT verb, except the body is read from getInputStream before
   * the status check, so a non-200 reply reaches the parser under type 10 with an empty body, as
   * in get.
   */
  private ApiResponse put(String requestUrl, int request, HashMap<String, String> params)
          throws JSONException {



    InputStream inputStream;
    URL url = null;
    HttpURLConnection connection = null;
    responseText = "";
    try {
      url = new URL(requestUrl);
      connection = (HttpURLConnection) url.openConnection();
      connection.setDoOutput(true);
      connection.setDoInput(true);
      connection.setRequestMethod("PUT");
      connection.setConnectTimeout(timeoutMillis);
      connection.setReadTimeout(timeoutMillis);

      connection.setRequestProperty("Username", "YOUR_API_CREDENTIAL");
      connection.setRequestProperty("Password", "YOUR_API_CREDENTIAL");

      //writing
      OutputStream outputStream = connection.getOutputStream();
      BufferedWriter writer = new BufferedWriter(
              new OutputStreamWriter(outputStream, "UTF-8"));

      if
              (params != null) {
        writer.write(encodeParams(params));
      }

      writer.flush();
      writer.close();
      outputStream.close();
      connection.connect();
      // Throws for a status of 400 or above, skipping the read; the catch below keeps responseText
      // as "".
      inputStream = connection.getInputStream();

      responseText += readBody(inputStream);
      inputStream.close();


    } catch (IOException e) {
    }

    try {

      // Also the point where a failure while writing shows up, since nothing in the first try
      // block reports it.
      responseCode = connection.getResponseCode();

      if (responseCode == 200) {
        response = parser.parseResponse(request, responseText);
      } else {
        response = parser.parseResponse(10, responseText);
      }
    } catch (IOException e) {
      response = parser.parseResponse(request, null);
    } catch (JSONException ex) {
      response = parser.parseResponse(request, null);
    }

    return response;

  }

  /**
   * Mirrors get with the DELETE verb and no request body; only status 200 is parsed under the
   * caller's type.
   */
  private ApiResponse delete(String requestUrl, int request)
          throws JSONException {



    InputStream inputStream;
    URL url = null;
    HttpURLConnection con = null;

    responseText = "";

    try {

      url = new URL(requestUrl);
      con = (HttpURLConnection) url.openConnection();
      con.setDoOutput(false);
      con.setDoInput(true);
      con.setRequestMethod("DELETE");
      con.setConnectTimeout(timeoutMillis);
      con.setReadTimeout(timeoutMillis);

      con.setRequestProperty("Accept", "application/json");
      con.setRequestProperty("Username", "YOUR_API_CREDENTIAL");
      con.setRequestProperty("Password", "YOUR_API_CREDENTIAL");

      // For an error status this throws, so only a 200 reply's body is ever read here.
      inputStream = con.getInputStream();
      responseText += readBody(inputStream);
      inputStream.close();


    } catch (IOException e) {
    }

    try {

      responseCode = con.getResponseCode();

      if (responseCode == 200) {
        response = parser.parseResponse(request, responseText);
      } else {
        // Non-200 replies, including other 2xx codes, are passed to the parser as type 10 with
        // whatever body was read, usually "".
        response = parser.parseResponse(10, responseText);
      }
    } catch (IOException e) {
      response = parser.parseResponse(request, null);
    } catch (JSONException ex) {
      response = parser.parseResponse(request, null);
    }

    return response;

  }
}
