/*
 * Holds the app's shared constants and mutable static settings: flags, analytics event names,
 * folder names, request codes, chart date filters and patterns, weight unit codes and conversion
 * factors, and the current preference values. getDateFormatForXAxis writes the shared
 * CHART_DATE_FORMAT field from the device language and a date filter, so chart code has to call it
 * before reading that field. The CONVERT_ methods move weights between kilograms, pounds and
 * stones using the factors declared here. HistoryAdapter reads WEIGHT_UNIT and these converters to
 * show weights, which it treats as kilograms.
 */
package com.miberio.myweight;

import java.util.Locale;

public class GlobalApp {
    /***********************************************************************************************
     *  GLOBAL FLAGS
     **********************************************************************************************/

    public static final boolean DEBUG_MODE = false;

    /**
     * Being static final with a literal value, this is a compile-time constant, so any code
     * guarded by it is fixed when the app is built and cannot be toggled at runtime.
     */
    public static final boolean PURCHASED = false;

    /***********************************************************************************************
     *  GLOBAL VARIABLES
     **********************************************************************************************/

    // Name of the app
    public static String APP_NAME_PRO = "My Weight Pro: ";
    public static String APP_NAME_FREE = "My Weight: ";

    // Link to the free app
    public static String LINK_APP_FREE = "https://goo.gl/QVCmw8";

    // Package name for free version
    public static String PACKAGE_NAME_FREE_VERSION = "com.miberio.myweight";

    // Analytics events
    public static String ANALYTICS_EVENT_WEBSITE = "Website";
    public static String ANALYTICS_EVENT_REMOVE_ADS = "Remove ads";
    public static String ANALYTICS_EVENT_RATE_US = "Rate us";
    public static String ANALYTICS_EVENT_MORE_APPS = "More apps";
    public static String ANALYTICS_EVENT_SHARE_THIS_APP = "Share this app";
    public static String ANALYTICS_EVENT_CONTACT_US = "Contact us";
    public static String ANALYTICS_EVENT_REPORT_AN_ERROR = "Report an error";
    public static String ANALYTICS_EVENT_SHARE_CHART = "Share chart";

    // Folders
    public static String FOLDER_APP = "My Weight/";
    /**
     * Folder names end with "/" so they can be joined by plain concatenation, e.g. FOLDER_APP +
     * FOLDER_BACKUP gives "My Weight/backup/".
     */
    public static String FOLDER_BACKUP = "backup/";

    // Paths
    public static String DATABASE_PATH = "";
    public static String DATABASE_BACKUP_PATH = "";

    // Activity request codes
    public static final int ADD_ACTIVITY_REQUEST_CODE = 3;
    public static final int EXTENDED_CHART_ACTIVITY_REQUEST_CODE = 4;
    public static final int SETTINGS_ACTIVITY_REQUEST_CODE = 2;

