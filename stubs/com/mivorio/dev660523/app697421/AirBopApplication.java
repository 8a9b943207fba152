package com.mivorio.dev660523.app697421;

import android.app.Application;

/**
 * Stand-in for the application base class of the AirBop push-messaging service, which is not
 * served here. It adds nothing to Application: no push registration is made.
 */
public class AirBopApplication extends Application {
}
