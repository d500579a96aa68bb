/* Stand-in for the FAMA feature-model library, written for this project from its callers. */
package es.us.isa.FAMA.Reasoner;

import es.us.isa.FAMA.Benchmarking.PerformanceResult;
import es.us.isa.FAMA.models.featureModel.Cardinality;
import es.us.isa.FAMA.models.featureModel.GenericFeature;
import es.us.isa.FAMA.models.featureModel.GenericRelation;

import java.util.Collection;
import java.util.Iterator;

/**
 * A reasoner is filled by VariabilityModel.transformTo with the features and
 * relations of a model, then answers questions about it.
 */
public abstract class Reasoner {

	public abstract void reset();

	public abstract void addFeature(GenericFeature feature);

	public abstract void addRoot(GenericFeature feature);

	public abstract void addMandatory(GenericRelation rel, GenericFeature child, GenericFeature parent);

	public abstract void addOptional(GenericRelation rel, GenericFeature child, GenericFeature parent);

	public abstract void addCardinality(GenericRelation rel, GenericFeature child, GenericFeature parent,
			Iterator<Cardinality> cardinalities);

	public abstract void addSet(GenericRelation rel, GenericFeature parent, Collection<GenericFeature> children,
			Collection<Cardinality> cardinalities);

	public abstract void addExcludes(GenericRelation rel, GenericFeature origin, GenericFeature destination);

	public abstract void addRequires(GenericRelation rel, GenericFeature origin, GenericFeature destination);

	public abstract PerformanceResult ask(Question q);
}
