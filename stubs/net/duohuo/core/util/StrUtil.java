// Stand-in for the maker's framework (net.duohuo.core): string helpers.
package net.duohuo.core.util;

public class StrUtil {

    /** fileName -> file_name */
    public static String camel2Underline(String name) {
        StringBuilder sb = new StringBuilder();
        for (char c : name.toCharArray()) {
            if (Character.isUpperCase(c)) {
                sb.append('_').append(Character.toLowerCase(c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
