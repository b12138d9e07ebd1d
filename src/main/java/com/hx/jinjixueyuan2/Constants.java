/*
 * Groups fixed string settings as public static constants: a log tag, an app ID, and placement IDs
 * for banner, interstitial, reward video and splash ads.
 */
package com.hx.jinjixueyuan2;

public class Constants {
        public static final String TAG = "TTSDK";
        public static final String APPID = "YOUR_APP_ID";
        public static final String BannerPosID = "YOUR_BANNER_POS_ID";
        public static final String InterstitialPosID = "YOUR_INTERSTITIAL_POS_ID";
        public static final String RewardVideoADPosID = "YOUR_REWARD_VIDEO_POS_ID";
        public static final String SplashPosID = "YOUR_SPLASH_POS_ID";

}
