package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The result of one ConferenceApiClient.send, filled by ConferenceParser. Each reply type sets
 * only its own fields; the others keep these starting values.
 */
public final class ApiResponse {

  /** "1" for a reply that parsed, "-1" when there was none or it did not parse. */
  public String resultCode = "";
  /** The server's error text (reply 10); stays "" on success. */
  public String errorDescription = "";
  public String message = "";
  public String status = "";

  // user (9, 11)
  public String id = "";
  public String login = "";
  public String email = "";
  public String membershipType = "";
  public boolean conferenceService = false;
  public String createdAt = "";
  public String updatedAt = "";
  public String activatedAt = "";
  public String lastLogin = "";
  public String lastLoginDate = "";
  public String timezone = "";

  // conference service (3, 6, 14)
  public String number = "";
  public String pin = "";
  public String adminPin = "";
  public String listenOnlyPin = "";
  public String asteriskOptions = "";

  // running conference (17)
  public boolean locked = false;
  public boolean muted = false;
  public boolean recording = false;

  // one scheduled conference (1, 7); id, number, timezone and message as above
  public boolean scheduledConference = false;
  public String startsAtDate = "";
  public String startTime = "";
  public String subject = "";
  public String lengthInSec = "";
  public String displayStatus = "";
  public String participant = "";
  public String participantAdmin = "";
  public String participantListenOnly = "";
  public String userPin = "";
  public String scheduledAdminPin = "";
  public String scheduledListenOnlyPin = "";

  // lists (5, 12 and 21, 16, 19 and 20)
  public ArrayList<CacheItem> scheduledConferences = null;
  public HashMap<Integer, String> accessNumbers = null;
  public ArrayList<ConferenceItem> conferenceUsers = null;
  public ArrayList<CallRecord> callRecords = null;
}
