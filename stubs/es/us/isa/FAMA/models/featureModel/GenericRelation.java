/* Stand-in for the FAMA feature-model library, written for this project from its callers. */
package es.us.isa.FAMA.models.featureModel;

import java.util.List;

/**
 * A relation of a model: a parent with its children and their cardinality, or
 * a cross-tree constraint from an origin (the parent) to a destination (the
 * only child).
 */
public class GenericRelation {

	public enum Kind {
		MANDATORY, OPTIONAL, CARDINALITY, SET, REQUIRES, EXCLUDES
	}

	private final Kind kind;
	private final GenericFeature parent;
	private final List<GenericFeature> children;
	private final List<Cardinality> cardinalities;

	public GenericRelation(Kind kind, GenericFeature parent, List<GenericFeature> children,
			List<Cardinality> cardinalities) {
		this.kind = kind;
		this.parent = parent;
		this.children = children;
		this.cardinalities = cardinalities;
	}

	public Kind getKind() {
		return kind;
	}

	public GenericFeature getParent() {
		return parent;
	}

	public List<GenericFeature> getChildren() {
		return children;
	}

	public List<Cardinality> getCardinalities() {
		return cardinalities;
	}
}
