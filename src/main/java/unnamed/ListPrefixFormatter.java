/*
 * Turns a list item's level and the levels of the items before it in its run into prefix text. It
 * picks the level's rule, counts the item's position among its siblings, and renders that number
 * in the rule's style. When the rule has a parent separator, the parent item's plain number goes
 * in front. Without rules, and for unordered rules without a symbol, it falls back to a bullet.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.widgets.richedit.model.ListPrefixRule;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.OrderedListEnum;

import java.util.List;

/**
 * Builds a multi-level list item's prefix from the list's per-level prefix rules: the item's number
 * in its run (ordered levels, in the level's numbering style) or the level's unordered symbol.
 * Levels deeper than the rules take the last rule.
 */
public final class ListPrefixFormatter {

    private static final String DEFAULT_UNORDERED = "\u2022";
    private static final String[] CHINESE_DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    private final List<ListPrefixRule> rules;

    public ListPrefixFormatter(List<ListPrefixRule> rules) {
        this.rules = rules;
    }

    /**
     * @param counters the levels of the earlier items of this run, in order
     * @param level    this item's level, 1 = top
     */
    public String format(List<Integer> counters, int level) {
        ListPrefixRule rule = ruleFor(level);
        if (rule == null) {
            return DEFAULT_UNORDERED;
        }
        // Unordered levels use the rule's symbol; numbering only applies to ordered levels.
        if (!ListPrefixRule.isOrdered(rule)) {
            return rule.getUnorderedPrefix() != null ? rule.getUnorderedPrefix() : DEFAULT_UNORDERED;
        }
        // Passing counters.size() counts from the end of the run. For example, counters
        // [1,2,2,1,2] at level 2 give position 2 and "2." in DECIMAL_DOT.
        String own = decorate(OrderedListEnum.Companion.fromCode(rule.getOrderedType()), positionOf(counters, counters.size(), level));
        String separator = rule.getParentSeparator();
        // Top-level items and rules without a separator have no parent part.
        if (separator == null || level <= 1) {
            return own;
        }
        // The parent is the last earlier item of a lower level.
        for (int i = counters.size() - 1; i >= 0; i--) {
            // In the example above, index 3 (level 1) is the parent. Its position is 2, so
            // separator "." gives "2.2.".
            int parentLevel = counters.get(i);
            if (parentLevel < level) {
                ListPrefixRule parentRule = ruleFor(parentLevel);
                if (parentRule == null || !ListPrefixRule.isOrdered(parentRule)) {
                    return own;
                }
                return plain(OrderedListEnum.Companion.fromCode(parentRule.getOrderedType()), positionOf(counters, i, parentLevel)) + separator + own;
            }
        }
        return own;
    }

    private ListPrefixRule ruleFor(int level) {
        if (rules == null || rules.isEmpty()) {
            return null;
        }
        // Clamps the level into the rule list: with 3 rules, level 5 uses the third rule and level
        // 0 the first.
        return rules.get(Math.min(Math.max(level, 1), rules.size()) - 1);
    }

    /** 1 + the items of the same level before index, back to the last item of a lower level. */
    private static int positionOf(List<Integer> counters, int index, int level) {
        int position = 1;
        // Scanning stops at the first lower level, so numbering restarts under each new parent.
        // Deeper items in between are skipped and do not count.
        for (int i = index - 1; i >= 0; i--) {
            int earlier = counters.get(i);
            if (earlier < level) {
                break;
            }
            if (earlier == level) {
                position++;
            }
        }
        return position;
    }

    private static String decorate(OrderedListEnum type, int n) {
        if (type == null) {
            // A missing type is numbered like DECIMAL_DOT, so the prefix ends in a dot.
            type = OrderedListEnum.DECIMAL_DOT;
        }
        switch (type) {
            case DECIMAL:
                return String.valueOf(n);
            case DECIMAL_PAREN:
            case ALPHABETIC_LOWER_PAREN:
            case ALPHABETIC_UPPER_PAREN:
            case ROMAN_LOWER_PAREN:
            case ROMAN_UPPER_PAREN:
                return plain(type, n) + ")";
            case CHINESE_SECTION:
                return plain(type, n) + "、";
            case CHINESE_PAREN:
                return "（" + plain(type, n) + "）";
            default:
                return plain(type, n) + ".";
        }
    }

    private static String plain(OrderedListEnum type, int n) {
        if (type == null) {
            return String.valueOf(n);
        }
        switch (type) {
            case ALPHABETIC_LOWER_DOT:
            case ALPHABETIC_LOWER_PAREN:
                return alphabetic(n).toLowerCase();
            case ALPHABETIC_UPPER_DOT:
            case ALPHABETIC_UPPER_PAREN:
                return alphabetic(n);
            case ZERO_DECIMAL_DOT:
                // Pads only one digit: 7 becomes "07", while 12 stays "12".
                return n < 10 ? "0" + n : String.valueOf(n);
            case CHINESE_SECTION:
            case CHINESE_PAREN:
                return chinese(n);
            case ROMAN_LOWER_DOT:
            case ROMAN_LOWER_PAREN:
                return roman(n).toLowerCase();
            case ROMAN_UPPER_DOT:
            case ROMAN_UPPER_PAREN:
                return roman(n);
            default:
                return String.valueOf(n);
        }
    }

    private static String alphabetic(int n) {
        StringBuilder sb = new StringBuilder();
        // Letters count in base 26 with no zero digit: 1 is A, 26 is Z, 27 is AA and 28 is AB. An
        // input of 0 gives an empty string.
        while (n > 0) {
            n--;
            sb.insert(0, (char) ('A' + n % 26));
            n /= 26;
        }
        return sb.toString();
    }

    private static String roman(int n) {
        int[] values = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
        String[] symbols = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            // Greedy subtraction over the values, largest first, including the subtractive pairs:
            // 14 takes X and then IV, giving XIV.
            while (n >= values[i]) {
                n -= values[i];
                sb.append(symbols[i]);
            }
        }
        return sb.toString();
    }

    private static String chinese(int n) {
        if (n < 10) {
            return CHINESE_DIGITS[n];
        }
        if (n < 100) {
            int tens = n / 10;
            int ones = n % 10;
            // Ten through nineteen drop the leading one, so 15 is 十五. Twenty and up keep the tens
            // digit, so 20 is 二十, and a zero ones digit is left off.
            return (tens == 1 ? "" : CHINESE_DIGITS[tens]) + "十" + (ones == 0 ? "" : CHINESE_DIGITS[ones]);
        }
        // From 100 up, the number is shown in Arabic digits.
        return String.valueOf(n);
    }
}
