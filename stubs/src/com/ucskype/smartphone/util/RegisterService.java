package com.ucskype.smartphone.util;

import android.content.Context;

/**
 * Stand-in for the SIP sign-in server, which is not rebuilt here: register() records the number
 * and password, and the engine then counts as registered.
 */
public class RegisterService {

	public boolean registered;

	public String number,password;

	public boolean register(String number,String password,Context context) {
		this.number=number;
		this.password=password;
		registered=true;
		return true;
	}

	public boolean isRegistered() {
		return registered;
	}
}
