/*
 * Checks that a string has the form of a Java floating-point literal before handing it to
 * Double.parseDouble. isFloatLiteral walks the string once with an index. It trims characters up
 * to space from both ends and skips one sign. It then reads either a hexadecimal significand with
 * a required binary exponent, or a decimal significand, NaN or Infinity followed by an optional
 * exponent, and allows one trailing f or d. parseDoubleOrNull returns null for anything rejected
 * or unparsable.
 */
package unnamed;

public abstract class NumericStrings extends NumberParserBase {
    public static final boolean isFloatLiteral(String value) {
        int end = value.length() - 1;
        int index;
        for (index = 0; index <= end && value.charAt(index) <= ' '; index++) {}
        if (index > end) {
            return false;
        }
        // The trailing trim stops at index, so at least one character stays. For example, "  1.5
        // " leaves index on '1' and end on '5'.
        for (; end > index && value.charAt(end) <= ' '; end--) {}
        if (value.charAt(index) == '+' || value.charAt(index) == '-') {
            index++;
        }
        if (index > end) {
            return false;
        }
        boolean isHexLiteral;
        // A lone zero, as in "0" or "-0", is accepted right away.
        if (value.charAt(index) == '0') {
            int next = index + 1;
            if (next > end) {
                return true;
            }
            if ((value.charAt(next) | 0x20) == 'x') {
                index += 2;
                int digitEnd;
                for (digitEnd = index; digitEnd <= end; digitEnd++) {
                    char c = value.charAt(digitEnd);
                    // Unsigned 16-bit arithmetic turns each range test into one comparison. c -
                    // '0' wraps to a large value for characters below '0', and (c | 0x20) folds
                    // upper-case letters to lower case. The loop therefore stops at the first
                    // character that is not 0-9, a-f or A-F.
                    if ((c - '0' & 0xffff) >= 10 && ((c | 0x20) - 'a' & 0xffff) >= 6) {
                        break;
                    }
                }
                boolean hasIntegerDigits = index != digitEnd;
                if (digitEnd <= end) {
                    boolean hasFractionDigits;
                    if (value.charAt(digitEnd) == '.') {
                        digitEnd++;
                        int fractionEnd;
                        for (fractionEnd = digitEnd; fractionEnd <= end; fractionEnd++) {
                            char c = value.charAt(fractionEnd);
                            if ((c - '0' & 0xffff) >= 10 && ((c | 0x20) - 'a' & 0xffff) >= 6) {
                                break;
                            }
                        }
                        hasFractionDigits = digitEnd != fractionEnd;
                        digitEnd = fractionEnd;
                    } else {
                        hasFractionDigits = false;
                    }
                    // At least one hex digit is needed on either side of the point, so "0x.p1" is
                    // rejected while "0x.8p1" is not.
                    if (hasIntegerDigits || hasFractionDigits) {
                        index = digitEnd;
                    } else {
                        index = -1;
                    }
                } else {
                    // A hexadecimal literal needs a binary exponent.
                    index = -1;
                }
                // Hex digits that run to the end leave no room for the required 'p' exponent.
                if (index == -1 || index > end) {
                    return false;
                }
                isHexLiteral = true;
            } else {
                isHexLiteral = false;
            }
        } else {
            isHexLiteral = false;
        }
        if (!isHexLiteral) {
            int digitEnd;
            for (digitEnd = index; digitEnd <= end && (value.charAt(digitEnd) - '0' & 0xffff) < 10; digitEnd++) {}
            boolean hasIntegerDigits = index != digitEnd;
            // Plain digits running to the end, as in "42", form a complete literal.
            if (digitEnd > end) {
                index = digitEnd;
            } else {
                boolean hasFractionDigits;
                if (value.charAt(digitEnd) == '.') {
                    digitEnd++;
                    for (index = digitEnd; index <= end && (value.charAt(index) - '0' & 0xffff) < 10; index++) {}
                    hasFractionDigits = digitEnd != index;
                } else {
                    index = digitEnd;
                    hasFractionDigits = false;
                }
                // With no digits at all, only NaN or Infinity may follow. The rest must be exactly
                // 3 or 8 characters long and start with that word, so "-Infinity" passes because
                // the sign was already skipped.
                if (!hasIntegerDigits && !hasFractionDigits) {
                    String body;
                    if (end == index + 2) {
                        body = "NaN";
                    } else if (end == index + 7) {
                        body = "Infinity";
                    } else {
                        body = null;
                    }
                    if (body == null || StringUtils.indexOf(value, body, index, false) != index) {
                        index = -1;
                    } else {
                        index = end + 1;
                    }
                }
            }
            if (index == -1) {
                return false;
            }
            if (index > end) {
                return true;
            }
        }
        int exponentIndex = index + 1;
        int exponentChar = value.charAt(index) | 0x20;
        // Without an exponent, the only remainder allowed is a single f or d on a decimal literal:
        // "1.5f" passes and "1.5fx" does not.
        if (exponentChar != (isHexLiteral ? 'p' : 'e')) {
            return !isHexLiteral && (exponentChar == 'f' || exponentChar == 'd') && exponentIndex > end;
        }
        if (exponentIndex > end) {
            return false;
        }
        // One sign may follow the exponent letter, but it must itself be followed by digits.
        if (value.charAt(exponentIndex) == '+' || value.charAt(exponentIndex) == '-') {
            exponentIndex = index + 2;
            if (exponentIndex > end) {
                return false;
            }
        }
        int exponentDigitStart = exponentIndex;
        for (; exponentIndex <= end && (value.charAt(exponentIndex) - '0' & 0xffff) < 10; exponentIndex++) {}
        if (exponentIndex == exponentDigitStart) {
            return false;
        }
        if (exponentIndex > end) {
            return true;
        }
        // One trailing f or d is still allowed after the exponent digits, as in "1e3d" or
        // "0x1p4f".
        if (exponentIndex == end) {
            int suffix = value.charAt(exponentIndex) | 0x20;
            return suffix == 'f' || suffix == 'd';
        }
        return false;
    }

    /**
     * Returns the parsed value or null. The pre-check keeps strings such as "1e" away from
     * parseDouble, and the catch covers anything parseDouble still rejects.
     */
    public static Double parseDoubleOrNull(String value) {
        value.getClass();
        try {
            if (isFloatLiteral(value)) {
                return Double.parseDouble(value);
            }
        } catch (NumberFormatException numberFormatException) {
            // Not a parsable number.
        }
        return null;
    }
}
