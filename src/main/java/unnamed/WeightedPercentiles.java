package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/*
	Implements a weighted percentiles algorithm
*/

public class WeightedPercentiles {
    /**
     * distribution maps value to count and must be non-empty. p holds comma-separated fractions,
     * ascending. Result: count, max, min, mean, then one value per fraction in order.
     */
    public static List<Double> computePercentiles(TreeMap<Double, Long> distribution, String p, String exact){

    	String[] P = p.split(",");
    	boolean isExact = false;

    	Double[] Percentiles = new Double[P.length];

    	int safePtr = 0;
    	for(int i = 0; i < P.length; i++)
    	{
    		Percentiles[safePtr++] = Double.parseDouble(P[i]);
    	}

    	// Case-insensitive "exact" or "e" selects stepwise; anything else, including null,
    	// interpolates.
    	if (exact != null && (exact.toLowerCase().equals("exact") || exact.toLowerCase().equals("e"))){
    		isExact = true;
    	}
    	
    	Double[] Result;

    	Double maxVal = Double.valueOf(distribution.lastKey()) * 1.0;
    	Double minVal = Double.valueOf(distribution.firstKey()) * 1.0;
    	Double samples = 0.0;
    	for(Map.Entry<Double, Long> entry : distribution.entrySet()) {
        	samples += entry.getValue();
    	}

    	if(isExact)
    		Result = stepwisePercentiles(distribution, Percentiles);
    	else
    		Result = interpolatedPercentiles(distribution, Percentiles);
    	
    	Double mean = Result[P.length];

    	ArrayList<Double> R = new ArrayList<Double>();

    	R.add(samples);

    	// Add max
    	R.add(maxVal);
    	// add min
    	R.add(minVal);
    	// add mean
    	R.add(mean);

		// Add p_i
		for(int i = 0; i < P.length; i++){
	        R.add(Result[i]);
		}
    	
		return R;
    }

	// takes the first value whose cumulative count reaches each percentile
	public static Double[] stepwisePercentiles(TreeMap<Double, Long> distribution, Double[] P){
		// Fractions never reached, such as those above 1, stay NaN.
		Double[] Result = new Double[P.length + 1];

		// initialize with NaNs
		for(int i = 0; i < P.length; i++){
			Result[i] = Double.NaN;
		}


    	int ptr = 0;
    	Double mean = 0.0;
    	Double samples = 0.0;
    	for(Map.Entry<Double, Long> entry : distribution.entrySet()) {
        	samples += entry.getValue();
    	}

		int rank = 0;

    	for(Map.Entry<Double, Long> entry : distribution.entrySet()) {
        	Double key = entry.getKey();
        	Long val= entry.getValue();

        	rank += val;
        	mean += val*1.0/samples*key;

			// if current rank is greater than target rank (given percentile), then take current value as percentile value
			for(; ptr < P.length; ptr++){
				// ptr only moves forward, so fractions must ascend. Example: {1:2, 2:2}, p=0.5:
				// rank 2 >= 4*0.5 at key 1, giving 1.
				if(rank >= samples*P[ptr]) {
			    	Result[ptr] = key;
				}
				else
					break; // stop the search
			}
    	}

    	Result[P.length] = mean;

    	return Result;
	}

	// interpolates between adjacent values of the distribution
	public static Double[] interpolatedPercentiles(TreeMap<Double, Long> distribution, Double[] P){
		Double[] Result = new Double[P.length + 1];

		// initialize with NaNs
		for(int i = 0; i < P.length; i++){
			Result[i] = Double.NaN;
		}

    	int ptr = 0;
    	Double mean = 0.0;
    	Double samples = 0.0;
    	for(Map.Entry<Double, Long> entry : distribution.entrySet()) {
        	samples += entry.getValue();
    	}

		Double lastKey = distribution.firstKey();
		double rank = 0.0;

    	for(Map.Entry<Double, Long> entry : distribution.entrySet()) {
        	
        	Double key = entry.getKey();
        	Long val= entry.getValue();

        	rank += val;
        	mean += val*1.0/samples*key;

			// if current rank minus 0.5 reaches the target rank (given percentile), then take it as target percentile value
			for(; ptr < P.length; ptr++){
				// Example: {1:2, 3:2}, p=0.5: the target is 2.5. At key 3 rank is 4 and
				// kMinusHalfN is 1.5. The value is 3-(3-1)*(1.5/2) = 1.5.
				if(rank >= 0.5 + samples*P[ptr]){

					// estimate the value of the data point
					double kMinusHalfN = rank - 0.5 - samples*P[ptr];
					double currentVal;

					// The first key has no predecessor, so hits in the first bucket return the key
					// itself.
					if(key.equals(lastKey))
						currentVal = key;
					else 
						currentVal = key - (key - lastKey)*(kMinusHalfN/val);

					Result[ptr] = currentVal;
				}
				else
					break; // stop the search for the given percentile
			}

			lastKey = key;
    	}

    	// X_i is not defined for certain percentiles. Take the highest data point if that's the case
    	while(ptr < P.length)
    	{
    		Result[ptr] = distribution.lastKey() * 1.0;
    		ptr++;
    	}

    	Result[P.length] = mean;

    	return Result;
	}
}
