package unnamed;

/**
 * The values of one call to ConferenceApiClient.send. Each request type reads only its own fields;
 * the client form-encodes the Strings, so none of them may be null.
 */
public final class ApiRequest {

  // sign up (9), sign in (11) and account update (13)
  public String firstName = "";
  public String lastName = "";
  public String email = "";
  public String password = "";
  public String country = "";
  public String mobilePhone = "";
  public String deviceToken = "";
  /** The kind of account update (13): "passwordchange", "mobilechange" or "userchange". */
  public String action = "";

  // new conference service (6)
  public String planId = "";
  public String areaCode = "";
  public String countryCode = "";

  // advanced settings (8): the pins, then "1" or "0" for each option
  public String servicePin = "";
  public String adminPin = "";
  public String listenOnlyPin = "";
  public String waitForAdmin = "";
  public String announceUserCount = "";
  public String recordConferences = "";
  public String announceUserName = "";
  public String muteInitially = "";
  public String enableMoh = "";
  public String enablePlc = "";
  public String unmuteSelf = "";
  public String enableQuietMode = "";

  // the scheduled conference, participant or conference number a request is about (2, 4, 7, 15,
  // 18, 21)
  public String targetId = "";

  // create or update a scheduled conference (1, 2)
  public String subject = "";
  public String startsAtDate = "";
  public String startsAtTime = "";
  public String lengthInSeconds = "";
  public String message = "";
  public String participants = "";
  public String adminParticipants = "";
  public String listenOnlyParticipants = "";
  public String timezone = "";

  // access numbers (12)
  public String perPage = "";

  // mute or kick (18)
  public boolean muteAllEnabled = false;
  public String muteValue = "";
  public String kickValue = "";

  // join a scheduled conference (15); email, mobilePhone and targetId as above
  public String pin = "";
  public String userType = "";

  // set by callers but not sent: the client takes the user id from AppPrefs
  public String userId = "";
  public String createdAt = "";
  public String updatedAt = "";
}
