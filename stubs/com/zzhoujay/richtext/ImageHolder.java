// Stand-in for RichText (com.zzhoujay.richtext), because no registry serves the library.
package com.zzhoujay.richtext;

/**
 * One image of the rich text: its source and the sizes that mean "as wide as the text" and "as
 * the picture's own proportions give".
 */
public class ImageHolder {

    public static final int MATCH_PARENT = Integer.MAX_VALUE;
    public static final int WRAP_CONTENT = Integer.MIN_VALUE;

    private final String source;

    ImageHolder(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }
}
