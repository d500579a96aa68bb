/*
 * Checked exception whose message and toString both join the class name and error message. For
 * example, ("empty model", "Builder") gives "Exception while creating formula in Class:Builder
 * ErrorMessage:empty model".
 */
package in.barc.iitb.cfdvs.QSATException;

public class QBFFormulaGenerationException extends Exception {

private String errorMessage;
	
	private String className;
	
    public QBFFormulaGenerationException(String errorMessage, String className) {
        this.errorMessage = errorMessage;
        this.className = className;
    }
    
    public String toString(){
    	return "Exception while creating formula in Class:" + className + " ErrorMessage:" + errorMessage;
    }
    
    public String getMessage() {
    	return "Exception while creating formula in Class:" + className + " ErrorMessage:" + errorMessage;
    }
}
