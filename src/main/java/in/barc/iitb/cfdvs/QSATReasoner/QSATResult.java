package in.barc.iitb.cfdvs.QSATReasoner;

import es.us.isa.FAMA.Benchmarking.PerformanceResult;

import java.util.HashMap;
import java.util.Map;

/***********
 * QSATResult is the class used to store the performance results 
 * of solving a reasoning operation by using a CirQit QBF solver.
 ***********/
public class QSATResult extends PerformanceResult {

	/* Number of propagations */
	private Integer propagations = new Integer(404);
	/* Number of literals learned */
	private Integer learnedliterals = new Integer(404);
	/* number of times, when a reason is changed */
	private Integer changedreason = new Integer(404);
	/* number of times, when reduced database is called */
	private Integer reduceddb = new Integer(404);
	/* number of restarts */
	private Integer starts = new Integer(404);
	/* the number of learned binary clauses */
	private Integer learnedbinaryclauses = new Integer(404);
	/* number of learned clauses */
	private Integer learnedclauses = new Integer(404);
	/* the number of reduced literals */
	private Integer reducedliterals = new Integer(404);
	/* the number of learned ternary clauses */
	private Integer learnedternaryclauses = new Integer(404);
	/* number of conflicts */
	private Integer conflicts = new Integer(404);
	/* the number of inspections */
	private Integer inspects = new Integer(404);

	/* the number of root simplifications */
	private Integer rootsimplifications = new Integer(404);

	/* the number of decisions */
	private Integer decisions = new Integer(404);

	private Integer variables;
	private Integer clauses;

	/* The QBF formula use for solving the question. */
	private String qsatDump;
	
	/* Result obtained from solving the question. */
	private boolean resultFlag = true;

	private static final String header = "CirQit:";

	/***********
	 * Getting the textual description of the results
	 * @return The textual description of the results as a String.
	 ***********/
	public String toString() {
		String res = "Main QSAT Statistics:\n" + "Time (ms): " + getTime()
				+ "\n";

		return res;
	}

	/***********
	 * Getting the structured description of the results.
	 * @return The results as a structured object
	 ***********/
	public Map<String, String> getResults() {

		Map<String, String> res = new HashMap<String, String>();

		// 1. Time consumed by the question
		res.put(header + "time", String.valueOf(time));

		// 2. Detailed performance parameters
		res.put(header + "propagations", String.valueOf(propagations));
		res.put(header + "learnedliterals", String.valueOf(learnedliterals));
		res.put(header + "changedreason", String.valueOf(changedreason));
		res.put(header + "reduceddb", String.valueOf(reduceddb));
		res.put(header + "starts", String.valueOf(starts));
		res.put(header + "learnedbinaryclauses", String
				.valueOf(learnedbinaryclauses));
		res.put(header + "learnedclauses", String.valueOf(learnedclauses));
		res.put(header + "reducedliterals", String.valueOf(reducedliterals));
		res.put(header + "learnedternaryclauses", String
				.valueOf(learnedternaryclauses));
		res.put(header + "conflicts", String.valueOf(conflicts));
		res.put(header + "inspects", String.valueOf(inspects));
		res.put(header + "rootsimplifications", String
				.valueOf(rootsimplifications));
		res.put(header + "decisions", String.valueOf(decisions));
		
		res.put(header + "variables", ""+variables);
		res.put(header + "clauses", ""+clauses);
		
		res.put(header + "qsatDump", ""+qsatDump);

		return res;
	}

	public Integer getPropagations() {
		return propagations;
	}

	public void setPropagations(Integer propagations) {
		this.propagations = propagations;
	}

	public Integer getLearnedliterals() {
		return learnedliterals;
	}

	public void setLearnedliterals(Integer learnedliterals) {
		this.learnedliterals = learnedliterals;
	}

	public Integer getChangedreason() {
		return changedreason;
	}

	public void setChangedreason(Integer changedreason) {
		this.changedreason = changedreason;
	}

	public Integer getReduceddb() {
		return reduceddb;
	}

	public void setReduceddb(Integer reduceddb) {
		this.reduceddb = reduceddb;
	}

	public Integer getStarts() {
		return starts;
	}

	public void setStarts(Integer starts) {
		this.starts = starts;
	}

	public Integer getLearnedbinaryclauses() {
		return learnedbinaryclauses;
	}

	public void setLearnedbinaryclauses(Integer learnedbinaryclauses) {
		this.learnedbinaryclauses = learnedbinaryclauses;
	}

	public Integer getLearnedclauses() {
		return learnedclauses;
	}

	public void setLearnedclauses(Integer learnedclauses) {
		this.learnedclauses = learnedclauses;
	}

	public Integer getReducedliterals() {
		return reducedliterals;
	}

	public void setReducedliterals(Integer reducedliterals) {
		this.reducedliterals = reducedliterals;
	}

	public Integer getLearnedternaryclauses() {
		return learnedternaryclauses;
	}

	public void setLearnedternaryclauses(Integer learnedternaryclauses) {
		this.learnedternaryclauses = learnedternaryclauses;
	}

	public Integer getConflicts() {
		return conflicts;
	}

	public void setConflicts(Integer conflicts) {
		this.conflicts = conflicts;
	}

	public Integer getInspects() {
		return inspects;
	}

	public void setInspects(Integer inspects) {
		this.inspects = inspects;
	}

	public Integer getRootsimplifications() {
		return rootsimplifications;
	}

	public void setRootsimplifications(Integer rootsimplifications) {
		this.rootsimplifications = rootsimplifications;
	}

	public Integer getDecisions() {
		return decisions;
	}

	public void setDecisions(Integer decisions) {
		this.decisions = decisions;
	}

	public Integer getVariables() {
		return variables;
	}

	public void setVariables(Integer variables) {
		this.variables = variables;
	}

	public Integer getClauses() {
		return clauses;
	}

	public void setClauses(Integer clauses) {
		this.clauses = clauses;
	}

	@Override
	public void addFields(PerformanceResult res) {
	}

	public String getQsatDump() {
		return qsatDump;
	}

	public void setQsatDump(String qsatDump) {
		this.qsatDump = qsatDump;
	}

	public boolean isResultFlag() {
		return resultFlag;
	}

	public void setResultFlag(boolean resultFlag) {
		this.resultFlag = resultFlag;
	}

}
