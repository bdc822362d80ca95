/*
 * Wraps a compiled java.util.regex.Pattern and splits text around its matches with a limit on the
 * number of parts. A limit of 0 means no limit, 1 returns the whole input as one part, and n above
 * 1 yields at most n parts with the rest of the input in the last.
 */
package unnamed;

import java.util.Collections;
import kotlin.text.StringsKt;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RegexWrapper implements Serializable {
    public final Pattern pattern;

    public RegexWrapper(String pattern) {
        Pattern compiled = Pattern.compile(pattern);
        compiled.getClass();
        this.pattern = compiled;
    }

    public RegexWrapper(String pattern, int flags) {
        // Always compiles with CASE_INSENSITIVE | UNICODE_CASE; flags is ignored.
        Pattern compiled = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        compiled.getClass();
        this.pattern = compiled;
    }

    public final List split(CharSequence input, int limit) {
        input.getClass();
        StringsKt.requireNonNegativeLimit(limit);
        Matcher matcher = this.pattern.matcher(input);
        if (limit != 1 && matcher.find()) {
            List list = new ArrayList(limit > 0 && limit <= 10 ? limit : 10);
            int beginIndex = 0;
            int remaining = limit - 1;
            do {
                list.add(input.subSequence(beginIndex, matcher.start()).toString());
                beginIndex = matcher.end();
            } while ((remaining < 0 || list.size() != remaining) && matcher.find());
            // The tail is always added, so "a," yields "a" and an empty string.
            list.add(input.subSequence(beginIndex, input.length()).toString());
            return list;
        }
        return Collections.singletonList(input.toString());
    }

    @Override
    public final String toString() {
        // Pattern.toString gives the source expression the pattern was compiled from.
        String result = this.pattern.toString();
        result.getClass();
        return result;
    }
}
