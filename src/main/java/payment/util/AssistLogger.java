/*
 * Logs an object and tag pair under the AssistLogs tag, only when Constants.DEV_MODE is set.
 */
package payment.util;

import android.text.TextUtils;

import easypay.appinvoke.manager.Constants;

import java.io.PrintWriter;
import java.io.StringWriter;

public class AssistLogger {
    public static void logAssist(String TAG,Object obj) {

      if(Constants.DEV_MODE) {

       Logger.logDebug("AssistLogs", obj + ":" + TAG);


          try {
              // An empty tag raises EmptyInputException, which is caught right away and never
              // reaches the caller.
              if (TextUtils.isEmpty(TAG)) {
                  throw new EmptyInputException();
              }
          } catch (Exception ex) {
              StringWriter errors = new StringWriter();
              ex.printStackTrace(new PrintWriter(errors));
          }

      }



    }

}
