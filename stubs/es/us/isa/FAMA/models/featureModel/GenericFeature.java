/* Stand-in for the FAMA feature-model library, written for this project from its callers. */
package es.us.isa.FAMA.models.featureModel;

public class GenericFeature {

	private final String name;

	public GenericFeature(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
