/*
 * Shared constants: a version number and two two-entry arrays of raw audio resource IDs.
 */
package com.pelrabex.kidfarm.utils;

import com.pelrabex.kidfarm.R;

public class Constant {
    public static final int VERSION = 7;
    public static final int[]FINAL_ANSWER_A = { R.raw.shame, R.raw.shame_2};
    public static final  int[]   BG_MUSIC={R.raw.bg_music, R.raw.bg_music_2};
}
