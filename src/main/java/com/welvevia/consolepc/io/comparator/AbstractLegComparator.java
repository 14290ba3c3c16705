package com.welvevia.consolepc.io.comparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class is created for comparing two connected destination as per given order in the leg list.
 * Examples...
 *
 * compare("Alpha lfe", "Beta rs") gives a negative value
 * compare("Alpha c", "Alpha c") gives 0
 * compare("Alpha lfe", "Alpha c") gives 1
 */
abstract class AbstractLegComparator {
    // List of leg which we have in order and we will compare on the basis of this leg order.
    private static List<String> legOrder = new ArrayList<String>(Arrays.asList("m", "l", "r", "c", "lfe", "ls", "rs", "lo", "ro"));
    /**
     * getRegularExpression runs inside this constructor before subclass fields are set, so a
     * subclass must return a compile-time constant.
     */
    protected final Pattern legPattern;
    protected NaturalStringComparator naturalStringComparator;
    // connected desctination 1
    private String cd1;
    // connected desctination 2
    private String cd2;

    /**
     *
     * @param cd1 Connected destination 1
     * @param cd2 Connected destination 2
     */
    public AbstractLegComparator(String cd1, String cd2) {
        this.cd1 = cd1;
        this.cd2 = cd2;
        legPattern = Pattern.compile(getRegularExpression(), Pattern.CASE_INSENSITIVE);
        naturalStringComparator = new NaturalStringComparator();
    }

    /**
     * Given regular expression pattern compares for leg
     * @return regular expression
     */
    protected abstract String getRegularExpression();

    /**
     * Compares given legs against the order given in the legOrder field.
     */
    protected int applyOrderWithLegs(String s, String s1) {
        // A leg missing from legOrder gets index -1 and sorts before "m", and two unknown legs
        // compare equal. For example, "lfe" is 4 and "c" is 3, giving 1.
        Integer legOrderIndex1 = legOrder.indexOf(s.toLowerCase());
        Integer legOrderIndex2 = legOrder.indexOf(s1.toLowerCase());
        return legOrderIndex1.compareTo(legOrderIndex2);
    }

    /**
     * We call compare function only when this function returns true.
     * This function checks if given two connected destinations satisfy the leg
     * regular expression pattern.
     *
     * @return true if connected destination satisfies the regular expression pattern,
     * false otherwise
     */
    public boolean matches() {
        boolean result = false;
        Matcher m1 = legPattern.matcher(cd1);
        Matcher m2 = legPattern.matcher(cd2);
        // The expression must have exactly two groups, body then leg. find() is not anchored at
        // the start.
        if (m1.find() && m1.groupCount() == 2 && m2.find() && m2.groupCount() == 2) {
            result = true;
        }
        return result;
    }

    /**
     * Compare two connected destination names as per legOrder given
     * @return negative integer, zero, or a positive integer as this object is less than,
     * equal to, or greater than the specified object.
     */
    public int compare() {
        // Only valid after matches() returned true; otherwise group() throws
        // IllegalStateException. New matchers are made because find() state belongs to each
        // matcher.
        Matcher m1 = legPattern.matcher(cd1);
        Matcher m2 = legPattern.matcher(cd2);
        m1.find();
        m2.find();
        String body1 = m1.group(1).trim();
        String leg1 = m1.group(2).trim();
        String body2 = m2.group(1).trim();
        String leg2 = m2.group(2).trim();
        int result;
        // Bodies are compared exactly, so case is ignored only if the caller lowercases first.
        if (body1.equals(body2)) {
            result = applyOrderWithLegs(leg1, leg2);
        } else {
            result = naturalStringComparator.compare(body1, body2);
        }
        return result;
    }
}
