package org.doubango.ngn.events;

/**
 * Stand-in for the SIP engine's call event, which is not rebuilt here: its action name only.
 */
public class NgnInviteEventArgs {
	public static final String ACTION_INVITE_EVENT="org.doubango.ngn.events.NgnInviteEventArgs.ACTION_INVITE_EVENT";
}
