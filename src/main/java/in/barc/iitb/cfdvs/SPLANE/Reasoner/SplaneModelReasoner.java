package in.barc.iitb.cfdvs.SPLANE.Reasoner;

import es.us.isa.FAMA.Reasoner.Reasoner;

import java.util.List;
import java.util.Map;

/**
 * A reasoner over a whole SPL model: it is handed the feature model while
 * turn is true, the component model while turn is false, then the
 * traceability between them.
 */
public abstract class SplaneModelReasoner extends Reasoner {

	/* number of the next variable */
	protected int numVar;
	/* true while the feature model is handed over, false for the component model */
	protected boolean turn;

	public boolean isTurn() {
		return turn;
	}

	public void setTurn(boolean turn) {
		this.turn = turn;
	}

	public abstract void addTraceability(Map<String, List<List<String>>> trace);

	public abstract String generateTraceabilityFormula();

	public abstract String generateFeatureConstraints();

	public abstract String generateComponentConstraints();
}
