/*
 * Base for non-solver questions: subclasses set questionId and override ask. The base ask always
 * throws UnsupportedOperationException.
 */
package in.barc.iitb.cfdvs.NonSolverReasoner;

import in.barc.iitb.cfdvs.QSATReasoner.QSATReasoner;

public class NonSolverQuestion {

	protected String questionId;
	
	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public NonSolverResult ask (QSATReasoner reasoner) throws Exception {
		throw new UnsupportedOperationException("ask() method in not implemented in child class");
	}
	
}