    // Permissions
    public static final int PERMISSIONS_REQUEST_ALL = 1;
    /**
     * Both storage permissions sit in one array so they can be requested together under the single
     * request code above.
     */
    public static final String[] PERMISSIONS = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
    };

    // Extra key for the id of the weight passed to the Add Weight Activity
    public static String EXTRA_WEIGHT_ID = "WEIGHT_ID";

    // Factor by which images are reduced
    public static int REDUCE_IMAGES_X_TIMES = 2;

    //Date format used in charts
    public static String CHART_DATE_FORMAT = "";
    /**
     * Each language gets one pattern per granularity (day, day-month, day-month-year, month,
     * month-year, year); English puts the month before the day, while Spanish, French and German
     * put the day first.
     */
    public static String CHART_DATE_FORMAT_EN_D = "d";
    public static String CHART_DATE_FORMAT_EN_D_M = "MMM d";
    public static String CHART_DATE_FORMAT_EN_D_M_Y = "MMM d, yyyy";
    public static String CHART_DATE_FORMAT_EN_M = "MMM";
    public static String CHART_DATE_FORMAT_EN_M_Y = "MMM, yyyy";
    public static String CHART_DATE_FORMAT_EN_Y = "yyyy";
    public static String CHART_DATE_FORMAT_ES_D = "d";
    public static String CHART_DATE_FORMAT_ES_D_M = "d MMM";
    public static String CHART_DATE_FORMAT_ES_D_M_Y = "d MMM yyyy";
    public static String CHART_DATE_FORMAT_ES_M = "MMM";
    public static String CHART_DATE_FORMAT_ES_M_Y = "MMM yyyy";
    public static String CHART_DATE_FORMAT_ES_Y = "yyyy";
    public static String CHART_DATE_FORMAT_FR_D = "d";
    public static String CHART_DATE_FORMAT_FR_D_M = "d MMM";
    public static String CHART_DATE_FORMAT_FR_D_M_Y = "d MMM yyyy";
    public static String CHART_DATE_FORMAT_FR_M = "MMM";
    public static String CHART_DATE_FORMAT_FR_M_Y = "MMM yyyy";
    public static String CHART_DATE_FORMAT_FR_Y = "yyyy";
    public static String CHART_DATE_FORMAT_DE_D = "d";
    public static String CHART_DATE_FORMAT_DE_D_M = "d MMM";
    public static String CHART_DATE_FORMAT_DE_D_M_Y = "d MMM yyyy";
    public static String CHART_DATE_FORMAT_DE_M = "MMM";
    public static String CHART_DATE_FORMAT_DE_M_Y = "MMM yyyy";
    public static String CHART_DATE_FORMAT_DE_Y = "yyyy";

    //Date filters for charts
    public static final int DATE_FILTER_7_DAYS   = 0;
    /**
     * Filter codes run consecutively from 0 to 7, ordered by growing time span, and are matched by
     * value in getDateFormatForXAxis.
     */
    public static final int DATE_FILTER_15_DAYS  = 1;
    public static final int DATE_FILTER_1_MONTH  = 2;
    public static final int DATE_FILTER_3_MONTH  = 3;
    public static final int DATE_FILTER_6_MONTH  = 4;
    public static final int DATE_FILTER_1_YEAR   = 5;
    public static final int DATE_FILTER_2_YEARS   = 6;
    public static final int DATE_FILTER_ALL_TIME   = 7;

    // Months between the start and end date above which the day of week is hidden
    public static int MONTHS_TO_HIDE_DAY_OF_WEEK = 6;

    // Years between the start and end date above which the month is hidden
    public static int YEARS_TO_HIDE_MONTH = 3;

    //Weight units
    public final static int WEIGHT_UNIT_KG = 0;
    /**
     * These codes are used as switch case labels in HistoryAdapter, so they must remain distinct
     * constant values.
     */
    public final static int WEIGHT_UNIT_LB = 1;
    public final static int WEIGHT_UNIT_ST = 2;

    // Conversion constants
    public final static double KG_IN_LB = 2.20462;
    /**
     * Both factors are units per kilogram, so converting from kilograms multiplies and converting
     * back divides; for example 1 st = 1 / 0.157473 ≈ 6.350 kg. ST_IN_LB is pounds per stone.
     */
    public final static double KG_IN_ST = 0.157473;
    public final static double ST_IN_LB = 14.0;

    // Preferences
    public static int WEIGHT_UNIT;
    /**
     * WEIGHT_UNIT and DATE_FILTER have no initializer, so they start at 0, which means kilograms
     * and the 7-day filter until something assigns them; the SHOW_ flags start at 1.
     */
    public static int DATE_FILTER;
    public static int SHOW_CURRENT = 1;
    public static int SHOW_AVG = 1;
    public static int SHOW_MAX = 1;
    public static int SHOW_MIN = 1;


    /***********************************************************************************************
     *  METHODS
     **********************************************************************************************/

    //Update the date format used to show the values in the chart
    public static void getDateFormatForXAxis(int DATE_FILTER) {
        // Only the language code is compared: "es", "fr" and "de" pick their own patterns, and
        // every other language, English included, takes the default branch; placing default first
        // does not affect matching. The parameter DATE_FILTER shadows the field of the same name,
        // so the field is neither read nor written here.
        switch (Locale.getDefault().getLanguage().toLowerCase()) {
            default:
                // Only the 15-day, 1-month, 3-month, 6-month and 1-year filters set a pattern; for
                // 7 days, 2 years or all time CHART_DATE_FORMAT keeps whatever value it held
                // before. Example: on a French device with DATE_FILTER_1_MONTH the format becomes
                // "d MMM".
                switch (DATE_FILTER) {
                    case DATE_FILTER_15_DAYS:
                        CHART_DATE_FORMAT = CHART_DATE_FORMAT_EN_D;
                        break;
                    case DATE_FILTER_1_MONTH:
                        CHART_DATE_FORMAT = CHART_DATE_FORMAT_EN_D_M;
                        break;
                    case DATE_FILTER_3_MONTH:
                        CHART_DATE_FORMAT = CHART_DATE_FORMAT_EN_M;
                        break;
                    case DATE_FILTER_6_MONTH:
                        CHART_DATE_FORMAT = CHART_DATE_FORMAT_EN_M_Y;
                        break;
                    case DATE_FILTER_1_YEAR:
                        CHART_DATE_FORMAT = CHART_DATE_FORMAT_EN_Y;
                        break;
                }
                break;
            case "es":
                switch (DATE_FILTER) {
                    case DATE_FILTER_15_DAYS:
                        CHART_DATE_FORMAT = CHART_DATE_FORMAT_ES_D;
                        break;
                    case DATE_FILTER_1_MONTH:
                        CHART_DATE_FORMAT = CHART_DATE_FORMAT_ES_D_M;
                        break;
                    case DATE_FILTER_3_MONTH:
                        CHART_DATE_FORMAT = CHART_DATE_FORMAT_ES_M;
                        break;
                    case DATE_FILTER_6_MONTH:
                        CHART_DATE_FORMAT = CHART_DATE_FORMAT_ES_M_Y;
                        break;
                    case DATE_FILTER_1_YEAR:
                        CHART_DATE_FORMAT = CHART_DATE_FORMAT_ES_Y;
                        break;
                }
                break;
            case "fr":
                switch (DATE_FILTER) {
                    case DATE_FILTER_15_DAYS:
                        CHART_DATE_FORMAT = CHART_DATE_FORMAT_FR_D;
                        break;
                    case DATE_FILTER_1_MONTH:
                        CHART_DATE_FORMAT = CHART_DATE_FORMAT_FR_D_M;
                        break;
                    case DATE_FILTER_3_MONTH:
                        CHART_DATE_FORMAT = CHART_DATE_FORMAT_FR_M;
                        break;
                    case DATE_FILTER_6_MONTH:
                        CHART_DATE_FORMAT = CHART_DATE_FORMAT_FR_M_Y;
                        break;
                    case DATE_FILTER_1_YEAR:
                        CHART_DATE_FORMAT = CHART_DATE_FORMAT_FR_Y;
                        break;
                }
                break;
            case "de":
                switch (DATE_FILTER) {
                    case DATE_FILTER_15_DAYS:
                        CHART_DATE_FORMAT = CHART_DATE_FORMAT_DE_D;
                        break;
                    case DATE_FILTER_1_MONTH:
                        CHART_DATE_FORMAT = CHART_DATE_FORMAT_DE_D_M;
                        break;
                    case DATE_FILTER_3_MONTH:
                        CHART_DATE_FORMAT = CHART_DATE_FORMAT_DE_M;
                        break;
                    case DATE_FILTER_6_MONTH:
                        CHART_DATE_FORMAT = CHART_DATE_FORMAT_DE_M_Y;
                        break;
                    case DATE_FILTER_1_YEAR:
                        CHART_DATE_FORMAT = CHART_DATE_FORMAT_DE_Y;
                        break;
                }
                break;
        }
    }



    /***********************************************************************************************
     *  CONVERSORS
     **********************************************************************************************/

    public static double CONVERT_KG_TO_LB(double kg) {
        // Example: 70 kg * 2.20462 ≈ 154.32 lb.
        return kg * KG_IN_LB;
    }
    public static double CONVERT_LB_TO_KG(double lb) {
        // Dividing by the same factor makes this the inverse of CONVERT_KG_TO_LB, so a round trip
        // returns the input up to floating-point rounding.
        return lb / KG_IN_LB;
    }
    public static double CONVERT_ST_TO_KG(double st) {
        // Example: 11 st / 0.157473 ≈ 69.85 kg.
        return st / KG_IN_ST;
    }
    public static double CONVERT_KG_TO_ST(double kg) {
        return kg * KG_IN_ST;
    }
    public static double CONVERT_ST_TO_LB(double st) {
        // This does not pass through kilograms; it multiplies by 14 pounds per stone, so
        // HistoryAdapter applies it to the fractional stone part, e.g. 0.5 st gives 7 lb.
        return st * ST_IN_LB;
    }
}
