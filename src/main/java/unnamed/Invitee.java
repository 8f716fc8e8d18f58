/*
 * Identifies an invitee by key alone: equals and hashCode use only key, so two invitees with the
 * same key match in sets and maps.
 */
package unnamed;

public final class Invitee {
    public String label;
    public String key;
    public int role;


    public Invitee(String key) {
        label = "";
        this.key = "";
        role = 0;
        this.key = key;
    }

    @Override
    public final boolean equals(Object invitee) {
        return ((Invitee) invitee).key.equals(key);
    }

    @Override
    public final int hashCode() {
        return key.hashCode();
    }
}
