package com.mitano.jwebedixx;

import netscape.javascript.JSObject;

/**
 * Tells the page that the applet is built: calls the page's javascript function
 * jWebEdixxIsLoaded. JWebEdixx.start runs it on the event thread when the config
 * sets javascriptsync="true".
 */
class LoadedCallback implements Runnable
{
   private final JWebEdixx applet;

   LoadedCallback(JWebEdixx applet)
   {
      this.applet = applet;
   }

   public final void run()
   {
      if(JWebEdixx.window == null)
      {
         JWebEdixx.window = JSObject.getWindow(applet);
      }
      JWebEdixx.window.call("jWebEdixxIsLoaded", new Object[0]);
   }
}
