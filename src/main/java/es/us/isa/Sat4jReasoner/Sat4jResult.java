package es.us.isa.Sat4jReasoner;

import es.us.isa.FAMA.Benchmarking.PerformanceResult;

import java.util.LinkedHashMap;
import java.util.Map;

/***********
 * Sat4jResult stores the performance results of solving a question
 * with the Sat4j solver: the size of the formula and the solver's statistics.
 ***********/
public class Sat4jResult extends PerformanceResult {

	private int clauses;
	private int variables;
	/* statistics of the solver, as given by its getStat() */
	private Map<String, Number> stats = new LinkedHashMap<String, Number>();

	public void setClauses(int clauses) {
		this.clauses = clauses;
	}

	public void setVariables(int variables) {
		this.variables = variables;
	}

	public void fillFields(Map<String, Number> stats) {
		this.stats = new LinkedHashMap<String, Number>(stats);
	}

	@Override
	public void addFields(PerformanceResult res) {
	}

	public String toString() {
		return "Sat4j Statistics:\nTime (ms): " + getTime() + "\nVariables: " + variables + "\nClauses: "
				+ clauses + "\n" + stats + "\n";
	}
}
