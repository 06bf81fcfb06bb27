/*
 * Holds shared settings for the photo picker: a log tag and the photo-count limit, which is not
 * final and so can be changed at run time.
 */
package me.iwf.photopicker;

public class Constant {

    public static final String LOG_TAG = "photohub:";

    /**
     * 最大可选照片数
     */
    public static int PIC_MAX_SIZE = 6;

}
