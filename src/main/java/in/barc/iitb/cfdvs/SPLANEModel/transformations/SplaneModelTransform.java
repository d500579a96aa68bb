package in.barc.iitb.cfdvs.SPLANEModel.transformations;

import es.us.isa.FAMA.models.variabilityModel.TraceabilityModel;
import es.us.isa.FAMA.models.variabilityModel.VariabilityModel;

import in.barc.iitb.cfdvs.SPLANE.Reasoner.SplaneModelReasoner;

/**
 * Fills a reasoner with the feature model, the component model and the
 * traceability between them, then has it build its formulas.
 */
public class SplaneModelTransform {

	public void transform(VariabilityModel fm, VariabilityModel cm, TraceabilityModel trace,
			SplaneModelReasoner reasoner) {
		reasoner.reset();
		reasoner.setTurn(true);
		fm.transformTo(reasoner);
		reasoner.setTurn(false);
		cm.transformTo(reasoner);
		reasoner.addTraceability(trace.getTraceabilityOrgMap());
		reasoner.generateFeatureConstraints();
		reasoner.generateComponentConstraints();
		reasoner.generateTraceabilityFormula();
	}
}
