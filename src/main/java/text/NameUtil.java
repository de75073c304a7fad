package text;

import android.content.Context;

/**
 * User names as the app shows and stores them.
 */
public class NameUtil {
    /**
     * Drops the characters outside the basic plane (emoji and the like), which the user table and
     * the account server don't keep, and the blanks around the name.
     */
    public static String filterNickname(Context context, String nickname) {
        if (nickname == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < nickname.length(); i++) {
            if (!Character.isSurrogate(nickname.charAt(i))) {
                sb.append(nickname.charAt(i));
            }
        }
        return sb.toString().trim();
    }
}
