package app.config

import app.bridge.AppConfigBridge

/**
 * The configuration instance AppComponent (case 1) creates and hands out as AppConfigBridge.
 */
class AppConfig : AppConfigBridge()
