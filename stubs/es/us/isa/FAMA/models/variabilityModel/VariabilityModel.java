/* Stand-in for the FAMA feature-model library, written for this project from its callers. */
package es.us.isa.FAMA.models.variabilityModel;

import es.us.isa.FAMA.Reasoner.Reasoner;
import es.us.isa.FAMA.models.featureModel.GenericFeature;
import es.us.isa.FAMA.models.featureModel.GenericRelation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The features and relations read from a model file; the first feature read
 * is the root.
 */
public class VariabilityModel {

	private final Map<String, GenericFeature> features = new LinkedHashMap<String, GenericFeature>();
	private final List<GenericRelation> relations = new ArrayList<GenericRelation>();

	/** Returns the feature of that name, adding it when it is new. */
	public GenericFeature addFeature(String name) {
		GenericFeature feature = features.get(name);
		if (feature == null) {
			feature = new GenericFeature(name);
			features.put(name, feature);
		}
		return feature;
	}

	public GenericFeature getFeature(String name) {
		return features.get(name);
	}

	public void addRelation(GenericRelation relation) {
		relations.add(relation);
	}

	/**
	 * Hands the model to a reasoner: every feature, the root, then each
	 * relation and constraint in the order read.
	 */
	public void transformTo(Reasoner r) {
		for (GenericFeature feature : features.values()) {
			r.addFeature(feature);
		}
		r.addRoot(features.values().iterator().next());
		for (GenericRelation rel : relations) {
			GenericFeature parent = rel.getParent();
			GenericFeature child = rel.getChildren().get(0);
			switch (rel.getKind()) {
			case MANDATORY:
				r.addMandatory(rel, child, parent);
				break;
			case OPTIONAL:
				r.addOptional(rel, child, parent);
				break;
			case CARDINALITY:
				r.addCardinality(rel, child, parent, rel.getCardinalities().iterator());
				break;
			case SET:
				r.addSet(rel, parent, rel.getChildren(), rel.getCardinalities());
				break;
			case REQUIRES:
				r.addRequires(rel, parent, child);
				break;
			case EXCLUDES:
				r.addExcludes(rel, parent, child);
				break;
			}
		}
	}
}
