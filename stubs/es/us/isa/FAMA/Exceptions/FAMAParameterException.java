/* Stand-in for the FAMA feature-model library, written for this project from its callers. */
package es.us.isa.FAMA.Exceptions;

public class FAMAParameterException extends RuntimeException {

	public FAMAParameterException(String message) {
		super(message);
	}
}
