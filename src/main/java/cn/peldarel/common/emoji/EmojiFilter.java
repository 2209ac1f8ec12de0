/*
 * Detects and strips characters that fall in a fixed set of code point ranges, walking strings by
 * code point so a surrogate pair is tested as one character. filterEmoji calls containsEmoji first
 * and returns the input unchanged when nothing matches.
 */
package cn.peldarel.common.emoji;

public class EmojiFilter {


    public static boolean containsEmoji(String source){
        // Null, empty or whitespace-only input counts as emoji-free.
        if(source==null||source.trim().length()==0) return false;
        int len = source.length();
        // Stepping by charCount moves past both chars of a supplementary character; for example,
        // code point 128512 at index 0 advances i to 2.
        for (int i = 0; i < len; i += Character.charCount(source.codePointAt(i))) {
            int codePoint = source.codePointAt(i);
            if(isEmojiCharacter(codePoint))
                return true;
        }
        return  false;
    }

    // Code point blocks treated as emoji
    private static boolean isEmojiCharacter(int codePoint){
        // All ranges are inclusive at both ends.
        return (codePoint >= 0x2300 && codePoint <= 0x23ff) || (codePoint >= 127744 && codePoint <= 128511) || (codePoint >= 128512 && codePoint <= 128591) || (codePoint >= 128640 && codePoint <= 128767) || (codePoint >= 0x2600 && codePoint <= 0x26FF) || (codePoint >= 0x2700 && codePoint <= 0x27bf) || (codePoint >= 127462 && codePoint <= 127487);
    }

    public static String filterEmoji(String source){
        if(containsEmoji(source)){
            // The source length is the capacity upper bound, since characters are only ever
            // removed.
            StringBuilder buf = new StringBuilder(source.length());
            int len = source.length();
            for (int i = 0; i < len; i += Character.charCount(source.codePointAt(i))) {
                int codePoint = source.codePointAt(i);
                if(!isEmojiCharacter(codePoint))
                    buf.append(Character.toChars(codePoint));
            }
            return buf==null?source:buf.toString();
        }
        return source;
    }
}
