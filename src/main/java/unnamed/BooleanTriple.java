/*
 * Three public boolean fields; the only constructor always throws RuntimeException.
 */
package unnamed;

public class BooleanTriple {
	public boolean first, second, third;
	
	public BooleanTriple(boolean a, boolean b, boolean c) {
		throw new RuntimeException("Not supported");
	}		
}
