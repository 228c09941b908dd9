/*
 * Holds shared constants: notification ids, the SharedPreferences file name and keys used inside
 * it, plus a small holder for a converted size.
 */
package galbetia.phone_cooler.clean_booster.cpu_cooler_master;

public class Contain {

    public static final int ID_NOTI_PINDAY = 222;
    public static final int NOTI_BAOTROM = 8923;
    public static final int NOTI_SAC = 1234321;
    public static final int NOTI_CANCEL = 1234;

    public static final String bientam = "bientam";
    public static final String BAT_TAT_BAO_TROM = "BAT_TAT_BAO_TROM";
    public static final String template = "template";
    public static final String TATCANHBAO = "TATCANHBAO";
    public static final String RANDOM = "RANDOM";
    public static final String SACNHANH = "SACNHANH";
    public static final String RUNG = "RUNG";

    /**
     * Name of the preferences file that CleanActivity opens in private mode; keys such as template
     * are looked up in it.
     */
    public static final String MyPREFERENCES = "MyPreferences" ;

    public static final String MK_BAOTROM = "MK_BAOTROM";
    public static final String MUSIC = "MUSIC";
    public static final String TOTAL_TIME = "TOTAL_TIME";
    public static final String BAT_TAT_BAO_PIN_DAY = "BAT_TAT_BAO_PIN_DAY";
    public static final String COOL_DOWN = "COOL_DOWN";
    public static final String DAGIAMNHIETDOROI = "DAGIAMNHIETDOROI";
    public static final String CAIDAT_HIEN_THITHOI_GIAN_SAC = "CAIDAT_HIEN_THITHOI_GIAN_SAC";
    public static final String NOTI_ENABLE = "NOTI_ENABLE";

    /**
     * An instance comes from StorageUtil.convertContain. CleanActivity reads only value and suffix
     * and passes them on to FinishClean.
     */
    public long total;
    public long free;
    public String suffix;
    public float value;
}
