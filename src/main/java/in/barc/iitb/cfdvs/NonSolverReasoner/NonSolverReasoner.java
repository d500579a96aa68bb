/*
 * Runs one question against a QSAT reasoner. If ask throws, it returns a fresh result whose dump
 * holds the exception message, with the flag false and the field null.
 */
package in.barc.iitb.cfdvs.NonSolverReasoner;

import in.barc.iitb.cfdvs.QSATReasoner.QSATReasoner;

public class NonSolverReasoner {

	public NonSolverResult execute(NonSolverQuestion q, QSATReasoner reasoner) { //executes the specified Question with the specified reasoner
		NonSolverResult nonSolverResult = new NonSolverResult();
		try {
			nonSolverResult = q.ask(reasoner);
		} catch (Exception e) {
			nonSolverResult.setResultDump(e.getMessage());
		} 
		return nonSolverResult;
	}
}
