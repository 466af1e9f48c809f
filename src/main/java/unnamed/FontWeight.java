/*
 * Restricts annotated ints to 100–900. REGULAR and STRONG alias NORMAL and BOLD, so they equal 400
 * and 700.
 */
package unnamed;

import androidx.annotation.IntRange;

/**
 * 字体的字重注解
 */
@IntRange(from = 100, to = 900)
public @interface FontWeight {
    int WEIGHT_THIN = 100;
    int WEIGHT_NORMAL = 400;
    int WEIGHT_BOLD = 700;
    int WEIGHT_BLACK = 900;

    int WEIGHT_REGULAR = WEIGHT_NORMAL;
    int WEIGHT_STRONG = WEIGHT_BOLD;
}
