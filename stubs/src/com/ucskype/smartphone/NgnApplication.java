package com.ucskype.smartphone;

import android.app.Application;

/**
 * Stand-in for the SIP engine's application class, which is not rebuilt here: a plain Application
 * that ICallApplication extends.
 */
public class NgnApplication extends Application {
}
