package in.barc.iitb.cfdvs.QSATConstants;

/**
 * A class containing all the constants to be used for error messages in QSAT Reasoner code.
 *
 */
public class QBFErrorMessagesConstants {

	public static final String EXCEPTION_GENERATING_QBFFORMULA = "Exception while generating QBF Formula.";
	public static final String EXCEPTION_RUNNING_QSAT_SOLVER = "Exception while executing QSAT Solver." ; 
	
	/**
	 * Default Constructor
	 */
	public QBFErrorMessagesConstants() { }

}
