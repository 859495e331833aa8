/*
 * Mutable result of one time sync: whether it succeeded and the text to show.
 */
package rs.netset.authenticator.c;

public final class SyncState {

    public boolean success;
    public String message;
}
