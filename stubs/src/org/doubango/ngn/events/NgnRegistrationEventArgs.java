package org.doubango.ngn.events;

/**
 * Stand-in for the SIP engine's registration event, which is not rebuilt here: its action name only.
 */
public class NgnRegistrationEventArgs {
	public static final String ACTION_REGISTRATION_EVENT="org.doubango.ngn.events.NgnRegistrationEventArgs.ACTION_REGISTRATION_EVENT";
}
