/*
 * Shared string constants for the QSAT reasoner: formula names, solver and shell-file names, QBF
 * quantifier keywords and input-type codes. Every member is public static final, so other classes
 * read them without creating an instance.
 */
package in.barc.iitb.cfdvs.QSATConstants;

/**
 * A class containing all the constants to be used throughout QSAT Reasoner code.
 *
 */
public class QBFFormulaConstants {
	/**
	 * The completeTraceability value below equals the questionId that CompleteTraceabilityQuestion
	 * sets, so the two must change together.
	 */
	public static final String FORMULA_NAME_VALID_FEATURE_MODEL = "validFeatureModel";
	public static final String FORMULA_NAME_VALID_COMPONENT_MODEL = "validComponentModel";
	public static final String FORMULA_NAME_VALID_MODEL = "validModel";
	public static final String FORMULA_NAME_VOID_PRODUCT_MODEL = "voidProductModel";
	public static final String FORMULA_NAME_IMPLEMENTATION = "implementation";
	public static final String FORMULA_NAME_VALID_IMPLEMENTATION = "validImplementation";
	public static final String FORMULA_NAME_VALID_SPECIFICATION = "validSpecification";
	public static final String FORMULA_NAME_COMMON = "common";
	public static final String FORMULA_NAME_COMPLETE_TRACEABILITY = "completeTraceability";
	public static final String FORMULA_NAME_COMPLETENESS = "completeness";
	public static final String FORMULA_NAME_UNION = "union";
	public static final String FORMULA_NAME_INTERSECTION = "intersection";
	public static final String FORMULA_NAME_COVERS = "covers";
	public static final String FORMULA_NAME_CRITICAL = "critical";
	public static final String FORMULA_NAME_NOT_CRITICAL = "notCritical";
	public static final String FORMULA_NAME_DEAD = "dead";
	public static final String FORMULA_NAME_EXISTENTIALLY_EXPLICITE = "existentiallyExplicit";
	public static final String FORMULA_NAME_LIVE = "live";
	public static final String FORMULA_NAME_REALIZES = "realizes";
	public static final String FORMULA_NAME_REDUNDENT = "redundent";
	public static final String FORMULA_NAME_SOUNDNESS = "soundness";
	public static final String FORMULA_NAME_SUPERFLUOUS = "superfluous";
	public static final String FORMULA_NAME_UNIQUE_IMPLEMENTATION = "uniqueImplementation";
	public static final String FORMULA_NAME_UNIVERSALLY_EXPLICIT = "universallyExplicit";
	public static final String SHELL_FILE_BOOLETOQPRO = "boole2qpro"; //name of shell file for running BooleToQpro
	public static final String QSAT_SOLVER_NAME = "CirQit";
	/**
	 * Both quantifier values are lower case, so formula text built from them uses lower-case
	 * keywords.
	 */
	public static final String QUANTIFIER_FORALL = "forall"; //keywords for forall & exists for QBF format.
	public static final String QUANTIFIER_EXISTS = "exists";
	public static final  String INPUT_TYPE_SPECIFICATION = "S"; //Input type names!
	public static final  String INPUT_TYPE_IMPLEMENTATION = "I";
	public static final String INPUT_TYPE_PRODUCT = "P";
	/**
	 * These two values equal their own constant names, unlike the lower camel case formula names
	 * above.
	 */
	public static final String PRODUCT_SPECIFICATION = "PRODUCT_SPECIFICATION";
	public static final String PRODUCT_IMPLEMENTATION = "PRODUCT_IMPLEMENTATION";
	
	/**
	 * Default Constructor
	 */
	public QBFFormulaConstants() { } //constructor

}
