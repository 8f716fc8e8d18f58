package unnamed;

/**
 * One caller in the running conference (reply 16).
 */
public final class ConferenceItem {
  public String userRole;
  public String uuid;
  public String callerIdNumber;
  public String callerIdName;
  public boolean muted;
  public String userType;
  public String conferenceNumber;
}
