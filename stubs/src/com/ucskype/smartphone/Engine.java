package com.ucskype.smartphone;

import com.ucskype.smartphone.util.MyEngine;
import com.ucskype.smartphone.util.RegisterService;

/**
 * Stand-in for the SIP engine, which is not rebuilt here: it only remembers that it was started and
 * hands out the registration kept by MyEngine's register service.
 */
public class Engine {

	private static final Engine instance=new Engine();

	private boolean started;

	public static Engine getInstance() {
		return instance;
	}

	public boolean isStarted() {
		return started;
	}

	public boolean start() {
		started=true;
		return true;
	}

	public RegisterService getSipService() {
		return MyEngine.getInstance().getRegisterService();
	}
}
