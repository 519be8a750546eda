/*
 * Looks for signs of runtime instrumentation tools through four separate checks, each returning
 * true on the first hit. One runs pidof for a list of tool names, and one scans ps output. One
 * reads this process's memory map for the listed markers. The last looks for a framework jar on
 * disk and tries to load a known class. Errors inside a check are caught and lead to false, so a
 * check that cannot run reports nothing found.
 */
package com.mivalio.utility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Detects Frida, Xposed, and other instrumentation tools.
 */
public class TamperDetector {

    public static boolean detectFridaByPidof() {
        try {
            String[] fridaNames = {"frida-server", "frida-agent", "gadget"};

            for (String fridaName : fridaNames) {
                // pidof prints process ids only for a running match, so any first line of output
                // counts as a detection.
                Process process = Runtime.getRuntime().exec("pidof " + fridaName);
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(process.getInputStream()));
                String line;
                // The finally block destroys the process and closes the reader even when reading
                // throws.
                try {
                    line = reader.readLine();
                } finally {
                    process.destroy();
                    reader.close();
                }

                if (line != null) {
                    Logger.logError("Tampering", "Frida detected!");
                    return true;
                }
            }

        } catch (Exception e) {
            Logger.logDebug("Tampering", "Error checking for Frida");
        }

        return false;
    }

    public static boolean detectFridaByPs() {

        String[] targets = {
                "frida",
                "frida-server",
                "frida-trace",
                "frida-ps"
        };

        // ps is run again for each target, up to four times. The match is a substring match, so
        // the first entry also matches lines that contain the longer names.
        for (String t : targets) {
            if (psContains(t)) {
                return true;
            }
        }

        return false;
    }

    private static boolean psContains(String keyword) {
        try {
            Process p = Runtime.getRuntime().exec("ps");

            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(p.getInputStream())
            );

            try {
                String line;
                // Any output line containing the keyword anywhere counts, including the ps header
                // or unrelated names that contain it.
                while ((line = reader.readLine()) != null) {
                    if (line.contains(keyword)) {
                        return true;
                    }
                }
            } finally {
                p.destroy();
                reader.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    public static boolean detectFridaInMaps() {
        try {
            String[] fridaMarkers = {"frida", "gadget"};
            // /proc/self/maps lists the files mapped into this process, so a loaded library whose
            // path contains a marker is found.
            BufferedReader reader = new BufferedReader(new FileReader("/proc/self/maps"));
            String line;

            while ((line = reader.readLine()) != null) {
                for (String marker : fridaMarkers) {
                    if (line.contains(marker)) {
                        Logger.logError("Tampering", "Suspicious library detected: " + marker);
                        reader.close();
                        return true;
                    }
                }
            }
            reader.close();

        } catch (Exception e) {
            Logger.logDebug("Tampering", "Error checking loaded libraries");
        }

        return false;
    }

    public static boolean detectXposed() {
        try {
            // A check for a fixed file path under the system framework directory; it needs no
            // special permission to test whether the file exists.
            File xposedFile = new File("/system/framework/XposedBridge.jar");
            if (xposedFile.exists()) {
                Logger.logError("Tampering", "Xposed detected!");
                return true;
            }

            try {
                // The class lookup succeeds only if the named class can be loaded through this
                // class's loader, which means it is present in this process.
                Class.forName("de.robv.android.xposed.XposedBridge");
                Logger.logError("Tampering", "Xposed detected via class!");
                return true;

            } catch (ClassNotFoundException e) {
                // Not found - good
            }

        } catch (Exception e) {
            // Ignore
        }

        return false;
    }

}
