package com.ucskype.smartphone.util;

/**
 * Stand-in for the SIP engine's helper, which is not rebuilt here: it holds the one register
 * service.
 */
public class MyEngine {

	private static final MyEngine instance=new MyEngine();

	private final RegisterService registerService=new RegisterService();

	public static MyEngine getInstance() {
		return instance;
	}

	public RegisterService getRegisterService() {
		return registerService;
	}
}
