/*
 * JCommander converter from an option string to a Random: the text is parsed as a decimal int seed
 * for a Commons Math JDKRandomGenerator, and non-numeric text throws NumberFormatException.
 */
package unnamed;

import com.beust.jcommander.converters.BaseConverter;

import java.util.Random;

import org.apache.commons.math3.random.JDKRandomGenerator;

public class RandomConverter extends BaseConverter<Random> {
    public RandomConverter(String name) {
        super(name);
    }

    @Override
    public Random convert(String value) {
        Random random = new JDKRandomGenerator(Integer.parseInt(value));
        return random;
    }
}
