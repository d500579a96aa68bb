package in.barc.iitb.cfdvs.QSATException;

/**
 * An exception that is thrown in case when a particular component or element is missing from the model.
 *
 */
public class ElementNotFoundException extends Exception {

	private String errorMessage;
	private String className;
	
	public ElementNotFoundException(String errorMessage, String className) {
		super();
		this.errorMessage =  errorMessage;
		this.className = className;
	}

	public String toString() {
		return "Invalid Element :" + errorMessage;
	}
	
	public String getMessage() {
		return "Invalid Element :" + errorMessage;
	}
}
