// Stand-in for the module host's description of the running app, handed to an ApplicationDelegate.
package com.uzmap.pkg.uzcore.uzmodule;

public class AppInfo {
}
