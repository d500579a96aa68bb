/*
 * Holder for a question's outcome: a pass or fail flag, a message dump and a related field, such
 * as the name of a feature with no trace. Until set, these stay false and null.
 */
package in.barc.iitb.cfdvs.NonSolverReasoner;

public class NonSolverResult {

	private String resultDump;
	private boolean resultFlag;
	private String field;
	
	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public boolean isResultFlag() {
		return resultFlag;
	}

	public void setResultFlag(boolean resultFlag) {
		this.resultFlag = resultFlag;
	}

	public String getResultDump() {
		return resultDump;
	}

	public void setResultDump(String resultDump) {
		this.resultDump = resultDump;
	}

}
