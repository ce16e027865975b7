/*
 * Builds log tags of the form "sz_" plus a class's simple name, with long names shortened.
 */
package com.miratix.sport.util;

public class LogUtils {

    private static final int PREFIX_LENGTH = 3;

    private static final String prefix = "sz";

    private static String buildTag(String name) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append('_');
        // The 3-character "sz_" prefix counts against a 23-character bound. A 20-character name is
        // kept whole, giving 23 characters. A 25-character name keeps only its first 19
        // characters, giving 22.
        if (name.length() > 23 - PREFIX_LENGTH) {
            builder.append(name.substring(0, 23 - PREFIX_LENGTH - 1));
        } else {
            builder.append(name);
        }
        return builder.toString();
    }

    public static String tagFor(Class clas) {
        // Anonymous classes have an empty simple name, so their tag is just "sz_".
        String name = clas.getSimpleName();
        return buildTag(name);
    }

    public static void logDebug(String tag, Object... tagArray) {
    }

    public static void logInfo(String tag, Object... tagArray) {
    }


}
