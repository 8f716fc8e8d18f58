package unnamed;

/**
 * One call of the call history (reply 19) or one recorded conference (reply 20).
 */
public final class CallRecord {
  public String eventTime;
  public String src;
  public String link;
  public String duration;
  public String title;
}
