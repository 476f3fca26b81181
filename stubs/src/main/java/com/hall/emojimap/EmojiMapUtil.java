// Stand-in for the emoji-java-style EmojiMap library (com.hall.emojimap, not served by any
// registry): converts between emoji characters and cheat-sheet codes such as ":smile:" for a
// small table of common emoji; any other text is left unchanged.
package com.hall.emojimap;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiMapUtil {

    private static final int VARIATION_SELECTOR = 0xFE0F;
    private static final Pattern CODE = Pattern.compile(":([a-z0-9_+\\-]+):");

    private static final Map<String, Integer> CODE_TO_EMOJI = new HashMap<>();
    private static final Map<Integer, String> EMOJI_TO_CODE = new HashMap<>();

    static {
        add("smile", 0x1F604);
        add("smiley", 0x1F603);
        add("grin", 0x1F601);
        add("laughing", 0x1F606);
        add("sweat_smile", 0x1F605);
        add("joy", 0x1F602);
        add("blush", 0x1F60A);
        add("wink", 0x1F609);
        add("heart_eyes", 0x1F60D);
        add("kissing_heart", 0x1F618);
        add("sunglasses", 0x1F60E);
        add("cry", 0x1F622);
        add("sob", 0x1F62D);
        add("angry", 0x1F620);
        add("rage", 0x1F621);
        add("scream", 0x1F631);
        add("+1", 0x1F44D);
        add("-1", 0x1F44E);
        add("ok_hand", 0x1F44C);
        add("clap", 0x1F44F);
        add("pray", 0x1F64F);
        add("heart", 0x2764);
        add("fire", 0x1F525);
        add("tada", 0x1F389);
        add("rose", 0x1F339);
    }

    private static void add(String code, int codePoint) {
        CODE_TO_EMOJI.put(code, codePoint);
        EMOJI_TO_CODE.put(codePoint, code);
    }

    /** Replaces known emoji characters with their ":code:" form. */
    public static String replaceUnicodeEmojis(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            int codePoint = text.codePointAt(i);
            i += Character.charCount(codePoint);
            String code = EMOJI_TO_CODE.get(codePoint);
            if (code == null) {
                out.appendCodePoint(codePoint);
                continue;
            }
            out.append(':').append(code).append(':');
            // "❤️" is the heart followed by the emoji-style selector; the code covers both.
            if (i < text.length() && text.charAt(i) == VARIATION_SELECTOR) {
                i++;
            }
        }
        return out.toString();
    }

    /** Replaces known ":code:" forms with their emoji characters; unknown codes stay as they are. */
    public static String replaceCheatSheetEmojis(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = CODE.matcher(text);
        StringBuffer out = new StringBuffer(text.length());
        while (matcher.find()) {
            Integer codePoint = CODE_TO_EMOJI.get(matcher.group(1));
            String replacement = matcher.group();
            if (codePoint != null) {
                replacement = new String(Character.toChars(codePoint));
                if (!Character.isSupplementaryCodePoint(codePoint)) {
                    // Symbols in the basic plane render as emoji only with the selector.
                    replacement += (char) VARIATION_SELECTOR;
                }
            }
            matcher.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(out);
        return out.toString();
    }
}
