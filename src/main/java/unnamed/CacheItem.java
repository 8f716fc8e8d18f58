package unnamed;

import java.io.Serializable;

/**
 * One scheduled conference as the server lists it (reply 5); FileCache keeps the list on disk.
 */
public final class CacheItem implements Serializable {
  public String subject;
  public String startsAtDate;
  public String startsAtTime;
  public String id;
  public String conferenceServiceNumber;
  public String lengthInSec;
  public String message;
  public String displayStatus;
  public String timezone;
  // E-mail lists of the participants by role.
  public String participant;
  public String participantAdmin;
  public String participantListenOnly;
  // The pins of the three roles.
  public String userPin;
  public String adminPin;
  public String listenOnlyPin;
}
