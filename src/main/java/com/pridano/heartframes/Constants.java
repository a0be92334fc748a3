/*
 * Shared app name, storage folder and data file; frameStyle alone is mutable.
 */
package com.pridano.heartframes;

public class Constants {
    public static final String appName = "HeartFrames";
    public static final String folderName = "heartframes";
    public static final String dataFileName = "frames.dat";
    public static int frameStyle = 3;
}
