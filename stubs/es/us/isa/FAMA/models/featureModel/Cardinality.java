/* Stand-in for the FAMA feature-model library, written for this project from its callers. */
package es.us.isa.FAMA.models.featureModel;

public class Cardinality {

	private final int min;
	private final int max;

	public Cardinality(int min, int max) {
		this.min = min;
		this.max = max;
	}

	public int getMin() {
		return min;
	}

	public int getMax() {
		return max;
	}
}
