package com.ai.ipu.dynamicform.common.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Removes the conditions of a SQL text that hold a given placeholder, as plain text work.
 */
public class SqlRemoveParamUtil {

    /**
     * These words end a condition; remove compiles with (?i), so any case matches.
     */
    private static final String KEYWORD = "\\b(?:where|and|or|group\\s+by|order\\s+by|limit)\\b";

    /** A character of a condition that is no bracket and starts no keyword. */
    private static final String CHAR = "(?:(?!" + KEYWORD + ")[^()])";

    /** A part of a condition: such a character, or a bracket of them, as an in list or a call. */
    private static final String PART = "(?:" + CHAR + "|\\(" + CHAR + "*\\))";

    private SqlRemoveParamUtil() {

    }

    /**
     * Removes the condition that holds #{regexKey}, with the and / or that joins it.
     */
    public static String removePreparedParam(String sql, String regexKey) {
        // regexKey goes into the pattern as regex, so callers escape brackets, as dates\\[0\\].
        return remove(sql, "#\\{\\s*" + regexKey + "\\s*\\}");
    }

    /**
     * Removes the condition that holds ${regexKey}, with the and / or that joins it.
     */
    public static String removeParam(String sql, String regexKey) {
        return remove(sql, "\\$\\{\\s*" + regexKey + "\\s*\\}");
    }

    /**
     * Drops a where that no condition follows.
     */
    public static String removeWhere(String sql) {
        return sql.replaceAll("(?i)\\bwhere\\s*(?=\\)|\\bgroup\\s+by\\b|\\border\\s+by\\b|\\blimit\\b|$)", "");
    }

    private static String remove(String sql, String placeholder) {
        // 1: what opens the condition, 2: the condition, 3: the and / or after it
        Matcher matcher = Pattern.compile("(?i)(\\bwhere\\b|\\band\\b|\\bor\\b|\\()(" + PART + "*?(?:" + placeholder
                + "|\\(" + CHAR + "*?" + placeholder + CHAR + "*\\))" + PART + "*)(\\s*\\b(?:and|or)\\b)?")
                .matcher(sql);
        // Only the first condition holding the placeholder goes; call again for any others.
        if (!matcher.find()) {
            return sql;
        }
        if (matcher.group(1).matches("(?i)and|or")) {
            // Cuts the leading and / or with the condition, keeping any join after it.
            return sql.substring(0, matcher.start(1)) + sql.substring(matcher.end(2));
        }
        // After where or a bracket, the following and / or goes too: "where a = #{a} and b = 1"
        // becomes "where b = 1".
        return sql.substring(0, matcher.end(1)) + " " + sql.substring(matcher.end()).trim();
    }
}
